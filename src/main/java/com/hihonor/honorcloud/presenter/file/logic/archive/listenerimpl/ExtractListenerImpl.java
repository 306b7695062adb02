/*
 * Forwards extraction events to the Handler given at construction as Messages with fixed codes, so
 * the handler's Looper thread reacts to progress, prompts and errors. Most events post at once,
 * but the general, password and RAR-encryption errors wait TIME_LAPSE. Events that carry two
 * values pack them into an ArrayList in obj in a fixed index order. Encrypted-entry prompts also
 * carry the extract mode in arg1, using the constants below.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive.listenerimpl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.presenter.file.interfaces.OnExtractListener;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;

import java.io.File;
import java.util.ArrayList;

public class ExtractListenerImpl implements OnExtractListener {

    /**
     * These values are written to arg1 in onExtractEncrypt so the handler can tell which extract
     * mode reached the encrypted entry.
     */
    public static final int EXTRACT_NORMAL_ENCRYPT = 0;
    public static final int EXTRACT_ADD_ENCRYPT = 1;
    public static final int EXTRACT_DELETE_ENCRYPT = 2;

    /**
     * 解压完成的bundle key
     */
    public static final String EXTRACT_DONE_MSG_KEY = "param";

    /**
     * 500ms的延迟时间
     */
    private static final int TIME_LAPSE = 500;

    private Handler mExtractHandler;

    /**
     * 构造方法
     *
     * @param extractHandler extract handler
     */
    public ExtractListenerImpl(Handler extractHandler) {
        this.mExtractHandler = extractHandler;
    }

    @Override
    public void onGetExtractSizeBegin() {
        mExtractHandler.sendEmptyMessage(33);

        // This follows the compress flow: code 33 goes out at once and code 21 after 500 ms, so a
        // size result posted sooner through onGetExtractSizeDone arrives ahead of it.
        mExtractHandler.sendEmptyMessageDelayed(21, TIME_LAPSE);
    }

    @Override
    public void onGetExtractSizeDone(long length) {
        Message msg = mExtractHandler.obtainMessage(22, length);
        mExtractHandler.sendMessage(msg);
    }

    @Override
    public void onExtractStart() {
        mExtractHandler.sendEmptyMessage(24);
    }

    @Override
    public void onExtractDone(File outfile, ExtractParamBean param) {
        // Code 34 is queued before code 28, which carries the output path in obj and the job's
        // ExtractParamBean under EXTRACT_DONE_MSG_KEY; outfile must be non-null because getPath is
        // called on it.
        mExtractHandler.sendEmptyMessage(34);
        Message msg = mExtractHandler.obtainMessage(28, outfile.getPath());
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRACT_DONE_MSG_KEY, param);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @Override
    public void onExtracting(String filename) {
        mExtractHandler.obtainMessage(25, filename).sendToTarget();
    }

    @Override
    public void onEncryptExtracting(long totalSize, long currentSize) {
        // Index 0 holds the total size and index 1 the current size, and the receiving handler
        // must read them in that order.
        ArrayList<Long> sizes = new ArrayList<>();
        sizes.add(0, totalSize);
        sizes.add(1, currentSize);
        Message msg = mExtractHandler.obtainMessage(39, sizes);
        mExtractHandler.sendMessage(msg);
    }

    @Override
    public void onExtracting(long totalSize) {
        Message msg = mExtractHandler.obtainMessage(26, totalSize);
        mExtractHandler.sendMessage(msg);
    }

    /**
     * This callback and the two after it post only after TIME_LAPSE, so messages already queued
     * without delay are handled first.
     */
    @Override
    public void onExtractError(Exception ex) {
        // 解压出错
        mExtractHandler.sendEmptyMessageDelayed(29, TIME_LAPSE);
    }

    @Override
    public void onExtractPwdError(Exception ex) {
        // 密码错误
        mExtractHandler.sendEmptyMessageDelayed(36, TIME_LAPSE);
    }

    @Override
    public void onRarEncryptUnSupportError(Exception ex) {
        // rar加密不支持
        mExtractHandler.sendEmptyMessageDelayed(40, TIME_LAPSE);
    }

    @Override
    public void onExtractEncrypt(File overFile, File currFile, Exception e, int extractEncrypt,
        User.ExtractMode mode) {
        // overFile sits at index 0 and currFile at index 1, and arg2 passes extractEncrypt through
        // unchanged.
        ArrayList<File> files = new ArrayList<File>();
        files.add(0, overFile);
        files.add(1, currFile);
        Message msg = mExtractHandler.obtainMessage(37, files);
        msg.arg2 = extractEncrypt;

        // ADD and DELETE map to their own constants, while NORMAL and a null mode both fall
        // through to EXTRACT_NORMAL_ENCRYPT.
        if (mode == User.ExtractMode.ADD) {
            msg.arg1 = EXTRACT_ADD_ENCRYPT;
        } else if (mode == User.ExtractMode.DELETE) {
            msg.arg1 = EXTRACT_DELETE_ENCRYPT;
        } else {
            msg.arg1 = EXTRACT_NORMAL_ENCRYPT;
        }
        mExtractHandler.sendMessage(msg);
    }

    @Override
    public void onExtractBeforeEncrypt(Exception e) {
        mExtractHandler.sendEmptyMessage(38);
    }

    @Override
    public void onExtractEACCES(Exception e) {
        mExtractHandler.sendEmptyMessage(41);
    }

    @Override
    public void onExtractFileExits(File file) {
        // PathManager converts the path before sending, so obj holds its display form rather than
        // the result of file.getPath().
        String destPath = PathManager.getInstance().getDisplayPath(file.getPath());
        mExtractHandler.obtainMessage(27, destPath).sendToTarget();
    }

    @Override
    public void onExtractCancel(File fileCancel) {
        // A null file still posts code 30, with a null obj; otherwise obj is the canonical path
        // from FilePathUtil.
        String destPath = null;
        if (fileCancel != null) {
            destPath = FilePathUtil.getCanonicalPath(fileCancel);
        }
        mExtractHandler.obtainMessage(30, destPath).sendToTarget();
    }

    @Override
    public void onExtractCancelNoOverwrite() {
        mExtractHandler.sendEmptyMessage(32);
    }

    @Override
    public void onLowSpace() {
        mExtractHandler.sendEmptyMessage(23);
    }

    @Override
    public void onExtractOutOfMemoryError(OutOfMemoryError error) {
        mExtractHandler.sendEmptyMessage(31);
    }

    @Override
    public void onExtractUnsupportError() {
        mExtractHandler.sendEmptyMessage(35);
    }

    @Override
    public void onPwdErrorStoreFile(File result, File backup, boolean encrypt) {
        // result sits at index 0 and backup at index 1.
        ArrayList<File> files = new ArrayList<File>();
        files.add(0, result);
        files.add(1, backup);

        Message msg = mExtractHandler.obtainMessage(42, files);
        mExtractHandler.sendMessage(msg);
    }

    @Override
    public void onPwdCheckSuccess() {
        Message msg = mExtractHandler.obtainMessage(43);
        mExtractHandler.sendMessage(msg);
    }
}
