/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * a file of this app to be indexed; unless the service can read it itself (isAccess), the kit
 * hands it over under a unique name.
 */
package com.hihonor.searchservice.transport;

import com.hihonor.smartsearch.dev.index.IFile;

import java.io.File;

public class AndroidFile implements IFile {
    private final String filePath;

    private final boolean access;

    public AndroidFile(String filePath, boolean access) {
        this.filePath = filePath;
        this.access = access;
    }

    @Override
    public String getFilePath() {
        return filePath;
    }

    public boolean isAccess() {
        return access;
    }

    public String getUniqueFileName() {
        File file = new File(filePath);
        return Integer.toHexString(file.getAbsolutePath().hashCode()) + "_" + file.lastModified() + "_" + file.getName();
    }
}
