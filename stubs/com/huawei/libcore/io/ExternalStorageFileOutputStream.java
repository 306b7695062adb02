// Stand-in for the older vendor ExternalStorageFileOutputStream: a plain FileOutputStream.
package com.huawei.libcore.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ExternalStorageFileOutputStream extends FileOutputStream {
    public ExternalStorageFileOutputStream(File file) throws FileNotFoundException {
        super(file);
    }
}
