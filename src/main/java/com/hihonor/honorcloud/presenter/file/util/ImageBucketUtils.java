/*
 * Reorders gallery buckets and strong-box items so that known folders come first, in the fixed
 * order of a prefix table, followed by every other item in its original order. Each item's path
 * has its root path removed and is upper-cased, then tested against each prefix in turn. Both
 * methods remove the matched items from the caller's list, so the input is modified.
 */
package com.hihonor.honorcloud.presenter.file.util;

import android.text.TextUtils;

import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 图片分组排序工具类
 */
public final class ImageBucketUtils {
    private ImageBucketUtils() {
    }

    /**
     * Array order is output order. The trailing slash means a prefix matches files inside the
     * folder, as with a thumbnail path.
     */
    private static final String[] SORT = {
        "/DCIM/CAMERA/",
        "/PICTURES/SCREENSHOTS/",
        "/BLUETOOTH/",
        "/HONOR SHARE/",
        "/TENCENT/MICROMSG/",
        "/TENCENT/QQFILE_RECV/",
        "/TENCENT/QQ_IMAGES/",
    };

    /**
     * These prefixes carry no trailing slash and are compared against each item's file path.
     */
    private static final String[] SORT_BOX = {
        "/DCIM/CAMERA",
        "/PICTURES/SCREENSHOTS",
        "/BLUETOOTH",
        "/HONOR SHARE",
        "/TENCENT/MICROMSG",
        "/TENCENT/QQFILE_RECV",
        "/TENCENT/QQ_IMAGES"
    };

    /**
     * 对分组进行排序
     *
     * @param list 原数据
     * @return 排序后结果
     */
    public static ArrayList<BucketItem> sort(ArrayList<BucketItem> list) {
        ArrayList<BucketItem> tmp = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return tmp;
        }
        BucketItem firstItem = list.get(0);
        // An "all" folder at index 0 is pinned first and removed from the input, so the prefix
        // loop never places it again.
        if (firstItem != null && firstItem.isFolderForAll()) {
            tmp.add(list.get(0));
            list.remove(0);
        }
        for (String sort : SORT) {
            for (BucketItem bucketItem : list) {
                String name = bucketItem.getThumbPath();
                if (!TextUtils.isEmpty(name)) {
                    // replaceFirst reads the root path as a regular expression. Example: root
                    // /storage/emulated/0 and thumb /storage/emulated/0/DCIM/Camera/a.jpg give
                    // /DCIM/CAMERA/A.JPG, which matches the first prefix.
                    name = name.replaceFirst(bucketItem.getRootPath(), "").toUpperCase(Locale.ROOT);
                }
                if (name != null && name.startsWith(sort)) {
                    tmp.add(bucketItem);
                }
            }
        }
        if (tmp.size() > 0) {
            for (BucketItem bucketItem : tmp) {
                // Removal uses equals. What is left keeps its original order and is appended after
                // the sorted items.
                list.remove(bucketItem);
            }
        }
        if (list.size() > 0) {
            tmp.addAll(list);
        }
        return tmp;
    }

    /**
     * Works like sort but pins no "all" folder, and removes matched items from the passed list, so
     * the list must support remove.
     */
    public static ArrayList<BoxLocalFileItem> sortStrongBoxBucket(List<BoxLocalFileItem> list) {
        ArrayList<BoxLocalFileItem> tmp = new ArrayList<>();
        if (list == null || list.size() == 0) {
            return tmp;
        }
        for (String sort : SORT_BOX) {
            for (BoxLocalFileItem bucketItem : list) {
                String name = bucketItem.getFilePath();
                if (!TextUtils.isEmpty(name)) {
                    name = name.replaceFirst(bucketItem.getRootPath(), "").toUpperCase(Locale.ROOT);
                }
                if (name != null && name.startsWith(sort)) {
                    tmp.add(bucketItem);
                }
            }
        }
        if (tmp.size() > 0) {
            for (BoxLocalFileItem bucketItem : tmp) {
                list.remove(bucketItem);
            }
        }
        if (list.size() > 0) {
            tmp.addAll(list);
        }
        return tmp;
    }
}
