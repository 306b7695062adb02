/*
 * Turns a page key such as "favorites" or "video" into a navigation target by looking it up in
 * fixed tables. A tab key selects the same index on the bottom navigation bar and the view pager.
 * A category key becomes an intent for CategoryFileListActivity carrying a CategoryEnum extra. An
 * action key becomes an intent for the storage screen or the cloud disk action. Each method does
 * nothing, or returns null, when the key is not in its table, so a caller can try the methods one
 * after another.
 */
package com.hihonor.honorcloud.util;

import android.content.Context;
import android.content.Intent;

import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.view.widget.FileViewPager;
import com.hihonor.honorcloud.view.activity.category.CategoryFileListActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.uikit.hwbottomnavigationview.widget.HwBottomNavigationView;

import java.util.HashMap;

/**
 * 页面路由工具类
 */
public class PageRouterUtil {
    /**
     * 打开图片列表
     */
    public static final String OPEN_PAGE_PICTURE = "picture";
    /**
     * 文档类型
     */
    public static final String OPEN_PAGE_FILE = "file";
    /**
     * 打开视频列表
     */
    public static final String OPEN_PAGE_VIDEO = "video";
    /**
     * 打开音频列表
     */
    public static final String OPEN_PAGE_MUSIC = "music";
    /**
     * 打开应用列表
     */
    public static final String OPEN_PAGE_APP = "app";
    /**
     * 打开压缩包列表
     */
    public static final String OPEN_PAGE_COMPRESS = "compress";
    /**
     * 打开分类页
     */
    public static final String OPEN_PAGE_CATEGORY = "category";
    /**
     * 打开最近页
     */
    public static final String OPEN_PAGE_RECENT = "recent";
    /**
     * 打开收藏页
     */
    public static final String OPEN_PAGE_FAVORITES = "favorites";
    /**
     * 打开云盘
     */
    public static final String OPEN_PAGE_CLOUD_DISK = "cloud_disk";
    /**
     * 打开隐私空间
     */
    public static final String OPEN_PAGE_PRIVICY = "privicy";
    /**
     * 打开存储
     */
    public static final String OPEN_PAGE_STORAGE = "storage";

    /**
     * 更多来源
     */
    public static final String OPEN_PAGE_SOURCE_MORE = "source_more";

    /**
     * Tab keys to page indexes, where 0 is recent, 1 is category and 2 is favorites;
     * setInitFragment uses one index for both the navigation item and the pager page, so both
     * widgets must list their pages in this order.
     */
    public static final HashMap<String, Integer> FILEPICKER_FRAGMENT_MAP = new HashMap<String, Integer>() {
        {
            put(OPEN_PAGE_RECENT, 0);
            put(OPEN_PAGE_CATEGORY, 1);
            put(OPEN_PAGE_FAVORITES, 2);
        }
    };

    /**
     * Category keys to the CategoryEnum sent as the "category" extra; a key missing here, such as
     * "recent", makes setInitActivityToCategoryFileList return null.
     */
    public static final HashMap<String, CategoryEnum> FILEPICKER_FILE_LIST_ACTIVITY_MAP = new HashMap<String, CategoryEnum>() {
        {
            put(OPEN_PAGE_PICTURE, CategoryEnum.Image);
            put(OPEN_PAGE_VIDEO, CategoryEnum.Video);
            put(OPEN_PAGE_FILE, CategoryEnum.Document);
            put(OPEN_PAGE_MUSIC, CategoryEnum.Audio);
            put(OPEN_PAGE_APP, CategoryEnum.Appplication);
            put(OPEN_PAGE_COMPRESS, CategoryEnum.Compress);
        }
    };

    /**
     * Action keys to codes that setInitActivityToAction switches on; only 1 and 6 have a case, so
     * any other code added here yields a null intent.
     */
    public static final HashMap<String, Integer> FILEPICKER_ACTION_ACTIVITY_MAP = new HashMap<String, Integer>() {
        {
            put(OPEN_PAGE_STORAGE, 1);
            put(OPEN_PAGE_CLOUD_DISK, 6);
        }
    };

    /**
     * Maps the "source_more" page key to a fixed string value.
     */
    public static final HashMap<String, String> FILEPICKER_SOURCE_ACTIVITY_MAP = new HashMap<String, String>() {
        {
            put(OPEN_PAGE_SOURCE_MORE, "com.hihonor.honorcloud.receive");
        }
    };

    /**
     * setInitFragment
     *
     * @param pageValue      路由页面目标.
     * @param bottomNavigationView 底部导航栏
     * @param fileViewPager 页面容器
     */
    public static void setInitFragment(String pageValue, HwBottomNavigationView bottomNavigationView,
                                              FileViewPager fileViewPager) {
        // Without both views there is nothing to select, so the current tab stays as it is.
        if (FILEPICKER_FRAGMENT_MAP == null || bottomNavigationView == null || fileViewPager == null) {
            return;
        }
        // A null or unknown key gets null from the HashMap; returning here avoids a
        // NullPointerException when the Integer is unboxed below.
        if (FILEPICKER_FRAGMENT_MAP.get(pageValue) == null) {
            return;
        }
        // For example, "favorites" gives 2, so navigation item 2 is checked and the pager moves to
        // page 2.
        int pageIndex = FILEPICKER_FRAGMENT_MAP.get(pageValue);
        bottomNavigationView.setItemChecked(pageIndex);
        fileViewPager.setCurrentItem(pageIndex);
    }

    /**
     * 页面路由设置
     *
     * @param pageValue 打开的页面.
     * @return 返回意图
     */
    public static CloudSafeIntent setInitActivityToCategoryFileList(String pageValue, Context context) {
        CloudSafeIntent cloudSafeIntent = null;
        // The intent is built before the lookup and is dropped if the key does not match.
        Intent intent = new Intent(context, CategoryFileListActivity.class);
        cloudSafeIntent = new CloudSafeIntent(intent);
        CategoryEnum categoryEnum = null;
        if (FILEPICKER_FILE_LIST_ACTIVITY_MAP != null) {
            categoryEnum = FILEPICKER_FILE_LIST_ACTIVITY_MAP.get(pageValue);
            if (categoryEnum != null) {
                // For example, "compress" sends CategoryEnum.Compress and "picture" sends
                // CategoryEnum.Image.
                cloudSafeIntent.putExtra("category", categoryEnum);
                return cloudSafeIntent;
            }
        }
        // Reached for every key outside the six category keys, including a null key.
        return null;
    }

    /**
     * 页面路由设置
     *
     * @param pageValue 打开的页面.
     * @return 返回意图
     */
    public static CloudSafeIntent setInitActivityToAction(String pageValue, Context context) {
        Intent intent = null;
        // A null or unknown key finds no code, so the method returns null before building any
        // intent.
        Integer openPage = FILEPICKER_ACTION_ACTIVITY_MAP.get(pageValue);
        if (openPage == null) {
            return null;
        }
        switch (openPage) {
            case 1:
                intent = new Intent(context, StorageActivity.class);
                // The storage screen opens at the emulated storage root given by the "curr_dir"
                // extra.
                intent.putExtra("curr_dir", ConfigConstants.EMULATED_ALL_PATH);
                break;
            case 6:
                // An implicit action intent, limited by setPackage so that it only resolves to a
                // component in the file manager package.
                intent = new Intent("com.hihonor.honorcloud.cloud.CLOUD_DISK");
                intent.setPackage(ProviderCallPermissionUtil.FILEMANAGER_PKG);
                break;
            default:
                break;
        }
        // Only the default case leaves intent null, and then no wrapper is created.
        return intent != null ? new CloudSafeIntent(intent) : null;
    }
}
