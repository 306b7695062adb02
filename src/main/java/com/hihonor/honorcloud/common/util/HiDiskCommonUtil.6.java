package com.hihonor.honorcloud.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.google.gson.Gson;
import com.hihonor.android.widget.SearchView;
import com.hihonor.honorcloud.base.common.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.file.CreateFileUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.model.DirDisplayInfos;
import com.hihonor.honorcloud.common.model.been.recent.RecentConfigBean;
import com.hihonor.honorcloud.common.model.been.recent.RecentSourceListBean;
import com.hihonor.honorcloud.common.model.been.recent.SubdirectoryFileTypeBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.common.view.adapter.AppFileConfig;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * The static fields are shared by the whole process. menuMore is only read or toggled here, and
 * isSportSplitToolbar chooses the search styling and menu rules.
 */
public class HiDiskCommonUtil {
    private static HwImageView menuMore;
    private static boolean isSportSplitToolbar = false;
    private static List<Activity> list;

    /**
     * 获取SearchView的提示文字
     *
     * @param activity activity
     * @param res resources
     * @param searchView SearchView
     * @param hintResId SearchView提示
     * @return 提示文字
     */
    public static SpannableString setSpanTextStyle(Activity activity, Resources res,
                                            SearchView searchView, int hintResId)
        throws NoSuchFieldException, IllegalAccessException {
        // Returns null, not a styled hint, when the view has no context or resources, so callers
        // must handle a null result.
        Context context = searchView.getContext();
        if (context == null) {
            FilesLogger.i("HiDiskCommonUtil", "setSpanTextStyle context is null");
            return null;
        }
        Resources resources = context.getResources();
        if (resources == null) {
            FilesLogger.i("HiDiskCommonUtil", "setSpanTextStyle searchResources is null");
            return null;
        }
        int id = resources.getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) ViewUtil.findViewById(searchView, id);
        // 输入框文字大小16sp
        textView.setTextSize(16);
        // The private field is fetched first so that it can be made accessible before either
        // branch writes the cursor drawable into it.
        Field mCursorDrawableRes = TextView.class.getDeclaredField("mCursorDrawableRes");
        // Makes mCursorDrawableRes writable; without this step, the later Field.set calls throw
        // IllegalAccessException, which this method passes on to the caller.
        AccessController.doPrivileged(new MyPrivilegedAction(mCursorDrawableRes));
        final SpannableString ss = new SpannableString(activity.getString(hintResId));
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(16, true);
        // The 16sp size covers the whole hint, matching the 16sp used for typed text.
        // INCLUSIVE_EXCLUSIVE spans the full length, so text inserted at the start also takes the
        // style.
        ss.setSpan(ass, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // The flag picks one matched set of input colour, cursor drawable and hint colour. Mixing
        // values from the two sets gives a mismatched search field.
        if (isSportSplitToolbar) {
            textView.setTextColor(res.getColor(R.color.hidisk_search_input_color));
            mCursorDrawableRes.set(textView, R.drawable.searchview_cursor);
            ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(res.getColor(R.color.hidisk_search_hint_color));
            ss.setSpan(foregroundColorSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            textView.setTextColor(res.getColor(R.color.hidisk_search_input_color_8));
            mCursorDrawableRes.set(textView, R.drawable.searchview_cursor_8);
            ForegroundColorSpan foregroundColorSpan =
                new ForegroundColorSpan(res.getColor(R.color.hidisk_search_hint_color_8));
            ss.setSpan(foregroundColorSpan, 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    public static int initItemSearchQueryHint(int curPosition, CategoryEnum categoryEnum) {
        int queryQueryHint;
        // curPosition is the category tab index 0 to 5. Any other value, including negatives,
        // falls back to the generic file hint.
        switch (curPosition) {
            case 0 :
                queryQueryHint = R.string.search_image;
                break;
            case 1 :
                queryQueryHint = R.string.search_audio;
                break;
            case 2 :
                queryQueryHint = R.string.search_video;
                break;
            case 3 :
                queryQueryHint = R.string.search_doc;
                break;
            case 4 :
                queryQueryHint = R.string.search_compress;
                break;
            case 5 :
                // Position 5 uses the APK hint only for uninstalled packages, and the app hint for
                // everything else.
                queryQueryHint =
                    categoryEnum == CategoryEnum.AppUninstallApk ? R.string.search_apk : R.string.search_app;
                break;
            default :
                queryQueryHint = R.string.search_file;
                break;
        }
        return queryQueryHint;
    }

    public static void setSearchViewGlobalListener(Activity activity, SearchView searchView) {
        FilesLogger.i("HiDiskCommonUtil", "setSearchViewGlobalListener");
        // Each listener is registered only if the activity implements that interface. Otherwise
        // the search view keeps its existing listener.
        if (activity instanceof android.widget.SearchView.OnQueryTextListener) {
            FilesLogger.i("HiDiskCommonUtil", "OnQueryTextListener");
            searchView.setOnQueryTextListener((android.widget.SearchView.OnQueryTextListener)activity);
        }
        if (activity instanceof View.OnFocusChangeListener) {
            FilesLogger.i("HiDiskCommonUtil", "OnFocusChangeListener");
            searchView.setOnQueryTextFocusChangeListener((View.OnFocusChangeListener)activity);
        }
    }

    /**
     * 展示菜单
     *
     * @param visible visible
     */
    public static void showMenuMore(boolean visible) {
        if (visible) {
            Activity ac = CommonFusionField.getCurrentActivity();
            // Only a request to show is blocked, on split toolbars or in landscape. A request to
            // hide always goes through.
            if (isSportSplitToolbar || isLandScreen(ac)) {
                return;
            }
        }
        setViewVisible(menuMore, visible);
    }

    /**
     * 控制菜单显示
     *
     * @param activity activity
     * @param visible visible
     */
    public static void makeMenuViewVisible(Activity activity, boolean visible) {
        if (activity == null) {
            FilesLogger.w("HiDiskCommonUtil", "makeMenuViewVisible activity is null");
            return;
        }
        final View menuView;
        int menuId = BaseCommonUtil.getSystemIdentifier("android:id/split_action_bar");
        // Only the show-in-landscape case does anything here. Hiding, or showing in portrait,
        // leaves the view unchanged.
        if (visible && isLandScreen(activity)) {
            // 等布局完成后再显示菜单
            menuView = ViewUtil.findViewById(activity.getWindow().getDecorView(), menuId);
            if (menuView != null) {
                menuView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(
                        new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                // The listener removes itself on the first layout pass where the
                                // check holds, so the menu is shown once and the listener does not
                                // stay on the observer.
                                if (menuView.getHeight() >= 0) {
                                    menuView.setVisibility(View.VISIBLE);
                                    menuView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                }
                            }
                        });
            }
        }
    }

    public static HwImageView getMenuView() {
        return menuMore;
    }

    /**
     * 控制View隐藏和显示
     *
     * @param view view
     * @param visible visible
     */
    private static void setViewVisible(View view, boolean visible) {
        if (view == null) {
            return;
        }
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Only switches off access checks on the given field. run always returns null.
     */
    private static class MyPrivilegedAction implements PrivilegedAction {
        private Field mField;

        public MyPrivilegedAction(Field field) {
            mField = field;
        }

        @Override
        public Object run() {
            mField.setAccessible(true);
            return null;
        }
    }

    /**
     * 获取RecentConfigBean配置文件
     *
     * @param context context
     * @return RecentConfigBean
     */
    public static RecentConfigBean getRecentSourceBeenFromAsset(Context context) {
        // The empty path makes readConfigBeanFromPath read the bundled asset file. Its side
        // effects on saved scan settings apply here too.
        RecentConfigBean rCBean = readConfigBeanFromPath(context, "");
        return rCBean;
    }

    /**
     * 解析rcConfig
     *
     * @param context context
     * @param path path
     * @return RecentConfigBean
     */
    public static RecentConfigBean readConfigBeanFromPath(Context context, String path) {
        RecentConfigBean rCBean = null;
        InputStream ism = null;
        BufferedReader bufferedReader = null;
        Gson rcConfigGson = null;
        try {
            // An empty or null path means the config bundled in assets. Any other value is read as
            // a file path.
            if (TextUtils.isEmpty(path)) {
                ism = context.getAssets()
                    .open("filemanager_recentConfig.txt");
            } else {
                ism = CreateFileUtil.newFileInputStream(CreateFileUtil.newFile(path));
            }
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(ism, "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String jsonStr = stringBuffer.toString();
            rcConfigGson = new Gson();
            // Lines are joined with no separator. That is fine for JSON, but a line break inside a
            // string value is lost. Any read or parse error leaves rCBean null.
            rCBean = rcConfigGson.fromJson(jsonStr, RecentConfigBean.class);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "HiDiskCommonUtilreadConfigBeanFromPath Exception");
        } finally {
            // The raw stream is closed before the reader that wraps it. closeCloseable tolerates
            // the second close and any error from it.
            closeCloseable(ism, "HiDiskCommonUtil", "readConfigBeanFromPath ism");
            closeCloseable(bufferedReader, "HiDiskCommonUtil", "readConfigBeanFromPath bufferedReader");
        }
        // The saved white paths and media-scan config change only after a successful parse. On
        // failure the earlier saved values stay as they were.
        if (rCBean != null) {
            // rcConfigGson is always set before fromJson runs, so it is non-null whenever rCBean
            // is non-null.
            if (rcConfigGson != null) {
                RecentFileUtil.saveWhitePaths(rcConfigGson.toJson(rCBean.getScanWhiteListBean()));
            }
            RecentFileUtil.saveMediaScanConfig(rCBean.getMediaScanConfigBean());
            FilesLogger.i("HiDiskCommonUtil", "rCBean parsed");
        }
        return rCBean;
    }

    /**
     * 关闭流
     *
     * @param closeable closeable
     * @param tag tag
     * @param position pos
     */
    public static void closeCloseable(Closeable closeable, String tag, String position) {
        // Null is ignored, and close errors are logged but never rethrown, so this is safe to call
        // from finally blocks. Tag and position are joined with no separator.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                FilesLogger.e("HiDiskCommonUtil", "close closeable exception -> from " + tag + position);
            }
        }
    }

    /**
     * 从 filemanager_dirConfig.txt 读取应用文件配置
     *
     * @return AppFileConfig
     */
    public static AppFileConfig readDownAppInfosFromAssets() {
        AppFileConfig fileConfig = null;
        Context context = AppManager.getInstance().getApplicationContext();
        // Returns null when there is no application context, and also when the asset cannot be
        // read or parsed.
        if (context == null) {
            FilesLogger.e("HiDiskCommonUtil", "get context failed");
            return null;
        }

        InputStream ism = null;
        BufferedReader bufferedReader = null;

        try {
            ism = context.getAssets().open("filemanager_dirConfig.txt");
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(ism, "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String jsonStr = stringBuffer.toString();
            fileConfig = new Gson().fromJson(jsonStr, AppFileConfig.class);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "readDownAppInfosFromAssets Exception");
        } finally {
            closeCloseable(ism, "HiDiskCommonUtil", "readAppInfosFromAssets ism");
            closeCloseable(bufferedReader, "HiDiskCommonUtil", "readAppInfosFromAssets bufferedReader");
        }

        if (fileConfig != null) {
            FilesLogger.i("HiDiskCommonUtil", "readAppInfos parsed");
        }
        return fileConfig;
    }

    public static void closeCloseable(Closeable closeable) {
        closeCloseable(closeable, "", "");
    }

    /**
     * 从 filemanager_DirDisplay.txt 读取目录显示配置
     *
     * @return DirDisplayInfos
     */
    public static DirDisplayInfos readDirDisplayInfosFromAssets() {
        DirDisplayInfos dirDisplayInfos = null;
        Context context = AppManager.getInstance().getApplicationContext();

        InputStream ism = null;
        BufferedReader bufferedReader = null;

        try {
            ism = context.getAssets().open("filemanager_DirDisplay.txt");
            StringBuffer stringBuffer = new StringBuffer();
            bufferedReader = new BufferedReader(new InputStreamReader(ism, "UTF-8"));
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuffer.append(line);
            }
            String jsonStr = stringBuffer.toString();
            // Returns null on any read or parse failure. The error is only logged.
            dirDisplayInfos = new Gson().fromJson(jsonStr, DirDisplayInfos.class);
        } catch (Exception e) {
            FilesLogger.e("HiDiskCommonUtil", "readDirDisplayInfosFromAssets Exception");
        } finally {
            closeCloseable(ism, "HiDiskCommonUtil", "readDirDisplayInfosFromAssets ism");
            closeCloseable(bufferedReader, "HiDiskCommonUtil", "readDirDisplayInfosFromAssets bufferedReader");
        }

        if (dirDisplayInfos != null) {
            FilesLogger.i("HiDiskCommonUtil", "dirDisplayInfos parsed");
        }
        return dirDisplayInfos;
    }

    /**
     * 保存配置etag
     *
     * @param etag etag
     */
    public static void saveRecentConfigEtag(String etag) {
        Context context = AppManager.getInstance().getApplicationContext();
        // Stored in prefs file "recent_config_sp" under key "recent_config_etg". Readers must use
        // exactly these names.
        SharedPreferenceUtil.putString(
            context, "recent_config_sp", "recent_config_etg", etag);
    }

    /**
     * 获取子文件目录下的分类小类配置信息，转JSON字符串
     *
     * @param mRecentSourceListBean recent config bean
     * @return String
     */
    public static String getSubdirectoryFileTypeArray(final RecentSourceListBean mRecentSourceListBean) {
        if (mRecentSourceListBean == null) {
            return "";
        }
        List<SubdirectoryFileTypeBean> subdirectoryFileTypeBeanList = mRecentSourceListBean.getSubdirectoryFileTypeBeanList();
        // A null bean, a null list or an empty list gives "", not "[]", so callers test for
        // emptiness rather than parsing.
        if ((subdirectoryFileTypeBeanList == null) || (subdirectoryFileTypeBeanList.isEmpty())) {
            return "";
        }
        return new Gson().toJson(subdirectoryFileTypeBeanList);
    }

    /**
     * 获取整体类型同步数据的路径参数，转JSON字符串
     *
     * @param mRecentSourceListBean recent config bean
     * @return String
     */
    public static String getUploadCategoryPathArray(final RecentSourceListBean mRecentSourceListBean) {
        if (mRecentSourceListBean == null) {
            return "";
        }
        List uploadCategoryPathList = mRecentSourceListBean.getUploadCategoryPathList();
        // Same rule as above: "" rather than "[]" when there is nothing to send.
        if ((uploadCategoryPathList == null) || (uploadCategoryPathList.isEmpty())) {
            return "";
        }
        return new Gson().toJson(uploadCategoryPathList);
    }

    /**
     * 转JSONArray字符串
     *
     * @param fileTypes fileTypes
     * @return String
     */
    public static String list2JSONArray(List<String> fileTypes) {
        JSONArray jsonArray = new JSONArray();
        // fileTypes must not be null. For example, ["a","b"] becomes ["a","b"] in JSON, and an
        // empty list becomes [].
        for (String fileType : fileTypes) {
            jsonArray.put(fileType);
        }
        return jsonArray.toString();
    }

    /**
     * 将集合转换为字符串
     *
     * @param list list
     * @return string
     */
    public static String list2String(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        // Every element is followed by a comma, including the last one. ["a","b"] gives "a,b,",
        // and an empty list gives "".
        for (String string : list) {
            sb.append(string);
            sb.append(",");
        }
        return sb.toString();
    }

    /**
     * 根据分隔符将字符串转换为集合
     *
     * @param str str
     * @param regex regex
     * @return list
     */
    public static ArrayList<String> spiltTagToStringList(String str, String regex) {
        ArrayList<String> list = new ArrayList<>();
        // An empty str or regex gives an empty list, never null.
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(regex)) {
            // regex is a regular expression, so "|" or "." must be escaped. split drops trailing
            // empty strings, so "a,b," gives [a, b] and reverses list2String, while "a,,b" keeps
            // the empty middle item.
            String[] strArray = str.split(regex);
            for (int i = 0; i < strArray.length; i++) {
                list.add(strArray[i]);
            }
        }
        return list;
    }

    /**
     * 配置Relative布局结构的按钮宽度
     *
     * @param button button
     * @param context context
     */
    public static void setRelativeButtonWidth(HwButton button, Context context) {
        if (!isPad()) {
            int sWidth = CommonUtil.getScreenWidth(context);
            // The cast assumes the button sits in a RelativeLayout. On a 1080px screen the width
            // becomes 540px. Nothing changes on pads.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)button.getLayoutParams();
            layoutParams.width = sWidth / 2;
            button.setLayoutParams(layoutParams);
        }
    }

    /**
     * 对按钮设置大小
     *
     * @param button button
     * @param context context
     */
    public static void setButtonWidthForAll(HwButton button, Context context) {
        if (context == null) {
            FilesLogger.e("HiDiskCommonUtil", "setButtonWidthForAll context is null");
            return;
        }
        boolean isLand = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        int sWidth = CommonUtil.getScreenWidth(context);
        ViewGroup.LayoutParams layoutParams = button.getLayoutParams();
        // A quarter of the width is used in landscape on non-expanded screens, or on an expanded
        // foldable in multi-window mode. Otherwise half is used. For example, 2400px gives 600px
        // for a quarter and 1200px for a half.
        if ((isLand && !UIUtil.isFoldableScreenExpand(context))
            || (UIUtil.isFoldableScreenExpand(context)
                && isInMultiWindow(CommonFusionField.getCurrentActivity()))) {
            layoutParams.width = sWidth / 4;
        } else {
            layoutParams.width = sWidth / 2;
        }
        button.setLayoutParams(layoutParams);
    }

    /**
     * 配置Linear布局结构的按钮宽度
     *
     * @param button button
     * @param context context
     */
    public static void setLinearButtonWidth(HwButton button, Context context) {
        if (button == null) {
            FilesLogger.e("HiDiskCommonUtil", "setLinearButtonWidth BUTTON NULL");
            return;
        }
        if (!isPad()) {
            int sWidth = CommonUtil.getScreenWidth(context);
            // The cast assumes a LinearLayout parent. Any other layout type throws
            // ClassCastException.
            LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams)button.getLayoutParams();
            layoutParams.width = sWidth / 2;
            button.setLayoutParams(layoutParams);
        }
    }

    /**
     * 在布局变动时，修改button宽度
     *
     * 参数button为linear布局
     *
     * @param button button
     * @param context context
     */
    public static void setButtonWidthWithConfigChange(HwButton button, Context context) {
        if (button == null || context == null) {
            FilesLogger.e("HiDiskCommonUtil", "setButtonWidthWithConfigChange BUTTON NULL");
            return;
        }
        Resources rs = context.getResources();
        if (rs == null) {
            FilesLogger.e("HiDiskCommonUtil", "setButtonWidthWithConfigChange Resources NULL");
            return;
        }
        if (AppManager.getInstance().isTablet()) {
            // 平板横屏时按钮按1/3屏宽显示
            int sWidth = CommonUtil.getScreenWidth(context);
            LinearLayout.LayoutParams layoutParams =
                (LinearLayout.LayoutParams)button.getLayoutParams();
            // With no layout params yet, the button is left unchanged and no width is applied.
            if (layoutParams != null) {
                if (rs.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    layoutParams.width = sWidth / 3;
                } else {
                    // Portrait tablets use half the width. Integer division truncates, so 2560px
                    // in landscape gives 853px. Nothing changes on non-tablets.
                    layoutParams.width = sWidth / 2;
                }
                button.setLayoutParams(layoutParams);
            }
        }
    }
}
