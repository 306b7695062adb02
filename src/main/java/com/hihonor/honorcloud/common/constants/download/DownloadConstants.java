package com.hihonor.honorcloud.common.constants.download;

public class DownloadConstants {
    /* add and get recent config timeStamp from Sp */
    public static final String RECENT_CONFIG_SP = "recent_config_sp";
    /* add and get recent size list config Etag from Sp */
    public static final String RECENT_CONFIG_ETAG_SP = "recent_config_etg";
    /* the downloaded file name*/
    public static final String RECENT_CONFIG_FILE_NAME = "filemanager_recentConfig.txt";
}
