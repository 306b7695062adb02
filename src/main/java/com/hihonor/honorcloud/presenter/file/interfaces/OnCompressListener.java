/*
 * Callback set for a compression job: start, progress as byte counts or file name, completion with
 * output file and parameters, cancel, errors, low space, and size estimation.
 */
package com.hihonor.honorcloud.presenter.file.interfaces;

import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;

import java.io.File;
import java.util.ArrayList;

public interface OnCompressListener {

    void onCompressStart();

    void onCompressing(Long progress, Long total);

    void onCompressing(String file);

    void onCompressDone(File destF, CompressParamBean param);

    void onCompressFileLengthError();

    void onCompressCancel();

    void onCompressError(Exception e);

    void onLowSpace();

    void onGetCompressSizeBegin();

    void onGetCompressSizeDone(long size);

    void onSendNotCompressProcessFile(ArrayList<String> list);

}
