/*
 * Extends FileCache so a SambaFile can travel where a FileCache is expected; getSambaFile returns
 * the wrapped object.
 */
package com.hihonor.honorcloud.model.file.been;

import app.filecache.FileCache;
import com.hihonor.honorcloud.samba.model.SambaFile;

public class SambaFileCache extends FileCache {

    private SambaFile mSambaFile;

    /**
     * FileCache Extend
     */
    public SambaFileCache(SambaFile file) {
        mSambaFile = file;
    }

    public SambaFile getSambaFile() {
        return mSambaFile;
    }

}
