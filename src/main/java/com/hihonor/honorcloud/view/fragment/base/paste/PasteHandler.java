/*
 * Runs the UI side of a paste (copy or move) on the handler's own thread. It takes integer-coded
 * messages from a paste worker thread and uses them to drive a progress dialog and to show
 * conflict, error, size-limit and mobile-network dialogs. When the run ends it refreshes the
 * fragment, pushes an undo command and may open the destination folder. handleMessage reads the
 * fragment from a weak reference for each message, then tries processNormalMsg, processNormalMsg3
 * and processErrorMsg in turn until one of them takes the code. The worker waits on a shared
 * ConditionVariable, which dialog listeners and several error paths open so it can go on. Global
 * flags in HiDiskCommonUtil and static PasteThread state are switched according to the operation
 * value given to the constructor.
 */
package com.hihonor.honorcloud.view.fragment.base.paste;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.ConditionVariable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeBundle;
import com.hihonor.honorcloud.base.common.ContextHolder;
import com.hihonor.honorcloud.base.common.ParseUtil;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import com.hihonor.honorcloud.common.model.been.MobileNetPromptDlgParam;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.report.ReportParamManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.command.CommandPaste;
import com.hihonor.honorcloud.common.splitmode.command.CommandStack;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.media.MediaScanUtils;
import com.hihonor.honorcloud.common.util.toast.LocalCustomToast;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.model.file.been.ConflictFile;
import com.hihonor.honorcloud.model.file.been.ProgressInfo;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.archive.improve.ExtractParamBean;
import com.hihonor.honorcloud.presenter.file.thread.PasteThread;
import com.hihonor.honorcloud.util.ToastUtil;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.dialog.DialogWithProgress;
import com.hihonor.honorcloud.view.dialog.OverideDialog;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.PickPathFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.file.FilePreViewFragment;
import com.hihonor.honorcloud.view.fragment.file.FileViewFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.honorcloud.view.fragment.recent.quickaccess.QuickAccessDetailFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Both constructors call the no-argument Handler constructor, which binds to the Looper of the
 * thread that builds the object. All message handling, and so all dialog and toast work here, runs
 * on that thread.
 */
public class PasteHandler extends Handler {

    /**
     * TAG
     */
    private static final String TAG = "PasteHandler";

    /**
     * 恢复状态的标记
     */
    private static final int OPER_DEFAULT = -1;

    /**
     * When true and at least one file succeeded, procEndMsg opens destFolder in the fragment
     * instead of only refreshing the options menu.
     */
    private final boolean isIntoDestFolder;

    /**
     * Shared with the paste worker. Conflict and error dialog listeners, procFileDelayErrorMsg,
     * procFileErrorMsg and the no-activity branch of procStateWaitMsg open it so the waiting
     * worker resumes.
     */
    private final ConditionVariable condition;

    /**
     * Set to true by either button of the size-limit dialog. The dismiss listener reads it to tell
     * a button press from any other way of closing. The shown code only ever sets it to true.
     */
    private boolean isCheckFolderSizeFinish;

    private boolean isCheckFolderLevelFinish;

    private boolean isCheckFolderLevelCancle;

    /**
     * Set to true once the mobile-network dialog closes, or when it cannot be shown because the
     * bundle or activity is missing.
     */
    private boolean isMobileFinish;

    /**
     * Chooses which global flags setPastingAndWorking and setTypeCancel switch. 0 selects the
     * cloud flags. 1 selects only the other-download cancel flag. 2 selects the working/pasting
     * flags and the general cancel flag.
     */
    private int operation;

    /**
     * Last bytes-done value taken from code 9. It is replayed into the dialog whenever the
     * progress display is rebuilt, so a re-shown dialog does not jump back to zero.
     */
    private long mPasteCurrSize = 0L;

    /**
     * Total size taken from code 22. procEndMsg sets the bar to this value right before dismissing
     * the dialog on a normal finish.
     */
    private long mPasteTotalSize = 1L;

    /**
     * Non-null when the paste belongs to an archive extraction. procEndMsg then recompresses
     * instead of refreshing the list, and skipToFileDestDir does not navigate.
     */
    private ExtractParamBean mExtractParam;

    /**
     * Destination directory. Its path is handed to the media scan after codes 2 and 20, and it is
     * opened when isIntoDestFolder is set.
     */
    private File destFolder;

    /**
     * arg1 of code 1. It is passed with the first-line text to setMaxProgressForPaste and is
     * reused by the public pasteStateBegin().
     */
    private int mOperateState;

    /**
     * arg1 of code 22. It is passed with the total size to setMaxProgressForPasteNext.
     */
    private int mTotalNumber = 0;

    /**
     * Replaced whenever code 25 brings a list. addCmdToStack builds the undo command from it, so
     * it must arrive before code 2 for undo to work.
     */
    private ArrayList<CommonFileBean> mDestFileList = new ArrayList<>();

    /**
     * At the end of the run, procEndMsg reads the success count from it and addCmdToStack reads
     * the operate type from it.
     */
    private User.UserFileResource userFileResource;

    /**
     * 弱引用持有的FileListFragment对象
     */
    private WeakReference<FileListFragment> mWeakRef;

    /**
     * fragment
     */
    private FileListFragment mFragment;

    /**
     * Set to 1 by the positive button and 2 by the negative button of the mobile-network dialog.
     * It stays at its earlier value if the dialog closes any other way.
     */
    private int mobileUse;

    /**
     * 文件大小超过限制弹窗
     */
    private HnDialogInterface mUploadSizeOverLimitDialog;

    /**
     * 文件文件夹层级超过设置文件夹层级弹窗
     */
    private HnDialogInterface mOverFolderLevelDialog;

    /**
     * Public and replaceable through setPasteProgress. The end paths dismiss it and set it to
     * null, which is why most callers null-check it before use.
     */
    public DialogWithProgress mPasteProgress;
    /**
     * Text for the dialog's first line, taken from code 1 or code 50. It is kept so
     * pasteStateBegin() can rebuild the dialog without a message.
     */
    private String mFirstLineMsg;
    /**
     * Only the eight-argument constructor sets this. With the other constructor it stays null, and
     * pasteWait skips the callback.
     */
    private PickPathFragment.AllDialogDismiss mAllDialogDismiss;

    /**
     * 构造函数
     *
     * @param fragment            文件列表的Fragment
     * @param userFileResource    用户文件资源
     * @param isIntoDestFolder    粘贴后是否进入目录
     * @param destFolder          目标目录
     * @param condition           粘贴线程的同步条件
     * @param mPasteProgress      进度对话框
     * @param operation           粘贴入口的标记
     * @param allDialogDismissFun 用于关闭显示的dialog
     */
    public PasteHandler(FileListFragment fragment,
                        User.UserFileResource userFileResource,
                        boolean isIntoDestFolder,
                        File destFolder,
                        ConditionVariable condition,
                        DialogWithProgress mPasteProgress,
                        int operation,
                        PickPathFragment.AllDialogDismiss allDialogDismissFun) {
        super();
        // Only a weak reference is kept, so queued messages do not keep a closed fragment alive.
        // handleMessage re-reads it into mFragment for each message.
        mWeakRef = new WeakReference<>(fragment);
        this.userFileResource = userFileResource;
        this.isIntoDestFolder = isIntoDestFolder;
        this.destFolder = destFolder;
        this.condition = condition;
        this.operation = operation;
        this.mPasteProgress = mPasteProgress;
        mAllDialogDismiss = allDialogDismissFun;
    }

    /**
     * Same setup as the first constructor but with no dismiss callback, so mAllDialogDismiss stays
     * null.
     */
    public PasteHandler(FileListFragment fragment,
                        User.UserFileResource userFileResource,
                        boolean isIntoDestFolder,
                        File destFolder,
                        ConditionVariable condition,
                        DialogWithProgress mPasteProgress,
                        int operation) {
        super();
        mWeakRef = new WeakReference<>(fragment);
        this.userFileResource = userFileResource;
        this.isIntoDestFolder = isIntoDestFolder;
        this.destFolder = destFolder;
        this.condition = condition;
        this.operation = operation;
        this.mPasteProgress = mPasteProgress;
    }

    /**
     * Handles code 50. The text is saved as the first line before it is shown, so later rebuilds
     * keep it. The caller has already checked that mPasteProgress is not null.
     */
    private void moveProcessBegin(Message msg) {
        mFirstLineMsg = msg.obj.toString();
        mPasteProgress.setMessage(mFirstLineMsg);
    }

    /**
     * Handles code 52. It puts msg.obj's text on the second line, makes the dialog cancelable and
     * shows it. The caller has already checked that the dialog exists.
     */
    private void setTotalSize(Message msg) {
        String sencond = msg.obj.toString();
        mPasteProgress.setDialogCancel(true);
        mPasteProgress.setSecondLineText(sencond);
        mPasteProgress.show();
    }

    /**
     * Handles code 51. It fills the bar to the parsed total, then dismisses the dialog and drops
     * the reference so later messages skip it. A search fragment reruns its search so the results
     * include the new files.
     */
    private void moveProcesEnd(Message msg) {
        long totalSize = ParseUtil.parseLong(msg.obj.toString());
        if (mPasteProgress != null) {
            mPasteProgress.updateProgressForPaste(totalSize);
            mPasteProgress.dismiss();
            mPasteProgress = null;
        }
        if(mFragment instanceof SearchFragment) {
            ((SearchFragment) mFragment).reStartSearch();
        }
        finshDialogFromNotificationActivity();
    }

    /**
     * The current activity is matched by simple class name, so only an activity named
     * DialogFromNotificationActivity is finished. The name is logged whenever an activity exists.
     */
    private void finshDialogFromNotificationActivity() {
        Activity act = CommonFusionField.getCurrentActivity();
        if(act == null) return;

        String curActivityName =  act.getClass().getSimpleName();

        if("DialogFromNotificationActivity".equals(curActivityName)){
            act.finish();
        }
        FilesLogger.i(TAG, "curActivityName",curActivityName);
    }

    /**
     * First dispatcher. It returns false for any code it does not list, and handleMessage then
     * passes that code on to processNormalMsg3.
     */
    private boolean processNormalMsg(final Message msg) {
        boolean result = true;
        switch (msg.what) {
            case 1:
                pasteStateBegin(msg);
                break;
            // codes handled in processNormalMsg2
            case 2:
            case 9:
            case 13:
            case 19:
            case 20:
            case 25:
            case 27:
            case 55:
            case 56:
                processNormalMsg2(msg);
                break;
            case 22:
                pasteStateBeginNext(msg);
                break;
            // Codes 11 and 12 only show or hide the existing dialog. Progress values are kept, so
            // hiding it for a prompt and showing it again resumes where it was.
            case 11:
                if (mPasteProgress != null) {
                    mPasteProgress.show();
                }
                break;
            case 12:
                if (mPasteProgress != null) {
                    mPasteProgress.hide();
                }
                break;
            // Code 14 sets the bar to zero before showing it again. Unlike code 11 it does not
            // keep the earlier progress.
            case 14:
                if (mPasteProgress != null) {
                    mPasteProgress.setDialogCancel(true);
                    pasteStateBeginResetZero();
                    mPasteProgress.show();
                }
                break;
            default:
                result = false;
        }
        return result;
    }

    private void processNormalMsg2(final Message msg) {
        switch (msg.what) {
            // Code 2 is the normal finish. procEndMsg sets the type cancel flag to true on the
            // way, and the call below sets it back to false, so the flag ends up false after a
            // completed run.
            case 2:
                ReportUtil.reportOperateFile(
                    ReportParamManager.getInstance().getReportParam(990360024));
                procEndMsg(msg);
                setPastingAndWorking(false);
                setTypeCancel(false);
                FileListFragment.setIsPasteSambaToLocal(false);
                finshDialogFromNotificationActivity();
                // Requests a media scan of the destination path once the run has finished.
                MediaScanUtils.notifyMediaScan(mFragment.getActivity(), destFolder.getPath());
                break;
            case 9:
                procPasteSizeMsg(msg);
                break;
            // Code 13 is a user cancel. It drops the wait dialog and refreshes the menu, then
            // clears the pasting flags and the Samba-to-local flag.
            case 13:
                procPasteCancelMsg();
                setPastingAndWorking(false);
                FileListFragment.setIsPasteSambaToLocal(false);
                break;
            case 25:
                setDestFileList(msg);
                break;
            case 27:
                showUploadSizeOverLimitDialog(msg);
                break;
            case 55:
                showMobileNetworkDlg(msg);
                break;
            // Code 19 only dismisses the wait dialog and clears flags. Several other paths remove
            // a queued code 19 before dismissing the dialog themselves.
            case 19:
                mFragment.dismissWaitDialog();
                setPastingAndWorking(false);
                FileListFragment.setIsPasteSambaToLocal(false);
                break;
            // Code 20 finishes the wait phase through pasteWait, then scans the destination path.
            // dialogOperation sends code 20 every time it runs.
            case 20:
                pasteWait(msg);
                MediaScanUtils.notifyMediaScan(mFragment.getActivity(), destFolder.getPath());
                break;
            default:
                break;
        }
    }

    /**
     * Closes dialogs through the dismiss callback if there is one. A PickPathFragment that the
     * system launched with an empty system path gets the destination path through
     * sendSaveToComplete. Otherwise the handler may navigate to the destination.
     */
    private void pasteWait(Message msg) {
        if (null != mAllDialogDismiss) {
            mAllDialogDismiss.dialogDismiss();
        }
        if (mFragment instanceof PickPathFragment && ((PickPathFragment) mFragment).isFromSystemLaunch() && ((PickPathFragment) mFragment).isSystemPathEmpty()) {
            String destPath = "";
            if (msg.obj instanceof String) {
                destPath = (String) msg.obj;
            }
            ((PickPathFragment) mFragment).sendSaveToComplete(destPath);
        } else {
            // No navigation happens while PasteThread's static operation is 1 or 2. For example,
            // the no-activity branch of procStateWaitMsg sets it to 2.
            if (PasteThread.getOperation() != 2 && PasteThread.getOperation() != 1) {
                skipToFileDestDir(msg, mFragment instanceof PickPathFragment && ((PickPathFragment) mFragment).isNeedSetResult());
            }
        }

        // 恢复状态
        PasteThread.setOperation(OPER_DEFAULT);

        // 关闭
        removeMessages(19);
        mFragment.dismissWaitDialog();
    }

    /**
     * 跳转到目标位置
     *
     * @param msg
     * @param isNeedSetResult
     */
    private void skipToFileDestDir(Message msg, boolean isNeedSetResult) {
        // The path comes from msg.obj and defaults to empty when obj is not a String. For example,
        // "/data/samba/share/a" or "" returns at the first check without starting anything.
        String path = "";
        if (msg.obj instanceof String) {
            path = (String) msg.obj;
        }
        if (TextUtils.isEmpty(path) || path.startsWith("/mnt/media_rw") || path.startsWith("/data/samba")) {
            FilesLogger.w(TAG, "skipToFileDestDir path is empty or samba path");
            return;
        }

        FileListFragment fragment = null;
        if (mWeakRef != null) {
            fragment = mWeakRef.get();
        }
        if (fragment == null) {
            FilesLogger.w(TAG, "skipToFileDestDir fileListFragment is null");
            return;
        }
        Activity parentActivity = fragment.getActivity();
        if (parentActivity == null) {
            FilesLogger.w(TAG, "skipToFileDestDir parentActivity is null");
            return;
        }

        // Extraction runs and callers that must return a result stay on the current screen and do
        // not navigate.
        if (mExtractParam != null) {
            FilesLogger.i(TAG, "not need recompress");
            return;
        }

        if (isNeedSetResult) {
            FilesLogger.i(TAG, "need setResult return");
            return;
        }

        Intent activityIntent = new Intent();
        if (SplitUtils.isSplitMode) {
            skipToFileDestDirInSplitMode(parentActivity, path, activityIntent);
        } else {
            activityIntent.setClass(parentActivity, StorageActivity.class);

            activityIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activityIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            activityIntent.setType("filemanager.dir/*");
            activityIntent.putExtra("curr_dir", path);
            fragment.startActivity(activityIntent);
        }
    }

    /**
     * The initial folder depends on the path prefix. A path under EMULATED_MY_FILE_PATH uses that
     * root, and any other path uses the canonical external storage directory.
     */
    private void skipToFileDestDirInSplitMode(Activity parentActivity, String path, Intent activityIntent) {
        boolean isPath = path.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH);
        activityIntent.putExtra("curr_dir", path);
        activityIntent.putExtra("FRAGMENT_TYPE", 1);
        activityIntent.putExtra("FRAGMENT_MAIN_VIEW", true); // 是否首页显示
        activityIntent.putExtra("isStorageActivityRebuild", true);
        if (!isPath) {
            activityIntent.putExtra("initialFolderPath", FilePathUtil.getCanonicalPath(Environment.getExternalStorageDirectory()));
        } else {
            activityIntent.putExtra("initialFolderPath", ConfigConstants.EMULATED_MY_FILE_PATH);
        }
        // From any other activity, FileManager is started with CLEAR_TOP and SINGLE_TOP and the
        // caller finishes. Inside FileManager the fragment is switched in place, and
        // FRAGMENT_REMOVE_STACK is added to the intent.
        if (!(parentActivity instanceof FileManager)) {
            activityIntent.setClass(parentActivity, FileManager.class);
            // setFlags replaces every flag already on the intent, whereas the non-split branch
            // uses addFlags.
            activityIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activityIntent.putExtra("key_from", "key_from_inner_operation");
            parentActivity.startActivity(activityIntent);
            parentActivity.finish();
        } else {
            activityIntent.putExtra("FRAGMENT_REMOVE_STACK", true);
            int setCurrentTab = ConfigConstants.getCurrentTab();
            FileManager currentActivity = (FileManager) parentActivity;
            Fragment currentTabFragment = currentActivity.getCurrentTabFragment();
            // When the current tab hosts a PadBrowserFragment, its root content gets the white
            // background color before the switch.
            if (currentTabFragment instanceof PadBrowserFragment) {
                ((PadBrowserFragment) currentTabFragment).getmContainer().getRootContent()
                        .setBackgroundColor(
                                currentTabFragment.getResources().getColor(R.color.hidisk_color_white_bg));
            }
            // Both branches refresh the selected position for the path before switching fragments.
            // The my-files branch also calls showBottomTab once more, whether or not the tab
            // differs.
            if (isPath) {
                if (ConfigConstants.getMyTab() != setCurrentTab) {
                    HiDiskCommonUtil.showBottomTab(parentActivity, true, 3);
                }
                currentActivity.refreshSelectPosition(path);
                HiDiskCommonUtil.showBottomTab(parentActivity, true, 3);
                PadBrowserFragment.mFragmentFactory.switchFragment(activityIntent);
            } else {
                if (ConfigConstants.getCategoryTab() != setCurrentTab) {
                    HiDiskCommonUtil.showBottomTab(parentActivity, true, 3);
                }
                currentActivity.refreshSelectPosition(path);
                PadBrowserFragment.mFragmentFactory.switchFragment(activityIntent);
            }
        }
    }

    private void showCloudFullDlg() {
        Activity curActivity;
        try {
            curActivity = CommonFusionField.getCurrentActivity();
            if (curActivity == null) {
                Toast.makeText(ContextHolder.getContext(), R.string.cloud_space_full, Toast.LENGTH_SHORT).show();
                return;
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "cloud copyAlmostFullDialog exception");
        }
    }

    /**
     * A null message or null obj keeps the earlier list. The cast is unchecked, so the sender must
     * put an ArrayList<CommonFileBean> in obj.
     */
    private void setDestFileList(Message msg) {
        if (msg != null && msg.obj != null) {
            mDestFileList = (ArrayList<CommonFileBean>) msg.obj;
        }
    }

    //show Mobile Dialog
    private void showMobileNetworkDlg(Message msg) {
        // totalSize and isShowCancel are read through CloudSafeBundle, with defaults of 0 and
        // false when they are missing.
        Bundle data = msg.getData();
        if (null == data) {
            FilesLogger.e(TAG, "msg.getData is null");
            isMobileFinish = true;
            return;
        }
        CloudSafeBundle bundle = new CloudSafeBundle(data);
        long fileSize = bundle.getLong("totalSize", 0L);
        boolean isShowCancel = bundle.getBoolean("isShowCancel", false);
        FilesLogger.i(TAG, "showMobileNetworkDlg: fileSize = " + fileSize + ", isShowCancel = " + isShowCancel);
        Activity curActivity = CommonFusionField.getCurrentActivity();
        // With no live activity there is nothing to attach the dialog to. The dialog is marked
        // finished at once so isMobileFinish does not stay false.
        if (curActivity == null || curActivity.isFinishing()) {
            FilesLogger.e(TAG, "activity is null or isFinishing");
            isMobileFinish = true;
            return;
        }
        MobileNetPromptDlgParam param = new MobileNetPromptDlgParam();
        param.setContext(curActivity);
        param.setType(2);
        param.setShowCancel(isShowCancel);
        param.setTotalSize(fileSize);
        param.setPositive(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mobileUse = 1;
                dialog.dismiss();
            }
        });
        param.setNegative(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mobileUse = 2;
                dialog.dismiss();
            }
        });
        // The dismiss listener runs however the dialog closes, so isMobileFinish becomes true even
        // if no button sets mobileUse.
        param.setDismiss(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isMobileFinish = true;
            }
        });

        HnDialogInterface hdi = UIUtil.createMobileNetPromptDlg(param, true);
        if (hdi != null) {
            hdi.show();
        }
    }

    /**
     * 显示超过粘贴限制的提示框
     *
     * @param msg message msg
     */
    private void showUploadSizeOverLimitDialog(Message msg) {
        // msg.obj must be a Long byte count. Its formatted form is put into the dialog message.
        Activity activity = CommonFusionField.getCurrentActivity();
        if (activity == null || activity.isFinishing()) {
            FilesLogger.e(TAG, "showUploadSizeOverLimitDialog activity is null or isFinishing");
            return;
        }
        String sizeStr = CommonUtil.formatFileSize(activity, ((Long) msg.obj).longValue());
        String message = activity.getString(R.string.dalnetia_upload_big_size_dialog, sizeStr);
        mUploadSizeOverLimitDialog = WidgetBuilder.createDialog(activity);
        mUploadSizeOverLimitDialog.setTitle(R.string.dalnetia_upload_file_size_too_big);
        mUploadSizeOverLimitDialog.setMessage(message);
        // Cancel sets the global cancel flag. Confirm only shows a toast, and the global flag is
        // left as it was.
        mUploadSizeOverLimitDialog.setNegativeButton(R.string.hishare_diglog_btn_cancel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        isCheckFolderSizeFinish = true;
                        HiDiskCommonUtil.setCancel(true);
                        mUploadSizeOverLimitDialog.dismiss();
                    }
                });
        mUploadSizeOverLimitDialog.setPositiveButton(R.string.dalnetia_upload_limit_confirm,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        LocalCustomToast.showCommonToast(activity, R.string.dalnetia_upload_big_size_toast,
                                Toast.LENGTH_SHORT);
                        isCheckFolderSizeFinish = true;
                        mUploadSizeOverLimitDialog.dismiss();
                    }
                });
        // A close without a button press, while isCheckFolderSizeFinish is still false, is treated
        // as a cancel, which sets the global cancel flag.
        mUploadSizeOverLimitDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (!isCheckFolderSizeFinish) {
                    HiDiskCommonUtil.setCancel(true);
                }
                isCheckFolderSizeFinish = true;
            }
        });
        mUploadSizeOverLimitDialog.show();
    }

    /**
     * 关闭dialog
     */
    public void closeDialog() {
        // Each dialog is dismissed and set to null only if it is showing. A dialog that exists but
        // is hidden keeps its reference.
        if (mUploadSizeOverLimitDialog != null && mUploadSizeOverLimitDialog.isShowing()) {
            mUploadSizeOverLimitDialog.dismiss();
            mUploadSizeOverLimitDialog = null;
        }
        if (mOverFolderLevelDialog != null && mOverFolderLevelDialog.isShowing()) {
            mOverFolderLevelDialog.dismiss();
            mOverFolderLevelDialog = null;
        }
    }

    /**
     * @param progress progress
     */
    public void setPasteProgress(DialogWithProgress progress) {
        mPasteProgress = progress;
    }

    /**
     * pasteStateBegin
     */
    public void pasteStateBegin() {
        // Rebuilds the first phase of the progress display from the saved first line and state,
        // without needing a message. It marks the paste as running for the current operation even
        // when no dialog exists.
        if (mPasteProgress != null) {
            mPasteProgress.setDialogCancel(true);
            mPasteProgress.setMaxProgressForPaste(mFirstLineMsg, mOperateState);
        }
        setPastingAndWorking(true);
    }

    /**
     * pasteStateBegin
     *
     * @param msg msg
     */
    private void pasteStateBegin(Message msg) {
        // When obj is null, nothing is stored, arg1 included, and the dialog is left as it was.
        boolean validateMsgObj = (msg.obj != null);
        if (validateMsgObj) {
            mFirstLineMsg = msg.obj.toString();
            mOperateState = msg.arg1;
            if (mPasteProgress != null) {
                mPasteProgress.setDialogCancel(true);
                mPasteProgress.setMaxProgressForPaste(mFirstLineMsg, mOperateState);
                // The saved current size is applied after the maximum is reset, so a restarted
                // dialog shows how far the paste already got.
                mPasteProgress.updateProgressForPaste(mPasteCurrSize);
                mPasteProgress.show();
            }
        }
    }

    /**
     * pasteStateBeginResetZero
     */
    private void pasteStateBeginResetZero() {
        if (mPasteProgress != null) {
            mPasteProgress.updateProgressForPasteForZero();
        }
    }

    /**
     * pasteStateBeginNext
     *
     * @param msg msg
     */
    private void pasteStateBeginNext(Message msg) {
        // arg1 is always stored as the item count. The total size is parsed and applied only when
        // obj is present.
        boolean validateMsgObj = (msg.obj != null);
        mTotalNumber = msg.arg1;
        if (validateMsgObj) {
            mPasteTotalSize = ParseUtil.parseLong(msg.obj.toString());
            if (mPasteProgress != null) {
                mPasteProgress.setMaxProgressForPasteNext(mTotalNumber, mPasteTotalSize);
            }
        }
    }

    /**
     * pasteStateBeginNext
     */
    public void pasteStateBeginNext() {
        // Reapplies the saved count, total and current size, so a re-shown dialog matches the
        // worker's progress.
        if (mPasteProgress != null) {
            mPasteProgress.setMaxProgressForPasteNext(mTotalNumber, mPasteTotalSize);
            mPasteProgress.updateProgressForPaste(mPasteCurrSize);
        }
        setPastingAndWorking(true);
    }

    /**
     * Steps run in a fixed order. The progress dialog is filled, dismissed and set to null first.
     * Then the worker is halted and unregistered, and only after that is the fragment refreshed or
     * the archive recompressed.
     */
    private void procEndMsg(Message msg) {
        // update progress
        if (mPasteProgress != null) {
            mPasteProgress.updateProgressForPaste(mPasteTotalSize);
            mPasteProgress.dismiss();
            mPasteProgress = null;
        }
        if (FileListFragment.getPasteThread() != null) {
            FileListFragment.getPasteThread().halt();
            FileListFragment.setPasteThread(null);
        }
        // On the extraction path, the fragment recompresses with the saved parameters and skips
        // the list refresh, the undo command and the navigation.
        if (mExtractParam != null) {
            setTypeCancel(true);
            // remove wait dialog
            removeMessages(19);
            mFragment.dismissWaitDialog();
            // recompress with the extract params
            mFragment.recompress(mExtractParam);
            // show error dialog if sd paste failed
            showCopySdCardError(msg);
            // clear user's old file list
            User.getInstance().clearCache(true);
        } else {
            setTypeCancel(true);
            // register change file list listener and show head view
            mFragment.reRegisterChangeFileListener();
            mFragment.showHeadView(false);

            // remove wait dialog
            removeMessages(19);
            mFragment.dismissWaitDialog();

            mFragment.fileViewFinish();

            // locate to paste selected position
            mFragment.locatePastePosition();

            // show error dialog if sd paste failed
            showCopySdCardError(msg);

            // add commandPaste to stack
            if (userFileResource.getFileOperSuccessNum() > 0) {
                addCmdToStack();
                // After at least one success the destination folder is opened if requested,
                // otherwise only the menu is refreshed. With no success, multi-select mode is also
                // left.
                if (isIntoDestFolder) {
                    mFragment.viewSelectedFolder(destFolder);
                } else {
                    if (mFragment.getActivity() != null) {
                        mFragment.getActivity().invalidateOptionsMenu();
                    }
                }
            } else {
                if (mFragment.getActivity() != null) {
                    mFragment.getActivity().invalidateOptionsMenu();
                    mFragment.cancelMultiMode();
                }
            }

            refreshRightToLeft();
            mFragment.showHidePasteMenu(false);

            // clear user's old file list
            User.getInstance().clearCache(true);
        }
        // In the search activity the action bar and navigation bar are left unchanged.
        if (HiDiskCommonUtil.isSearchActivity()) {
            return;
        }
        setActionBar();
    }

    /**
     * The title and up arrow are restored only for qualifying fragments that are not the main view
     * and whose activity has an action bar. The navigation bar is made white for every fragment
     * except RecentMainFragment.
     */
    private void setActionBar() {
        if (getIsNeedSetActionBar()) {
            ActionBar actionBar = mFragment.getActivity().getActionBar();
            boolean isRoot = mFragment.isMainView();
             // isRoot is reused to mean "not the main view and the action bar exists", so the
             // title update only runs inside a subfolder.
             isRoot = !isRoot && actionBar != null;
            if (isRoot) {
                actionBar.setTitle(User.getInstance().getOptionsPath());
                actionBar.setDisplayHomeAsUpEnabled(true); // back
                WidgetBuilder.getActionBarUtil().setStartIcon(actionBar, false, null, null);
            }
        }

        if (mFragment instanceof RecentMainFragment) {
            return;
        }
        HiDiskCommonUtil.setNavigationBarWhite(mFragment.getActivity());
    }

    /**
     * true 需要设置顶部actionbar
     *
     * @return whether the action bar needs to be set
     */
    private boolean getIsNeedSetActionBar() {
        // True only when an activity exists and the fragment is none of the seven listed types.
        // Because instanceof is used, subclasses of those types are excluded as well.
        return mFragment.getActivity() != null && !(mFragment instanceof RecentMainFragment) &&
                !(mFragment instanceof CategoryFileListFragment) &&
                !(mFragment instanceof QuickAccessDetailFragment) &&
                !(mFragment instanceof SearchFragment) && !(mFragment instanceof FileViewFragment)
                && !(mFragment instanceof FilePreViewFragment) && !(mFragment instanceof StorageFragment);
    }

    /**
     * show error dialog if sd paste failed
     *
     * @param msg msg
     */
    private void showCopySdCardError(final Message msg) {
        // msg.obj must be null or an ArrayList<String> of failed names. For ["a.txt"] the
        // single-file string is used with "a.txt". For ["a", "b", "c"] the plural form for
        // quantity 3 is used with "a" and 3.
        if (msg == null) {
            return;
        }
        ArrayList<String> failedFiles = (ArrayList<String>) msg.obj;
        if (failedFiles == null || failedFiles.size() <= 0) {
            return;
        }
        int sizeFile = failedFiles.size();
        FileListFragment mWeekFragment = (mWeakRef == null) ? null : mWeakRef.get();
        if (mWeekFragment == null) {
            return;
        }
        HnDialogInterface dlg = WidgetBuilder.createDialog(mWeekFragment.getActivity());
        dlg.setTitle(R.string.warning_title);
        dlg.setPositiveButton(android.R.string.ok, null);

        String msgString = "";
        if (1 == sizeFile) {
            String format = mWeekFragment.getActivity().getResources().getString(R.string.single_file_copy_fail);
            msgString = String.format(Locale.ENGLISH, format, failedFiles.get(0));
        } else if (sizeFile > 1) {
            String format = mWeekFragment.getActivity().getResources()
                    .getQuantityString(R.plurals.files_copy_fail, sizeFile, failedFiles.get(0), sizeFile);
            msgString = String.format(Locale.ENGLISH, format, failedFiles.get(0), sizeFile);
        }

        dlg.setMessage(msgString);
        dlg.show();
    }

    /**
     * Accepts either a ProgressInfo, from which getCurrentSize is read, or any object whose text
     * ParseUtil turns into a long. A null obj leaves the saved size unchanged.
     */
    private void procPasteSizeMsg(Message msg) {
        if (msg.obj != null) {
            if (msg.obj instanceof ProgressInfo) {
                mPasteCurrSize = ((ProgressInfo) msg.obj).getCurrentSize();
                if (mPasteProgress != null) {
                    mPasteProgress.updateProgressForPaste(mPasteCurrSize);
                }
            } else {
                mPasteCurrSize = ParseUtil.parseLong(msg.obj.toString());
                if (mPasteProgress != null) {
                    mPasteProgress.updateProgressForPaste(mPasteCurrSize);
                }
            }
        }
    }

    /**
     * Shared cleanup for cancel and failure paths. It drops any queued code 19, closes the wait
     * dialog and refreshes the options menu if an activity is present.
     */
    private void procPasteCancelMsg() {
        removeMessages(19);
        mFragment.dismissWaitDialog();
        if (null != mFragment.getActivity()) {
            mFragment.getActivity().invalidateOptionsMenu();
        }
    }

    /**
     * Code 24. It shows obj's text, runs the shared cancel cleanup, clears the flags and closes
     * the notification dialog activity.
     */
    private void procInternalError(Message msg) {
        showToast(msg.obj.toString(), Toast.LENGTH_SHORT);
        procPasteCancelMsg();
        setPastingAndWorking(false);
        FileListFragment.setIsPasteSambaToLocal(false);
        finshDialogFromNotificationActivity();
    }

    /**
     * userFileResource
     *
     * @param msg msg
     */
    private void processErrorMsg(Message msg) {
        switch (msg.what) {
            case -1:
                procStateWaitMsg(msg);
                break;
            case 24:
                procInternalError(msg);
                break;
            case 53:
                procServerUpdateError(msg);
                break;
            case 3:
                procSourceErrMsg();
                break;
            case 4:
                procNoSpaceErrMsg();
                break;
            case 6:
                procCapacityMsg(msg);
                break;
            case 7:
                procFileErrorMsg(msg);
                break;
            case 8:
                procFileNameTooLongMsg(msg);
                break;
            case 15:
                procUnknownErrMsg();
                break;
            case 16:
                procDestFileErrorMsg(msg);
                break;
            case 17:
                procFileDelayErrorMsg();
                break;
            case 18:
                procSambaErrorMsg(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Code 53. It shows obj's text, cleans up as for a cancel, closes the progress dialog and
     * clears the pasting flags.
     */
    private void procServerUpdateError(Message msg) {
        showToast(msg.obj.toString(), Toast.LENGTH_SHORT);
        procPasteCancelMsg();
        mPasteProgress.dismiss();
        setPastingAndWorking(false);
        FileListFragment.setIsPasteSambaToLocal(false);

    }

    /**
     * Code 3. The toast and menu refresh only happen while the fragment still has an activity.
     */
    private void procSourceErrMsg() {
        if (mFragment.getActivity() != null) {
            mFragment.getActivity().invalidateOptionsMenu();
            showToast(R.string.not_paste_itself, Toast.LENGTH_LONG);
        }
    }

    private void procNoSpaceErrMsg() {
        if (mFragment.getActivity() != null) {
            mFragment.getActivity().invalidateOptionsMenu();
            showToast(R.string.hint_no_enough_space, Toast.LENGTH_LONG);
        }
    }

    /**
     * Code 15. The progress dialog is dismissed only if it is showing, then the wait dialog is
     * closed and the toast shown.
     */
    private void procUnknownErrMsg() {
        if (mPasteProgress != null && mPasteProgress.isShowing()) {
            mPasteProgress.dismiss();
        }
        removeMessages(19);
        mFragment.dismissWaitDialog();
        if (null != mFragment.getActivity()) {
            mFragment.getActivity().invalidateOptionsMenu();
            showToast(R.string.hint_unknown_execption, Toast.LENGTH_LONG);
        }
    }

    /**
     * Code -1. The worker reports a name clash as a ConflictFile and waits on the condition. Each
     * listener gets the worker and the condition so it can record the choice and release the
     * worker.
     */
    private void procStateWaitMsg(Message msg) {
        // paste state wait
        Activity act = CommonFusionField.getCurrentActivity();

        if (act != null && msg.obj != null) {
            ConflictFile conflictFile = (ConflictFile) msg.obj;
            File srcFile = conflictFile.getSrcFile();
            File destFile = conflictFile.getDestFile();

            final OverideDialog dlg = new OverideDialog(act, srcFile, destFile);
            // 1表示是文件夹
            final int dialogType = dlg.getDialogType();

            User user = User.getInstance();

            // For source type 15 an "apply to all" checkbox is wired up. It is hidden when the
            // selection is a single file, since there is nothing more to apply it to.
            if (user.getSourceFileType() == 15) {
                ArrayList<FileCache> selFiles = user.getUserFileResource().getUseableFileList();
                // 选中单个文件时，隐藏“全部”复选框
                if (selFiles.size() == 1 && selFiles.get(0).isFile()) {
                    dlg.hideCheckBox();
                } else {
                    dlg.showCheckBox();

                    HwCheckBox cb = dlg.getCheckBox();
                    if (cb != null) {
                        cb.setOnCheckedChangeListener(
                                new OverrideAllCheckBoxListener(dialogType, FileListFragment.getPasteThread()));
                    }
                }
            }

            dlg.setPositiveButton(R.string.overide_button_remain,
                    new OverrideDlgRemainPositiveListener(dlg, mFragment, dialogType, FileListFragment.getPasteThread(),
                            condition));

            OverrideDlgOverOnPositiveListener buttonListenerImp =
                    new OverrideDlgOverOnPositiveListener(dlg, mFragment, dialogType, FileListFragment.getPasteThread(),
                            condition);

            // 1表示是文件夹
            if (dialogType == 1) {
                // The negative button is labeled differently for folders, dialogType 1, and for
                // files. The same overwrite listener is used in both cases.
                dlg.setNegativeButton(R.string.overid_folder_tile, buttonListenerImp);
            } else {
                dlg.setNegativeButton(R.string.overid_file_tile, buttonListenerImp);
            }

            dlg.setNeutralButton(R.string.overide_button_drump,
                    new OverridePassOnPositiveListener(dlg, mFragment, dialogType,
                            FileListFragment.getPasteThread(), condition));

            // Cancelling the dialog also goes through a listener that holds the condition, so the
            // worker is handed a result there as well.
            OverrideDlgOnCancelListener onCancelListenerImp =
                    new OverrideDlgOnCancelListener(mFragment, dialogType, FileListFragment.getPasteThread(), condition);

            dlg.setOnCancelListener(onCancelListenerImp);
            dlg.setOnKeyListener(new OverrideDlgOnKeyListener());
            dlg.show();
        } else {
            // With no activity or no conflict data, no question can be asked. The handler sets
            // PasteThread's operation to 2 and state to 0, then opens the condition so the worker
            // continues.
            PasteThread.setOperation(2);
            PasteThread.setState(0);
            condition.open();
        }
    }

    /**
     * 磁盘已满提示
     *
     * @param msg msg
     */
    private void procCapacityMsg(Message msg) {
        // Code 6. obj must be the ready-made message text. Nothing is shown without an activity or
        // text.
        if (mFragment.getActivity() != null && msg.obj != null) {
            showToast((String) msg.obj, Toast.LENGTH_LONG);
        }
    }

    /**
     * Code 16. obj is a path that MessageFormat puts in place of {0} in the error_message string.
     * For example, "/sdcard/a" appears where {0} stands.
     */
    private void procDestFileErrorMsg(final Message msg) {
        if (mPasteProgress != null && mPasteProgress.isShowing()) {
            mPasteProgress.dismiss();
        }

        removeMessages(19);
        mFragment.dismissWaitDialog();
        if (mFragment.getActivity() != null && msg.obj != null) {
            String pathName = (String) msg.obj;
            String message = MessageFormat
                    .format(AppManager.getInstance().getApplicationContext().getString(R.string.error_message),
                            pathName);
            showToast(message, Toast.LENGTH_LONG);
        }
    }

    /**
     * Code 17. It marks the worker's retry type as NO and releases it. procFileErrorMsg sends this
     * code 100 ms later when it cannot show its dialog.
     */
    private void procFileDelayErrorMsg() {
        if (FileListFragment.getPasteThread() != null) {
            FileListFragment.getPasteThread().setReType(PasteThread.PasteType.NO);
        }
        condition.open();
        FilesLogger.e(TAG, "HINT_FILE_EXCEPTION act null!");
    }

    /**
     * 文件错误
     *
     * @param msg msg
     */
    private void procFileErrorMsg(Message msg) {
        // Code 7, split by arg2. With 2, obj is the message text. With 3, obj is a Boolean and a
        // blocking alert is shown. With any other value, obj is a name formatted into
        // file_operation_exception_two.
        Activity act = mFragment.getActivity();
        if (act != null && msg.obj != null) {
            String message = "";
            if (msg.arg2 == 2) {
                message = (String) msg.obj;
            } else if (msg.arg2 == 3) {
                // With arg2 3 the worker is released before the alert appears. The alert only
                // informs the user, and its OK button just dismisses it.
                if (null != mPasteProgress) {
                    mPasteProgress.hide();
                }
                if (FileListFragment.getPasteThread() != null) {
                    FileListFragment.getPasteThread().setReType(PasteThread.PasteType.NO);
                }
                condition.open();
                // true selects the network anomaly text, false selects the generic operation
                // failure text.
                Boolean booleanMsg = (Boolean) msg.obj;
                int messageId = booleanMsg.booleanValue() ?
                        R.string.network_anomaly_wlan :
                        R.string.operate_failed;
                ButtonListener buttonListenerImp = new ButtonListener();
                new AlertDialog.Builder(act).setIconAttribute(android.R.attr.alertDialogIcon).setMessage(messageId)
                        .setPositiveButton(R.string.paste_ok, buttonListenerImp).setCancelable(false).show();
                return;
            } else {
                message = MessageFormat.format(AppManager.getInstance().getApplicationContext()
                        .getString(R.string.file_operation_exception_two), (String) msg.obj);
            }

            dialogOperation(act, message);

        } else {
            // Without an activity or obj no dialog can be shown. Code 17 is queued 100 ms later
            // instead, and it releases the waiting worker.
            sendEmptyMessageDelayed(17, 100L);
        }
    }

    /**
     * Builds a non-cancelable skip/stop dialog from a custom layout. Both button listeners share
     * the worker, the condition and the "all" checkbox, so the choice can cover every later error.
     */
    private void dialogOperation(Activity act, String message) {
        HnDialogInterface hdi = WidgetBuilder.createDialog(act);
        View contentView = act.getLayoutInflater().inflate(R.layout.recent_custom_dialog, null);
        hdi.setCustomContentView(contentView);

        HwTextView error = (HwTextView) ViewUtil.findViewById(contentView, R.id.recent_dialog);
        error.setText(message);

        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findViewById(contentView, R.id.recent_all);
        checkBox.setText(R.string.over_write_all);

        PasteErrDialogClickImp passCopyBnLisImp = new PasteErrDialogClickImp(FileListFragment.getPasteThread(),
                condition, checkBox, true);
        hdi.setPositiveButton(R.string.operation_skip, passCopyBnLisImp);

        PasteErrDialogClickImp stopCopyBnLisImp = new PasteErrDialogClickImp(FileListFragment.getPasteThread(),
                condition, checkBox, false);
        hdi.setNegativeButton(R.string.operation_stop, stopCopyBnLisImp);

        hdi.setCanceledOnTouchOutside(false);
        hdi.setCancelable(false);

        // The show and dismiss listeners are given the progress dialog so they can act on it while
        // this dialog is on screen.
        PasteErrDialogShowImp passDialogShowLisImp = new PasteErrDialogShowImp(mPasteProgress);
        hdi.setOnShowListener(passDialogShowLisImp);

        PasteErrDialogDismissImp passDialogDismissLisImp = new PasteErrDialogDismissImp(mPasteProgress);
        hdi.setOnDismissListener(passDialogDismissLisImp);

        // If the global cancel flag is already set, no dialog is shown and code 2 is sent to run
        // the normal finish. Code 20 is sent in both cases.
        if (!HiDiskCommonUtil.isCancel()) {
            hdi.show();
        } else {
            sendEmptyMessage(2);
        }
        sendEmptyMessage(20);
    }

    /**
     * Code 18, chosen by arg1. -4 shows an unknown-error toast and -2 a timeout toast. -1 shows a
     * blocking network alert, and any other value shows a connect-failure toast. Nothing happens
     * if the activity is gone or finishing.
     */
    private void procSambaErrorMsg(Message msg) {
        Activity act = mFragment.getActivity();
        if (act != null && !act.isFinishing()) {
            act.invalidateOptionsMenu();
            switch (msg.arg1) {
                case -4:
                    ToastUtil.showToast(act, R.string.hint_unknown_execption, Toast.LENGTH_SHORT);
                    break;

                case -2:
                    ToastUtil.showToast(act, R.string.refresh_timeout_toast, Toast.LENGTH_SHORT);
                    break;

                case -1:
                    int messageId = R.string.network_anomaly_wlan;
                    ButtonListener buttonListenerImp = new ButtonListener();
                    new AlertDialog.Builder(act).setIconAttribute(android.R.attr.alertDialogIcon).setMessage(messageId)
                            .setPositiveButton(R.string.paste_ok, buttonListenerImp).setCancelable(false).show();
                    break;

                default:
                    ToastUtil.showToast(act, R.string.connect_fail, Toast.LENGTH_SHORT);
            }
        }
    }

    /**
     * Code 8. obj must be the ready-made message text, shown as a long toast.
     */
    private void procFileNameTooLongMsg(Message msg) {
        if (mFragment.getActivity() != null && msg.obj != null) {
            showToast((String) msg.obj, Toast.LENGTH_LONG);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        mFragment = (mWeakRef == null) ? null : mWeakRef.get();
        if (mFragment == null) {
            msg.getTarget().removeCallbacksAndMessages(null);
            return;
        }

        // Each dispatcher returns whether it took the code. For example, code 7 fails the first
        // two and reaches processErrorMsg.
        boolean isMsgHandled = processNormalMsg(msg);

        if (!isMsgHandled) {
            isMsgHandled = processNormalMsg3(msg);
        }

        if (!isMsgHandled) {
            processErrorMsg(msg);
        }
    }

    /**
     * Middle dispatcher. Its default branch clears the global working flag for every code the
     * first two dispatchers left, error codes included, before processErrorMsg runs.
     */
    private boolean processNormalMsg3(Message msg) {
        switch (msg.what) {
            case 50:
                if (mPasteProgress != null) {
                    moveProcessBegin(msg);
                }
                return true;
            case 51:
                moveProcesEnd(msg);
                return true;
            case 52:
                if (mPasteProgress != null) {
                    setTotalSize(msg);
                }
                return true;
            // Code 54. A failed move cleans up as for a cancel, dismisses the dialog if it is
            // showing, clears the flags and shows a failure toast through the fragment.
            case 54:
                procPasteCancelMsg();
                if (mPasteProgress != null && mPasteProgress.isShowing()) {
                    mPasteProgress.dismiss();
                }
                setPastingAndWorking(false);
                mFragment.localDiskToast.showToast(R.string.operate_failed, Toast.LENGTH_SHORT);
                return true;
            default:
                HiDiskCommonUtil.setWorking(false);
                break;
        }
        return false;
    }

    /**
     * Operation 0 switches only the cloud pasting flag. Operation 2 switches the working and
     * pasting flags. Any other value, 1 included, changes nothing.
     */
    private void setPastingAndWorking(boolean isPasting) {
        if (operation == 0) {
            HiDiskCommonUtil.setIsCloudPastting(isPasting);
        } else if (operation == 2) {
            HiDiskCommonUtil.setWorking(isPasting);
            HiDiskCommonUtil.setIsPastting(isPasting);
        }
    }

    /**
     * For example, operation 0 sets the cloud copy/cut cancel flag and 1 the other-download cancel
     * flag. 2 or any other value sets the general cancel flag.
     */
    private void setTypeCancel(boolean isFinished) {
        if (operation == 0) {
            HiDiskCommonUtil.setCloudCopyCutCancel(isFinished);
        } else if (operation == 1) {
            HiDiskCommonUtil.setCloudOtherDownloadCancel(isFinished);
        } else {
            HiDiskCommonUtil.setCancel(isFinished);
        }
    }

    /**
     * Only FileBrowserFragment and its subclasses are refreshed. Other fragment types are skipped.
     */
    private void refreshRightToLeft() {
        if (mFragment instanceof FileBrowserFragment) {
            ((FileBrowserFragment) mFragment).refreshRightToLeft();
        }
    }

    /**
     * 当前操作命令添加到操作栈中
     */
    private void addCmdToStack() {
        // Nothing is pushed when the destination list is empty or null. Operate type 2 pushes a
        // CommandPaste built with true and type 1 one built with false. Other types push nothing.
        if (mDestFileList != null && mDestFileList.size() > 0) {
            if (userFileResource.getFileOperateType() == 2) {
                CommandStack.getInstance().push(new CommandPaste(mDestFileList, true));
            }
            if (userFileResource.getFileOperateType() == 1) {
                CommandStack.getInstance().push(new CommandPaste(mDestFileList, false));
            }
        }
    }

    /**
     * ToastUtil is given a callback that shows the toast through the fragment's localDiskToast.
     * The lambda reads mFragment when it runs, not when it is created.
     */
    private void showToast(int messageId, int toastTime) {
        ToastUtil.showToast(messageId, toastTime,
                (context, time) -> mFragment.localDiskToast.showToast(messageId, toastTime));
    }

    private void showToast(String message, int toastTime) {
        ToastUtil.showToast(message, toastTime,
                (context, time) -> mFragment.localDiskToast.showToast(message, toastTime));
    }

    /**
     * Must be called before the end message arrives, because procEndMsg and skipToFileDestDir
     * check it to choose the extraction path.
     */
    public void setExtractParam(ExtractParamBean params) {
        this.mExtractParam = params;
    }

    /**
     * Shared OK listener for the blocking alerts. It only dismisses the dialog it is given and
     * ignores a null one.
     */
    private static class ButtonListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

}
