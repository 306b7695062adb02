/*
 * Base for strong-box settings screens. It shows the box location and a change-location dialog
 * with a "recover files" checkbox, launches pickers for a target box or path, and follows progress
 * while files are moved. Picker results come back through onActivityResult by request code. They
 * set selectedPath, and openSelectedBox passes that path to StrongBoxManager.deleteBox.
 * handleLockMessage sends business-state messages to processStateChange, which opens, swaps and
 * releases the progress dialogs and finally reports movedCount and failedCount. onCreate registers
 * this object with the box observable, onDestroy unregisters it, and registerEventListeners and
 * unregisterEventListeners must stay paired for events 3 and 4.
 */
package com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.ui.FragmentActionBar;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.splitmode.interfaces.AccountDialogInterface;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.activity.strongbox.SelectBoxOrPathActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxModifyPassActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxModifyQuesActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxVerifyPassWithFingerActivity;
import com.hihonor.timekeeper.TimeObserver;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.filebrowser2.KeyInjector;
import app.common3.BaseCommonUtil;
import app.strongbox.account.BindBoxManager;
import app.strongbox.ui2.BoxFileProgressDialog;
import app.strongbox.ui2.MovePathDialog;
import broadcast.LocalBroadcastHelper;
import app.dialog.ProgressDialogWrapper;
import event.EventDispatcher;
import app.ui2.LayoutUtils;
import lockout.BoxObservable;
import app.log3.FileLog;
import app.filemodel.BusinessStateInfo;
import app.filemodel.CloudSpaceInfo;
import app.filemodel.PinnedFileItem;
import app.filemodel.TransferStats;
import app.filemanager.ui.FragmentNavigator;
import app.util3.ReportUtil;
import app.res3.AnimRes;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.strongbox.view2.ItemAccessor;
import storage.PendingState;
import storage.StrongBox;
import app.scan3.StoragePathManager;
import strongbox.FaceIdAuth;
import strongbox.StrongBoxManager;
import app.view.ViewUtil;

public abstract class AbsStrongBoxSettingsFragmentProxy extends StrongBoxBaseFragmentProxy
        implements TimeObserver, AccountDialogInterface {
    /**
     * Sent to StrongBoxManager's handler when a move finishes, that is, on the state change from
     * 15 to 0.
     */
    public static final int INNER_MSG_SHOW_BIND_ACCOUNT = 1;
    
    /**
     * Application context, set in onCreate. Before that, showBoxLocation falls back to an empty
     * message.
     */
    public Context appContext;

    /**
     * Set to this in onCreate. VerifyFingerClickListener uses it as the source fragment of the
     * switch.
     */
    public Fragment hostFragment2;

    /**
     * Reset to 0 when state goes from 0 to 15, set by progress message 3, and shown in the
     * move-result dialog.
     */
    public int movedCount;

    /**
     * Path given to deleteBox. It is null after an unchecked recover confirmation or a cancelled
     * pick. A state change from 0 to 15 opens the progress dialog only while it is non-null.
     */
    public String selectedPath;

    public int failedCount;

    /**
     * Set on any result for request 3 and cleared in onResume. While set, goToVerify does nothing
     * unless successCount is non-zero.
     */
    public boolean returnedFromPicker;

    public HnDialogInterface locationDialog;

    public HnDialogInterface moveFailedDialog;

    public HnDialogInterface recoverDialog;

    public ItemAccessor stateHelper = new ItemAccessor();

    /**
     * Built lazily in showProgressDialog and reused until releaseDialogs releases it and sets it
     * to null.
     */
    public BoxFileProgressDialog boxProgressDialog;

    /**
     * A new one is built on every showProgressDialog call. Progress messages 3 and 4 update it
     * only while it is non-null.
     */
    public ProgressDialogWrapper progressDialog2;

    /**
     * Taken from stateHelper in onCreate. It may be null, and then no observer is registered.
     */
    public BoxObservable boxObservable;

    public KeyInjector accountDialogHandler = new KeyInjector();

    /**
     * Static accessors that let the inner listener classes reach the outer instance's state and
     * methods.
     */
    public static Context contextOf(AbsStrongBoxSettingsFragmentProxy proxy) {
        return proxy.appContext;
    }

    public static Intent newIntentFor(AbsStrongBoxSettingsFragmentProxy proxy, Context context, Class<?> cls) {
        return proxy.createIntent(context, cls);
    }

    public static Fragment fragmentOf(AbsStrongBoxSettingsFragmentProxy proxy) {
        return proxy.hostFragment2;
    }

    public static void openSelectedBoxFor(AbsStrongBoxSettingsFragmentProxy proxy) {
        proxy.openSelectedBox();
    }

    @Override
    public void goToVerify() {
        if (!returnedFromPicker
                || StrongBoxManager.getInstance().getBusinessStateInfo().successCount != 0) {
            super.goToVerify();
        }
    }
    
    @Override
    public KeyInjector getAccountDialogHandler() {
        return accountDialogHandler;
    }
    
    /**
     * Message 1 carries a state change. Messages 3 and 4 update the progress dialog. Any other
     * code releases and dismisses all progress dialogs.
     */
    @Override
    public void handleLockMessage(Message msg) {
        switch (msg.what) {
            case 1:
                BusinessStateInfo stateInfo = (BusinessStateInfo)msg.obj;
                processStateChange(stateInfo);
                break;
            case 3: {
                TransferStats progressInfo = (TransferStats) msg.obj;
                // Example: order 4 and sort count 2 give totalCount 6. With flags 8, that is more
                // than 6, so movedCount becomes 4 and failedCount becomes 4. With flags 6 or less,
                // both counters keep their values.
                int totalCount = stateHelper.getOrder(progressInfo)
                        + stateHelper.getSortCount(progressInfo);
                int count = stateHelper.getFlags(progressInfo);
                if (count > totalCount) {
                    movedCount = stateHelper.getOrder(progressInfo);
                    failedCount = count - movedCount;
                }
                if (null != progressDialog2) {
                    progressDialog2.showRecoveredProgress(progressInfo.getElapsedMillis(),
                        progressInfo.getTotalBytes(), progressInfo.getSkipCount(),
                        progressInfo.getLastError());
                    // The dialog is shown only if hidden, so repeated progress messages don't show
                    // it twice.
                    if (!progressDialog2.isShowing()) {
                        progressDialog2.show();
                    }
                }
                break;
            }
            case 4: {
                CloudSpaceInfo recoverInfo = (CloudSpaceInfo) msg.obj;
                TransferStats progressInfo = StrongBoxManager.getInstance().getLastMultiProgressInfo();
                if (null != progressDialog2) {
                    // Uses the last multi-item progress, with the used space from the message
                    // added to its first argument.
                    progressDialog2.showRecoveredProgress(
                        progressInfo.getElapsedMillis() + recoverInfo.getUsedSpace(),
                        progressInfo.getTotalBytes(),
                        progressInfo.getSkipCount(),
                        progressInfo.getLastError());
                    if (!progressDialog2.isShowing()) {
                        progressDialog2.show();
                    }
                }
                break;
            }
            default:
                releaseDialogs();
                dismissProgressDialog();
                break;
        }
    }
    
    /**
     * Adds event ids 3 and 4 for the shared eventHandler. unregisterEventListeners removes exactly
     * these two.
     */
    @Override
    public void registerEventListeners() {
        super.registerEventListeners();
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        eventDispatcher.register(3, eventHandler);
        eventDispatcher.register(4, eventHandler);
    }
    
    @Override
    public void onScreenTurnedOff() {
        super.onScreenTurnedOff();
        // Compares the foreground package with two fixed package names. For the first it acts only
        // when this fragment is on top. For the second it only enables the account dialog handler.
        if (getTopPackageName().equals("com.hihonor.filemanager")) {
            if (getFragmentTag().equals(getTopFragmentName())) {
                onScreenOff();
            }
        } else if (getTopPackageName().equals("com.hihonor.id")) {
            accountDialogHandler.setEnabled(true);
            FileLog.info("AbsStrongBoxSettingsActivity", "clear top");
        }
    }
    
    @Override
    public void unregisterEventListeners() {
        super.unregisterEventListeners();
        EventDispatcher eventDispatcher = EventDispatcher.getInstance();
        eventDispatcher.unregister(3, eventHandler);
        eventDispatcher.unregister(4, eventHandler);
    }
    
    /**
     * Sets both references to null, so the next showProgressDialog builds new dialogs.
     */
    private void releaseDialogs() {
        if (null != boxProgressDialog) {
            boxProgressDialog.release();
            boxProgressDialog = null;
        }
        if (null != progressDialog2) {
            progressDialog2.dismiss();
            progressDialog2 = null;
        }
    }

    @Override
    public void onUserPresent2() {
        closeAccountDialog();
    }
    
    @Override
    public void afterCloseAction() {
        onScreenOff();
    }

    /**
     * Returns without a dialog when there is no box info or the formatted path is empty.
     * comeFromProxy stays true until the dialog is dismissed through DismissClickListener or
     * dismissDialogs.
     */
    public void showBoxLocation() {
        StrongBox boxInfo = StrongBoxManager.getInstance().getBoxInfo();
        String currentLocation = "";

        if (null != boxInfo) {
            currentLocation = getString(StringResources.ltr_arab_escape, boxInfo.getDisplayPath());
        }

        if (TextUtils.isEmpty(currentLocation)) {
            FileLog.info("AbsStrongBoxSettingsActivity", "boxLocationListener FAIL");
            return;
        }
        String showDialogMsg = "";
        if (null != appContext) {
            showDialogMsg = appContext.getString(StringResources.strongbox_current_location_show,
                    currentLocation);
        }

        locationDialog = WidgetBuilder.createDialog(mActivity);
        locationDialog.setMessage(showDialogMsg);
        locationDialog.setPositiveButton(StringResources.paste_ok, new DismissClickListener());
        locationDialog.setTitle(StringResources.strongbox_setting_location);
        locationDialog.show();
        comeFromProxy = true;
    }
    
    /**
     * Safe to call more than once, because each dialog is set to null after it is dismissed.
     */
    public void dismissDialogs() {
        comeFromProxy = false;
        if (null != locationDialog) {
            locationDialog.dismiss();
            locationDialog = null;
        }
        if (null != moveFailedDialog) {
            moveFailedDialog.dismiss();
            moveFailedDialog = null;
        }

        if (null != recoverDialog) {
            recoverDialog.dismiss();
            recoverDialog = null;
        }
    }
    
    /**
     * With fingerprint association on, the hint is always shown and its text depends on face
     * binding. Otherwise updateFaceHint decides.
     */
    public final void updateFingerprintHint(View view, boolean isAccountBound) {
        // 设置是否可以指纹验证
        boolean isEnableVerify = FingerprintAuth.getInstance().getAssociation();
        if (isEnableVerify) {
            HwTextView hint = (HwTextView) ViewUtil.findChildView(view, ResourceIds.dialog_hint_msg_id);
            hint.setVisibility(View.VISIBLE);
            setFaceFingerHint(isAccountBound, hint);
        } else {
            updateFaceHint(view, isAccountBound);
        }
    }
    
    @SuppressLint("StringFormatInvalid")
    public final void updateFaceHint(View view, boolean isAccountBound) {
        if (isAccountBound) {
            HwTextView hint = (HwTextView) ViewUtil.findChildView(view, ResourceIds.dialog_hint_msg_id);
            hint.setVisibility(View.VISIBLE);
            if (FaceIdAuth.isFaceBound()) {
                hint.setText(StringResources.honor_strongbox_unbind_face_account);
            }
        } else {
            if (FaceIdAuth.isFaceBound()) {
                HwTextView hint = (HwTextView) ViewUtil.findChildView(view, ResourceIds.dialog_hint_msg_id);
                hint.setVisibility(View.VISIBLE);
                hint.setText(StringResources.strongbox_unbind_face);
            }
        }
    }

    @SuppressLint("StringFormatInvalid")
    public final void setFaceFingerHint(boolean isAccountBound, HwTextView hint) {
        if (FaceIdAuth.isFaceBound()) {
            hint.setText(StringResources.strongbox_unbind_face_finger);
        } else {
            hint.setText(StringResources.strongbox_remove_fingerprint);
        }
    }

    /**
     * Compared with the top fragment's name in onScreenTurnedOff to decide whether this screen
     * reacts.
     */
    public abstract String getFragmentTag();

    public class DismissClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            comeFromProxy = false;
            dialog.dismiss();
        }
    }
    
    /**
     * Returns the application-wide context from AppManager, not the host activity. onBoxReset uses
     * it for the local broadcast.
     */
    @Override
    public Context getContext() {
        return AppManager.getInstance().getContext();
    }

    /**
     * A checked box asks where to move files. Unchecked, openSelectedBox runs with selectedPath
     * set to null.
     */
    public final void onRecoverConfirm(HwCheckBox check, DialogInterface dialog, int which) {
        if (check.isChecked()) {
            showMoveOptionsDialog();
        } else {
            selectedPath = null;
            openSelectedBox();
        }
    }

    /**
     * 处理刷新请求
     */
    public void onRefreshRequest(boolean isRefresh, Handler handler) {
        showLoadingDialog();
    }
    
    /**
     * Clears the strong-box stack before switching, so back cannot return to the reset screens.
     * Then it sends the local reset broadcast.
     */
    public final void onBoxReset() {
        FragmentNavigator.clearStrongBoxStack();
        Intent intent = new Intent();
        intent.putExtra("intent_key_from", 0);
        switchFragment(intent, 7);
        LocalBroadcastHelper.getInstance(getContext())
            .sendBroadcast(
                    new Intent("com.hihonor.honorcloud.strongbox.reset"));
    }


    public final Intent createIntent(Context context, Class<?> cls) {
        Intent intent = new Intent();
        intent.setClass(context, cls);
        return intent;
    }

    /**
     * Screen type 23 is used here and type 24 in openModifyQuestion.
     */
    public void openModifyPassword() {
        switchFragment(createIntent(appContext, StrongBoxModifyPassActivity.class),
                23);
    }

    public void openModifyQuestion() {
        switchFragment(createIntent(appContext, StrongBoxModifyQuesActivity.class),
                24);
    }

    /**
     * Acts only on RESULT_OK. A box that is already added opens the path picker and returns
     * without leaving this screen. Otherwise it switches box. If the cached object is not a
     * StrongBox, pending files are cleared instead. Both branches then finish all registered
     * proxies and open screen type 7.
     */
    public void onChooseBoxResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            Object enterBoxInfo = PendingState.getInstance().takeCachedObject();

            if (null != enterBoxInfo && enterBoxInfo instanceof StrongBox) {
                StrongBox enterBox = (StrongBox) enterBoxInfo;
                boolean isAdded = enterBox.isAdded();
                if (isAdded) {
                    openSelectPathForMove();
                    return;
                }
                boolean result = StrongBoxManager.getInstance().switchBox(enterBox);
                if (result) {
                    FileLog.info("AbsStrongBoxSettingsActivity",
                            "onActivityResultForReqChooseBox:" + result);
                }
            } else {
                PendingState.getInstance().clearFiles();
            }
            StrongBoxBaseFragmentProxy.ProxyRegistry.getInstance().finishAll();
            Intent intent = createIntent(appContext, StrongBoxActivity.class);
            intent.putExtra("intent_key_from", 5);
            switchFragment(intent, 7);
        }
    }

    /**
     * Navigates only when the cached object is a PinnedFileItem, and passes its label under
     * key_path.
     */
    public void onChoosePathResult(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            Object resultObject = PendingState.getInstance().takeCachedObject();

            if (null != resultObject && resultObject instanceof PinnedFileItem) {
                PinnedFileItem movePath = (PinnedFileItem) resultObject;
                StrongBoxBaseFragmentProxy.ProxyRegistry.getInstance().finishAll();
                Intent intent = createIntent(appContext, StrongBoxActivity.class);
                intent.putExtra("key_path", stateHelper.getLabelText(movePath));
                intent.putExtra("intent_key_from", 5);
                switchFragment(intent, 7);
            }
        }
    }

    /**
     * Request 2 comes from VerifyFingerClickListener, 3 from PickPathActivity, 4 from
     * openSelectBoxOrPath and 5 from openSelectPathForMove. The superclass receives the
     * CloudSafeIntent wrapper, not the raw intent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        final int resultRequestBoxOrPath = 2;
        final int resultPickPathFromSetting = 3;
        final int resultRequestBox = 4;
        final int resultMovePath = 5;
        FileLog.info("AbsStrongBoxSettingsActivity", "requestCode:" + requestCode);

        CloudSafeIntent data = new CloudSafeIntent(intent);
        switch (requestCode) {
            case resultRequestBoxOrPath:
                // 进入修改安全文件夹地址页面。
                if (resultCode == Activity.RESULT_OK) {
                    showRecoverDialog();
                }
                break;
            case resultPickPathFromSetting:
                returnedFromPicker = true;
                // Only result code 10 is taken as a pick. The URI path is preferred, with the
                // pick_path_return extra used when there is no URI.
                if (resultCode == 10) {
                    selectedPath = null;
                    Uri uri = data.getData();
                    if (uri != null) {
                        selectedPath = uri.getPath();
                    } else {
                        selectedPath = data.getStringExtra("pick_path_return");
                    }
                    openSelectedBox();
                } else {
                    selectedPath = null;
                }
                break;
            case resultRequestBox:
                onChooseBoxResult(resultCode);
                break;
            case resultMovePath:
                onChoosePathResult(resultCode);
                break;
            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so the field is already set while the superclass
        // initialises.
        hostFragment2 = this;
        super.onCreate(savedInstanceState);
        // Needs an attached activity, or getActivity() returns null and this line throws.
        appContext = getActivity().getApplicationContext();
        boxObservable = stateHelper.getSession();
        if (LayoutUtils.splitModeEnabled 
                && getActionBar() instanceof FragmentActionBar) {
            ((FragmentActionBar)getActionBar()).setHomeUpPending();
        }
        if (null != boxObservable) {
            boxObservable.registerObserver(this);
        }   
    }

    /**
     * Unregisters the observer before dismissing dialogs, so no further box updates reach a
     * destroyed screen.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (boxObservable != null) {
            boxObservable.unregisterObserver(this);
        }
        dismissDialogs();
        releaseDialogs();
    }

    @Override
    public void onResume() {
        super.onResume();
        returnedFromPicker = false;
    }

    /**
     * Only the transition pairs below are acted on, and any other pair is logged and ignored.
     * Moving from 15 to 0 shows the move result and, when the manager has a handler, sends
     * INNER_MSG_SHOW_BIND_ACCOUNT.
     */
    public final void processStateChange(BusinessStateInfo message) {
        int currentState = stateHelper.getCurrent(message);
        int lastState = stateHelper.getPrevious(message);
        FileLog.info("AbsStrongBoxSettingsActivity",
                "processMsgForBusinessStateChanged curstate:"
                        + currentState + " laststate:" + lastState);
        // 无其他事情时，更改锁完毕显示更改进度对话框
        if (currentState == 15
                && lastState == 0) {
            movedCount = 0;
            failedCount = 0;
            if (selectedPath != null) {
                showProgressDialog();
            }
        } else if (currentState == 16
                && lastState == 0) {
            // 显示等待对话框
            showProgressDialog(mActivity.getString(StringResources.waiting));
        } else if (currentState == 0
                && lastState == 5) {
            // 重置安全文件夹
            dismissProgressDialog();
            // The result is set before onBoxReset switches screens.
            setResult(1);
            onBoxReset();
        } else if (currentState == 0
                && lastState == 15) {
            // 移动结束
            releaseDialogs();
            showMoveFailedDialog(movedCount, failedCount);
            Handler handler = StrongBoxManager.getInstance().getHandler();
            if (handler != null) {
                handler.sendEmptyMessage(INNER_MSG_SHOW_BIND_ACCOUNT);
            }
        } else if (currentState == 5
                && lastState == 15) {
            // 移动结束到重置中
            releaseDialogs();
            showProgressDialog(mActivity.getString(StringResources.waiting));
        }
    }

    /**
     * key_type 1 with request 5 sends the result to onChoosePathResult. A missing activity is only
     * logged.
     */
    public void openSelectPathForMove() {
        Intent intent = createIntent(appContext, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 5);
        intent.putExtra("key_type", 1);
        try {
            switchFragment(intent, 12, this,
                    5);
        } catch (ActivityNotFoundException e) {
            FileLog.error("AbsStrongBoxSettingsActivity", "ActivityNotFoundException...");
        }
    }

    /**
     * Reports operation 4, then passes selectedPath, which may be null, to deleteBox.
     */
    public final void openSelectedBox() {
        ReportUtil.reportOperateCloud(4);
        StrongBoxManager.getInstance().deleteBox(selectedPath);
    }

    /**
     * Repeated taps are filtered out. Request 2 routes a successful verification back to
     * showRecoverDialog. The fade transition applies only when the auth view flag is 2.
     */
    public class VerifyFingerClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return;
            }
            Intent intent = newIntentFor(AbsStrongBoxSettingsFragmentProxy
                    .this, 
                    contextOf(AbsStrongBoxSettingsFragmentProxy.this), 
                    StrongBoxVerifyPassWithFingerActivity.class);
            intent.putExtra("intent_key_from", 4);
            switchFragment(intent, 25,
                    fragmentOf(AbsStrongBoxSettingsFragmentProxy.this), 
                    2);
            if (FingerprintAuth.getInstance().getAuthViewFlag() == 2) {
                // 指纹方式，添加activity切换动画
                getActivity().overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        }
    }

    /**
     * Back and Escape stop the running business and consume the key. Other keys are left to the
     * dialog.
     */
    public static class CancelKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) {
                // stop BusinessState: Clean/Change
                StrongBoxManager.getInstance().stopBusiness();
                return true;
            } else {
                return false;
            }
        }
    }
    
    /**
     * Used as the progress dialog's cancel button. It only stops the running business.
     */
    public static class CancelClickListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            StrongBoxManager.getInstance().stopBusiness();
        }
    }

    /**
     * Position 0 moves to the current box's restore path, or to internal storage when there is no
     * box. Position 1 opens PickPathActivity directly with request 3. Every tap dismisses the
     * list.
     */
    public final void showMoveOptionsDialog() {
        final MovePathDialog moveDialog = new MovePathDialog(mActivity);
        moveDialog.showPathList(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileLog.info("AbsStrongBoxSettingsActivity",
                        "showBoxFileMoveDlg position = " + position);
                if (position == 0) {
                    StrongBox box = StrongBoxManager.getInstance().getBoxInfo();
                    StoragePathManager manager = StoragePathManager.getInstance();
                    String moveToFolder = manager.getInternalStoragePath();
                    if (null != box) {
                        moveToFolder = box.getRawRestorePath();
                    }
                    selectedPath = moveToFolder;
                    openSelectedBoxFor(AbsStrongBoxSettingsFragmentProxy.this);
                } else if(position == 1) {
                    try {
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), PickPathActivity.class);
                        intent.putExtra("PICK_PATH_OPERATION_TYPE",
                            10);
                        // 默认的主路径
                        intent.putExtra("EXPAND_DEFAULT_PATH", "/ui_storage_root");
                        startActivityForResult(intent,
                            3);
                        getActivity().overridePendingTransition(AnimRes.activity_open,
                                AnimRes.activity_open_no);
                    } catch (ActivityNotFoundException e) {
                        // When the picker cannot start, pending files are cleared and no path is
                        // set.
                        PendingState.getInstance().clearFiles();
                    }
                }
                moveDialog.dismiss();
            }
        });
        moveDialog.show();
    }

    /**
     * Shows the box progress dialog and a new cancellable ProgressDialogWrapper together. Cancel
     * or Back on the wrapper stops the business.
     */
    public final void showProgressDialog() {
        if (null == boxProgressDialog) {
            boxProgressDialog = new BoxFileProgressDialog(getActivity());
        }
        boxProgressDialog.show();
        progressDialog2 = new ProgressDialogWrapper(getActivity(),
                6);
        progressDialog2.setNegativeButtonText(
                getResources().getString(StringResources.cancel),
                new CancelClickListener());
        progressDialog2.setOnKeyListener(new CancelKeyListener());
        progressDialog2.show();
    }

    public final void showMoveFailedDialog(int moveCount, int noMoveCount) {
        moveFailedDialog = WidgetBuilder.createDialog(mActivity);
        moveFailedDialog.setTitle(StringResources.str_title);
        // Nested plurals, for example moveCount 3 and noMoveCount 1: the inner string is chosen
        // for 1 and formatted with 1, then the outer string is chosen for 3 and formatted with 3
        // and the inner text.
        String showString = getResources()
                .getQuantityString(StringRes2.strongbox_change_move_failed_one,
                        moveCount, moveCount,
                        getResources()
                                .getQuantityString(StringRes2.strongbox_change_move_failed_two,
                                        noMoveCount,
                                        noMoveCount));
        moveFailedDialog.setMessage(showString);
        moveFailedDialog.setPositiveButton(StringResources.menu_ok,
                new DismissClickListener());
        moveFailedDialog.setCanceledOnTouchOutside(false);
        moveFailedDialog.show();
    }

    /**
     * The account-bound flag is false when there is no current box. Confirm passes the checkbox to
     * onRecoverConfirm, and the dialog cannot be closed by an outside touch.
     */
    public void showRecoverDialog() {
        recoverDialog = WidgetBuilder.createDialog(mActivity);

        recoverDialog.setTitle(StringResources.warning_title);
        
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View layoutView = inflater.inflate(LayoutIds.dialog_checkbox, null);
        ViewUtil.disableFocusHighlight(layoutView);
        HwTextView dialogMsg = (HwTextView) ViewUtil.findChildView(layoutView, ResourceIds.dialog_msg);
        dialogMsg.setText(StringResources.strongbox_change_message_new);
        
        final HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(layoutView, ResourceIds.dialog_checkbox_id);
        checkBox.setText(StringResources.strongbox_recover_file);
        StrongBox currentBox = StrongBoxManager.getInstance().getBoxInfo();
        boolean isAccountBound = false;
        if (currentBox != null) {
            isAccountBound = BindBoxManager.getInstance()
                    .isAccountBound(currentBox.getBoxFolderName());
        }
        updateFingerprintHint(layoutView, isAccountBound);
        
        recoverDialog.setPositiveButton(StringResources.conform,
                (dialog, which) -> onRecoverConfirm(checkBox, dialog, which));
        recoverDialog.setNegativeButton(StringResources.cancel, new DismissClickListener());
        recoverDialog.setCustomContentView(layoutView);
        recoverDialog.setCanceledOnTouchOutside(false);
        recoverDialog.show();
    }

    /**
     * key_type 0 with request 4 sends the result to onChooseBoxResult. A missing activity is only
     * logged.
     */
    public void openSelectBoxOrPath() {
        Intent intent = createIntent(appContext, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 5);
        intent.putExtra("key_type", 0);
        try {
            switchFragment(intent, 12, this,
                    4);
        } catch (ActivityNotFoundException e) {
            FileLog.error("AbsStrongBoxSettingsActivity", "ActivityNotFoundException.");
        }
    }
}
