package com.hihonor.honorcloud.common.model.been.recent;

/**
 * A file category of a source app and the cloud folder it uploads to; read from and written back
 * to the recent-config JSON as is.
 */
public class UploadCategoryPathBean {
    private String category;

    private String path;
}
