package com.huawei.appgallery.drive.docs.model.cloud;

/**
 * Base of the transfer records (upload and download tasks) that the transfer caches keep in one
 * list per key.
 */
public class Module {

    /**
     * Row id of the record in its table.
     */
    public int id;
}
