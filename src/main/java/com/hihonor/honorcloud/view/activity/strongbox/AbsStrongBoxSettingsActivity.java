/*
 * Shared base for strongbox settings screens; subclasses supply the context and the name of their
 * target activity. Moving files out of the box runs in steps: fingerprint verification (request 2)
 * leads to showRecoverFileDialog. There the user either restores in place, or picks a destination
 * through showChooseDestDialog or the path picker (request 3). startMoveToPath then hands
 * selectedPath to StrongBoxManager.deleteBox. Progress arrives as messages in handleBoxMessage,
 * and business-state pairs drive the progress, waiting and failure dialogs, using movedCount and
 * failedCount. Box and path pickers (requests 4 and 5) end by clearing the activity stack and
 * reopening StrongBoxActivity. Screen-off and new-intent handling can bring the verify screen
 * back.
 */
package com.hihonor.honorcloud.view.activity.strongbox;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.timekeeper.TimeObserver;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.strongbox.account.BindBoxManager;

import app.strongbox.ui2.BoxFileProgressDialog;
import app.strongbox.ui2.MovePathDialog;

import app.strongbox.view2.ItemAccessor;

import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;

import app.dialog.ProgressDialogWrapper;

import event.EventDispatcher;

import app.filemodel.BusinessStateInfo;
import app.filemodel.CloudSpaceInfo;
import app.filemodel.PinnedFileItem;
import app.filemodel.TransferStats;

import app.view.ViewUtil;

import lockout.BoxObservable;

import app.log3.FileLog;

import app.util3.ReportUtil;

import app.res3.AnimRes;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;

import storage.PendingState;
import storage.StrongBox;

import app.scan3.StoragePathManager;

import strongbox.FaceIdAuth;
import strongbox.StrongBoxManager;

/**
 * <p>描述 保险柜设置统筹基类</p>
 */
public abstract class AbsStrongBoxSettingsActivity extends StrongBoxBaseActivity implements TimeObserver {

    private static final String TAG = "AbsStrongBoxSettingsActivity";

    /**
     * Set from provideContext in onCreate and used to build dialogs and intents; null before
     * onCreate.
     */
    public Context context;

    //选择的移动路径
    public String selectedPath;

    /**
     * Reset to 0 when the state goes from 0 to 15 and filled from progress messages; both counts
     * are shown in the failure dialog on the 15 to 0 transition.
     */
    public int movedCount;

    public int failedCount;

    /**
     * The three plain dialogs are closed and nulled by dismissDialogs; progressDialog4 and
     * pendingDialog by cancelPendingTasks.
     */
    public HnDialogInterface locationDialog;

    public HnDialogInterface moveFailedDialog;

    public HnDialogInterface moveConfirmDialog;

    public ProgressDialogWrapper progressDialog4;

    public BoxFileProgressDialog pendingDialog;

    /**
     * Taken from stateConverter in onCreate and may be null; registration and unregistration are
     * both guarded.
     */
    public BoxObservable boxStateObservable;

    public ItemAccessor stateConverter = new ItemAccessor();
    /**
     * Set when the path picker (request 3) returns. onActivityResult runs before onResume, so any
     * showVerifyScreen call in between is skipped; onResume clears the flag again.
     */
    public boolean returnedFromPicker;
    /**
     * Sent to the manager's handler after a failed move finishes.
     */
    public static final int INNER_MSG_SHOW_BIND_ACCOUNT = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = provideContext();
        boxStateObservable = stateConverter.getSession();
        if (boxStateObservable != null) {
            boxStateObservable.registerObserver(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (boxStateObservable != null) {
            boxStateObservable.unregisterObserver(this);
        }
        // The three plain dialogs are dismissed here, and the progress dialogs are released by
        // cancelPendingTasks.
        dismissDialogs();
        cancelPendingTasks();
    }

    /**
     * Volume keys are swallowed, and Back always finishes this screen instead of taking the
     * default path.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (AppInfo2.isVolumeKey(keyCode)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        FileLog.info(TAG, "first on new intent: " + getTopActivityClassName());
        // The top activity is read twice: once at once for the log, and again 300 ms later on the
        // main thread. Only the later reading decides whether the safe asks for verification again.
        Handler mHandler = new Handler();
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                String action = getTopActivityClassName();
                FileLog.info(TAG, "second on new intent, top is: " + action);
                if (StrongBoxSettingActivity.class.getName().equals(action)) {
                    handleScreenOff();
                }
            }
        }, 300);
    }

    /**
     * Called once, in onCreate after super.onCreate; the result is kept in context.
     */
    public abstract Context provideContext();

    @Override
    public void onResume() {
        super.onResume();
        returnedFromPicker = false;
    }

    @Override
    public void showVerifyScreen() {
        if (!returnedFromPicker) {
            super.showVerifyScreen();
        }
    }

    /**
     * Both arguments are ignored; any unlock state change just shows the loading dialog.
     */
    public void onUnlockStateChanged(boolean isLocked, Handler handler) {
        showLoadingDialog();
    }

    /**
     * 点击指纹解锁
     */
    public class FingerprintVerifyClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Drops rapid repeated taps so only one verification screen is started.
            if (BaseCommonUtil.isRepeatedCall()) {
                return;
            }
            Intent intent = createIntentTo(context, StrongBoxVerifyPassWithFingerActivity.class);
            intent.putExtra("intent_key_from", 4);
            intent.setPackage(getPackageName());
            // Request code 2; a RESULT_OK reply opens showRecoverFileDialog in onActivityResult.
            startActivityForResult(intent, 2);
            // A fade transition is used only when the fingerprint auth view flag is 2; otherwise
            // the default animation applies.
            if (FingerprintAuth.getInstance().getAuthViewFlag() == 2) {
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        }
    }

    /**
     * 进入修改密码
     */
    public void openModifyPassword() {
        startActivity(createIntentTo(context, StrongBoxModifyPassActivity.class));
    }

    /**
     * 进入修改密保界面
     */
    public void openModifyQuestion() {
        startActivity(createIntentTo(context, StrongBoxModifyQuesActivity.class));
    }

    /**
     * Builds an explicit intent for a class in this app; no extras are added.
     */
    private Intent createIntentTo(Context context, Class<?> targetClass) {
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        return intent;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileLog.info(TAG, "requestCode:" + requestCode);
        // The result data is wrapped once and that wrapped intent is what super also receives.
        CloudSafeIntent cloudSafeIntent = new CloudSafeIntent(data);
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    showRecoverFileDialog();
                }
                break;
            case 3:
                returnedFromPicker = true;
                // Result code 10 means a path was picked. The URI's path wins, and the
                // "pick_path_return" extra is read only when there is no URI. Any other result
                // clears selectedPath and nothing is moved.
                if (resultCode == 10) {
                    selectedPath = null;
                    Uri retUri = cloudSafeIntent.getData();
                    if (retUri != null) {
                        selectedPath = retUri.getPath();
                    } else {
                        selectedPath = cloudSafeIntent.getStringExtra("pick_path_return");
                    }
                    startMoveToPath();
                } else {
                    selectedPath = null;
                }
                break;
            case 4:
                onChooseBoxResult(resultCode);
                break;
            case 5:
                onChoosePathResult(resultCode);
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, cloudSafeIntent);
    }
    /**
     * Acts only on RESULT_OK. A box that is already added sends the user to the path picker and
     * stops here. Otherwise the box is switched, and the stack is cleared and StrongBoxActivity
     * reopened. This also happens when the cached object is missing or not a StrongBox, after the
     * cache is cleared.
     */
    public void onChooseBoxResult(int resultCode) {
        StrongBox box;
        boolean ret;
        if (resultCode == RESULT_OK) {
            Object cachedObj = PendingState.getInstance().takeCachedObject();
            if ((cachedObj == null) || !(cachedObj instanceof StrongBox)) {
                PendingState.getInstance().clearCachedObject();
            } else {
                box = (StrongBox) cachedObj;
                if (box.isAdded()) {
                    openSelectBoxOrPath();
                    return;
                }
                ret = StrongBoxManager.getInstance().switchBox(box);
                if (ret) {
                    FileLog.info(TAG, "onActivityResultForReqChooseBox:" + ret);
                }
            }
            ActivityStack.getInstance().finishAll();
            Intent intent = createIntentTo(this.context, StrongBoxActivity.class);
            intent.putExtra("intent_key_from", 5);
            startActivity(intent);
        }
    }
    /**
     * Acts only on RESULT_OK with a PinnedFileItem cached; its label text is passed as key_path to
     * a fresh StrongBoxActivity after the stack is cleared.
     */
    public void onChoosePathResult(int resultCode) {
        if (resultCode == RESULT_OK) {
            Object cachedObj = PendingState.getInstance().takeCachedObject();
            if ((cachedObj == null) || !(cachedObj instanceof PinnedFileItem)) {
                return;
            }
            PinnedFileItem filebean = (PinnedFileItem) cachedObj;
            ActivityStack.getInstance().finishAll();
            Intent intent = createIntentTo(this.context, StrongBoxActivity.class);
            intent.putExtra("key_path", this.stateConverter.getLabelText(filebean));
            intent.putExtra("intent_key_from", 5);
            startActivity(intent);
        }
    }
    /**
     * Request code 5 with key_type 1; the reply is handled by onChoosePathResult.
     */
    public void openSelectBoxOrPath() {
        Intent mIntent = createIntentTo(this.context, SelectBoxOrPathActivity.class);
        mIntent.putExtra("intent_key_from", 5);
        mIntent.putExtra("key_type", 1);
        try {
            startActivityForResult(mIntent, 5);
        } catch (ActivityNotFoundException exception) {
            FileLog.error(TAG, "ActivityNotFoundException...");
        }
    }

    /**
     * <p>描述 处理businessState变更</p>
     *
     * @param statusInfo 状态信息
     */
    private void handleBusinessStateChanged(BusinessStateInfo statusInfo) {
        // Reacts only to five (current, previous) state pairs; every other pair is ignored. For
        // example, 0 to 15 resets both counters and shows the cancellable progress dialog only
        // when a destination path is set. 15 to 0 releases the progress dialogs, shows the moved
        // and failed counts and posts INNER_MSG_SHOW_BIND_ACCOUNT. 15 to 5 swaps to a waiting
        // dialog, and 5 to 0 sets result 1 and closes the whole stack.
        int curstate = this.stateConverter.getCurrent(statusInfo);
        int lastState = this.stateConverter.getPrevious(statusInfo);
        FileLog.info(TAG, "processMsgForBusinessStateChanged curstate:" + curstate + " laststate:" + lastState);
        if ((curstate == 15) && (lastState == 0)) {
            this.movedCount = 0;
            this.failedCount = 0;
            if (this.selectedPath != null) {
                showCancelMoveDialog();
            }
        } else if ((curstate == 16) && (lastState == 0)) {
            showProgressDialog(this.getString(StringResources.waiting));
        } else if ((curstate == 0) && (lastState == 5)) {
            dismissProgressDialog();
            setResult(1);
            ActivityStack.getInstance().finishAll();
        } else if ((curstate == 0) && (lastState == 15)) {
            cancelPendingTasks();
            showMoveFailedDialog(this.movedCount, this.failedCount);
            Handler handler = StrongBoxManager.getInstance().getHandler();
            if (handler != null) {
                handler.sendEmptyMessage(INNER_MSG_SHOW_BIND_ACCOUNT);
            }
        } else if ((curstate == 5) && (lastState == 15)) {
            cancelPendingTasks();
            showProgressDialog(this.getString(StringResources.waiting));
        }
    }

    /**
     * A null selectedPath is the restore-in-place choice from showRecoverFileDialog. The outcome
     * comes back later as state and progress messages, not as a return value.
     */
    private void startMoveToPath() {
        ReportUtil.reportOperateCloud(4);
        StrongBoxManager.getInstance().deleteBox(this.selectedPath);
    }

    /**
     * <p>描述 是否显示解绑</p>
     *
     * @param view 视图
     * @param isAssociation 是否关联
     */
    private void updateUnbindHint(View view, boolean isAssociation) {
        // With fingerprint association the hint is always shown and its text is picked by face
        // binding; otherwise the face rules in setFaceHintText decide.
        if (FingerprintAuth.getInstance().getAssociation()) {
            HwTextView dialogHintLabel = ViewUtil.findChildView(view, ResourceIds.dialog_hint_msg_id);
            dialogHintLabel.setVisibility(View.VISIBLE);
            setFingerHintText(isAssociation, dialogHintLabel);
        } else {
            setFaceHintText(view, isAssociation);
        }
    }

    private void setFingerHintText(boolean isAssociation, HwTextView dialogHintLabel) {
        // A bound face gives the combined face and fingerprint text; otherwise the
        // fingerprint-only text is used.
        if (FaceIdAuth.isFaceBound()) {
            dialogHintLabel.setText(StringResources.strongbox_unbind_face_finger);
        } else {
            dialogHintLabel.setText(StringResources.strongbox_remove_fingerprint);
        }
    }

    private void setFaceHintText(View view, boolean isAssociation) {
        // With account association the hint is shown, but its text is set only when a face is
        // bound. Without association the hint appears only when a face is bound.
        if (isAssociation) {
            HwTextView dialogHintLabel = ViewUtil.findChildView(view, ResourceIds.dialog_hint_msg_id);
            dialogHintLabel.setVisibility(View.VISIBLE);
            if (FaceIdAuth.isFaceBound()) {
                dialogHintLabel.setText(StringResources.honor_strongbox_unbind_face_account);
            }
        } else if (FaceIdAuth.isFaceBound()) {
            HwTextView dialogHintLabel = ViewUtil.findChildView(view, ResourceIds.dialog_hint_msg_id);
            dialogHintLabel.setVisibility(View.VISIBLE);
            dialogHintLabel.setText(StringResources.strongbox_unbind_face);
        }
    }

    public void showCurrentLocationDialog() {
        StrongBox box = StrongBoxManager.getInstance().getBoxInfo();
        String displayPath = "";
        // No box info leaves the path empty, so the dialog is not shown and only a log line is
        // written.
        if (box != null) {
            displayPath = getString(StringResources.ltr_arab_escape, box.getDisplayPath());
        }

        if (TextUtils.isEmpty(displayPath)) {
            FileLog.info(TAG, "boxLocationListener FAIL");
            return;
        }
        // With no context the message is empty, though the dialog is still built from that same
        // field.
        String message = this.context != null ? this.context.getString(StringResources.strongbox_current_location_show,
                displayPath) : "";
        this.locationDialog = WidgetBuilder.createDialog(AbsStrongBoxSettingsActivity.this.context);
        this.locationDialog.setTitle(StringResources.strongbox_setting_location);
        this.locationDialog.setMessage(message);
        this.locationDialog.setPositiveButton(StringResources.paste_ok, new DismissClickListener());
        this.locationDialog.show();
    }

    private void showChooseDestDialog() {
        final MovePathDialog movePathDialog = new MovePathDialog(AbsStrongBoxSettingsActivity.this);
        movePathDialog.showPathList(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileLog.info(TAG, "showBoxFileMoveDlg position = " + position);
                // Position 0 moves to the box's raw restore path, falling back to internal storage
                // when no box info exists. Position 1 opens the path picker, whose result comes
                // back as request 3. The dialog is dismissed whatever row is tapped.
                if (position == 0) {
                    //移至
                    StrongBox box = StrongBoxManager.getInstance().getBoxInfo();
                    String defaultPath = StoragePathManager.getInstance().getInternalStoragePath();
                    String destPath = box != null ? box.getRawRestorePath() : defaultPath;
                    AbsStrongBoxSettingsActivity.this.selectedPath = destPath;
                    AbsStrongBoxSettingsActivity.this.startMoveToPath();
                } else if (position == 1) {
                    Intent intent = createIntentTo(AbsStrongBoxSettingsActivity.this, PickPathActivity.class);
                    intent.putExtra("PICK_PATH_OPERATION_TYPE", 10);
                    intent.putExtra("EXPAND_DEFAULT_PATH", "/ui_storage_root");
                    try {
                        startActivityForResult(intent, 3);
                        AbsStrongBoxSettingsActivity.this.overridePendingTransition(AnimRes.activity_open,
                                AnimRes.activity_open_no);
                    } catch (ActivityNotFoundException e) {
                        // If the picker cannot start, the pending file list is cleared so no stale
                        // move stays queued.
                        PendingState.getInstance().clearFiles();
                    }
                }
                movePathDialog.dismiss();
            }
        });
        movePathDialog.show();
    }

    public void showRecoverFileDialog() {
        this.moveConfirmDialog = WidgetBuilder.createDialog(AbsStrongBoxSettingsActivity.this.context);
        this.moveConfirmDialog.setTitle(StringResources.warning_title);
        View view = this.getLayoutInflater().inflate(LayoutIds.dialog_checkbox, null);

        HwTextView message = ViewUtil.findChildView(view, ResourceIds.dialog_msg);
        message.setText(StringResources.strongbox_change_message_new);

        final HwCheckBox checkBox = ViewUtil.findChildView(view, ResourceIds.dialog_checkbox_id);
        checkBox.setText(StringResources.strongbox_recover_file);

        // Association is true only when a box exists and an account is bound to its folder name;
        // it decides which unbind hint appears.
        boolean association = false;
        StrongBox box = StrongBoxManager.getInstance().getBoxInfo();
        if (box != null) {
            association = BindBoxManager.getInstance().isAccountBound(box.getBoxFolderName());
        }
        AbsStrongBoxSettingsActivity.this.updateUnbindHint(view, association);

        this.moveConfirmDialog.setCustomContentView(view);
        this.moveConfirmDialog.setPositiveButton(StringResources.conform, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Checked means move to a chosen destination; unchecked clears selectedPath and
                // restores in place at once.
                if (checkBox.isChecked()) {
                    //移至
                    AbsStrongBoxSettingsActivity.this.showChooseDestDialog();
                } else {
                    //恢复文件
                    AbsStrongBoxSettingsActivity.this.selectedPath = null;
                    AbsStrongBoxSettingsActivity.this.startMoveToPath();
                }
            }
        });
        this.moveConfirmDialog.setNegativeButton(StringResources.cancel, new DismissClickListener());
        // Only the two buttons close this dialog; touches outside are ignored.
        this.moveConfirmDialog.setCanceledOnTouchOutside(false);
        this.moveConfirmDialog.show();
    }

    private void showMoveFailedDialog(int successCount, int failedCount) {
        this.moveFailedDialog = WidgetBuilder.createDialog(AbsStrongBoxSettingsActivity.this.context);
        this.moveFailedDialog.setTitle(StringResources.str_title);
        // Two plural strings are nested. The outer form is chosen by successCount and the inner,
        // embedded phrase by failedCount. For example, 3 moved and 1 failed picks the outer
        // "other" form with 3 and the inner "one" form with 1.
        String message = getResources().getQuantityString(StringRes2.strongbox_change_move_failed_one, successCount,
                new Object[] {successCount, getResources().getQuantityString(StringRes2.strongbox_change_move_failed_two, failedCount,
                        new Object[] {failedCount})});
        this.moveFailedDialog.setMessage(message);
        this.moveFailedDialog.setPositiveButton(StringResources.menu_ok, new DismissClickListener());
        this.moveFailedDialog.setCanceledOnTouchOutside(false);
        this.moveFailedDialog.show();
    }

    private void showCancelMoveDialog() {
        // Mode 6 dialog whose Cancel button and Back key both call stopBusiness through the static
        // listeners below.
        this.progressDialog4 = new ProgressDialogWrapper(AbsStrongBoxSettingsActivity.this, 6);
        this.progressDialog4.setNegativeButtonText(AbsStrongBoxSettingsActivity.this.getResources().
                getString(StringResources.cancel), new ExitClickListener());
        this.progressDialog4.setOnKeyListener(new BackKeyListener());
        this.progressDialog4.show();
    }

    /**
     * Request code 4 with key_type 0; the reply is handled by onChooseBoxResult.
     */
    public void openSelectBoxPicker() {
        Intent intent = createIntentTo(this.context, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 5);
        intent.putExtra("key_type", 0);
        try {
            startActivityForResult(intent, 4);
        } catch (ActivityNotFoundException exception) {
            FileLog.error(TAG, "ActivityNotFoundException.");
        }
    }

    /**
     * Each field is nulled after release, so repeated calls from onDestroy, state changes or
     * unknown messages do nothing the second time.
     */
    private void cancelPendingTasks() {
        if (this.pendingDialog != null) {
            this.pendingDialog.release();
            this.pendingDialog = null;
        }
        if (this.progressDialog4 != null) {
            this.progressDialog4.dismiss();
            this.progressDialog4 = null;
        }
    }

    /**
     * Static, so it holds no activity reference; it only asks the manager to stop the running
     * business.
     */
    public static class ExitClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            StrongBoxManager.getInstance().stopBusiness();
        }
    }

    public static class BackKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            // Only Back is consumed; other keys return false and keep their default handling.
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                StrongBoxManager.getInstance().stopBusiness();
                return true;
            }
            return false;
        }
    }

    public static class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    /**
     * @return 目标activity名称
     */
    public abstract String getTargetActivityName();

    @Override
    public void handleBoxMessage(Message msg) {
        // What 1 carries a business state change, 3 a TransferStats progress update and 4 a
        // CloudSpaceInfo. Any other value tears down the progress dialogs.
        switch (msg.what) {
            case 1:
                BusinessStateInfo statusInfo = (BusinessStateInfo) msg.obj;
                handleBusinessStateChanged(statusInfo);
                break;
            case 3:
                TransferStats statsInfo = (TransferStats) msg.obj;
                // Counts are only refreshed when the flags value exceeds order plus sort count.
                // For example, order 3 and sort count 2 give maxCount 5; flags 7 then set
                // movedCount 3 and failedCount 7 - 3 = 4.
                int maxCount = this.stateConverter.getOrder(statsInfo)
                        + this.stateConverter.getSortCount(statsInfo);
                int sucessCount = this.stateConverter.getFlags(statsInfo);
                if (sucessCount > maxCount) {
                    this.movedCount = this.stateConverter.getOrder(statsInfo);
                    this.failedCount = sucessCount - this.movedCount;
                }
                if (this.progressDialog4 != null) {
                    this.progressDialog4.showRecoveredProgress(statsInfo.getElapsedMillis(),
                            statsInfo.getTotalBytes(), statsInfo.getSkipCount(), statsInfo.getLastError());
                    // The progress dialog is reshown if something hid it while updates are still
                    // arriving.
                    if (!this.progressDialog4.isShowing()) {
                        this.progressDialog4.show();
                    }
                }
                break;
            case 4:
                CloudSpaceInfo space = (CloudSpaceInfo) msg.obj;
                // Combines the manager's last multi-progress info with this message's used space,
                // adding it to the first value passed to the dialog.
                TransferStats info = StrongBoxManager.getInstance().getLastMultiProgressInfo();
                if (this.progressDialog4 != null) {
                    this.progressDialog4.showRecoveredProgress(info.getElapsedMillis()
                                    + space.getUsedSpace(), info.getTotalBytes(), info.getSkipCount(),
                            info.getLastError());
                    if (!this.progressDialog4.isShowing()) {
                        this.progressDialog4.show();
                    }
                }
                break;
            default:
                cancelPendingTasks();
                dismissProgressDialog();
                break;
        }
    }

    @Override
    public void registerScreenListeners() {
        super.registerScreenListeners();
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        // Events 3 and 4 go to messageHandler; unregisterScreenListeners removes exactly these
        // two, so both lists must change together.
        dispatcher.register(3, messageHandler);
        dispatcher.register(4, messageHandler);
    }

    @Override
    public void onScreenOff() {
        super.onScreenOff();
        FileLog.info(TAG, "top package" + getTopActivityPackageName());
        // With this app on top, screen off locks the safe (verify screen) only when the subclass's
        // target activity is the top one. With the other listed package on top,
        // StrongBoxSettingActivity is brought forward. CLEAR_TOP removes anything above an
        // existing instance, and SINGLE_TOP hands it the intent instead of creating a new one.
        if (getTopActivityPackageName().equals(getPackageName())) {
            if (getTargetActivityName().equals(getTopActivityClassName())) {
                handleScreenOff();
            }
        } else if (getTopActivityPackageName().equals("com.hihonor.id")) {
            Intent intent = new Intent(this, StrongBoxSettingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.
                    FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            FileLog.info(TAG, "clear top");
        }

    }

    @Override
    public void unregisterScreenListeners() {
        super.unregisterScreenListeners();
        EventDispatcher dispatcher = EventDispatcher.getInstance();
        dispatcher.unregister(3, messageHandler);
        dispatcher.unregister(4, messageHandler);
    }

    /**
     * Each dialog is dismissed only if present and then nulled, so calling this twice is harmless.
     */
    public void dismissDialogs() {
        if (locationDialog != null) {
            locationDialog.dismiss();
            locationDialog = null;
        }
        if (moveFailedDialog != null) {
            moveFailedDialog.dismiss();
            moveFailedDialog = null;
        }
        if (moveConfirmDialog != null) {
            moveConfirmDialog.dismiss();
            moveConfirmDialog = null;
        }
    }
}
