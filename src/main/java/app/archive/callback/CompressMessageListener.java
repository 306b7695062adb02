/*
 * Forwards each compression callback to an Android Handler as a Message whose what code identifies
 * the event, so the handler's thread can react to start, progress, size, completion, cancel and
 * failure. Payloads travel in the message's obj or, when more than one value is needed, in a
 * Bundle. The handler must be set before any callback runs.
 */
package app.archive.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.file.interfaces.OnCompressListener;

import params.CompressParamBean;

import java.io.File;
import java.util.ArrayList;

/**
 * 压缩的回调监听器
 *
 */

public class CompressMessageListener implements OnCompressListener {
    public Handler handler;

    public CompressMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onCompressStart() {
        handler.sendEmptyMessage(14);
    }

    @Override
    public void onCompressFileLengthError() {
        handler.sendEmptyMessage(22);
    }

    @Override
    public void onLowSpace() {
        handler.sendEmptyMessage(13);
    }

    @Override
    public void onCompressing(Long currentSize, Long file_Num) {
        // A message has only one obj slot, so the current size goes there and the file count
        // travels in the Bundle under "currentNum".
        Message msg = handler.obtainMessage(16, currentSize);
        Bundle bd = new Bundle();
        bd.putLong("currentNum", file_Num);
        msg.setData(bd);
        handler.sendMessage(msg);
    }

    @Override
    public void onCompressing(String centerText) {
        handler.obtainMessage(15, centerText).sendToTarget();
    }


    @Override
    public void onCompressDone(File outputFile, CompressParamBean compressBean) {
        // The empty message 21 is queued before the done message 17 on the same handler, so the
        // handler sees 21 first.
        handler.sendEmptyMessage(21);
        Message msg = handler.obtainMessage(17,
                outputFile.getPath());
        Bundle bd = new Bundle();
        bd.putSerializable("param", compressBean);
        msg.setData(bd);
        msg.sendToTarget();
    }

    @Override
    public void onCompressCancel() {
        handler.sendEmptyMessage(19);
    }

    @Override
    public void onGetCompressSizeBegin() {
        handler.sendEmptyMessage(20);
        // Message 11 is delayed by 500 ms, so it arrives after message 20 and any immediate
        // messages queued within that time.
        handler.sendEmptyMessageDelayed(11, 500);
    }

    @Override
    public void onCompressError(Exception e) {
        handler.sendEmptyMessage(18);
    }

    @Override
    public void onGetCompressSizeDone(long totalSize) {
        // The primitive total is boxed to a Long to fit in obj.
        Message msg = handler.obtainMessage(12, totalSize);
        handler.sendMessage(msg);
    }

    @Override
    public void onSendNotCompressProcessFile(ArrayList<String> notCompressProcessFiles) {
        Message msg = handler.obtainMessage(23);
        Bundle bd = new Bundle();
        // The path list travels in the Bundle under "filePaths"; obj stays empty.
        bd.putStringArrayList("filePaths", notCompressProcessFiles);
        msg.setData(bd);
        handler.sendMessage(msg);
    }
}
