package com.hihonor.honorcloud.base.config;

/**
 * Thread counts of the task pools: the general pools follow the processor count, the pools of
 * single jobs (sync, queries, configuration) run one task at a time.
 */
public class PoolSize {
    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    public static int cloud() {
        return Math.max(2, CPU_COUNT);
    }

    public static int query() {
        return 1;
    }

    public static int sync() {
        return 1;
    }

    public static int syncConfig() {
        return 1;
    }

    public static int familyShare() {
        return 1;
    }

    public static int banner() {
        return 2;
    }

    public static int businessMarketingReq() {
        return 2;
    }

    public static int getPhoneFinderPoolSize() {
        return 1;
    }

    public static int getDecodeExcutorSize() {
        return 2;
    }

    public static int getDataAnalyzePoolSize() {
        return 1;
    }

    public static int getUserInfoFragPoolSize() {
        return 3;
    }
}
