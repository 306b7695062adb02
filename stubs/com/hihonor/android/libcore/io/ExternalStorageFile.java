// Stand-in for the vendor ExternalStorageFile (a File on the SD card that goes through the vendor's
// file-system cache). There is no such cache here: it is a plain File.
package com.hihonor.android.libcore.io;

import java.io.File;

public class ExternalStorageFile extends File {
    public ExternalStorageFile(String pathname) {
        super(pathname);
    }

    public ExternalStorageFile(String parent, String child) {
        super(parent, child);
    }

    public ExternalStorageFile(File parent, String child) {
        super(parent, child);
    }

    // Looked up by reflection after a delete; with no vendor cache there is nothing to refresh.
    public void refreshSDCardFSCache(String path) {
    }
}
