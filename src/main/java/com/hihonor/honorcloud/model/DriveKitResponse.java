/*
 * Carries the result of one drive call: an About, a single File or a File list, whichever the call
 * filled, next to the status code kept by the base class.
 */
package com.hihonor.honorcloud.model;

import com.huawei.cloud.services.drive.model.About;
import com.huawei.cloud.services.drive.model.File;

import java.util.List;

public class DriveKitResponse extends DriveKitBaseResponse {

    private About mAbout;
    private File mFile;
    private List<File> mFileList;

    public DriveKitResponse() {
    }

    public boolean isRequestSuccess() {
        // Only code 0 counts as success; any other code means failure.
        return getCode() == 0;
    }

    public About getAbout() {
        return mAbout;
    }

    public void setAbout(About about) {
        this.mAbout = about;
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        this.mFile = file;
    }

    public List<File> getFileList() {
        return mFileList;
    }

    public void setFileList(List<File> fileList) {
        this.mFileList = fileList;
    }

}
