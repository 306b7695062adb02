/*
 * Drives the screen that a user must pass to open a strong box. UI clicks and handler messages
 * from the fingerprint, face and password checks arrive here, and each ends in a result code and
 * finish, or in a switch to another box. A password typed into mPwdEdit goes through
 * onVerifyPassBtn, which picks loginStrongBox or unlockStrongBox from mInvokeFrom. Both lead
 * either to a success path, which rebinds new biometrics and resets the error count, or to
 * procPassError. The same mInvokeFrom value decides, through getCheckPointByInvoke, what the home
 * button and message 17 do. Child activity results come back through onActivityResult under
 * request codes 256, 4 and 5.
 */
package com.hihonor.honorcloud.view.common.mine;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.base.inter.ThreeConsumer;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.SelectPathItem;
import com.hihonor.honorcloud.model.strongbox.db.DataCache;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FaceIDAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.presenter.strongbox.thread.AsyncCheckPasswordTask;
import com.hihonor.honorcloud.view.activity.strongbox.SelectBoxOrPathActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxActivity;
import com.hihonor.honorcloud.view.activity.strongbox.StrongBoxVerifyQuesActivity;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import java.util.function.Consumer;
import java.util.function.Function;

/**
 * Handles fingerprint and face verification for opening a strong box, with a
 * password fallback.
 */
public class StrongBoxVerifyPassWithFingerCommon extends StrongBoxBaseCommon implements WindowBlur.OnBlurObserver {
    /**
     * 保险箱验证密码界面或指纹界面时用来 标识当前状态，需要对默认状态下的按钮进行相应操作时要用到此变量
     */
    private boolean mInFingerView = false;

    /**
     * True while the laya face layout is shown; clickNeoByPwd and checkpoint 3 of
     * switchNextActionByFrom read it, the latter to choose a fade transition.
     */
    private boolean mInLayaView = false;

    /**
     * 从检验指纹界面返回时是否需要显示检验密码界面
     */
    private boolean mBackFaceView = false;

    /**
     * 调用来源
     */
    private int mInvokeFrom = 0;

    /**
     * Set to true only in unlockStrongBox, once the password is accepted and just before the
     * result is set.
     */
    private boolean isCheckOK = false;

    /**
     * Set to 0 whenever a fingerprint-success message arrives, even if the screen is paused and
     * the success callback is skipped.
     */
    private int authFromFlag = -1;

    /**
     * 标识是否暂停
     */
    private boolean mIsPaused;

    /**
     * Shared singleton; clickScreenAuthFace reads its remaining-attempt count and starts face
     * authentication through it.
     */
    FaceIDAuth mFaceIDAuthManager = FaceIDAuth.getInstance();

    /**
     * Reset to false right before each doAuth call in clickScreenAuthFace.
     */
    private boolean isInitFaceDdetectedAnimation = false;

    /**
     * When true, a successful password check rebinds the box to the current fingerprint ids before
     * the result is set.
     */
    private boolean mFindNewFinger = false;

    /**
     * When true, a successful password check rebinds the box to the current face ids.
     */
    private boolean mFindNewFace = false;

    /**
     * Cleared by switchBox when the box picker opens; set back to true when the box or path picker
     * returns without RESULT_OK.
     */
    private boolean isNeedRequestFocus = true;

    private HwImageView mLayaFaceView;

    private LinearLayout mOriginView;

    /**
     * Source of the password for both login and unlock; procPassError refocuses it and selects its
     * text.
     */
    private HwEditText mPwdEdit;

    /**
     * Root view that ViewUtil.findViewById searches for the laya icon and subtitle.
     */
    private View mView;

    /**
     * Matches the two "use password" buttons, one from the laya layout and one from the neo
     * layout.
     */
    private boolean isClickLaYaOrNeoUsePasswd(int id) {
        return id == R.id.strongbox_laya_use_pwd ||
            id == R.id.strongbox_login_by_passwd_neo;
    }

    /**
     * Matches any of five cancel buttons across the face, neo and laya layouts.
     */
    private boolean isClickLoginCancel(int id) {
        return id == R.id.strongbox_face_login_cancel ||
            id == R.id.strongbox_login_cancel ||
            id == R.id.strongbox_login_cancel_neo_face ||
            id == R.id.strongbox_login_cancel_neo ||
            id == R.id.strongbox_laya_cancel;
    }

    /**
     * Matches any of five face views, a click on any of which restarts face authentication.
     */
    private boolean isClickScreenAuthFace(int id) {
        return id == R.id.strongbox_laya_iv ||
            id == R.id.strongbox_face_auth_layout_neo_id ||
            id == R.id.strongbox_face_auth_layout_id ||
            id == R.id.strongbox_drawable_face_view_neo ||
            id == R.id.strongbox_drawable_face_iv;
    }

    /**
     * Handler given to the switch-confirm dialog. what 0 returns early and leaves the handler
     * registered in StrongBoxManager. what 1 switches box and then clears it. Any other value only
     * clears it.
     */
    private Handler createSwitchHandler() {
        return new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (0 == msg.what) {
                    return;
                } else if (1 == msg.what) {
                    switchBox();
                }
                StrongBoxManager.getInstance().setSwitchBoxWhenExistProcessHandler(null);
            }
        };
    }

    /**
     * Opens the box picker with key_type 0. The last argument 4 is the request code that
     * onActivityResult routes to procReqChooseBox. isNeedRequestFocus is cleared here, and
     * procReqChooseBox sets it back if the picker is cancelled.
     */
    private void switchBox() {
        HiDiskCommonUtil.hideSoftInput(mActivity);
        isNeedRequestFocus = false;
        Intent intent = new Intent();
        intent.setClass(mActivity, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 7);
        intent.putExtra("key_type", 0);
        try {
            startActivityForResult(intent, 12, 4);
        } catch (ActivityNotFoundException e) {
            FilesLogger.e(TAG, "handleSwitchCancelClick ActivityNotFoundException");
        }
    }

    /**
     * Hides the original layout. It shows the password view only when coming from the fingerprint
     * or laya view, and clears the bar flags first.
     */
    private void clickNeoByPwd() {
        if (mOriginView != null) {
            mOriginView.setVisibility(View.GONE);
        }
        if (mInFingerView || mInLayaView) {
            clearBarFlags();
            initVerifyPassView();
        }
    }

    /**
     * Same hiding step as clickNeoByPwd, but the password view is shown only when mBackFaceView is
     * set.
     */
    private void clickNeoLoginByPass() {
        if (mOriginView != null) {
            mOriginView.setVisibility(View.GONE);
        }
        if (mBackFaceView) {
            initVerifyPassView();
        }
    }

    /**
     * Shows a centred toast only for arg1 5. A null or empty help code shows nothing, because
     * TextUtils.isEmpty is true for both.
     */
    private void dealStrongBoxHelpCode(Message msg) {
        if (5 == msg.arg1) {
            String helpCode = (String) msg.obj;
            if (!TextUtils.isEmpty(helpCode)) {
                Toast outputLogCodeToast = Toast.makeText(mActivity, helpCode, Toast.LENGTH_SHORT);
                outputLogCodeToast.setGravity(Gravity.CENTER, 0, 0);
                outputLogCodeToast.show();
            }
        }
    }

    /**
     * Invocations 4 and 9 just finish. Otherwise the box switch happens at once when the business
     * curState is 0, and a confirm dialog guards it in every other state.
     */
    private void handleSwitchCancelClick() {
        if (4 == mInvokeFrom || 9 == mInvokeFrom) {
            finish(true);
            return;
        }

        if (StrongBoxManager.getInstance().getBusinessStateInfo().curState == 0) {
            switchBox();
        } else {
            Handler handler = createSwitchHandler();
            runTask(input -> activity.showExitDialog(R.string.strongbox_setting_change,
                    R.string.strongbox_exit_content_switch, R.string.strongbox_switch, handler),
                    input -> fragmentProxy.showExitDialog(R.string.strongbox_setting_change,
                        R.string.strongbox_exit_content_switch, R.string.strongbox_switch, handler));
        }
    }

    /**
     * Swaps the static laya icon for the animated face view and changes the subtitle to the
     * authing text. Face auth then starts only if face attempts remain and, when fingerprint
     * association is on, fingerprint retries remain too. Example: 3 face attempts left,
     * association true and 0 retries means no doAuth call, and the face layout stays unclickable.
     */
    private void clickScreenAuthFace() {
        if (mLayaFaceView != null) {
            mLayaFaceView.setVisibility(View.VISIBLE);
            ViewUtil.findViewById(mView, R.id.strongbox_laya_iv).setVisibility(View.GONE);

            HwTextView subtitle = ViewUtil.findViewById(mView, R.id.strongbox_laya_faceview_subtitle);
            if (subtitle != null) {
                subtitle.setText(R.string.strong_box_fg_face_auth_authing);
            }
        }
        setFaceLayoutClickable(false);
        if (mFaceIDAuthManager.getRemainNum() != 0) {
            // 有指纹时需要处理
            if (FingerprintAuth.getInstance().getAssociation()) {
                if (FingerprintAuth.getInstance().getRetryChance() != 0) {
                    isInitFaceDdetectedAnimation = false;
                    mFaceIDAuthManager.doAuth();
                }
            } else {
                isInitFaceDdetectedAnimation = false;
                mFaceIDAuthManager.doAuth();
            }
        }
    }

    /**
     * 忘记密码，之前需要密码提示问题才能恢复密码
     */
    private void dealStrongboxForgetPass() {
        // With box state 0 the forget-password flow does nothing at all.
        if (StrongBoxManager.getInstance().getBoxState() == 0) {
            return;
        }
        // The soft keyboard is hidden only outside split screen.
        if (isNotSplitScreen()) {
            HiDiskCommonUtil.hideSoftInput(mActivity);
        }
        Intent intent;
        intent = new Intent(mActivity, StrongBoxVerifyQuesActivity.class);
        intent.putExtra("FRAGMENT_TYPE", 18);
        dealStrongBoxForgetPass(intent);
        // The operation report with code 3 is sent after the question screen has been requested.
        ReportUtil.reportStrongBoxOperation(3);
    }

    /**
     * Request code 256; the result returns through the 256 branch of onActivityResult.
     */
    private void dealStrongBoxForgetPass(Intent intent) {
        runTask(input -> activity.startActivityForResult(intent, 256),
                input -> fragmentProxy.startFragmentForResult(intent, 256));
    }

    /**
     * 处理点击界面验证密码
     */
    private void onVerifyPassBtn() {
        String sTemp = mPwdEdit.getText().toString();
        // Invocations 0, 1, 2, 5, 7, 8 and 10 go through login; every other value, such as 3, 4 or
        // 9, goes through unlock.
        boolean isLoginOrUnlock = 0 == mInvokeFrom || 2 == mInvokeFrom
                || 5 == mInvokeFrom || 1 == mInvokeFrom
                || 8 == mInvokeFrom || 7 == mInvokeFrom || 10 == mInvokeFrom;
        if (isLoginOrUnlock) {
            loginStrongBox(sTemp);
        } else {
            unlockStrongBox(sTemp);
        }
    }

    /**
     * 登录保险箱
     */
    private void loginStrongBox(String passwd) {
        // Anything shorter than four characters, empty included, counts as a wrong password and
        // never reaches the box.
        if (passwd.isEmpty() || passwd.length() < 4) {
            procPassError();
            return;
        }
        // State 0 initialises the current box without finishing. State 1 checks the password on a
        // worker thread, and the outcome is posted to mUIHandler. State 2 checks it at once. Any
        // other state returns result 4 and finishes.
        int boxState = StrongBoxManager.getInstance().getBoxState();
        if (boxState == 0) {
            /** 没创建新建密码 */
            StrongBoxManager.getInstance().initCurrBox();
        } else if (boxState == 1) {
            /** IO操作开线程验证密码 */
            AsyncCheckPasswordTask importTask = new AsyncCheckPasswordTask(mUIHandler, 1, passwd);
            CommonFileHelper.executeThread(importTask);
        } else if (boxState == 2) {
            if (StrongBoxManager.getInstance().checkPassword(passwd)) {
                procPasswdSuccess(passwd);
            } else {
                procPassError();
            }
        } else {
            setResult(4);
            finish();
        }

    }

    /**
     * The biometric rebinding runs first. Then result code 1 carries the password in the "passwd"
     * extra, and the password is written to a file under the current box folder if a box object
     * exists. The error count is reset before finish.
     */
    private void procPasswdSuccess(String passwd) {
        if (mFindNewFinger) {
            FingerprintAuth.getInstance().updateBoxBindFingerIds();
        }

        if (mFindNewFace) {
            FaceIDAuth.getInstance().updateBoxBindFaceIds();
        }

        Intent mintent = new Intent();
        mintent.putExtra("passwd", passwd);
        setResult(1, mintent);
        StrongBoxOject box = StrongBoxManager.getInstance().getCurrBoxObject();
        if (null != box) {
            BindBoxUtil.getInstance().wirtePwdOrBoxIdToFile(box.getBoxFolderName(), passwd);
        }
        resetErrorCount();

        finish();
    }

    /**
     * 解密保险箱
     */
    private void unlockStrongBox(String passwd) {
        // 密码正确
        if (StrongBoxManager.getInstance().checkPassword(passwd)) {
            if (mFindNewFace) {
                FaceIDAuth.getInstance().updateBoxBindFaceIds();
            }

            if (mFindNewFinger) {
                FingerprintAuth.getInstance().updateBoxBindFingerIds();
            }

            if (StrongBoxManager.getInstance().getBoxState() != 2) {
                // 登录当前保险箱
                StrongBoxManager.getInstance().loginCurrBox(passwd);
            }

            HiDiskCommonUtil.hideSoftInput(mActivity);
            if (3 == mInvokeFrom) {
                tryLoginAfterScreenOff();
            } else {
                isCheckOK = true;
                finishAndSetResult();
            }
            resetErrorCount();
        } else {
            procPassError();
        }
    }

    /**
     * The login flag is true only while finish runs; the finally block clears it even if finish
     * throws.
     */
    private void tryLoginAfterScreenOff() {
        try {
            setLogin(true);
            finish(true);
        } finally {
            setLogin(false);
        }
    }

    /**
     * The two variants differ in order. The activity path sets the result and then finishes, while
     * the fragment path finishes and then sets the result. The login flag is cleared afterwards in
     * both.
     */
    private void finishAndSetResult() {
        try {
            setLogin(true);
            runTask(input -> {
                setResultOk();
                finish();
            }, input -> {
                finish(true);
                setResultOk();
            });
        } finally {
            setLogin(false);
        }
    }

    /**
     * Copies every extra of the starting intent into the RESULT_OK intent, so the caller gets back
     * what it sent.
     */
    private void setResultOk() {
        Intent mintent = new Intent();
        mintent.putExtras(getIntent());
        setResult(Activity.RESULT_OK, mintent);
    }

    /**
     * 密码错误处理
     */
    private void procPassError() {
        // Wrong-password path: refocus, select the text for retyping, and count the error.
        mPwdEdit.requestFocus();
        mPwdEdit.selectAll();
        addErrorCount();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, ThreeConsumer<Integer, Integer, Intent> consumer) {
        // The caller's consumer sees every result first, before the local handling below.
        consumer.accept(requestCode, resultCode, data);
        // A successful forget-password flow finishes with its data only for invocations other than
        // 0, 1 and 2; those login invocations stay open. A cancel posts message 0 to mUIHandler
        // after 500 ms.
        if (requestCode == 256) {
            if (resultCode == Activity.RESULT_OK) {
                boolean isFromLogin = 0 == mInvokeFrom || 2 == mInvokeFrom || 1 == mInvokeFrom;
                if (!isFromLogin) {
                    setResult(Activity.RESULT_OK, data);
                    finish();
                }
            } else {
                mUIHandler.sendEmptyMessageDelayed(0, 500);
            }
        } else if (requestCode == 4) {
            procReqChooseBox(resultCode);
        } else if (requestCode == 5) {
            // Path picker result: a cached SelectPathItem finishes all screens and restarts
            // StrongBoxActivity at that path with from 7. A cancel posts message 0 and sets
            // isNeedRequestFocus back to true.
            if (resultCode == Activity.RESULT_OK) {
                Object object = DataCache.getInstance().getSelectedObjectCache();
                if (object != null && (object instanceof SelectPathItem)) {
                    SelectPathItem item = (SelectPathItem) object;
                    if (null != item) {
                        Intent intent = new Intent(mActivity, StrongBoxActivity.class);
                        intent.putExtra("key_path", item.getFilePath());
                        intent.putExtra("intent_key_from", 7);
                        finishAll();
                        startActivity(intent, 7);
                    }
                }
            } else {
                mUIHandler.sendEmptyMessageDelayed(0, 500);
                isNeedRequestFocus = true;
            }
        }
    }

    /**
     * A selected box that still needs creating opens the path picker (request 5) and stops here.
     * An existing box becomes current. A non-box cache entry is cleared. Both of the last two
     * cases end by restarting StrongBoxActivity with from 7.
     */
    private void procReqChooseBox(int resultCode) {
        if (resultCode == Activity.RESULT_OK) {
            Object object = DataCache.getInstance().getSelectedObjectCache();
            boolean isContinue = (object != null) && (object instanceof StrongBoxOject);
            if (isContinue) {
                StrongBoxOject selectObject = (StrongBoxOject) object;
                if (null != selectObject) {
                    if (selectObject.isNeedCreateBox()) {
                        promptChoosePathUI();
                        return;
                    }

                    // 切换到对应界面
                    StrongBoxManager.getInstance().switchToOtherBox(selectObject);
                }
            } else {
                DataCache.getInstance().clearSelectedObjectCache();
            }
            Intent intent = new Intent(mActivity, StrongBoxActivity.class);
            intent.putExtra("intent_key_from", 7);
            finishAll();
            startActivity(intent, 7);
        } else {
            mUIHandler.sendEmptyMessageDelayed(0, 500);
            isNeedRequestFocus = true;
        }
    }

    /**
     * Same picker as switchBox, but with key_type 1 and request code 5, so the result lands in the
     * path branch of onActivityResult.
     */
    private void promptChoosePathUI() {
        Intent createIntent = new Intent(mActivity, SelectBoxOrPathActivity.class);
        createIntent.putExtra("intent_key_from", 7);
        createIntent.putExtra("key_type", 1);
        try {
            startActivityForResult(createIntent, 12, 5);
        } catch (ActivityNotFoundException e) {
            FilesLogger.e(TAG, "promptChoosePathUI ActivityNotFoundException");
        }
    }

    /**
     * Maps invocations 0, 1 and 2 to 0, 3 to 1, 8 and 10 to 2, and 4 and 9 to 3. Every other value
     * gives -1; for example invocation 5 gives -1 and falls to the default branch.
     */
    private int getCheckPointByInvoke() {
        int checkPoint = -1;
        if (0 == mInvokeFrom || 2 == mInvokeFrom || 1 == mInvokeFrom) {
            checkPoint = 0;
        } else if (3 == mInvokeFrom) {
            checkPoint = 1;
        } else if (8 == mInvokeFrom || 10 == mInvokeFrom) {
            checkPoint = 2;
        } else if (4 == mInvokeFrom || 9 == mInvokeFrom) {
            checkPoint = 3;
        }
        return checkPoint;
    }

    /**
     * Returns true when the back action was handled here. The default branch finishes all screens
     * and returns false.
     */
    private boolean switchNextActionByFrom() {
        int checkPoint = getCheckPointByInvoke();
        switch (checkPoint) {
            case 0:
                Intent intent = new Intent();
                intent.putExtras(getIntent());
                // Result code 3 carries all of the starting intent's extras back before every
                // screen is closed.
                setResult(3, intent);
                finishAll();
                return true;
            case 1:
                // With curState 0 everything finishes, and in split mode the strong box fragment
                // is switched in as the main view. Any other state asks for confirmation with a
                // BackPressedHandler.
                if (StrongBoxManager.getInstance().getBusinessStateInfo().curState == 0) {
                    finishAll();
                    if (SplitUtils.isSplitMode) {
                        Intent intent1 = new Intent();
                        intent1.putExtra("FRAGMENT_TYPE", 7);
                        intent1.putExtra("FRAGMENT_REMOVE_STACK", true);
                        intent1
                            .putExtra("FRAGMENT_MAIN_VIEW", true);
                        PadBrowserFragment.mFragmentFactory.setTag("mine_strong_box_fragment_tag");
                        PadBrowserFragment.mFragmentFactory.switchFragment(intent1);
                    }
                } else {
                    runTask(input -> activity.showExitDialog(R.string.strongbox_exit_title,
                            R.string.strongbox_exit_content, R.string.exit, new BackPressedHandler()),
                            input -> fragmentProxy.showExitDialog(R.string.strongbox_exit_title,
                                R.string.strongbox_exit_content, R.string.exit, new BackPressedHandler()));
                }
                // In split mode this returns false, even though the case was handled.
                return !SplitUtils.isSplitMode;
            case 2:
                setResult(3);
                finish();
                return true;
            case 3:
                // With curState 0 the screen finishes, fading out if the laya view is shown.
                // Otherwise an exit dialog decides.
                if (StrongBoxManager.getInstance().getBusinessStateInfo().curState == 0) {
                    if (mInLayaView) {
                        mActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                    finish(true);
                } else {
                    BackPressedHandler handler = new BackPressedHandler();
                    runTask(input -> activity.showExitDialog(R.string.strongbox_exit_title,
                            R.string.strongbox_exit_content, R.string.exit, handler),
                            input -> fragmentProxy.showExitDialog(R.string.strongbox_exit_title,
                                R.string.strongbox_exit_content, R.string.exit, handler));
                }
                return true;
            default:
                finishAll();
        }
        return false;
    }

    @Override
    public void finishAll() {
        super.finishAll();
    }

    /**
     * The home button is always consumed, whatever switchNextActionByFrom returns; other items go
     * to the caller's function.
     */
    public boolean onOptionsItemSelected(MenuItem item, Function<MenuItem, Boolean> consumer) {
        if (item.getItemId() == android.R.id.home) {
            switchNextActionByFrom();
            return true;
        }
        return consumer.apply(item);
    }

    /**
     * Same message pattern as the switch handler, except that what 1 finishes every screen instead
     * of switching box.
     */
    private class BackPressedHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (0 == msg.what) {
                return;
            } else if (1 == msg.what) {
                finishAll();
            }
            StrongBoxManager.getInstance().setSwitchBoxWhenExistProcessHandler(null);
        }
    }

    /**
     * 处理消息
     * 
     * @param mgs mgs
     * @param consumer consumer 动态实现consumer接口动态添加参数给基类
     */
    public void processMessage(Message mgs, Consumer consumer) {
        // 界面正在结束时不处理后续消息
        if (isFinishing()) {
            return;
        }
        // Codes without a case here, face events among them, go to procFaceMsg.
        switch (mgs.what) {
            case 1:
                procStateChanged(mgs);
                break;
            case 23:
                dealStrongBoxHelpCode(mgs);
                break;
            case 16:
                initVerifyPassView();
                break;
            case 10:
                procMsgFingerprintAuthFail(mgs);
                break;
            case 12:
                procMsgFingerprintAuthCaptureCompleted();
                break;
            case 9:
                procMsgFingerprintfAuthOk(mgs);
                break;
            case 14:
                procMsgFingerprintSysLimitTemp(mgs);
                break;
            case 15:
                procMsgFingerprintAuthForbid();
                break;
            case 11:
                procMsgFingerprintAuthRefuse();
                break;
            case 17:
                switchNextActionByFrom();
                break;
            default:
                procFaceMsg(mgs);
                break;
        }
        // The consumer runs after every message handled above, but not while the screen is
        // finishing.
        runConsumer(consumer);
    }

    private void procMsgFingerprintfAuthOk(Message msg) {
        // The flag is recorded before the pause and focus check, so it is set even when success is
        // ignored.
        authFromFlag = 0;
        boolean isCanAuth = !mIsPaused && hasWindowFocus();
        if (isCanAuth) {
            onFingerprintAuthOk((String) msg.obj);
        }
    }

    private void procMsgFingerprintAuthForbid() {
        FilesLogger.i(TAG, "MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_FORBID");
        // Besides being resumed and focused, the screen must currently be in the fingerprint view.
        boolean infingerView = !mIsPaused && hasWindowFocus() && mInFingerView;
        if (infingerView) {
            onFingerprintLimited();
        }
    }

    private void procMsgFingerprintAuthCaptureCompleted() {
        boolean isRuned = !mIsPaused && hasWindowFocus();
        if (isRuned) {
            onFingerprintAuthCaptureCompleted();
            FilesLogger.i(TAG, "MSG_ID_STRONG_BOX_FINGERPRINT_AUTH_CAPTURE_COMPLETED");
        }
    }

    private void procMsgFingerprintAuthFail(Message msg) {
        boolean isCanAuth = !mIsPaused && hasWindowFocus();
        if (isCanAuth) {
            // arg1 carries the remaining fingerprint attempts, passed through unchanged.
            int remainNum = msg.arg1;
            onFingerprintAuthFail(remainNum);
        }
    }

    private void procMsgFingerprintSysLimitTemp(Message msg) {
        // The timeout comes from arg1; the log line is written even when the callback is skipped.
        int timeout = msg.arg1;
        FilesLogger.i(TAG, "MSG_ID_STRONG_BOX_FINGERPRINT_SYSTEM_FAIL_LIMIT_TEMPORAL");
        if (!mIsPaused && hasWindowFocus()) {
            onFingerprintLimitedTemporal(timeout);
        }
    }
}
