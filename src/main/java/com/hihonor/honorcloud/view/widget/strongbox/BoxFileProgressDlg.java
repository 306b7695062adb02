/*
 * Wraps a dialog that shows progress for safe-box file operations and then reports the result. The
 * expected order is: construct, setFileOperationType to pick the state messages,
 * setCustomContentView to inflate and bind the progress views, showProgressDlg, repeated
 * refreshProgress calls, and then setResultView or closeProgressDlg. Button and key events are
 * forwarded to listeners that are read at event time, and a global showing flag in ConfigConstants
 * is kept in step with show and close. A successful closeProgressDlg drops the dialog and every
 * view reference, so the instance cannot be shown again afterwards.
 */
package com.hihonor.honorcloud.view.widget.strongbox;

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
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.presenter.strongbox.BoxFileHelper;
import strongbox.StrongBoxManager;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.MessageFormat;
import java.util.List;
import java.util.Locale;

/**
 * 保险箱文件操作进度对话框
 * 
 */
public class BoxFileProgressDlg
{
    private static final String TAG = "BoxFileProgressDlg";

    /**
     * Progress bar scale: ratios are multiplied by this and truncated to a whole percent.
     */
    private static final int MAX = 100;

    /**
     * This listener and mKeyListener are called from the wrappers set in initContentView, so
     * setting them before or after setCustomContentView both take effect.
     */
    private DialogInterface.OnClickListener mListener;

    private Context mContext;

    // -1 表示未设置操作类型
    private int mOperationType = -1;

    /**
     * Dialog title used by showProgressDlg; it is filled only by setFileOperationType and cleared
     * to null by closeProgressDlg.
     */
    private String mDoingStateMsg;

    /**
     * Initial text of the current-file line, replaced by the file name once refreshProgress is
     * called with one.
     */
    private String mStartStateMsg;

    private HnDialogInterface mDialog;

    private HwProgressBar mProBar;

    private HwTextView mProgressNumTV;

    private HwTextView mCurOperFileNameTV;

    private HwTextView mSingleFilePercentTV;

    private HwTextView mSingleFileProByteTV;

    private View mContentView;

    private DialogInterface.OnKeyListener mKeyListener;

    public BoxFileProgressDlg(Context context)
    {
        mContext = context;
        mDialog = WidgetBuilder.createDialog(mContext);
    }

    public void setButtonListener(final DialogInterface.OnClickListener onClickListener)
    {
        mListener = onClickListener;
    }

    public void setKeyListener(final DialogInterface.OnKeyListener onKeyListener)
    {
        mKeyListener = onKeyListener;
    }

    /**
     * 设置需要操作的文件种类
     * @param type type
     */
    public void setFileOperationType(int type)
    {
        mOperationType = type;
        // Messages are resolved before the text is set. If the views are not bound yet,
        // initContentView applies mStartStateMsg later, so either call order works.
        getStateMsg();
        if (null != mCurOperFileNameTV)
        {
            mCurOperFileNameTV.setText(mStartStateMsg);
        }
    }

    /**
     * 初始化对话框界面布局
     */
    private void initContentView(View contentView)
    {
        mContentView = contentView;
        mProBar = (HwProgressBar)ViewUtil.findViewById(mContentView, R.id.file_progress);
        mProgressNumTV = (HwTextView) ViewUtil.findViewById(mContentView, R.id.file_num_text);
        mCurOperFileNameTV = (HwTextView) ViewUtil.findViewById(mContentView, R.id.cur_operation_file);
        mSingleFilePercentTV = (HwTextView) ViewUtil.findViewById(mContentView, R.id.single_percent);
        mSingleFileProByteTV = (HwTextView) ViewUtil.findViewById(mContentView, R.id.file_byte_text);

        // Skipped while the type is still -1, which leaves the layout's own text in place.
        if (mOperationType != -1)
        {
            mCurOperFileNameTV.setText(mStartStateMsg);
        }

        if (null != mDialog)
        {
            mDialog.setCustomContentView(mContentView);
            // The cancel button is wired as the positive button, and its wrapper only forwards to
            // mListener.
            mDialog.setPositiveButton(mContext.getResources().getString(R.string.cancel), new DialogInterface.OnClickListener()
            {
                public void onClick(DialogInterface dialog, int which)
                {
                    if (null != mListener)
                    {
                        mListener.onClick(dialog, which);
                    }
                }
            });

            // Touches outside the dialog do not cancel it, so an outside tap cannot close it
            // mid-operation.
            mDialog.setCanceledOnTouchOutside(false);

            mDialog.setOnKeyListener(new DialogInterface.OnKeyListener()
            {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
                {
                    if (mKeyListener != null)
                    {
                        return mKeyListener.onKey(dialog, keyCode, event);
                    }
                    // Returning false leaves the key event unconsumed, so the dialog's default key
                    // handling still applies.
                    return false;
                }
            });

        }

    }

    public void setCustomContentView(int layoutId)
    {
        // The layout is inflated with no parent, so its root layout parameters are not applied
        // until the dialog hosts the view.
        initContentView(LayoutInflater.from(mContext).inflate(layoutId, null));
    }

    /**
     * 获取当前操作状态提示消息
     */
    private void getStateMsg()
    {
        // Type 1 is the only case with a reading message as its start text; the others start with
        // the waiting text, and any unknown type gets empty strings for both messages.
        switch (mOperationType)
        {
            case 0: // 删除
                mDoingStateMsg = mContext.getResources().getString(R.string.box_file_deleting);

                mStartStateMsg = mContext.getResources().getString(R.string.waiting);
                break;

            case 2: // 移入
                mDoingStateMsg = mContext.getResources().getString(R.string.box_file_moving);

                mStartStateMsg = mContext.getResources().getString(R.string.waiting);
                break;

            case 1: // 打开
                mDoingStateMsg = mContext.getResources().getString(R.string.box_file_opening);

                mStartStateMsg = mContext.getResources().getString(R.string.box_file_reading);
                break;

            case 3: // 移出
                mDoingStateMsg = mContext.getResources().getString(R.string.box_file_decrypting);

                mStartStateMsg = mContext.getResources().getString(R.string.waiting);
                break;
            default:
                mDoingStateMsg = "";
                mStartStateMsg = "";
                break;
        }
    }

    /**
     * 结果显示
     * @param successCount  操作成功文件数量
     * @param failCount    操作失败文件数量
     * @param onResultFragment    回调处理
     */
    public void setResultView(final int successCount, final int failCount, final Fragment onResultFragment)
    {
        // Nothing happens, not even the result message, unless the dialog still exists and the box
        // manager reports state 2.
        if (mDialog == null || StrongBoxManager.getInstance().getBoxState() != 2)
        {
            return;
        }
        Context context = mContext;
        Activity activity = null;
        if (context != null && context instanceof Activity)
        {
            activity = (Activity)context;
        }
        // The dialog is cancelled only for a live Activity context; mDialog keeps its reference,
        // unlike in closeProgressDlg.
        if (null != activity && !activity.isFinishing())
        {
            mDialog.cancel();
        }

        showResultToast(mContext, mOperationType, successCount, failCount, onResultFragment);
    }

    /**
     * 结果提示
     * @param context           context
     * @param operationType    操作类型
     * @param successCount     操作成功文件个数
     * @param failCount       操作失败文件个数
     * @param onResultFragment  回调处理
     */
    public static void showResultToast(Context context, int operationType, int successCount, int failCount, Fragment onResultFragment)
    {
        // With a null context nothing is shown or marked.
        if (null != context)
        {
            // 操作结果提示信息根据操作类型从string资源表拿出来
            String msg = returnmsg(successCount, failCount, operationType, context);
            Locale locale = context.getResources().getConfiguration().locale;
            // For the "uk" language, any literal {0} left in the message is replaced with the
            // success count.
            if (locale != null && "uk".equals(locale.getLanguage()))
            {
                msg = msg.replace("{0}", String.valueOf(successCount));
            }
            //如果成功的个数大于0，则设置云空间页面加载
            if (successCount > 0)
            {
                User.getInstance().setDirtyTab(ConfigConstants.getSafeboxTab());
                User.getInstance().setDirtyBySafe();
            }

            // A StrongBoxBaseFragmentProxy shows the message itself through showStrongBoxTip; any
            // other fragment, or null, falls back to a long toast.
            if (onResultFragment != null && onResultFragment instanceof StrongBoxBaseFragmentProxy)
            {
                ((StrongBoxBaseFragmentProxy)onResultFragment).showStrongBoxTip(msg);
            }
            else
            {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }


            // On any failure a second long toast is shown, but only when getUdiskStoragePath
            // returns a non-empty list.
            if (failCount > 0)
            {
            	List<String> udiskPaths = PathManager.getInstance().getUdiskStoragePath();
            	if (null != udiskPaths && !udiskPaths.isEmpty())
            	{
            		Toast.makeText(context, R.string.strongbox_not_support_usbfile, Toast.LENGTH_LONG).show();
            	}
            	
            }
        }
    }

    /**
     * 返回操作结果提示信息
     * @param succCount succCount
     * @param failCount failCount
     * @param opreaType opreaType
     * @param context context
     * @return String
     */
    public static String returnmsg(int succCount, int failCount, int operationType, Context context)
    {
        // Both messages start empty, so type 1 or any unknown type returns an empty message.
        String msgSucc = "";
        String msgAll = "";
        String detailFailNum;
        switch (operationType)
        {
            case 0: // 删除
                // The failure plural is formatted first and then passed as the second format
                // argument of the combined plural, after the success count.
                detailFailNum =
                    context.getResources().getQuantityString(R.plurals.box_file_delete_result_new_two, failCount, failCount);
                msgAll =
                    context.getResources().getQuantityString(R.plurals.box_file_delete_result_new_one,
                        succCount,
                        succCount,
                        detailFailNum);
                msgSucc = context.getResources().getQuantityString(R.plurals.box_file_delete_result_success_new, succCount, succCount);
                break;

            case 2: // 移入
                detailFailNum =
                    context.getResources().getQuantityString(R.plurals.box_file_add_result_new_two, failCount, failCount);
                msgAll = context.getResources().getQuantityString(R.plurals.box_file_add_result_new_one, succCount, succCount, detailFailNum);
                msgSucc = context.getResources().getQuantityString(R.plurals.box_file_add_result_success_new, succCount, succCount);
                break;

            case 3: // 移出
                detailFailNum =
                    context.getResources().getQuantityString(R.plurals.box_file_move_result_new_two, failCount, failCount);
                msgAll =
                    context.getResources().getQuantityString(R.plurals.box_file_move_result_new_one, succCount, succCount, detailFailNum);
                msgSucc = context.getResources().getQuantityString(R.plurals.box_file_move_result_success_new, succCount, succCount);

                break;
            default:
                break;
        }
        // Example: 3 succeeded and 0 failed gives the success-only text; 3 and 2 give the combined
        // text with the failure part for 2; 0 and 0 also give the combined text.
        if (failCount == 0 && succCount > 0)
        {
            return msgSucc;
        }
        else
        {
            return msgAll;
        }

    }

    /**
     * Byte-level progress for one file. This overload is chosen when both arguments are long;
     * calls with two int arguments pick the file-count overload below.
     */
    public void refreshProgress(long totalFile, long proByteNum)
    {
        if (null != mProBar)
        {
            mProBar.setVisibility(View.VISIBLE);
            // With a total of 0 the bar is shown, but its progress and the percent text stay as
            // they were, which avoids a division by zero.
            if (0 != totalFile)
            {
                // Example: 512 of 2048 bytes gives 0.25 times 100, so 25; fractions are truncated
                // by the int cast.
                int proNum = (int)((double)proByteNum * 1.0 / totalFile * MAX);
                mProBar.setProgress(proNum);

                if (null != mSingleFilePercentTV)
                {
                    mSingleFilePercentTV.setText(FileHelper.formatPercent(proNum));
                }
            }
        }
        
        // Runs even when the bar is missing or the total is 0. Both sizes go through the two
        // formatting helpers and into box_file_opera_byte_detail, formatted with English locale
        // rules.
        if (null != mSingleFileProByteTV)
        {
            String totalFileSize = CommonUtil.formatFileSize(mContext, HiDiskCommonUtil.formatFileSize(totalFile));
            String proByteSize = CommonUtil.formatFileSize(mContext, HiDiskCommonUtil.formatFileSize(proByteNum));
            String detailProByte = mContext.getString(R.string.box_file_opera_byte_detail);
            detailProByte = String.format(Locale.ENGLISH, detailProByte, proByteSize, totalFileSize);
            mSingleFileProByteTV.setText(detailProByte);
        }
    }

    public void refreshProgress(long totalFile, long proByteNum, String fileName)
    {
        refreshProgress(totalFile, proByteNum);
        if (null != mCurOperFileNameTV)
        {
            mCurOperFileNameTV.setVisibility(View.VISIBLE);
            // Replaces the start message with the parsed name of the file in progress.
            mCurOperFileNameTV.setText(BoxFileHelper.parseFileName(fileName));
        }
    }

    /**
     * File-count progress, used for int arguments. Example: 3 of 8 files gives 0.375 times 100,
     * truncated to 37.
     */
    public void refreshProgress(int totalFile, int proNum)
    {
        if (null != mProBar)
        {
            mProBar.setVisibility(View.VISIBLE);
            if (0 != totalFile)
            {
                int progress = (int)((double)proNum * 1.00 / totalFile * MAX);
                FilesLogger.i(TAG, "refreshProgress progress= " + progress);
                mProBar.setProgress(progress);
            }
            else
            {
                // A zero total resets the bar to 0 instead of dividing.
                mProBar.setProgress(0);
            }
        }
        if (null != mProgressNumTV)
        {
            mProgressNumTV.setVisibility(View.VISIBLE);
            String detailProNum = mContext.getString(R.string.box_file_opera_detail);
            // MessageFormat puts proNum into {0} and totalFile into {1} with the default locale's
            // number formatting, so 1234 shows as 1,234 in an English locale.
            detailProNum = MessageFormat.format(detailProNum, proNum, totalFile);
            mProgressNumTV.setText(detailProNum);
        }
    }

    /**
     * 显示进度条
     */
    public void showProgressDlg()
    {
        // This is also the case after closeProgressDlg, since that method nulls mDialog; the
        // global flag is reset so that it does not stay true.
        if (mDialog == null)
        {
            // dialog没有初始化，需要将isShowingDailog置为false
            ConfigConstants.setIsShowingDialog(false);
            return;
        }
        // The title is set even when the dialog ends up not shown; without a prior
        // setFileOperationType it is null.
        mDialog.setTitle(mDoingStateMsg);
        Activity activity = null;
        if (mContext != null && mContext instanceof Activity)
        {
            activity = (Activity)mContext;
        }
        // The dialog is shown only for a non-finishing Activity context with a window, and never
        // twice; the global flag is raised only when show is actually called.
        if (null != activity && !activity.isFinishing() && mDialog.getWindow() != null && !mDialog.isShowing())
        {
            mDialog.show();
            ConfigConstants.setIsShowingDialog(true);
        }
    }

    /**
     *关闭进度条对话框
     */
    public void closeProgressDlg()
    {
        // Does nothing if the dialog or its window is gone. Otherwise every view and the dialog
        // are released, so later refresh and show calls find null and return without visible
        // effect.
        if (mDialog != null && mDialog.getWindow() != null)
        {
            mStartStateMsg = null;
            mDoingStateMsg = null;
            mDialog.dismiss();
            mProgressNumTV = null;
            mCurOperFileNameTV = null;
            mSingleFilePercentTV = null;
            mSingleFileProByteTV = null;
            mProBar = null;
            mDialog = null;
            ConfigConstants.setIsShowingDialog(false);
        }
    }

}
