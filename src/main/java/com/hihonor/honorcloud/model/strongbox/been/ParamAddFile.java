/*
 * Public fields that pair a list of file paths with one FileCommonInfoEx; there is no constructor,
 * so both start null.
 */
package com.hihonor.honorcloud.model.strongbox.been;

import java.util.ArrayList;

public class ParamAddFile {

    public ArrayList<String> pathList;
    public FileCommonInfoEx infoEx;
}
