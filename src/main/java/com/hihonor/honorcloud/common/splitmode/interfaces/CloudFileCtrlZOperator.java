package com.hihonor.honorcloud.common.splitmode.interfaces;

import java.util.HashMap;

import app.cloudfile.FileModel;

/**
 * CtrlZ cloud Operator
 */
public interface CloudFileCtrlZOperator {
    /**
     * restoreFiles
     *
     * @param map     hashmap
     * @param isCover isCover
     * @param fileId  fileId
     */
    void restoreFiles(HashMap<FileModel, String> map, boolean isCover, String fileId);

    /**
     * restoreFileName
     *
     * @param fileId  fileId
     * @param fileModel  fileModel
     */
    void restoreFileName(String fileId, FileModel fileModel);
}
