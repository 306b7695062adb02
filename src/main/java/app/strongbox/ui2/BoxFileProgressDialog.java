/*
 * Drives a progress dialog for strong-box file operations and reports how they ended. A caller
 * creates it with a context, picks the operation with setOperation so the title and waiting text
 * are filled, and inflates a layout with setContentLayout, which binds the progress views and
 * wires the cancel button and key handling. It then calls show. While work runs, refreshProgress,
 * refreshBytes or refreshBytesAndName update whichever bound views exist. showResult closes the
 * dialog and shows a toast or tip built by getResultText, and release tears everything down; show
 * and release keep the shared progress-dialog flag in ConfigConstants in step.
 */
package app.strongbox.ui2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.cloudfile.FileListManager;
import app.common.CommonUtil;
import app.file2.FileHelper;
import app.log3.FileLog;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import box.BoxFileHelper;
import strongbox.StrongBoxManager;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

/**
 * 保险箱文件操作进度Dialog
 */
public class BoxFileProgressDialog {
    /**
     * 保险箱文件操作--删除
     */
    public static final int OPERATION_DELETE = 0;
    /**
     * 保险箱文件操作--打开
     */
    public static final int OPERATION_OPEN = 1;

    /**
     * 保险箱文件操作--添加
     */
    public static final int OPERATION_ADD = 2;

    /**
     * 保险箱文件操作--移出
     */
    public static final int OPERATION_LOAD = 3;

    /**
     * Current context
     *
     */
    public Context context;

    /**
     * DialogInterface
     *
     */
    public HnDialogInterface dialog;

    /**
     * Dialog title
     *
     */
    public String title;

    /**
     * Text shown in the current-operation view until a file name replaces it; updateTitles fills
     * it from operationType.
     */
    public String waitingText;

    // 保险箱文件操作：-1或者n
    public int operationType = -1;

    /**
     * customized view
     *
     */
    public View contentView;

    /**
     * These view references are filled by bindViews and set to null by release, so every refresh
     * method checks them before use.
     */
    public HwTextView fileNumText;

    public HwTextView curOperationText;

    public HwTextView byteText;

    public HwTextView percentText;

    public HwProgressBar progressBar;

    /**
     * Invoked by the cancel button that bindViews installs. It is read at click time, so it may be
     * set before or after binding.
     */
    public DialogInterface.OnClickListener positiveListener;

    /**
     * Consulted on every key event through the listener installed in bindViews; when this is null,
     * the event is not consumed.
     */
    public DialogInterface.OnKeyListener keyListener;

    /**
     * Description:Progress constructor
     *
     */
    public BoxFileProgressDialog(Context context) {
        this.context = context;
        // The dialog exists from construction on, so the null checks elsewhere only come into play
        // after release has cleared it.
        dialog = WidgetBuilder.createDialog(context);
    }

    /**
     * 作用:刷新进度百分比和进度条
     * 参数:total(总进度)、current(当前进度)
     */
    public void refreshProgress(int total, int current) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            if (total != 0) {
                // The percentage is truncated toward zero: total 3 and current 2 give 66.66,
                // stored as 66.
                int progress = (int) ((double) current * 1.0d / total * 100.0d);
                FileLog.info("BoxFileProgressDlg", "refreshProgress progress= " + progress);
                progressBar.setProgress(progress);
            } else {
                // A zero total would divide by zero, so the bar is reset to 0 instead.
                progressBar.setProgress(0);
            }
        }
        if (fileNumText != null) {
            fileNumText.setVisibility(View.VISIBLE);
            // 进度文字：当前/总数
            String progressStr =
                MessageFormat.format(context.getString(StringResources.box_file_opera_detail), current, total);
            fileNumText.setText(progressStr);
        }
    }

    /**
     * 刷新包括文件总长度在内的进度条和进度文字
     *
     * @param total 总长度
     * @param current 当前读取长度
     */
    public void refreshBytes(long total, long current) {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
            // Unlike refreshProgress, a zero total leaves the bar and the percent text at their
            // previous values.
            if (total != 0) {
                // Example: 512 of 2048 bytes gives 25, which is set on the bar and shown as a
                // formatted percent.
                int progress = (int) ((double) current * 1.0d / total * 100.0d);
                progressBar.setProgress(progress);
                if (percentText != null) {
                    percentText.setText(FileHelper.formatPercent(progress));
                }
            }
        }
        if (byteText != null) {
            // 进度文字：已读取大小/总大小
            String unit = context.getString(StringResources.box_file_opera_byte_detail);
            // The template receives the formatted current size first and the formatted total size
            // second.
            String progressStr = String.format(Locale.ENGLISH, unit,
                CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(current)),
                CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(total)));
            byteText.setText(progressStr);
        }
    }

    /**
     * 刷新包括文件总长度在内的进度条和进度文字，并显示当前文件名
     *
     * @param total 总长度
     * @param current 当前读取长度
     * @param fileDir 当前文件路径
     */
    public void refreshBytesAndName(long total, long current, String fileDir) {
        this.refreshBytes(total, current);
        if (curOperationText != null) {
            curOperationText.setVisibility(View.VISIBLE);
            // Shows the name that BoxFileHelper derives from the path, replacing the waiting text
            // set by setOperation.
            curOperationText.setText(BoxFileHelper.getFileName(fileDir));
        }
    }

    /**
     * 作用:获取对应提示文字
     * 参数:对应所选项的个数
     */
    public static String getResultText(int successCount, int failed, int operationType, Context context) {
        // Builds the outcome message for delete, add and move-out; open and unknown types give an
        // empty string. Each mixed message takes a separately pluralised failure phrase as its
        // second argument.
        String result = "";
        String successStr = "";
        switch (operationType) {
            case OPERATION_DELETE:
                result = context.getResources()
                    .getQuantityString(StringRes2.box_file_delete_result_new_one, successCount, successCount,
                        context.getResources()
                            .getQuantityString(StringRes2.box_file_delete_result_new_two, failed, failed));
                successStr = context.getResources()
                    .getQuantityString(StringRes2.box_file_delete_result_success_new, successCount, successCount);
                break;
            case OPERATION_ADD:
                result = context.getResources()
                    .getQuantityString(StringRes2.box_file_add_result_new_one, successCount, successCount,
                        context.getResources()
                            .getQuantityString(StringRes2.box_file_add_result_new_two, failed, failed));
                successStr = context.getResources()
                    .getQuantityString(StringRes2.box_file_add_result_success_new, successCount, successCount);
                break;
            case OPERATION_LOAD:
                String failedStr = context.getResources()
                    .getQuantityString(StringRes2.box_file_move_result_new_two, failed, failed);
                result = context.getResources()
                    .getQuantityString(StringRes2.box_file_move_result_new_one, successCount, successCount,
                        failedStr);
                successStr =
                    context.getResources().getQuantityString(StringRes2.box_file_move_result_success_new, successCount,
                        successCount);
                break;
            default:
                result = "";
                break;
        }
        // With no failures and at least one success, the success-only text is used. Example: 3
        // succeeded and 0 failed gives the success string, while 3 and 1, or 0 and 0, keep the
        // combined text. For OPERATION_OPEN, successStr stays empty, so the result is empty either
        // way.
        if (failed == 0 && successCount > 0) {
            result = successStr;
        }
        return result;
    }

    /**
     * 显示文件操作结果
     *
     * @param context 上下文
     * @param operationType 操作类型
     * @param successCount 成功数量
     * @param failed 失败数量
     */
    public static void showResultToast(Context context, int operationType, int successCount, int failed,
        Fragment fragment) {
        if (context == null) {
            return;
        }
        String toastStr = getResultText(successCount, failed, operationType, context);
        Locale locale = context.getResources()
            .getConfiguration().locale;

        // For the Ukrainian locale, any literal {0} left in the message is replaced with the
        // success count.
        if (locale != null && "uk".equals(locale.getLanguage())) {
            toastStr = toastStr.replace("{0}", successCount + "");
        }
        if (successCount > 0) {
            // Any success sets the load progress on the shared FileListManager and calls selectAll
            // before the message appears.
            FileListManager.getInstance().setLoadProgress(ConfigConstants.getLoadProgress());
            FileListManager.getInstance().selectAll();
        }
        // A StrongBoxBaseFragmentProxy shows the text in its own tip; any other fragment, or a
        // null one, falls back to a long toast.
        if (fragment == null || !(fragment instanceof StrongBoxBaseFragmentProxy)) {
            Toast.makeText(context, toastStr, Toast.LENGTH_LONG)
                .show();
        } else {
            ((StrongBoxBaseFragmentProxy) fragment).showStrongBoxTip(toastStr);
        }
        // When something failed and portable storage paths exist, a second toast about USB files
        // follows the result message.
        if (failed > 0) {
            List<String> usbPath = StoragePathManager.getInstance().getPortablePathList();
            if (usbPath != null && !usbPath.isEmpty()) {
                Toast.makeText(context, StringResources.strongbox_not_support_usbfile, Toast.LENGTH_LONG)
                    .show();
            }
        }
    }

    /**
     * 显示结果
     *
     * @param successCount 成功
     * @param failed 失败
     */
    public void showResult(int successCount, int failed, Fragment fragment) {
        if (dialog == null) {
            return;
        }
        // Nothing happens unless the box manager reports state 2; in that case the dialog is not
        // cancelled either.
        if (StrongBoxManager.getInstance()
            .getBoxState() != 2) {
            return;
        }

        Activity activity =
            (context != null && (context instanceof Activity)) ? (Activity) context : null;

        // The dialog is cancelled only for an Activity context that is not finishing, but past the
        // state check the result message is shown in any case.
        if (activity != null && !activity.isFinishing()) {
            dialog.cancel();
        }
        showResultToast(context, operationType, successCount, failed, fragment);
    }

    /**
     * Show dialog
     *
     */
    public void show() {
        // After release the dialog is null, so show only clears the shared showing flag.
        if (dialog == null) {
            ConfigConstants.setProgressDialogShowing(false);
            return;
        }
        // The title comes from updateTitles; if setOperation was never called, it is null.
        dialog.setTitle(title);

        Activity activity =
            (context != null && (context instanceof Activity)) ? (Activity) context : null;

        // Shows only for a non-finishing Activity whose dialog has a window, and skips a second
        // show. The shared flag is set only when the dialog actually appears; otherwise it is left
        // as it was.
        if (activity != null && !activity.isFinishing() && dialog.getWindow() != null && !dialog.isShowing()) {
            dialog.show();
            ConfigConstants.setProgressDialogShowing(true);
        }
    }

    /**
     * Used to release the dialog resources
     *
     */
    public void release() {
        // Without a dialog window this returns early, leaving the view fields and the shared flag
        // untouched; a second release therefore does nothing.
        if (dialog == null || dialog.getWindow() == null) {
            return;
        }
        title = null;
        waitingText = null;
        dialog.dismiss();
        contentView = null;
        fileNumText = null;
        curOperationText = null;
        percentText = null;
        byteText = null;
        progressBar = null;
        // With the dialog and views set to null, later refresh calls change nothing and showResult
        // returns at once.
        dialog = null;
        ConfigConstants.setProgressDialogShowing(false);
    }

    /**
     * 设置Dialog取消按钮监听
     *
     */
    public void setPositiveListener(DialogInterface.OnClickListener listener) {
        positiveListener = listener;
    }

    public final void updateTitles() {
        // Maps operationType to the dialog title and waiting text, and needs a non-null context.
        // Unknown types get empty strings.
        switch (operationType) {
            case OPERATION_DELETE:
                title = context.getResources()
                    .getString(StringResources.box_file_deleting);
                waitingText = context.getResources()
                    .getString(StringResources.waiting);
                break;
            case OPERATION_OPEN:
                title = context.getResources()
                    .getString(StringResources.box_file_opening);
                waitingText = context.getResources()
                    .getString(StringResources.box_file_reading);

                break;
            case OPERATION_ADD:
                title = context.getResources()
                    .getString(StringResources.box_file_moving);
                waitingText = context.getResources()
                    .getString(StringResources.waiting);

                break;
            case OPERATION_LOAD:
                title = context.getResources()
                    .getString(StringResources.box_file_decrypting);
                waitingText = context.getResources()
                    .getString(StringResources.waiting);
                break;
            default:
                title = "";
                waitingText = "";
                break;
        }
    }

    public final void bindViews(View view) {
        contentView = view;
        progressBar = (HwProgressBar) ViewUtil.findChildView(view, ResourceIds.file_progress);
        fileNumText = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.file_num_text);
        curOperationText = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.cur_operation_file);
        percentText = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.single_percent);
        byteText = (HwTextView) ViewUtil.findChildView(contentView, ResourceIds.file_byte_text);

        // Once an operation is set, its waiting text is shown right away, so setOperation may run
        // before or after setContentLayout.
        if (operationType != -1) {
            curOperationText.setText(waitingText);
        }

        if (dialog != null) {
            dialog.setCustomContentView(contentView);
            // The only button is labelled with the cancel string and delegates to positiveListener
            // through the static accessor.
            dialog.setPositiveButton(context.getResources()
                    .getString(StringResources.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (getPositiveListener(BoxFileProgressDialog.this) != null) {
                                getPositiveListener(BoxFileProgressDialog.this).onClick(dialog,
                                    which);
                            }
                        }
                    });
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    if (getKeyListener(BoxFileProgressDialog.this) != null) {
                        return getKeyListener(BoxFileProgressDialog.this).onKey(dialog, keyCode, event);
                    }
                    // Returning false leaves the key, such as back, to the dialog's default
                    // handling.
                    return false;
                }
            });
        }
    }

    public void setOperation(int operation) {
        operationType = operation;
        // The title field is recomputed here, but the dialog's visible title only changes on the
        // next show.
        updateTitles();
        if (curOperationText != null) {
            curOperationText.setText(waitingText);
        }
    }

    /**
     * 添加key监听
     *
     */
    public void setKeyListener(DialogInterface.OnKeyListener keyListener) {
        this.keyListener = keyListener;
    }

    /**
     * Dialog内容视图
     *
     */
    public void setContentLayout(int layoutID) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its root layout parameters are not applied;
        // bindViews then binds the views and sets the result as the dialog content.
        bindViews(inflater.inflate(layoutID, null));
    }

    /**
     * The static accessors let the anonymous listeners read the current field values at event
     * time.
     */
    public static DialogInterface.OnClickListener getPositiveListener(BoxFileProgressDialog progress) {
        return progress.positiveListener;
    }

    public static DialogInterface.OnKeyListener getKeyListener(BoxFileProgressDialog progress) {
        return progress.keyListener;
    }
}
