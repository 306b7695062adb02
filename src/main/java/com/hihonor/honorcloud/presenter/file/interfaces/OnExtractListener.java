/*
 * Callback set for an archive extraction job: start, progress by file name or length, completion,
 * cancel and failures, with separate callbacks for permission denial, low space, out-of-memory,
 * unsupported formats, existing output files and password checks.
 */
package com.hihonor.honorcloud.presenter.file.interfaces;

import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;

import java.io.File;


public interface OnExtractListener {
    void onExtractStart();

    void onExtracting(String filename);

    void onExtracting(long progressLength);

    void onExtractDone(File destF, ExtractParamBean param);

    void onExtractCancel(File dest);

    void onExtractError(Exception e);

    void onExtractEACCES(Exception e);

    void onLowSpace();

    void onPwdCheckSuccess();

    void onGetExtractSizeBegin();

    void onGetExtractSizeDone(long size);

    void onExtractCancelNoOverwrite();

    void onExtractOutOfMemoryError(OutOfMemoryError err);

    void onExtractUnsupportError();

    void onExtractFileExits(File mFile);

    void onExtractPwdError(Exception e);

    /**
     * Reports an encrypted archive along with its source and destination files, the error, a
     * message type and the extract mode.
     */
    void onExtractEncrypt(File origionFile, File destFile, Exception e, int msgType, User.ExtractMode tag);

    void onRarEncryptUnSupportError(Exception e);

    void onExtractBeforeEncrypt(Exception e);

    void onEncryptExtracting(long total, long progress);

    void onPwdErrorStoreFile(File encryptArchiveFile, File frameFilePath, boolean fromPreview);
}
