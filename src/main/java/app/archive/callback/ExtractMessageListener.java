/*
 * Forwards each extraction callback to an Android Handler as a Message whose what code identifies
 * the event: start, progress, size, completion, cancel, overwrite conflicts, password and
 * encryption outcomes, and several failure kinds. Single values go in obj. Pairs are packed into a
 * two-element ArrayList. The parameter object goes in a Bundle, and a select mode and state are
 * carried in arg1 and arg2. Some codes reuse numbers that mean something else in the compress
 * listener; for example, 23 is low space here but the not-compressed file list there.
 */
package app.archive.callback;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.presenter.file.interfaces.OnExtractListener;

import app.cloudfile.FileListManager;
import app.scan3.StoragePathManager;
import app.path.PathUtils;
import params.ExtractParams;

import java.io.File;
import java.util.ArrayList;

/**
 * 解压的回调监听器
 *
 */
public class ExtractMessageListener implements OnExtractListener {
    public Handler handler;

    public ExtractMessageListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onExtractStart() {
        handler.sendEmptyMessage(24);
    }

    @Override
    public void onLowSpace() {
        handler.sendEmptyMessage(23);
    }

    @Override
    public void onExtracting(long currentSize) {
        // The primitive size is boxed to a Long so it can travel as obj.
        Message msg = handler.obtainMessage(26, currentSize);
        handler.sendMessage(msg);
    }

    @Override
    public void onExtracting(String centerText) {
        handler.obtainMessage(25, centerText).sendToTarget();
    }

    @Override
    public void onExtractDone(File outputFile, ExtractParams extractParams) {
        // Message 34 is queued before the done message 28 on the same handler, so it is handled
        // first.
        handler.sendEmptyMessage(34);
        Message msg = handler.obtainMessage(28,
            outputFile.getPath());
        Bundle bd = new Bundle();
        bd.putSerializable("param", extractParams);
        msg.setData(bd);
        msg.sendToTarget();
    }

    @Override
    public void onExtractCancel(File outputFile) {
        // With no output file, obj stays null, so the handler must accept a null path for message
        // 30.
        String path = null;
        if (outputFile != null) {
            path = PathUtils.getFilePath(outputFile);

        }
        handler.obtainMessage(30, path).sendToTarget();
    }

    @Override
    public void onExtractError(Exception e) {
        // The error is not forwarded. Only the code is sent, after a 500 ms delay.
        handler.sendEmptyMessageDelayed(29, 500);
    }

    @Override
    public void onExtractFileExits(File file) {
        // The existing file's path is converted to its display form before it is sent, so the
        // handler receives text meant for the user rather than the raw path.
        String displayPath = StoragePathManager.getInstance().getDisplayPath(file.getPath());
        handler.obtainMessage(27, displayPath)
            .sendToTarget();
    }

    @Override
    public void onExtractOutOfMemoryError(OutOfMemoryError error) {
        handler.sendEmptyMessage(31);
    }

    @Override
    public void onExtractCancelNoOverwrite() {
        handler.sendEmptyMessage(32);
    }

    @Override
    public void onExtractEACCES(Exception e) {
        handler.sendEmptyMessage(41);
    }

    @Override
    public void onGetExtractSizeBegin() {
        handler.sendEmptyMessage(33);
        // Message 21 follows message 33 by 500 ms.
        handler.sendEmptyMessageDelayed(21, 500);
    }

    @Override
    public void onExtractPwdError(Exception e) {
        // As with other errors here, only the code is sent, after 500 ms.
        handler.sendEmptyMessageDelayed(36, 500);
    }

    @Override
    public void onGetExtractSizeDone(long totalSize) {
        Message msg = handler.obtainMessage(22, totalSize);
        handler.sendMessage(msg);
    }

    @Override
    public void onExtractUnsupportError() {
        handler.sendEmptyMessage(35);
    }

    @Override
    public void onExtractBeforeEncrypt(Exception e) {
        handler.sendEmptyMessage(38);
    }

    @Override
    public void onExtractEncrypt(File newOutputFile, File oldOutputFile, Exception e, int state,
        FileListManager.SelectMode selectOperate) {
        // Index 0 holds the new output file and index 1 holds the old one. The handler relies on
        // this order.
        ArrayList<File> list = new ArrayList<File>();
        list.add(0, newOutputFile);
        list.add(1, oldOutputFile);
        Message msg = handler.obtainMessage(37, list);
        // arg2 carries the state unchanged, and arg1 encodes the select mode.
        msg.arg2 = state;
        // ADD maps to 1 and DELETE to 2. Any other mode, including null, maps to 0.
        if (selectOperate == FileListManager.SelectMode.ADD) {
            msg.arg1 = 1;
        } else if (selectOperate == FileListManager.SelectMode.DELETE) {
            msg.arg1 = 2;
        } else {
            msg.arg1 = 0;
        }
        handler.sendMessage(msg);
        return;
    }

    @Override
    public void onRarEncryptUnSupportError(Exception e) {
        // The error is not forwarded, only the code after 500 ms.
        handler.sendEmptyMessageDelayed(40, 500);
    }

    @Override
    public void onEncryptExtracting(long currentSize, long totalSize) {
        // Index 0 is the current size and index 1 is the total. For example, (512, 2048) lets the
        // handler show 25%.
        ArrayList<Long> list = new ArrayList<Long>();
        list.add(0, currentSize);
        list.add(1, totalSize);
        Message msg = handler.obtainMessage(39, list);
        handler.sendMessage(msg);
    }

    @Override
    public void onPwdErrorStoreFile(File newPwdFile, File oldPwdFile, boolean isEncrypt) {
        // The new password file goes at index 0 and the old one at index 1.
        ArrayList<File> list = new ArrayList<File>();
        list.add(0, newPwdFile);
        list.add(1, oldPwdFile);
        Message msg = handler.obtainMessage(42,list);
        handler.sendMessage(msg);
    }

    @Override
    public void onPwdCheckSuccess() {
        Message msg = handler.obtainMessage(43);
        handler.sendMessage(msg);
    }
}
