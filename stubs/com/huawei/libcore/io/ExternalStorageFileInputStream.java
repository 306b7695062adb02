// Stand-in for the older vendor ExternalStorageFileInputStream: a plain FileInputStream.
package com.huawei.libcore.io;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ExternalStorageFileInputStream extends FileInputStream {
    public ExternalStorageFileInputStream(File file) throws FileNotFoundException {
        super(file);
    }
}
