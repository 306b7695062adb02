/*
 * Holds a return code and a list of recycle files that starts empty.
 */
package com.hihonor.honorcloud.common.model.recycle;

import java.util.ArrayList;

public class RecycleFileListResponse {
    public int returnCode;
    public ArrayList<RecycleFileModel> fileList = new ArrayList<>();
}
