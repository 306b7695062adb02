/*
 * Maps short string keys to navigation targets and acts on them. The targets are tab positions,
 * file categories, storage location ids and a source package. Each method looks its key up in the
 * matching static map and acts only on the value found there. Adding a key therefore means adding
 * a map entry and, for locations, a matching switch case.
 */
package app.drive.cloud;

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

public class CategoryNavigation {
    /**
     * Each tab key maps to one position used for both the bottom navigation item and the pager
     * page, which keeps the two in step; for example, "favorites" selects position 2 in both.
     */
    public static final HashMap<String, Integer> tabIndexes = new HashMap<String, Integer>() {
        {
            this.put("recent", 0);
            this.put("category", 1);
            this.put("favorites", 2);
        }
    };
    /**
     * Each category key maps to the enum placed in the file list intent; a key missing here makes
     * createCategoryIntent return null.
     */
    public static final HashMap<String, CategoryEnum> categoryEnums = new HashMap<String, CategoryEnum>() {
        {
            this.put("picture", CategoryEnum.Image);
            this.put("video", CategoryEnum.Video);
            this.put("file", CategoryEnum.Document);
            this.put("music", CategoryEnum.Audio);
            this.put("app", CategoryEnum.Appplication);
            this.put("compress", CategoryEnum.Compress);
        }
    };
    /**
     * Each location key maps to the id that createLocationIntent switches on: 1 opens local
     * storage and 6 opens the cloud disk.
     */
    public static final HashMap<String, Integer> locationIds = new HashMap<String, Integer>() {
        {
            this.put("storage", 1);
            this.put("cloud_disk", 6);
        }
    };
    public static final HashMap<String, String> sourcePackages = new HashMap<String, String>() {
        {
            this.put("source_more", "com.hihonor.honorcloud.receive");
        }
    };

    /**
     * Builds an intent for the category file list that carries the mapped CategoryEnum under the
     * "category" extra; for example, "music" yields CategoryEnum.Audio. An unmapped key such as
     * "photo" returns null, and the intent already built is dropped.
     */
    public static CloudSafeIntent createCategoryIntent(String string, Context context) {
        Intent intent = new Intent(context, CategoryFileListActivity.class);
        CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
        CategoryEnum categoryEnum = categoryEnums.get(string);
        if (categoryEnum != null) {
            cloudSafeIntent.putExtra("category", categoryEnum);
            return cloudSafeIntent;
        }
        return null;
    }

    /**
     * Resolves the key to a location id and builds the matching intent. Id 1 targets the storage
     * activity, opened at the storage root path. Id 6 targets an implicit cloud-disk action pinned
     * to a single package, so only that package can resolve it. Any other id leaves the intent
     * null and the method returns null.
     */
    public static CloudSafeIntent createLocationIntent(String string, Context context) {
        Intent intent = null;
        int n = locationIds.get(string);
        switch (n) {
            default: {
                break;
            }
            case 1: {
                intent = new Intent(context, StorageActivity.class);
                intent.putExtra("curr_dir", ConfigConstants.STORAGE_ROOT_PATH);
                break;
            }
            case 6: {
                intent = new Intent("com.hihonor.honorcloud.cloud.CLOUD_DISK");
                // This is the last case, so control falls out of the switch without a break.
                intent.setPackage("com.hihonor.filemanager");
            }
        }
        if (intent != null) {
            return new CloudSafeIntent(intent);
        }
        return null;
    }

    /**
     * Checks the item on the bottom navigation view, then moves the pager to the same index.
     * Nothing happens if either view is null or the key has no entry in tabIndexes.
     */
    public static void selectTab(String index, HwBottomNavigationView view, FileViewPager navView) {
        if (tabIndexes != null && view != null && navView != null && tabIndexes.get(index) != null) {
            int position = tabIndexes.get(index);
            view.setItemChecked(position);
            navView.setCurrentItem(position);
        }
    }
}
