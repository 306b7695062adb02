/*
 * Moves local files into the strongbox and reports progress and results through one progress
 * dialog per listener. An add call registers the StrongBoxFileManager singleton's observer, hands
 * it the inner listener and starts the add. The listener's onAddStart, progress, onAddDone and
 * onError callbacks then build the dialog lazily and record the latest success and fail counts. At
 * the end they unregister the observer, show results or an error, and tell the RefreshViewCallback
 * which position to refresh. The operation state is a static int shared by every instance.
 */
package com.hihonor.honorcloud.presenter.strongbox.logic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.RefreshViewCallback;
import com.hihonor.honorcloud.view.widget.strongbox.BoxFileProgressDlg;

import java.util.ArrayList;
import java.util.List;

public class MoveLocalFilesToBoxOperation {

    private static final String TAG = "MoveLocalFilesToBoxOperation";

    private Activity mActivity;

    private StrongBoxFileManager mFileOperationManager;

    /**
     * Static, so every instance and every caller of setOperState share one value; this class only
     * writes 1 and only tests for 2.
     */
    private static int mOperState;

    public static int getOperState() {
        return mOperState;
    }

    public static void setOperState(int mOperState) {
        MoveLocalFilesToBoxOperation.mOperState = mOperState;
    }

    private SimpleFileListener mListener;

    /**
     * Set only by the ArrayList overload of addFilesToStrongBox; the List overload keeps whatever
     * value is there, 0 at first.
     */
    private int mMoveFilePosition;

    /**
     * Message code sent to the switch-box handler once an add finishes.
     */
    private static final int SUCCESS_EXIST_DIALOG = 1;

    /**
     * Binds to the shared StrongBoxFileManager and creates the listener once, so every later add
     * on this object reuses the same listener and its dialog.
     */
    public MoveLocalFilesToBoxOperation(Activity act) {
        mFileOperationManager = StrongBoxFileManager.getInstance();
        mListener = new SingleAddFileToBoxListener();
        mActivity = act;
    }

    private RefreshViewCallback callback;

    public void setCallback(RefreshViewCallback callback) {
        this.callback = callback;
    }

    public void addFilesToStrongBox(List<BoxLocalFileItem> data) {
        // A null list returns before anything is registered. The observer registered below is
        // unregistered again in onAddDone or onError.
        if (data == null) {
            return;
        }
        if (mFileOperationManager != null) {
            // register observer
            mFileOperationManager.registerObserver();
            // set operation listener
            if (mListener == null) {
                mListener = new SingleAddFileToBoxListener();
            }
            mFileOperationManager.setBoxFileListener(mListener);
            mFileOperationManager.addFilesToBox(data);
        }
    }

    public void addFilesToStrongBox(ArrayList<String> data, int position) {
        // Records the position first, because the dialog built on the first callback captures it
        // for its cancel handlers.
        mMoveFilePosition = position;
        if (mFileOperationManager != null) {
            // register observer
            mFileOperationManager.registerObserver();
            // set operation listener
            if (mListener == null) {
                mListener = new SingleAddFileToBoxListener();
            }
            mFileOperationManager.setBoxFileListener(mListener);
            mFileOperationManager.addFilesToBox(data);
        }
    }

    private void showToast(int msgId) {
        // Resolves the string resource against the activity, then uses the same split-mode routing
        // as the text variant.
        showToast(mActivity.getResources().getText(msgId).toString());
    }

    private void showToast(String msg) {
        // In split mode with a FileManager host, the message appears as that activity's strongbox
        // tip; otherwise it appears as a short toast.
        if (SplitUtils.isSplitMode && mActivity instanceof FileManager) {
            ((FileManager) mActivity).showStrongBoxTip(msg);
        } else {
            Toast.makeText(mActivity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inner class so its callbacks can read the outer activity, position, callback and file
     * manager.
     */
    class SingleAddFileToBoxListener
            extends SimpleFileListener {

        /**
         * Null until the first callback that shows progress; closing sets it back to null, so the
         * next operation builds a fresh dialog.
         */
        protected BoxFileProgressDlg mFileOperationDlg;

        /**
         * False from onAddStart until onAddDone or onError; doCancelOperation uses it to choose
         * between stopping the operation and closing the dialog.
         */
        private boolean isFileOperationDone = false;

        protected int mOperationFailNum;

        protected int mOperationSucNum;

        /**
         * Overwrites rather than adds, so the stored counts are those of the latest multi-progress
         * callback.
         */
        private void saveOperationRecord(int success, int fail) {
            mOperationFailNum = fail;
            mOperationSucNum = success;
        }

        private void resetOperationRecord() {
            mOperationSucNum = 0;
            mOperationFailNum = mOperationSucNum;
        }

        /**
         * onAddStart-文件操作开始通知
         *
         */
        @Override
        public void onAddStart() {
            // Clears the destroy-stop flag so that setResultView shows the results at the end,
            // unless an onDestroy stop sets the flag again.
            StrongBoxFileManager.getInstance().setIsStopCurOperationByOnDestroy(false);
            showBoxFileProgressDlg(2,
                mMoveFilePosition);
            isFileOperationDone = false;
            super.onAddStart();
        }

        @Override
        public void onAddDone() {
            isFileOperationDone = true;
            // 此处调用setResultView一次显示成功和失败的结果
            FilesLogger.i(TAG, "onAddDone");
            // Reads the counts before resetOperationRecord zeroes them; swapping these two steps
            // would always report 0 and 0.
            setResultView(mOperationSucNum, mOperationFailNum,
                mMoveFilePosition);
            resetOperationRecord();
            // unregister observer
            mFileOperationManager.unregisterObserver();
            // The handler may be absent, and SUCCESS_EXIST_DIALOG is sent only when one is
            // registered.
            Handler switchBoxHandler = StrongBoxManager.getInstance().getSwitchBoxWhenExistProcessHandler();
            if (switchBoxHandler != null) {
                switchBoxHandler.sendEmptyMessage(SUCCESS_EXIST_DIALOG);
            }
            super.onAddDone();
            if (mActivity != null) {
                // Notifies in-process receivers of the refresh action once the add has finished.
                CloudSafeIntent intentRefresh = new CloudSafeIntent(new Intent("com.hihonor.honorcloud.refresh"));
                LocalBroadcastManager.getInstance(mActivity).sendBroadcast(intentRefresh);
            }
        }

        /**
         * onAddMultiProgress-多路选择文件操作回调刷新进度
         */
        @Override
        public void onAddMultiProgress(int totalCnt, int doneCnt, int failCnt) {
            FilesLogger.i(TAG, "onAddMultiProgress total= " + totalCnt + ", success= "
                + doneCnt);
            // Each progress callback calls showBoxFileProgressDlg, which builds the dialog only
            // when it is absent and otherwise just shows it again; the values are passed as total,
            // then done.
            saveOperationRecord(doneCnt, failCnt);
            showBoxFileProgressDlg(2,
                mMoveFilePosition);
            refreshProgress(totalCnt, doneCnt);
            super.onAddMultiProgress(totalCnt, doneCnt, failCnt);
        }

        @Override
        public void onAddSingleProgress(long current, long total, String fileName) {
            showBoxFileProgressDlg(2,
                mMoveFilePosition);
            refreshProgress(current, total, fileName);
        }

        /**
         * onError-文件操作错误回调
         */
        @Override
        public void onError(int error) {
            // Marks the operation done, zeroes the counts, closes the dialog and unregisters
            // before showing the message, so no results view appears on this path.
            isFileOperationDone = true;
            resetOperationRecord();
            closeBoxFileProgressDlg();
            // unregister observer
            mFileOperationManager.unregisterObserver();
            showError(error);
            super.onError(error);
        }

        /**
         * closeBoxFileProgressDlg-关闭操作进度dialog
         *
         */
        private void closeBoxFileProgressDlg() {
            if (mFileOperationDlg != null) {
                mFileOperationDlg.closeProgressDlg();
                mFileOperationDlg = null;
            }
        }

        /**
         * refreshProgress-更新进度条
         *
         */
        private void refreshProgress(int totleProgress,
                                     int currentProgress) {
            if (mFileOperationDlg != null) {
                mFileOperationDlg.refreshProgress(totleProgress,
                    currentProgress);
            }
        }

        /**
         * refreshProgress-进度刷新接口
         */
        private void refreshProgress(long currentSize, long totalSize,
                                     String curFilePath) {
            if (mFileOperationDlg != null) {
                mFileOperationDlg.refreshProgress(currentSize, totalSize,
                    curFilePath);
            }

        }

        /**
         * setResultView-设置操作结果信息
         */
        private void setResultView(int operationNum, int failNum,
                                   int position) {
            if (mFileOperationDlg != null) {
                // When the operation was stopped from onDestroy, the flag is consumed and the
                // counts are not shown, yet doProgDlgClickEvt still runs. Without a dialog nothing
                // happens at all.
                if (StrongBoxFileManager.getInstance().isStopCurOperationByOnDestroy()) {
                    StrongBoxFileManager.getInstance().setIsStopCurOperationByOnDestroy(false);
                } else {
                    mFileOperationDlg.setResultView(operationNum, failNum, null);
                }
                doProgDlgClickEvt(position);
            }
        }

        private void doProgDlgClickEvt(int position) {
            FilesLogger.i(TAG, "BoxFileOpeState-" + mOperState);
            // Both branches set state 1 and stop the current operation; only a state other than 2
            // also closes the dialog and asks the callback to refresh. Example: with state 2 the
            // dialog stays open showing the result.
            if (2 == mOperState) {
                setOperState(1);
                mFileOperationManager.stopCurOperation();
            } else {

                if (mFileOperationManager != null) {
                    setOperState(1);
                    mFileOperationManager.stopCurOperation();
                }

                closeBoxFileProgressDlg();

                if (callback != null) {
                    callback.refreshView(position);
                }
            }
        }

        /**
         * showBoxFileProgressDlg-显示操作进度
         *
         */
        private void showBoxFileProgressDlg(int operationType, int position) {
            // The button and key listeners are attached once and capture the position of the call
            // that built the dialog; later calls only show it again.
            if (mFileOperationDlg == null) {
                mFileOperationDlg = new BoxFileProgressDlg(mActivity);
                // 设置对话框当前操作类型
                mFileOperationDlg.setFileOperationType(operationType);
                // 设置相同样式，不同内容的对话框
                mFileOperationDlg.setCustomContentView(R.layout.box_file_progress);
                // 设置消息框监听
                mFileOperationDlg.setButtonListener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doCancelOperation(position);
                    }
                });
                // 对话框按键监听回调
                mFileOperationDlg.setKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Consumes only the back key's down event; returning false for other keys
                        // leaves them to the dialog's own handling.
                        if (keyCode == KeyEvent.KEYCODE_BACK
                            && event.getAction() == KeyEvent.ACTION_DOWN) {
                            doCancelOperation(position);
                            return true;
                        }
                        return false;
                    }
                });
            }
            mFileOperationDlg.showProgressDlg();
        }

        /**
         * doCancelOperation-取消操作
         *
         */
        private void doCancelOperation(int position) {

            // While the operation is running, cancel only asks the manager to stop and leaves the
            // dialog for onAddDone or onError to close; once it is done, cancel closes the dialog
            // itself. The refresh callback runs in both cases.
            if (!isFileOperationDone) {
                mFileOperationManager.stopCurOperation();
            } else {
                closeBoxFileProgressDlg();
            }

            if (callback != null) {
                callback.refreshView(position);
            }
        }

        /**
         * showError-显示操作出错信息
         *
         */
        private void showError(int error) {
            // Without an activity no message can be built, so the error is dropped.
            if (mActivity == null) {
                return;
            }
            // Codes -7, -8 and -10 show a message, -9 shows a dialog, and every other code shows
            // the unknown-error text.
            switch (error) {
                case -7:
                    showToast(R.string.not_enough_space);
                    break;
                case -8:
                    // The limit passes through HiDiskCommonUtil.formatFileSize and then
                    // Formatter.formatShortFileSize before it goes into the localized
                    // size-exceeded message.
                    String message2G = mActivity
                        .getString(
                            R.string.locale_file_size_exceed_2g,
                            Formatter.formatShortFileSize(
                                mActivity,
                                HiDiskCommonUtil.formatFileSize(2000000000L)));
                    showToast(message2G);
                    break;
                case -9:
                    // A warning dialog with a single OK button that only dismisses it.
                    HnDialogInterface dialog1 = WidgetBuilder.createDialog(mActivity);
                    dialog1.setTitle(R.string.warning_title);
                    dialog1.setMessage(R.string.file_not_exist);
                    dialog1.setPositiveButton(mActivity.getResources().getString(R.string.paste_ok),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int whichButton) {
                                dialog.dismiss();
                            }
                        });
                    dialog1.show();
                    break;
                case -10:
                    showToast(R.string.strongbox_not_support_usbfile);
                    break;
                default:
                    showToast(R.string.unknown_error_occurred);
                    break;
            }
        }

    }

}
