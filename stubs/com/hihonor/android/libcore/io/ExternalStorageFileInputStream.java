// Stand-in for the vendor ExternalStorageFileInputStream: a plain FileInputStream (no vendor SD
// card cache here).
package com.hihonor.android.libcore.io;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;

public class ExternalStorageFileInputStream extends FileInputStream {
    public ExternalStorageFileInputStream(File file) throws FileNotFoundException {
        super(file);
    }

    public ExternalStorageFileInputStream(FileDescriptor fd) {
        super(fd);
    }

    public ExternalStorageFileInputStream(String name) throws FileNotFoundException {
        super(name);
    }
}
