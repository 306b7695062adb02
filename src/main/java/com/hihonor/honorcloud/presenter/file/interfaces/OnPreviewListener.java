/*
 * Callbacks for previewing an archive without fully extracting it: listing its entries as nodes
 * keyed by path, extracting one file, and handling errors, passwords and encrypted entries;
 * getPreviewFileTempPath lets the listener supply the temp location.
 */
package com.hihonor.honorcloud.presenter.file.interfaces;

import com.hihonor.honorcloud.view.activity.archive.ArchiveNode;

import java.io.File;
import java.util.ArrayList;
import java.util.Map;

public interface OnPreviewListener {
    void onGetArchiveFrameStart();

    void onGetArchiveFrameDone(Map<String, ArrayList<ArchiveNode>> zipEntries);

    void onExtractFileStart();

    void onExtractFileDone();

    void onPreviewError(Exception e);

    void onPreviewEncryptInit();

    void onPreviewPwdError(Exception e);

    void onExtractUnsupportError();

    void onExtractPwdError(Exception e);

    void onExtractEncrypt(File originFile, File destFile, String parentPath, File file);

    String getPreviewFileTempPath();

    void onExtractEncryptPsdError(Exception e);

    void onExtracting(long progresslength);
}
