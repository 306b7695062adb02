/*
 * Holds one public thumbnail size field that starts at 0.
 */
package com.hihonor.honorcloud.model.strongbox.been;

public class FileCommonInfoEx {
    public int thumbnailSize;

    public FileCommonInfoEx() {
        this.thumbnailSize = 0;
    }
}
