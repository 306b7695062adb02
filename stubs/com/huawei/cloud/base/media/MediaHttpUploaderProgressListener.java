package com.huawei.cloud.base.media;

import java.io.IOException;

/**
 * Stand-in for the cloud drive SDK's upload progress callback (com.huawei.cloud.base.media).
 */
public interface MediaHttpUploaderProgressListener {
    void progressChanged(MediaHttpUploader uploader) throws IOException;
}
