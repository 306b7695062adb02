/*
 * Handler that drives the share flow's wait dialog and share chooser on a FileListFragment it
 * holds only weakly. Codes 1217 and 1213 show the wait dialog. Codes 1212 and 1215 each close it,
 * first removing a queued message of the other code. Code 1216 passes a File to checkFileExist.
 */
package com.hihonor.honorcloud.view.fragment.base.share;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;

import java.io.File;
import java.lang.ref.WeakReference;

public class ShareHandler extends Handler{

    /**
     * Weak so that queued messages do not keep the fragment alive.
     */
    private WeakReference<FileListFragment> mWeakShareRef;

    public ShareHandler(FileListFragment fragment) {
        mWeakShareRef = new WeakReference<>(fragment);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        FileListFragment fragment = null;
        if(null == mWeakShareRef) {
            fragment = null;
        }
        else {
            fragment = mWeakShareRef.get();
        }
        // Once the fragment is gone, all queued callbacks and messages of this handler are
        // dropped, so nothing more reaches a dead fragment.
        if(null == fragment) {
            // 清除掉本地所有未处理的消息
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        switch (msg.what) {
            case 1217:
            case 1213:
                fragment.showWaitDialog();
                break;
            case 1216:
                File file = (File) msg.obj;
                fragment.checkFileExist(file, false);
                break;
            case 1212:
                // If a 1213 is still queued, removing it keeps the wait dialog from opening again
                // after this close; obj must be an Intent.
                msg.getTarget().removeMessages(1213);
                fragment.dismissWaitDialog();
                CommonUtil.showShareList((Intent)msg.obj, fragment.getActivity());
                ReportUtil.reportOperateFile(ReportParamManager.getInstance().getReportParam(990360024).putParam("operate", 1));
                break;
            case 1215:
                // Same pairing as above: a queued 1217 would reopen the dialog just closed.
                msg.getTarget().removeMessages(1217);
                fragment.dismissWaitDialog();
                break;
            default:
                break;
        }
    }
}
