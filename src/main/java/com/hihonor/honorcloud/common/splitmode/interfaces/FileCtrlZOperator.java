package com.hihonor.honorcloud.common.splitmode.interfaces;

import com.hihonor.honorcloud.common.presenter.interfaces.RecycleOperateListener;

import java.util.ArrayList;

import model.FileItem;

/**
 * CtrlZ Operator
 */
public interface FileCtrlZOperator {
    /**
     * restoreFiles
     *
     * @param listener listener
     * @param recycleInfos recycleInfos
     * @param isCover isCover
     */
    void restoreFiles(RecycleOperateListener listener, ArrayList<FileItem> recycleInfos, boolean isCover);
    /**
     * restoreFileName
     *
     * @param listener listener
     * @param fileName fileName
     * @param currentPath currentPath
     */
    void restoreFileName(RecycleOperateListener listener, String fileName, String currentPath);
    /**
     * recoveryFiles
     *
     * @param isCloudRecycle isCloudRecycle
     * @param listener listener
     * @param recycleInfos recycleInfos
     */
    void recoveryFiles(boolean isCloudRecycle, RecycleOperateListener listener, ArrayList<FileItem> recycleInfos);
}
