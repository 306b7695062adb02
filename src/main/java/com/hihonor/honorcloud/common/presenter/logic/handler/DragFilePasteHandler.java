/*
 * Drives a drag-and-drop paste progress dialog and user notices from messages sent to this
 * handler, which is bound to the looper of the thread that constructs it. handleMessage first
 * fetches the weakly held activity, then tries the progress codes 1 to 5 and, only when none
 * matches, the error codes 6, 8, 9 and 10. Codes 1, 3 and 4 feed sizes, counts and paths to the
 * dialog; codes 2 and 5 dismiss it and halt the activity's paste thread. The dialog field is
 * shared across messages, so order matters: after a 2 or 5, later 1, 3 and 4 messages do nothing.
 */
package com.hihonor.honorcloud.common.presenter.logic.handler;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.been.DragFilePasteProgressInfo;
import com.hihonor.honorcloud.common.util.toast.LocalCustomToast;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.dialog.DragFilePasteDialog;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Locale;

public class DragFilePasteHandler extends Handler {
    /**
     * MAX_PROGRESS
     */
    static final int MAX_PROGRESS = 100;
    private static final String TAG = "DragFilePasteHandler";
    /**
     * mPasteProgress
     */
    protected DragFilePasteDialog mPasteProgress;
    /**
     * Held weakly so that pending messages do not keep a finished activity in memory.
     */
    private WeakReference<HiDiskBaseActivity> mWeakRef;
    /**
     * Total item count from message 3; it stays 1 until that message arrives.
     */
    private int mPasteTotalSize = 1;
    private Long mPasteCurrSize;
    /**
     * Value parsed from message 1 and handed to the dialog's setTotalSize; it starts at 1.
     */
    private long mTotalSize = 1;

    /**
     * DragFilePasteHandler
     *
     * @param mHiDiskBaseActivity HiDiskBaseActivity
     * @param file                File
     * @param layout              DragFilePasteDialog
     */
    public DragFilePasteHandler(HiDiskBaseActivity mHiDiskBaseActivity,
                                File file, DragFilePasteDialog layout) {
        this.mWeakRef = new WeakReference<>(mHiDiskBaseActivity);
        this.mPasteProgress = layout;
    }

    /**
     * Returns false only for what codes outside 1 to 5, which tells handleMessage to try the error
     * codes instead.
     */
    private boolean processNormalMsg(Message msg, HiDiskBaseActivity activity) {
        boolean result = true;
        switch (msg.what) {
            case 1:
                if (mPasteProgress != null && msg.obj != null) {
                    // ParseUtil.parseLong turns the object's text into the total. The dialog is
                    // updated and shown only when both the dialog and obj are non-null.
                    mTotalSize = ParseUtil.parseLong(msg.obj.toString());
                    mPasteProgress.setTotalSize(mTotalSize);
                    mPasteProgress.show();
                }
                break;
            // 成功完成复制
            case 2:
                procEndMsg(activity, msg);
                break;
            // 复制过程中，第一次提示文件名称
            case 3:
                pasteStateFirstBegin(msg, activity);
                break;
            case 4:
                pasteStateUpdating(msg);
                break;
            case 5:
                procPasteCancelMsg(activity, msg);
                break;
            default:
                result = false;
                break;
        }

        return result;
    }

    private void pasteStateFirstBegin(Message msg, HiDiskBaseActivity activity) {
        // Resets the dialog to 0 of the announced total with a maximum of MAX_PROGRESS. For
        // example, obj "12" shows 0 of 12.
        boolean isProgressAndObjNoNull = mPasteProgress != null && msg.obj != null;
        if (isProgressAndObjNoNull) {
            mPasteTotalSize = ParseUtil.parseInt(msg.obj.toString());
            mPasteProgress.setMaxProgress(MAX_PROGRESS);
            mPasteProgress.updateProgress(activity.getString(R.string.getting_file), 0,
                    mPasteTotalSize);
            mPasteProgress.show();
        }
    }

    private void pasteStateUpdating(Message msg) {
        boolean isProgressAndObjNoNull = mPasteProgress != null && msg.obj != null;
        if (isProgressAndObjNoNull) {
            // There are two payload forms. A DragFilePasteProgressInfo adds the current size to
            // the count and path. Any other object is used as the path, with the count taken from
            // arg1. Only the second form re-shows the dialog.
            if (msg.obj instanceof DragFilePasteProgressInfo) {
                DragFilePasteProgressInfo info = (DragFilePasteProgressInfo) msg.obj;
                mPasteCurrSize = info.getCurrentSize();
                int pastedNum = info.getPastedNum();
                mPasteProgress.updateProgress(info.getDisplayPath(), pastedNum, mPasteTotalSize,
                        mPasteCurrSize.longValue());
            } else {
                int pastedNum = msg.arg1;
                String displayPath = msg.obj.toString();
                mPasteProgress.updateProgress(displayPath, pastedNum, mPasteTotalSize);
                mPasteProgress.show();
            }
        }
    }

    private void procEndMsg(HiDiskBaseActivity activity,
                            Message msg) {
        // Nulling the dialog here makes every later progress message a no-op, because each
        // progress step checks it first.
        if (mPasteProgress != null) {
            mPasteProgress.dismiss();
            mPasteProgress = null;
        }
        if (activity.mDragDropDataPasteThread != null) {
            activity.mDragDropDataPasteThread.halt();
            activity.mDragDropDataPasteThread = null;
        }
    }

    private void procPasteCancelMsg(HiDiskBaseActivity activity,
                                    Message msg) {
        // Same cleanup as the finish case, but the thread is halted before the dialog is
        // dismissed.
        if (activity.mDragDropDataPasteThread != null) {
            activity.mDragDropDataPasteThread.halt();
            activity.mDragDropDataPasteThread = null;
        }
        if (mPasteProgress != null) {
            mPasteProgress.dismiss();
            mPasteProgress = null;
        }
    }

    private void procFileNameTooLongMsg(HiDiskBaseActivity activity, Message msg) {
        if (activity == null || msg.obj == null) {
            return;
        }
        String info = (String) msg.obj;
        // Reuses the activity's toast helper; when absent, one is created and stored on the
        // activity so later notices share it.
        if (activity.localDiskToast != null) {
            activity.localDiskToast.showToast(info, Toast.LENGTH_SHORT);
        } else {
            activity.localDiskToast = new LocalCustomToast();
            activity.localDiskToast.showToast(info, Toast.LENGTH_SHORT);
        }
    }

    private void procNoSpaceMsg(HiDiskBaseActivity activity) {
        // 空间不足以拷贝文件
        if (activity == null) {
            return;
        }
        String info = activity.getResources().getString(R.string.not_enough_space);
        if (activity.localDiskToast != null) {
            activity.localDiskToast.showToast(info, Toast.LENGTH_SHORT);
        } else {
            activity.localDiskToast = new LocalCustomToast();
            activity.localDiskToast.showToast(info, Toast.LENGTH_SHORT);
        }
    }

    private void procFailedMsg(final HiDiskBaseActivity mHiDiskBaseActivity) {
        if (mHiDiskBaseActivity == null) {
            return;
        }

        // Unlike the other notices, this one is posted through ThreadUtils.runOnUiThread and uses
        // a plain platform Toast.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String info = mHiDiskBaseActivity.getResources().getString(
                        R.string.drop_not_supported);
                Toast.makeText(mHiDiskBaseActivity, info, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void procUnknownErrMsg(HiDiskBaseActivity activity, Message msg) {
        if (activity == null || msg.obj == null) {
            return;
        }
        // 其他错误的拷贝失败的提示信息
        String fileName = (String) msg.obj;
        String failTips = activity.getResources().getString(
                R.string.single_file_copy_fail);
        // The localized template is formatted with the file name as its argument; Locale.ENGLISH
        // keeps the formatting independent of the device locale.
        String info = String.format(Locale.ENGLISH, failTips, fileName);
        if (activity.localDiskToast != null) {
            activity.localDiskToast.showToast(info, Toast.LENGTH_SHORT);
        } else {
            activity.localDiskToast = new LocalCustomToast();
            activity.localDiskToast.showToast(info, Toast.LENGTH_SHORT);
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        HiDiskBaseActivity activity = null;
        if (mWeakRef != null) {
            activity = mWeakRef.get();
        }
        if (activity == null) {
            // The activity was collected, so every pending message and callback of this handler is
            // cleared instead of touching the UI.
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }
        boolean isNormalMsg = processNormalMsg(msg, activity);
        if (!isNormalMsg) {
            processErrorMsg(msg, activity);
        }
    }

    private void processErrorMsg(Message msg, HiDiskBaseActivity activity) {
        // Any other code, such as 7, is ignored.
        switch (msg.what) {
            case 6:
                procNoSpaceMsg(activity);
                break;
            case 8:
                procUnknownErrMsg(activity, msg);
                break;
            case 9:
                procFileNameTooLongMsg(activity, msg);
                break;
            case 10:
                procFailedMsg(activity);
                break;
            default:
                break;
        }
    }
}
