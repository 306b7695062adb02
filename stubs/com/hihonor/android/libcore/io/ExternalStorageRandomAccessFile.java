// Stand-in for the vendor ExternalStorageRandomAccessFile: a plain RandomAccessFile (no vendor SD
// card cache here).
package com.hihonor.android.libcore.io;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.RandomAccessFile;

public class ExternalStorageRandomAccessFile extends RandomAccessFile {
    public ExternalStorageRandomAccessFile(String name, String mode) throws FileNotFoundException {
        super(name, mode);
    }

    public ExternalStorageRandomAccessFile(File file, String mode) throws FileNotFoundException {
        super(file, mode);
    }
}
