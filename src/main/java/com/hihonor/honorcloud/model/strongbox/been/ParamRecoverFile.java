/*
 * Immutable pairing of an id list and a path, both set once in the constructor; the list reference
 * is stored as given, so later changes to that list show through.
 */
package com.hihonor.honorcloud.model.strongbox.been;

import java.util.ArrayList;

public class ParamRecoverFile {

    public ParamRecoverFile(ArrayList<Long> idList, String filePath) {
        this.idList = idList;
        this.path = filePath;
    }
    public final ArrayList<Long> idList;
    public final String path;

}
