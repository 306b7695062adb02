/*
 * Runs UI steps on a file-list fragment in response to numbered messages: showing and hiding its
 * wait dialog, opening a share chooser for a prepared Intent, and checking whether a file exists.
 * The fragment is held weakly, and once it is gone every pending message and callback on this
 * handler is dropped.
 */
package filelist;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.io.File;
import java.lang.ref.WeakReference;

import app.common.CommonUtil;
import app.report.ReportParamCache;
import app.util3.ReportUtil;

public class FragmentHandler extends Handler {
    public WeakReference<FileListFragment> fragmentRef;

    public FragmentHandler(FileListFragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        FileListFragment fragment = fragmentRef == null ? null : fragmentRef.get();
        if (fragment == null) {
            message.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        switch (message.what) {
            // Codes 1217 and 1213 both show the wait dialog; 1215 and 1212 each hide it and cancel
            // their own paired show code.
            case 1217:
                fragment.showWaitDialog();
                break;
            case 1215:
                // drop a pending show request before hiding the dialog
                message.getTarget().removeMessages(1217);
                fragment.dismissWaitDialog();
                break;
            case 1212:
                // file is ready: hide the dialog, open the share chooser and report it
                message.getTarget().removeMessages(1213);
                fragment.dismissWaitDialog();
                // message.obj must be the share Intent. The report records the operation with
                // operate set to 1.
                CommonUtil.showShareChooser((Intent) message.obj, fragment.getActivity());
                ReportUtil.reportOperateFileSource(
                        ReportParamCache.getInstance().getParam(990360024).put("operate", 1));
                break;
            case 1213:
                fragment.showWaitDialog();
                break;
            case 1216: {
                // message.obj must be a File. The existence check runs with the send flag false.
                File file = (File) (message.obj);
                boolean isSend = false;
                fragment.checkFileExist(file, isSend);
                break;
            }
            default:
                break;
        }
    }
}
