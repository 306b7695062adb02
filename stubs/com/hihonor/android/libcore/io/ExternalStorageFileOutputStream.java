// Stand-in for the vendor ExternalStorageFileOutputStream: a plain FileOutputStream (no vendor SD
// card cache here).
package com.hihonor.android.libcore.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ExternalStorageFileOutputStream extends FileOutputStream {
    public ExternalStorageFileOutputStream(File file) throws FileNotFoundException {
        super(file);
    }

    public ExternalStorageFileOutputStream(String name) throws FileNotFoundException {
        super(name);
    }

    public ExternalStorageFileOutputStream(File file, boolean append) throws FileNotFoundException {
        super(file, append);
    }

    public ExternalStorageFileOutputStream(String name, boolean append) throws FileNotFoundException {
        super(name, append);
    }
}
