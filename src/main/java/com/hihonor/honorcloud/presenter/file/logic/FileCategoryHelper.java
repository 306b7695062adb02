/*
 * Static helpers for file categories. They map each category to a string resource id, filled once
 * in the static block, and test a path against the WINXIN constants. They also join bucket items
 * into a quoted, comma-separated id list.
 */
package com.hihonor.honorcloud.presenter.file.logic;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.model.file.been.BucketItem;

import java.util.ArrayList;
import java.util.HashMap;

public final class FileCategoryHelper {
    private static final HashMap<CategoryEnum, Integer> CATEGORYNAMES = new HashMap<CategoryEnum, Integer>();

    public static final String ID_SPLIT = ",";

    static {
        CATEGORYNAMES.put(CategoryEnum.Audio,
                com.hihonor.honorcloud.module.R.string.audio_category);
        CATEGORYNAMES.put(CategoryEnum.Video,
                com.hihonor.honorcloud.module.R.string.video_category);
        CATEGORYNAMES.put(CategoryEnum.Image,
                com.hihonor.honorcloud.module.R.string.image_category);
        CATEGORYNAMES.put(CategoryEnum.Document,
                com.hihonor.honorcloud.module.R.string.document_category);
        CATEGORYNAMES.put(CategoryEnum.Compress,
                com.hihonor.honorcloud.module.R.string.compress_category);
        CATEGORYNAMES.put(CategoryEnum.Appplication,
                com.hihonor.honorcloud.module.R.string.tab_item_application);
        CATEGORYNAMES.put(CategoryEnum.Bookmark,
                com.hihonor.honorcloud.module.R.string.download_and_favorite);

        CATEGORYNAMES.put(CategoryEnum.Recent,
                com.hihonor.honorcloud.module.R.string.tab_item_recent);
    }

    private FileCategoryHelper() {
    }

    /**
     * Returns 0 for any category the static block did not add, including null, because
     * containsKey(null) is false for this map.
     */
    public static int getCategoryName(CategoryEnum category) {
        if (CATEGORYNAMES.containsKey(category)) {
            return CATEGORYNAMES.get(category);
        } else {
            return 0;

        }
    }

    /**
     * 根据路径判断是否是微信目录
     *
     * @param path path
     * @return boolean
     */
    public static boolean checkIsMergedWeixin(String path) {
        // True only when the path contains WINXIN_CACHE but not WINXIN. For example, WINXIN_CACHE
        // + "/Download" passes while anything under WINXIN fails. The match is case-sensitive.
        if (path == null) {
            return false;
        }
        return path.contains(WINXIN_CACHE) && !path.contains(WINXIN);
    }

    public static final String WINXIN_CACHE = "/TENCENT/MICROMSG";
    public static final String WINXIN = "/TENCENT/MICROMSG/WEIXIN";

    /**
     * 将Bucket ID加引号并以逗号拼接
     *
     * @param listBucketId listBucketId
     * @return String
     */
    public static String getMergeBucketId(ArrayList<BucketItem> listBucketId) {
        // Returns null for a null or empty list. Each id is wrapped in single quotes and joined
        // with ID_SPLIT, so ids 3 and 7 give "'3','7'". The 512 given to the builder is only its
        // starting capacity.
        String bucketId = null;
        if (listBucketId != null && !listBucketId.isEmpty()) {
            StringBuilder builder = new StringBuilder(512);
            builder.append("'");
            builder.append(listBucketId.get(0).getId());
            builder.append("'");
            int count = listBucketId.size();

            for (int i = 1; i < count; i++) {
                builder.append(ID_SPLIT);
                builder.append("'");
                builder.append(listBucketId.get(i).getId());
                builder.append("'");
            }
            bucketId = builder.toString();
        }
        return bucketId;
    }

}
