/*
 * Holds the selection used to query auto-upload items by type or directory: file type codes,
 * chosen directory paths, chosen first-level names and an app name.
 */
package com.hihonor.honorcloud.model.file.been;

import java.util.List;

/**
 * 自动上传 按类型/目录的通过接口查询的item
 */
public class AutoUploadQueryItem {
    /**
     * The setter and getter pass the array by reference, so later changes the caller makes to it
     * show through here.
     */
    private int[] fileTypes;

    //选中需要上传的目录
    private List<String> checkPaths;

    //选中的需要上传的 第1层名字
    private List<String> checkTagParents;
    private String checkAppName;

    public int[] getFileTypes() {
        return fileTypes;
    }

    public void setFileTypes(int[] fileTypes) {
        this.fileTypes = fileTypes;
    }

    public String getCheckAppName() {
        return checkAppName;
    }

    public void setCheckAppName(String checkAppName) {
        this.checkAppName = checkAppName;
    }

    public List<String> getCheckPaths() {
        return checkPaths;
    }

    public void setCheckPaths(List<String> checkPaths) {
        this.checkPaths = checkPaths;
    }

    public List<String> getCheckTagParents() {
        return checkTagParents;
    }

    public void setCheckTagParents(List<String> checkTagParents) {
        this.checkTagParents = checkTagParents;
    }
}
