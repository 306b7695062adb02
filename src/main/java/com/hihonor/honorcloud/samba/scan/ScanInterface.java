package com.hihonor.honorcloud.samba.scan;

import android.os.Handler;

import com.hihonor.honorcloud.samba.dynamiclink.SambaException;

import file.list.FileNode;

/**
 * fileDiscovery
 *
 */
public interface ScanInterface {

    /**
     * logOn
     *
     * @param fileNode fileNode
     * @return boolean
     * @throws SambaException Exception
     */
    boolean logOn(FileNode fileNode) throws SambaException;

    /**
     * getShares
     *
     * @param fileNode fileNode
     * @return boolean
     * @throws SambaException Exception
     */
    boolean getShares(FileNode fileNode) throws SambaException;

    /**
     * getServers
     *
     * @param handler  handler
     * @param isNbtlookupOnly isNbtlookupOnly
     * @throws SambaException Exception
     */
    void getServers(Handler handler, boolean isNbtlookupOnly) throws SambaException;
}
