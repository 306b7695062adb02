// Stand-in for the older vendor ExternalStorageFile: a plain File (no vendor SD card cache here).
package com.huawei.libcore.io;

import java.io.File;

public class ExternalStorageFile extends File {
    public ExternalStorageFile(String pathname) {
        super(pathname);
    }
}
