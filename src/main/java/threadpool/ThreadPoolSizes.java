package threadpool;

import com.hihonor.honorcloud.base.config.PoolSize;

/**
 * The task pools' thread counts under the names TaskExecutor asks for; the values are PoolSize's.
 */
public class ThreadPoolSizes {
    public static int getDefaultPoolSize() {
        return PoolSize.cloud();
    }

    public static int getMarketingPoolSize() {
        return PoolSize.businessMarketingReq();
    }

    public static int getDataAnalyzePoolSize() {
        return PoolSize.getDataAnalyzePoolSize();
    }

    public static int getUserInfoFragmentPoolSize() {
        return PoolSize.getUserInfoFragPoolSize();
    }

    public static int getPhoneFinderPoolSize() {
        return PoolSize.getPhoneFinderPoolSize();
    }

    public static int getLocalDataPoolSize() {
        return PoolSize.query();
    }

    public static int getSyncConfigPoolSize() {
        return PoolSize.syncConfig();
    }

    public static int getBannerDownloadPoolSize() {
        return PoolSize.banner();
    }

    public static int getGifDecodePoolSize() {
        return PoolSize.getDecodeExcutorSize();
    }

    public static int getSyncFixPoolSize() {
        return PoolSize.sync();
    }

    public static int getFamilySharePoolSize() {
        return PoolSize.familyShare();
    }
}
