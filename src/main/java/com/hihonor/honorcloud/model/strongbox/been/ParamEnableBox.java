/*
 * Mutable holder that pairs a path with a ParamSetQuestion; both fields are public and start null.
 */
package com.hihonor.honorcloud.model.strongbox.been;

public class ParamEnableBox {
    public String path;
    public ParamSetQuestion pq;
}
