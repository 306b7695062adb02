/*
 * Turns compression callbacks into Messages on the Handler given to the constructor, so the
 * Handler's owner processes each event on its Looper thread whatever thread fires the callback.
 * Each callback maps to its own message code. Data travels in obj or in a Bundle, and the finished
 * job's CompressParamBean comes back under COMPRESS_DONE_MSG_KEY together with the output path.
 */
package com.hihonor.honorcloud.presenter.file.logic.archive.listenerimpl;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.file.interfaces.OnCompressListener;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.CompressParamBean;

import java.io.File;
import java.util.ArrayList;

public class CompressListenerImpl implements OnCompressListener {

    /**
     * 压缩完成的bundle key
     */
    public static final String COMPRESS_DONE_MSG_KEY = "param";

    /**
     * 500ms的延迟时间
     */
    private static final int TIME_LAPSE = 500;

    private Handler mCompressHandler;

    /**
     * 构造方法
     * @param compressHandler  compress handler
     */
    public CompressListenerImpl(Handler compressHandler) {
        this.mCompressHandler = compressHandler;
    }

    @Override
    public void onCompressStart() {
        mCompressHandler.sendEmptyMessage(14);
    }

    @Override
    public void onCompressError(Exception ex) {
        mCompressHandler.sendEmptyMessage(18);
    }

    @Override
    public void onCompressDone(File file, CompressParamBean param) {
        // The empty message is queued first and the result message straight after, both with no
        // delay on the same Handler, so the handler sees them in that order; file must be non-null
        // because getPath is called on it.
        mCompressHandler.sendEmptyMessage(21);
        Message msg = mCompressHandler.obtainMessage(17, file.getPath());
        Bundle bundle = new Bundle();
        bundle.putSerializable(COMPRESS_DONE_MSG_KEY, param);
        msg.setData(bundle);
        msg.sendToTarget();
    }

    @Override
    public void onCompressing(String filename) {
        mCompressHandler.obtainMessage(15, filename).sendToTarget();
    }

    @Override
    public void onGetCompressSizeBegin() {
        mCompressHandler.sendEmptyMessage(20);

        // Code 11 is queued 500 ms after code 20, so if onGetCompressSizeDone runs within that
        // time, for example 200 ms later, its code 12 reaches the handler before code 11.
        mCompressHandler.sendEmptyMessageDelayed(11, TIME_LAPSE);
    }

    @Override
    public void onGetCompressSizeDone(long totalCompressSize) {
        Message msg = mCompressHandler.obtainMessage(12,
             totalCompressSize);
        mCompressHandler.sendMessage(msg);
    }

    @Override
    public void onCompressing(Long total, Long current) {
        // total travels as the message obj while current goes into the Bundle under "currentNum";
        // putLong unboxes current, so it must not be null.
        Message msg = mCompressHandler.obtainMessage(16,
             total);
        Bundle bundle = new Bundle();
        bundle.putLong("currentNum", current);
        msg.setData(bundle);
        mCompressHandler.sendMessage(msg);
    }

    @Override
    public void onCompressCancel() {
        mCompressHandler.sendEmptyMessage(19);
    }

    @Override
    public void onSendNotCompressProcessFile(ArrayList<String> filePaths) {
        Message msg = mCompressHandler.obtainMessage(23);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("filePaths", filePaths);
        msg.setData(bundle);
        mCompressHandler.sendMessage(msg);
    }

    @Override
    public void onLowSpace() {
        mCompressHandler.sendEmptyMessage(13);
    }

    @Override
    public void onCompressFileLengthError() {
        mCompressHandler.sendEmptyMessage(22);
    }
}
