/*
 * Routes entry into the box: from the caller's intent extras and the manager's box state, it shows
 * a startup fragment or a password login screen, starts security setup, or opens the main box
 * screen. onViewCreated reads fromType, the file list and the position, then branches.
 * handleActivityResult routes request codes 1000, 1003, 1004 and 1005 to handlers that finish,
 * return data to the caller or switch to the next screen. uiState records the current screen and
 * fromType shapes most decisions, so the result handlers depend on both. The deleted-box and
 * question dialogs are kept in fields so that dismissDialogs can close them.
 */
package app.strongbox.ui;

import android.app.ActionBar;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.common.CloudSafeIntent;
import com.hihonor.honorcloud.base.inter.ThreeConsumer;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.splitmode.view.fragment.mine.strongbox.StrongBoxBaseFragmentProxy;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxBaseActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxMainActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetNewQuesActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxSetSecurityActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxVerifyPassWithFingerActivity;
import com.hihonor.honorcloud.view.common.mine.StrongBoxBaseCommon;
import com.hihonor.honorcloud.view.fragment.strongbox.StrongBoxStartupFragment;

import java.util.ArrayList;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Function;

import app.strongbox.account.BindBoxManager;
import broadcast.LocalBroadcastHelper;
import app.filemodel.FileItemBase;
import app.filemodel.PinnedFileItem;
import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.startup.StartupScreen;
import storage.PendingState;
import storage.StrongBox;
import strongbox.FaceIdAuth;
import strongbox.StrongBoxManager;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

public class StrongBoxStartupCommon extends StrongBoxBaseCommon
{
    // 点击对话框的“cancel”按钮时关闭对话框
    public static DialogInterface.OnClickListener dismissListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    };

    /**
     * Current screen. Starts as UNKNOWN and is set by onViewCreated, showStartupFragment,
     * showLoginUi and showSecurityUi.
     */
    public StartupScreen uiState = StartupScreen.UNKNOWN;
    public StrongBoxStartupFragment startupFragment;
    public HnDialogInterface answerDialog;
    public HnDialogInterface deletedDialog;

    /**
     * Caller origin from extra "intent_key_from". Values 1 and 2 send the file list back in
     * results, 5 and 7 allow starting from a path, and 8 and 10 route results to the finger or
     * face setting handlers.
     */
    public int fromType = 0;
    public Consumer startupCallback;
    public Consumer verifyCallback;

    /**
     * File list and position from the intent, copied back into result intents when fromType is 1
     * or 2; a null list or a position of -1 is left out of those intents.
     */
    public ArrayList<String> files = null;
    public int filePosition;
    /**
     * When true, runAndAskQuestion shows the question dialog, and showAnswerQuestionDialog resets
     * it.
     */
    public boolean needSetQuestion = false;
    /**
     * Set when the box has files but the agreement is not yet accepted; handleAgreementResult then
     * runs the startup callback instead of showing the action bar.
     */
    public boolean pendingNext = false;

    public StrongBoxStartupCommon(final StrongBoxBaseActivity context, final String logTag) {
        super(context, logTag);
    }

    public StrongBoxStartupCommon(final StrongBoxBaseFragmentProxy fragmentProxy, final String logTag) {
        super(fragmentProxy, logTag);
    }

    /**
     * Called by the deleted-box dialog's positive button: a box with files goes to the startup
     * callback, otherwise the verify callback runs.
     */
    public static void onBoxExists(final StrongBoxStartupCommon common) {
        common.runStartupCallback();
    }

    public static void onNoBox(final StrongBoxStartupCommon common) {
        common.runVerifyCallback();
    }

    /**
     * Only fromType 5 or 7 with a non-empty path qualifies; for example, fromType 5 with "" or
     * null returns false.
     */
    public final boolean canStartFromPath(String path) {
        return (fromType == 5 || fromType == 7) &&
                path != null && !path.isEmpty();
    }

    @Override
    public int getLayoutId() {
        return LayoutIds.strongbox_category_main;
    }

    public StartupScreen getUiState() {
        return uiState;
    }

    public int getFromType() {
        return fromType;
    }

    public StrongBoxStartupFragment getStartupFragment() {
        return startupFragment;
    }

    public void setStartupCallback(final Consumer startupCallback) {
        this.startupCallback = startupCallback;
    }

    public void setVerifyCallback(final Consumer verifyCallback) {
        this.verifyCallback = verifyCallback;
    }

    @Override
    public void onInitData(final Bundle savedInstanceState) {
    }

    @Override
    public void onViewCreated(final Bundle savedInstanceState, final View container) {
        // Time is touched only while the agreement is unaccepted, and only when forced or when
        // skipping is not configured.
        if((ConfigConstants.forceTouchTime || !ConfigConstants.skipTouchTime) && !AppManager.getInstance().checkAgreementState()) {
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());
        }
        final Activity context = activity;
        final int containerId = ResourceIds.content;
        // The explicit fragment's name differs between split-screen and full activity modes.
        String fragmentName = this.isSplitScreen() ? "StrongBoxFragmentProxy" : "strongBox";
        HiDiskCommonUtil.showExplicitFragment(context, containerId, fragmentName, null, getActionBar());
        HiDiskCommonUtil.initVersion(getContext());
        initActionBar();
        setActionBarTitle(StringResources.category_strongbox_title);

        Intent intent = getIntent();
        String path = null;
        if (intent != null) {
            FileLog.info(logTag, "onCreate intent != null");
            fromType = getValueFromIntent("intent_key_from", 0);
            files = getValueFromIntent("intent_key_files", new ArrayList());
            filePosition = getValueFromIntent("intent_key_files_position", -1);
            path = (String) getValueFromIntent("key_path");

            // An extra "screenExpired" of 1 calls finishCurrStack, but the state branching below
            // still runs.
            if (1 == getValueFromIntent("screenExpired", -1)) {
                FileLog.info(logTag, "onCreate finishAll");
                finishCurrStack();
            }
        }

        // Branch order matters. A usable path wins over box state. States -1 and -2 take the
        // startup path, with callers 1 and 2 going through handleBoxState. Any other state goes
        // straight to login. In the -1/-2 branch, uiState is set to StartupUI after those calls.
        int boxState = StrongBoxManager.getInstance().getBoxState();
        FileLog.info(logTag, "onCreate getBoxState:" + boxState);
        if (canStartFromPath(path)) {
            switchFragment(StartupScreen.StartupSecurityUI, path);
        } else if (boxState == -1 || boxState == -2) {
            if (fromType == 2 ||
                    fromType == 1) {
                handleBoxState(boxState);
            } else {
                initStartupFragment();
            }
            uiState = StartupScreen.StartupUI;
        } else {
            uiState = StartupScreen.LoginUI;
            switchToUi(uiState);
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState, final Consumer afterCreate) {
        FileLog.info(logTag, "onCreate");
        super.onCreate(savedInstanceState, afterCreate);
    }

    public void handleActivityResult(final int requestCode, final int resultCode, final Intent data, final ThreeConsumer afterSet) {
        FileLog.info(logTag, "onActivityResult requestCode:" + requestCode + " resultCode:" + resultCode);
        // Data is wrapped once, so every handler and afterSet receive the same wrapper.
        CloudSafeIntent intent = new CloudSafeIntent(data);
        // Codes 1000 and 1003 return without calling afterSet. Codes 1004, 1005 and any other code
        // reach afterSet when it is non-null.
        if (requestCode == 1000) {
            handleFragmentResult(resultCode, intent);
            return;
        } else if (requestCode == 1003) {
            handleLoginActivityResult(resultCode, intent);
            return;
        } else if (requestCode == 1004) {
            handleSecurityResult(resultCode);
        } else if (requestCode == 1005) {
            handleFingerprintResult(resultCode);
        }
        Optional.ofNullable(afterSet).ifPresent(t -> t.accept(requestCode, resultCode, intent));
    }

    public void runIfStrongBoxUi(final Consumer action) {
        if (uiState == StartupScreen.StrongBoxUI) {
            runConsumer(action);
        }
    }

    public void runAndDismiss(final Consumer action) {
        runConsumer(action);
        dismissDialogs();
    }

    /**
     * Home on the login screen for callers 1 or 2 returns the file list with result code 3 and
     * finishes; every other case is left to the callback.
     */
    public boolean handleHomeOption(final MenuItem item, final Function<MenuItem, Boolean> callback) {
        boolean handled = false;
        switch (item.getItemId()) {
            case android.R.id.home:
                if (StartupScreen.LoginUI == uiState
                        && (fromType == 2
                        || fromType == 1)) {
                    Intent intent = new Intent();
                    if (null != files) {
                        intent.putStringArrayListExtra("intent_key_files", files);
                    }
                    if (-1 != filePosition) {
                        intent.putExtra("intent_key_files_position", filePosition);
                    }
                    setResult(3, intent);
                    finish();
                    handled = true;
                }
                break;
        }

        return handled ? true : callback.apply(item);
    }

    public void runAndAskQuestion(final Consumer action) {
        runConsumer(action);
        if (needSetQuestion) {
            showAnswerQuestionDialog();
        }
    }

    /**
     * Passes the result code through unchanged, then closes every screen with finishAll.
     */
    public final void procFingerOrFaceSettingResult(final int resultCode) {
        FileLog.info(logTag, "procFromFingerOrFaceSetting resultCode:" + resultCode);
        setResult(resultCode);
        finishAll();
    }

    public final void procFaceSettingResult(final int resultCode, final Intent intent) {
        FileLog.info(logTag, "procFromFaceSetting resultCode:" + resultCode);
        // Result 1 binds the password from extra "passwd", and the binding outcome picks the
        // success or fail toast; a missing password counts as a failure. Result 2 shows the fail
        // toast. Every code is set as the result before finishAll.
        if (resultCode == 1) {
            String passwd = intent != null ? intent.getStringExtra("passwd") : null;
            boolean result = passwd != null ? BindBoxManager.getInstance().insertAccountSafe("", passwd) : false;
            if (result) {
                FaceIdAuth.getInstance().setFaceBindBox(true);
                Toast.makeText(getContext(), StringResources.strongbox_bind_face_success, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getContext(), StringResources.strongbox_bind_face_fail, Toast.LENGTH_SHORT).show();
            }
            setResult(resultCode);
        } else if (resultCode == 2) {
            setResult(resultCode);
            Toast.makeText(getContext(), StringResources.strongbox_bind_face_fail, Toast.LENGTH_SHORT).show();
        } else {
            setResult(resultCode);
        }

        finishAll();
    }

    public final void showDeletedDialog(final String showName) {
        // The box name is formatted into the message; a null box info gives an empty name.
        final String message = activity.getString(StringResources.strongbox_deleted_show_message, showName);
        deletedDialog = WidgetBuilder.createDialog(activity);
        deletedDialog.setTitle(StringResources.warning_title);
        deletedDialog.setMessage(message);
        // OK resumes startup according to whether the box has files; both the cancel button and a
        // back-cancel finish everything.
        deletedDialog.setPositiveButton(android.R.string.ok, new ChooseBoxPosListener());
        deletedDialog.setNegativeButton(StringResources.cancel, new CancelFinishListener());
        deletedDialog.setOnCancelListener(new CancelListener());
        deletedDialog.show();
    }

    public final void runStartupCallback() {
        runConsumer(this.startupCallback);
    }

    public final void runVerifyCallback() {
        runConsumer(this.verifyCallback);
    }

    public final void handleBoxState(final int boxState) {
        // State -2 shows the deleted dialog. Otherwise an empty box goes to the verify callback
        // and a box with files goes to the startup callback.
        boolean hasBoxData = StrongBoxManager.getInstance().hasAnyFile();
        if (boxState == -2) {
            StrongBox boxInfo = StrongBoxManager.getInstance().getBoxInfo();
            showDeletedDialog(boxInfo != null ? boxInfo.getBoxName() : "");
        } else if (!hasBoxData) {
            runVerifyCallback();
        } else {
            runStartupCallback();
        }
    }

    public final void handleFingerprintResult(final int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            // If the cached box is already added, the verify callback runs; otherwise login is
            // shown only when switchBox succeeds. A missing or non-box object finishes everything
            // and clears the cache.
            Object cachedObject = PendingState.getInstance().takeCachedObject();
            if (cachedObject != null && cachedObject instanceof StrongBox) {
                StrongBox boxInfo = (StrongBox) cachedObject;
                if (boxInfo.isAdded()) {
                    runVerifyCallback();
                } else {
                    if (StrongBoxManager.getInstance().switchBox(boxInfo)) {
                        switchToUi(StartupScreen.LoginUI);
                    }
                }
            } else {
                finishAll();
                PendingState.getInstance().clearCachedObject();
            }
        } else {
            finishAll();
            PendingState.getInstance().clearCachedObject();
        }
    }

    public final void handleSecurityResult(final int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            Object cachedObject = PendingState.getInstance().takeCachedObject();
            // Only a cached pinned file item restarts security setup, using its path; with
            // RESULT_OK and any other object, nothing happens.
            if (cachedObject != null && cachedObject instanceof PinnedFileItem) {
                FileItemBase fileItem = (PinnedFileItem)cachedObject;
                switchFragment(StartupScreen.StartupSecurityUI, fileItem.getPath());
            }
        } else {
            finishAll();
            PendingState.getInstance().clearCachedObject();
        }
    }

    public void handleLoginActivityResult(final int resultCode, final Intent intent) {
        // Checked in order. On the login screen, callers 1 or 2 get the list back, and callers 8
        // or 10 both go to procFingerOrFaceSettingResult. Otherwise result 1 opens the box with
        // the returned password, and anything else calls finish(true).
        if (uiState == StartupScreen.LoginUI && (fromType == 2
                || fromType == 1)) {
            Intent backIntent = new Intent();
            if (null != files) {
                backIntent.putStringArrayListExtra("intent_key_files", files);
            }
            if (-1 != filePosition) {
                backIntent.putExtra("intent_key_files_position", filePosition);
            }
            setResult(resultCode, backIntent);
            finish();
        } else if (uiState == StartupScreen.LoginUI &&
                (fromType == 8 ||
                        fromType == 10)) {
            procFingerOrFaceSettingResult(resultCode);
        } else if (resultCode == 1) {
            String passwd = intent != null ? intent.getStringExtra("passwd") : null;
            switchFragment(StartupScreen.StrongBoxUI, passwd);
        } else {
            finish(true);
        }
    }

    public final void handleFragmentResult(final int resultCode, final Intent intent) {
        // Branches on fromType without checking uiState. Callers 1 or 2 get the list back, 8 goes
        // to procFingerOrFaceSettingResult and 10 to procFaceSettingResult. Then result 1 opens
        // the main screen, 2 or 3 finish everything, and other codes do nothing.
        if (fromType == 2
                || fromType == 1) {
            Intent backIntent = new Intent();
            if (null != files) {
                backIntent.putStringArrayListExtra("intent_key_files", files);
            }

            if (-1 != filePosition) {
                backIntent.putExtra("intent_key_files_position", filePosition);
            }

            setResult(resultCode, backIntent);
            finish();
        } else if (fromType == 8) {
            procFingerOrFaceSettingResult(resultCode);
        } else if (fromType == 10) {
            procFaceSettingResult(resultCode, intent);
        } else if (resultCode == 1) {
            openMainWithPassword(intent);
        } else if (resultCode == 2 || resultCode == 3) {
            finishAll();
        }
    }

    public void sendMessageValue(int result) {
        FileLog.info(logTag, "sendMessageValue");
        handleAgreementResult(result);
    }

    public final void handleAgreementResult(int result) {
        // Only 25 counts as confirmation; any other value closes every screen.
        if (result == 25) {
            FileLog.info(logTag, "agreement confirmed");
            HiDiskCommonUtil.setAgreeFlag(true);
            AppManager.getInstance().confirmAgreement(true);
            HiDiskCommonUtil.touchTime(AppManager.getInstance().getContext());
            Intent intent = new Intent();
            intent.setAction("com.hihonor.filemanager.action.AGREEMENT_CONFIRMED");
            LocalBroadcastHelper.getInstance(AppManager.getInstance().getContext())
                    .sendBroadcast(intent);
            View view = ViewUtil.findActivityView(activity, ResourceIds.content);
            // Hides the content container that showExplicitFragment filled in onViewCreated.
            view.setVisibility(View.GONE);
            // A startup callback that initStartupFragment deferred for the agreement runs now;
            // otherwise the action bar is shown again.
            if (pendingNext) {
                runStartupCallback();
            } else {
                ActionBar actionBar = getActionBar();
                if (actionBar != null) {
                    actionBar.show();
                }
            }
        } else {
            finishAll();
        }
    }

    /**
     * 切换ui状态
     *
     * @param nextUI 要切换的UI
     */
    public void switchToUi(final StartupScreen nextUI) {
        switchFragment(nextUI, null);
    }

    /**
     * 切换至某个UI.
     *
     * @param nextUI 要切换的UI
     */
    public void switchFragment(final StartupScreen nextUI, final Object extraData) {
        FileLog.info(logTag, "switchFragment nextUI:" + nextUI);
        // UNKNOWN has no case, so it only logs. For StrongBoxUI, extraData is the password passed
        // to openStrongBox.
        switch (nextUI) {
            case StartupUI:
                showStartupFragment();
                break;
            case StrongBoxUI:
                openStrongBox(extraData);
                break;
            case LoginUI:
                this.showLoginUi();
                break;
            case StartupSecurityUI:
                this.showSecurityUi(extraData);
                break;
        }
    }

    // 从文件选择进入且处于登录界面时，带回文件列表并结束
    public final boolean finishIfLoginFromFiles() {
        // Used by showStartupFragment. Ends the same way as the home button path: result code 3
        // with the files and position.
        if (uiState == StartupScreen.LoginUI
                && (fromType == 2 || fromType == 1)) {
            Intent intent = new Intent();
            if (null != files) {
                intent.putStringArrayListExtra("intent_key_files", files);
            }
            if (-1 != filePosition) {
                intent.putExtra("intent_key_files_position", filePosition);
            }
            setResult(3, intent);
            finish();
            return true;
        }
        return false;
    }

    public final void showStartupFragment() {
        if (finishIfLoginFromFiles()) {
            return;
        }
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Keeps an existing fragment instance, whereas initStartupFragment always creates a new
        // one.
        if (startupFragment == null) {
            startupFragment = new StrongBoxStartupFragment();
        }
        uiState = StartupScreen.StartupUI;
        fragmentTransaction.replace(ResourceIds.strongbox_main_ui, startupFragment, "StartupUI");
        fragmentTransaction.commit();
    }

    public final void openStrongBox(Object passwd) {
        Intent intent = new Intent();
        if (null != passwd) {
            // Appending "" turns any non-null object into its string form, and the same value is
            // stored under both keys. startActivity is called with 16 and this screen finishes
            // right after.
            intent.putExtra("passwd", passwd + "");
            intent.putExtra("strongbox_passwd", passwd + "");
        }
        intent.setClass(activity, StrongBoxMainActivity.class);
        startActivity(intent, 16);
        finish();
    }

    public final void openMainWithPassword(final Intent intent) {
        String passwd = intent != null ? intent.getStringExtra("passwd") : null;
        StrongBox boxInfo = StrongBoxManager.getInstance().getBoxInfo();
        // Without box info no binding is attempted, but the main screen still opens. The
        // "strongbox_show_bind_account" flag is added only when there is a password and
        // fingerprint is disabled.
        if (boxInfo != null) {
            BindBoxManager.getInstance().insertAccountSafe(boxInfo.getBoxFolderName(), passwd);
        }
        Intent mainIntent = new Intent();
        boolean isFingerprintEnable = FingerprintAuth.getInstance().isEnable();
        if (null != passwd) {
            mainIntent.putExtra("passwd", passwd);
            mainIntent.putExtra("strongbox_passwd", passwd);
            if (!isFingerprintEnable) {
                mainIntent.putExtra("strongbox_show_bind_account", true);
            }
        }
        mainIntent.setClass(activity, StrongBoxMainActivity.class);
        startActivity(mainIntent, 16);
        // Finishes whichever host exists: the activity when set, otherwise the fragment proxy.
        if (strongBoxActivity != null) {
            strongBoxActivity.finish();
        } else {
            fragmentProxy.finish(0);
        }
    }

    public final void showLoginUi() {
        uiState = StartupScreen.LoginUI;
        Intent intent = new Intent(activity, StrongBoxVerifyPassWithFingerActivity.class);
        intent.putExtra("intent_key_from", fromType);
        intent.putExtra("FRAGMENT_TYPE", 25);
        intent.putExtra("FRAGMENT_MAIN_VIEW", true);
        // runTask is given an activity launcher and a fragment-proxy launcher; both use request
        // code 1003, which handleActivityResult routes to handleLoginActivityResult.
        runTask(o -> startForResult1003(intent, o), o -> startFragmentForResult1003(intent, o));
        // An auth view flag of 2 replaces the transition with a fade.
        if (FingerprintAuth.getInstance().getAuthViewFlag()
                == 2) {
            activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
        }

    }

    public final void startForResult1003(Intent intent, Object data) {
        strongBoxActivity.startActivityForResult(intent, 1003);
    }

    public final void startFragmentForResult1003(Intent intent, Object data) {
        fragmentProxy.startFragmentForResult(intent, fragmentProxy, 1003);
    }

    public final void showSecurityUi(Object extraData) {
        uiState = StartupScreen.StartupSecurityUI;
        String storagePath = StoragePathManager.getInstance().getInternalStoragePath();
        // A String extra is used as the path; anything else falls back to internal storage, for
        // example switchToUi(StartupSecurityUI) passes null. intent_key_from is sent as 0, the
        // current fromType goes as isFromFingerOrFace, and code 1000 returns to
        // handleFragmentResult.
        String path = (extraData != null && extraData instanceof String) ? (String)extraData : storagePath;

        Intent intent = new Intent(activity, StrongBoxSetSecurityActivity.class);
        intent.putExtra("key_path", path);
        intent.putExtra("intent_key_from", 0);
        intent.putExtra("isFromFingerOrFace", fromType);
        intent.putExtra("FRAGMENT_TYPE", 13);
        runTask(o -> startForResult1000(intent, o), o -> startFragmentForResult1000(intent, o));
    }

    public final void startForResult1000(Intent intent, Object data) {
        strongBoxActivity.startActivityForResult(intent, 1000);
    }

    public final void startFragmentForResult1000(Intent intent, Object data) {
        fragmentProxy.startFragmentForResult(intent, fragmentProxy, 1000);
    }

    /**
     * 初始化登录界面
     */
    public final void initStartupFragment() {
        // A StrongBox already cached in PendingState stops initialization here.
        if (PendingState.getInstance().getCachedObject() instanceof StrongBox) {
            return;
        }
        boolean hasDataInBox = StrongBoxManager.getInstance().hasAnyFile();
        // For a box with files in state -1, the startup callback runs at once if the agreement is
        // accepted, or waits on pendingNext if it is not; every other case shows a new startup
        // fragment.
        if (hasDataInBox && StrongBoxManager.getInstance().getBoxState() == -1) {
            if(!AppManager.getInstance().checkAgreementState()) {
                pendingNext = true;
            } else {
                runStartupCallback();
            }
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            startupFragment = new StrongBoxStartupFragment();
            fragmentTransaction.replace(ResourceIds.strongbox_main_ui, startupFragment, "StartupUI");
            fragmentTransaction.commit();
        }
    }

    public final void showAnswerQuestionDialog() {
        // Cleared first, so a later runAndAskQuestion does not show the dialog again unless the
        // flag is set again.
        needSetQuestion = false;

        this.answerDialog = WidgetBuilder.createDialog(activity);
        this.answerDialog.setTitle(StringResources.strongbox_answer_simple_dlg_title);
        // The message is formatted with 3 and 16 as its arguments; confirming opens question setup
        // with code 26.
        final String message = activity.getString(StringResources.strongbox_answer_simple_dlg_txt_new, 3, 16);
        this.answerDialog.setMessage(message);
        this.answerDialog.setPositiveButton(StringResources.conform, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(activity, StrongBoxSetNewQuesActivity.class);
                startActivity(intent, 26);
            }
        });
        this.answerDialog.setNegativeButton(StringResources.cancel, dismissListener);
        this.answerDialog.show();
    }

    public void dismissDialogs() {
        // Each field is set to null after dismissing, so a repeated call skips dialogs it already
        // closed.
        if (deletedDialog != null) {
            deletedDialog.dismiss();
            deletedDialog = null;
        }
        if (answerDialog != null) {
            answerDialog.dismiss();
            answerDialog = null;
        }
    }

    public class ChooseBoxPosListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // hasAnyFile is read again at click time rather than reusing the value from
            // handleBoxState.
            boolean hasBoxData = StrongBoxManager.getInstance().hasAnyFile();
            FileLog.info(logTag, "ChooseBoxPosListener onClick hasBoxData:" + hasBoxData);
            if (hasBoxData) {
                onBoxExists(StrongBoxStartupCommon.this);
            } else {
                onNoBox(StrongBoxStartupCommon.this);
            }
        }
    }

    public class CancelFinishListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            finishAll();
        }
    }

    public class CancelListener implements DialogInterface.OnCancelListener {
        public void onCancel(DialogInterface dialog) {
            finishAll();
        }
    }
}
