/*
 * Moves local files into the strong box through the BoxFileOperator singleton and shows the
 * progress to the user. startMove or startMoveItems registers the operator's listeners, installs a
 * MoveListener and hands over paths or items. The operator then calls back onAddStart, the
 * progress callbacks, and finally onAddDone or onError. MoveListener owns a progress dialog and
 * success/fail counters. When the work ends it clears the operator session, unregisters the
 * listeners and asks the RefreshViewCallback to redraw the target type. A static moveState, shared
 * by all instances, decides in handleMoveDone whether the dialog is dismissed and the view
 * refreshed.
 */
package strongbox;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.format.Formatter;
import android.view.KeyEvent;
import android.widget.Toast;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.RefreshViewCallback;

import app.ui2.LayoutUtils;
import app.filemodel.LocalFileItem;
import app.log3.FileLog;
import app.util3.HiDiskCommonUtil;
import app.res3.StringResources;
import app.res3.LayoutIds;
import app.strongbox.ui2.BoxFileProgressDialog;
import broadcast.LocalBroadcastHelper;

import java.util.ArrayList;
import java.util.List;

public class MoveLocalFilesToBoxOperation {
    private static final String TAG = "MoveLocalFilesToBoxOperation";

    private Activity activity;

    private BoxFileOperator manager = BoxFileOperator.getInstance();

    /**
     * Created eagerly. Both start methods recreate it only if it has become null.
     */
    private BoxFileListenerAdapter listener = new MoveListener();

    /**
     * Saved by startMove and passed to refreshView. startMoveItems leaves it unchanged, so that
     * path refreshes with the previous value, or 0 on a fresh instance.
     */
    private int targetType;

    private RefreshViewCallback refreshCallback;

    /**
     * Static, so every instance reads and writes the same value. handleMoveDone resets it to 1
     * after each completion.
     */
    private static int moveState;

    public MoveLocalFilesToBoxOperation(Activity activity) {
        super();
        this.activity = activity;
    }

    public void startMove(ArrayList<String> filePathList, int type) {
        targetType = type;
        if (manager != null) {
            // Listeners are registered before the listener is set and the work is started, so the
            // first callbacks from addFiles can reach MoveListener.
            manager.registerListeners();
            if (listener == null) {
                listener = new MoveListener();
            }
            manager.setListener(listener);
            manager.addFiles(filePathList);
        }
    }

    /**
     * A null list returns without touching the operator. Otherwise the steps match startMove,
     * except that targetType is not updated.
     */
    public void startMoveItems(List<LocalFileItem> items) {
        if (items == null) {
            return;
        }
        if (manager != null) {
            manager.registerListeners();
            if (listener == null) {
                listener = new MoveListener();
            }
            manager.setListener(listener);
            manager.addFileEntries(items);
        }
    }

    /**
     * Inner class, so it reads the outer activity, manager, targetType and refreshCallback
     * directly.
     */
    private class MoveListener extends BoxFileListenerAdapter {

        private BoxFileProgressDialog progressDialog;

        private int successNum;

        private int failNum;

        /**
         * False from onAddStart until onAddDone or onError sets it. finishAndRefresh uses it to
         * choose between releasing the dialog and clearing a session that is still running.
         */
        private boolean finished = false;

        private void updateProgress(int totalNum, int successNum) {
            if (progressDialog != null) {
                progressDialog.refreshProgress(totalNum, successNum);
            }
        }

        private void cancelDialog() {
            if (progressDialog != null) {
                progressDialog.release();
                progressDialog = null;
            }
        }

        /**
         * Runs from the dialog's positive button or a Back press. A finished move only releases
         * the dialog. An unfinished one clears the operator session and leaves the dialog in
         * place. Both cases then refresh the target view.
         */
        private void finishAndRefresh(final int targetType) {
            if (finished) {
                cancelDialog();
            } else {
                manager.clearSession();
            }
            if (refreshCallback != null) {
                refreshCallback.refreshView(targetType);
            }
        }

        private void resetCounters() {
            this.failNum = 0;
            this.successNum = 0;
        }

        private void updateSingleProgress(long progressSize, long total, String text) {
            if (progressDialog != null) {
                progressDialog.refreshBytesAndName(progressSize, total, text);
            }
        }

        private void setCounters(int successCount, int failCount) {
            this.failNum = failCount;
            this.successNum = successCount;

        }

        /**
         * Maps operator error codes to user messages: -7 gives a space toast, -9 a modal warning
         * dialog, -8 a size-limit message, -10 a USB notice, and any other code a generic error.
         */
        private void showError(int error) {
            Activity activityObj = activity;
            if (activityObj == null) {
                return;
            }

            switch (error) {
                case -7:
                    showRes(StringResources.not_enough_space);
                    break;
                case -9: {
                    HnDialogInterface warningDialog = WidgetBuilder.createDialog(activity);
                    warningDialog.setTitle(StringResources.warning_title);
                    warningDialog.setMessage(StringResources.file_not_exist);
                    warningDialog.setPositiveButton(activity.getResources().getString(StringResources.paste_ok),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                    warningDialog.show();
                    break;
                }
                case -8: {
                    // The limit value is formatted with Formatter.formatShortFileSize and inserted
                    // into the localized size-exceeded string.
                    long sizeOfDefualMaxFile = HiDiskCommonUtil.identity(4000000000L);
                    String minSize = activity.getString(StringResources.locale_file_size_exceed_2g, Formatter.formatShortFileSize(activity, sizeOfDefualMaxFile));
                    showMessage(minSize);
                    break;
                }
                case -10:
                    showRes(StringResources.strongbox_not_support_usbfile);
                    break;
                default:
                    showRes(StringResources.unknown_error_occurred);
                    break;
            }
        }

        /**
         * Does nothing without a dialog. If the operator's busy flag is set, the flag is cleared
         * and no result is shown; otherwise the success and fail counts are shown. handleMoveDone
         * runs in both cases.
         */
        private void showDoneStatus(int successCount, int failCount, int targetTypeCode) {
            if (progressDialog != null) {
                if (BoxFileOperator.getInstance().isBusy()) {
                    BoxFileOperator.getInstance().setBusy(false);
                } else {
                    progressDialog.showResult(successCount, failCount, null);
                }
                handleMoveDone(targetTypeCode);
            }
        }

        /**
         * The dialog is built once and reused. Its button and key listeners capture the target
         * given at creation, so later calls with another target only show the existing dialog.
         */
        private void showProgressDialog(int operationType, final int target) {
            if (progressDialog == null) {
                progressDialog = new BoxFileProgressDialog(activity);
                progressDialog.setOperation(operationType);
                progressDialog.setContentLayout(LayoutIds.box_file_progress);

                progressDialog.setPositiveListener(new android.content.DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finishAndRefresh(target);
                    }

                });
                progressDialog.setKeyListener(new DialogInterface.OnKeyListener() {

                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Acts only on the key-down of Back and consumes it. Key-up and other keys
                        // return false and pass through.
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                            finishAndRefresh(target);
                            return true;
                        }
                        return false;
                    }
                });
            }

            progressDialog.show();
        }

        /**
         * When moveState is 2, the state is reset to 1 and the session cleared, but the dialog
         * stays and no refresh happens. Any other state also releases the dialog and refreshes the
         * target view.
         */
        private void handleMoveDone(int targetTypeCode) {
            FileLog.info(TAG, "BoxFileOpeState-" + getMoveState());
            if (2 == getMoveState()) {
                setMoveState(1);
                manager.clearSession();
            } else {
                if (manager != null) {
                    setMoveState(1);
                    manager.clearSession();
                }
                cancelDialog();
                if (refreshCallback != null) {
                    refreshCallback.refreshView(targetTypeCode);
                }
            }
        }

        @Override
        public void onAddStart() {
            // Clearing the busy flag at start lets showDoneStatus display the result later, unless
            // the flag is set again during the move.
            BoxFileOperator.getInstance().setBusy(false);
            showProgressDialog(2, targetType);
            finished = false;
            super.onAddStart();
        }

        @Override
        public void onAddDone() {
            // finished must be true before showDoneStatus, so that a later button press only
            // releases the dialog. Counters are read by showDoneStatus and only then reset.
            finished = true;
            FileLog.info(TAG, "onAddDone");
            showDoneStatus(successNum, failNum, targetType);
            resetCounters();
            manager.unregisterListeners();
            Handler handler = StrongBoxManager.getInstance().getHandler();
            if (handler != null) {
                // Message 1 on the StrongBoxManager handler is sent only when that handler exists.
                handler.sendEmptyMessage(1);
            }
            super.onAddDone();
            if (activity != null) {
                Intent intent = new Intent("com.hihonor.honorcloud.refresh");
                CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(intent);
                LocalBroadcastHelper.getInstance(activity).sendBroadcast(cloudSafeIntent);
            }
        }

        @Override
        public void onError(int error) {
            finished = true;
            resetCounters();
            // The progress dialog is released before the error is shown, so the error message or
            // warning dialog does not sit behind it.
            cancelDialog();
            manager.unregisterListeners();
            showError(error);
            super.onError(error);
        }

        @Override
        public void onAddMultiProgress(int totalNum, int successNum, int failNum) {
            FileLog.info(TAG, "onAddMultiProgress total= " + totalNum + ", success= " + successNum);
            // Stored so that onAddDone can report the latest counts.
            setCounters(successNum, failNum);
            // Every progress event calls this, so the dialog is created even if onAddStart never
            // arrived.
            showProgressDialog(2, targetType);
            updateProgress(totalNum, successNum);
            super.onAddMultiProgress(totalNum, successNum, failNum);
        }

        @Override
        public void onAddSingleProgress(long progressSize, long totalSize, String title) {
            showProgressDialog(2, targetType);
            updateSingleProgress(progressSize, totalSize, title);
        }
    }

    public void setRefreshCallback(RefreshViewCallback callback) {
        this.refreshCallback = callback;
    }

    private void showRes(int resId) {
        String content = activity.getResources().getText(resId).toString();
        showMessage(content);
    }

    private void showMessage(String message) {
        // In split mode with a FileManager activity, the text goes to its strong-box tip area.
        // Otherwise a short toast is shown.
        if (LayoutUtils.splitModeEnabled && activity instanceof FileManager) {
            ((FileManager) activity).showStrongBoxTip(message);
        } else {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }

    public static int getMoveState() {
        return moveState;
    }

    public static void setMoveState(int moveState) {
        MoveLocalFilesToBoxOperation.moveState = moveState;
    }
}
