package com.huawei.cloud.base.media;

import java.io.IOException;

/**
 * Stand-in for the cloud drive SDK's download progress callback (com.huawei.cloud.base.media).
 */
public interface MediaHttpDownloaderProgressListener {
    void progressChanged(MediaHttpDownloader downloader) throws IOException;
}
