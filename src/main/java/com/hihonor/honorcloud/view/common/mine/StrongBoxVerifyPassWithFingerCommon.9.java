/*
 * Holds the state and helpers for a strong box unlock screen that accepts a typed password,
 * fingerprint or face authentication. Inner Handler subclasses run three-second and one-second
 * countdowns. On each tick they re-check the finishing, paused and current-view flags, and they
 * stop once those no longer hold. Animation listeners chain the face detection animations: the
 * next step is chosen from mCurrentDetector, and control passes to success or failure handling.
 * Other helpers react to the keyboard's done action, user switches, the back key and the account
 * bound to a box folder.
 */
package com.hihonor.honorcloud.view.common.mine;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;
import com.hihonor.honorcloud.accountutil.AccountManager;
import com.hihonor.honorcloud.accountutil.BindBoxUtil;
import com.hihonor.honorcloud.accountutil.BoxAccountUtil;
import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.bitmap.WindowBlur;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FingerprintAuth;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import java.util.function.BiFunction;

public class StrongBoxVerifyPassWithFingerCommon extends StrongBoxBaseCommon  implements
    WindowBlur.OnBlurObserver {

  private HwEditText mPwdEdit;

  /**
   * Read by the face countdown handlers and the detecting animation listener to decide whether
   * ticks go on and which icon to show.
   */
  private boolean mInFaceView = false;

  private int mInvokeFrom = 0;

  /**
   * In ErrorTipsWatcher, value 1 and value 2 select the lighter colour for progress tips when
   * fingerprint is supported; value 2 does so only while the system fingerprint mask is not open.
   */
  private int mAuthViewFlag = 0;

  public int getInvokeFrom() {
    return mInvokeFrom;
  }


  /**
   * Closes the dialog on any button; a null dialog is ignored.
   */
  private static class DialogClickListener implements DialogInterface.OnClickListener {

    private Activity mActivity;

    public DialogClickListener(Activity activity) {
      mActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
      if (dialog != null) {
        dialog.dismiss();
      }
    }
  }

  /**
   * Reset to false by DetectingAnimListener after states 2, 3 and 4 finish.
   */
  private boolean isInitFaceDdetectedAnimation = false;

  /**
   * Returns false even after verifying, so the key press is reported as not consumed; when the box
   * state is 0 it does not verify at all.
   */
  private class MyEditorActionListener implements TextView.OnEditorActionListener {
    @Override
    public boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
      if (StrongBoxManager.getInstance().getBoxState() == 0) {
        return false;
      }

      // 点击键盘上的确定按钮
      onVerifyPassBtn();
      return false;
    }
  }

  public HwEditText getPwEdit() {
    return mPwdEdit;
  }

  /**
   * Closes every activity tracked by AppManager when the system reports a user switch; a null or
   * other action does nothing.
   */
  private static class UserSwitchedBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if (action == null) {
        return;
      }

      if ("android.intent.action.USER_SWITCHED".equals(action)) {
        AppManager.getInstance().finishAllAct();
      }
    }
  }

  /**
   * On any message, compares the current user ID with the account recorded for this box folder,
   * and resets the binding when they differ.
   */
  private static class ClearAccountBindHandler extends Handler {

    private StrongBoxOject mStrongBoxObject;
    public ClearAccountBindHandler(StrongBoxOject strongBoxObject) {
      mStrongBoxObject = strongBoxObject;
    }

    @Override
    public void handleMessage(Message msg) {

      String boxIDBeforeRemove = BindBoxUtil.getInstance()
          .getAccountForBindBox(mStrongBoxObject.getBoxFolderName());

      String userID = AccountManager.getInstance().getUserID();
      if (AccountManager.getInstance().isEncrypter()){
        userID = BoxAccountUtil.decryptBySecureCbc(userID);
      }
      // Because && binds tighter than ||, this runs when userID is null or when it matches neither
      // the stored value nor its decrypted form. For example, a stored encrypted value that
      // decrypts to userID causes no change.
      if (userID == null || !userID.equals(boxIDBeforeRemove)
              && !userID.equals(BoxAccountUtil.decryptBySecureCbc(boxIDBeforeRemove))) {
        // not same accounts, clean account info and pause strong box.
        SharedPreferences sp = SharedPreferenceUtil.getSharedPreferences(AppManager.getInstance().getApplicationContext(), "FileManager_SP");

        if (sp == null) {
          return;
        }
        // The flag key is "hasResetBindAccount" plus the folder name. When it is set, the box
        // entry is cleared from preferences; otherwise the encrypted current user ID is written
        // for the folder.
        boolean hasAccount = sp.getBoolean("hasResetBindAccount" + mStrongBoxObject.getBoxFolderName(), false);

        if (hasAccount) {
          BindBoxUtil.getInstance().clearCurrBoxForSP(mStrongBoxObject.getBoxFolderName());
        } else {
          BindBoxUtil.getInstance().writeBoxIDAndUuidToDataDir(mStrongBoxObject.getBoxFolderName(), BoxAccountUtil.encryptBySecureCbc(userID));
        }
      }
    }
  }

  private boolean mInLayaView = false;

  private boolean mBackFaceView = false;

  private Drawable faceDetectedDrawable ;

  /**
   * Checked by all three countdown handlers; a tick that arrives while paused stops its countdown.
   */
  private boolean mIsPaused;

  private View mView;

  /**
   * After countDown, one message fires 3000 ms later and calls updateClickScreenInfo once, without
   * rescheduling. mCounting stays true after that tick, so further countDown calls return early
   * until stop runs.
   */
  private class FaceViewCountDown extends Handler {
    boolean mCounting;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      // Stops when the screen is finishing or paused, when neither the face view nor the back-face
      // view is shown, or when counting was cancelled.
      if (isFinishing() || mIsPaused || (!mInFaceView && !mBackFaceView) || msg == null || !mCounting) {
        stop();
        return;
      }
      updateClickScreenInfo();
    }

    public void stop() {
      FilesLogger.i(TAG, "FaceViewCountDown stop");
      mCounting = false;
      removeMessages(0);
    }

    public void countDown() {
      if (mCounting) {
        return;
      }

      mCounting = true;
      doCountdown();
    }

    private void doCountdown() {
      FilesLogger.i(TAG, "FaceViewCountDown");
      Message msg = Message.obtain();
      msg.what = 0;
      sendMessageDelayed(msg, 3000L);
    }
  }

  /**
   * Each message carries the remaining seconds in arg1 and the display type in arg2. Example:
   * countDown(3, t) shows 2, 1 and 0 on the first three one-second ticks; the fourth tick sees 0,
   * stops, refocuses if the window has focus, and shows 0 again.
   */
  private class FaceAuthLimitCountdown extends Handler {
    boolean mCounting;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (isFinishing() || mIsPaused || msg == null || !mCounting) {
        stop();
        return;
      }
      // Returns without stopping or rescheduling, so mCounting stays set and later countDown calls
      // return early until stop runs.
      if (!mInLayaView && !mInFaceView && !mBackFaceView) {
        FilesLogger.e(TAG, "NOT IN LAYA  NOT IN FACE");
        return;
      }
      int count = msg.arg1;
      int type = msg.arg2;

      if (count >= 1) {
        count--;
        doCountdown(count, type);
      } else {
        stop();
        if (hasWindowFocus()) {
          focusMessage();
        }
      }
      updateFaceShow(count, type);
    }

    private void doCountdown(int count, int type) {
      Message msg = Message.obtain();
      msg.what = 0;
      msg.arg1 = count;
      msg.arg2 = type;
      sendMessageDelayed(msg, 1000L);
    }

    public void stop() {
      mCounting = false;
      removeMessages(0);
    }

    /**
     * A zero or negative time, or a countdown already running, starts nothing.
     */
    public void countDown(int time, int type) {
      if (mCounting || time <= 0) {
        return;
      }

      mCounting = true;
      doCountdown(time, type);
    }
  }

  /**
   * Colours the tip view from its new text. Idle prompts use one colour, and in-progress or
   * success prompts depend on mAuthViewFlag and fingerprint support. Any other text, such as an
   * error, gets magic_color_8.
   */
  private class ErrorTipsWatcher implements TextWatcher {
    private HwTextView mTextView;

    public ErrorTipsWatcher(HwTextView tv) {
      mTextView = tv;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
      // Each comparison loads the string resource again, so the matching follows the current
      // locale.
      if (s.toString().equals(getResources().getString(R.string.strong_box_fg_face_recog))
          || s.toString().equals(getResources().getString(R.string.strong_box_fg_use_finger_sensor))
          || s.toString().equals(getResources().getString(R.string.applock_fingerprint_auth_neo)) 
          || s.toString().equals(getResources().getString(R.string.strongbox_face_ok_state))) {
        mTextView.setTextColor(getResources().getColor(R.color.magic_text_secondary_inverse));
      } else if (s.toString().equals(getResources().getString(R.string.strong_box_fg_face_auth_authing))
               || s.toString().equals(getResources().getString(R.string.applock_fingerprint_scan_finger_hint))
               || s.toString().equals(getResources().getString(R.string.strong_box_fp_verify_success))) {
        if ((mAuthViewFlag == 1 || (mAuthViewFlag == 2 && !BindBoxUtil.isIsOpenSysFpMask())) && 
                isSupportFingerprint()) {
                 mTextView.setTextColor(getResources().getColor(R.color.magic_text_secondary_inverse));
        } else {
          mTextView.setTextColor(getResources().getColor(R.color.magic11_textSizeBody2));
        }
      } else {
        mTextView.setTextColor(getResources().getColor(R.color.magic_color_8));
      }
    }
  }

  private boolean mInFingerView = false;

  /**
   * Works like FaceAuthLimitCountdown but with a single count, requires mInFingerView, and updates
   * through chooseFingerprintShow on every tick.
   */
  private class FingerprintAuthLimitCountdown extends Handler {
    boolean mCounting;

    @Override
    public void handleMessage(Message msg) {
      super.handleMessage(msg);
      if (isFinishing() || mIsPaused || !mInFingerView || msg == null || !mCounting) {
        stop();
        return;
      }
      int count = msg.arg1;

      if (count >= 1) {
        count--;
        doCountdown(count);
      } else {
        stop();
        if (hasWindowFocus()) {
          focusMessage();
        }
      }
      chooseFingerprintShow(count);
    }

    private void doCountdown(int count) {
      Message msg = Message.obtain();
      msg.what = 0;
      msg.arg1 = count;
      sendMessageDelayed(msg, 1000);
    }

    public void stop() {
      mCounting = false;
      removeMessages(0);
    }

    public void countDown(int time) {
      if (mCounting || time <= 0) {
        return;
      }

      mCounting = true;
      doCountdown(time);
    }
  }

  private boolean isLogin;

  private Animation faceDetectedAnimation;

  /**
   * Read by DetectingAnimListener: 1 repeats the detecting animation, 2 plays success, 3 plays
   * failure, and 4 shows the disabled face icon.
   */
  private int mCurrentDetector;

  private Animation.AnimationListener detectedSucceededAnimListener;

  private Animation.AnimationListener detectedFailedAnimListener;

  /**
   * A message with what 0 is ignored. A message with what 1 finishes everything; any nonzero what
   * then clears the switch-box handler in StrongBoxManager.
   */
  private class BackPressedHandler extends Handler {
    @Override
    public void handleMessage(Message msg) {
      int what = msg.what;
      if (what == 0) {
        return;
      }

      if(what == 1){
        finishAll();
      }
      StrongBoxManager.getInstance().setSwitchBoxWhenExistProcessHandler(null);
    }
  }
  
  class DetectingAnimListener implements Animation.AnimationListener {
    HwImageView mFaceImageView;

    public DetectingAnimListener(HwImageView imageView) {
      mFaceImageView = imageView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      if (mFaceImageView != null && faceDetectedAnimation != null) {
        if (mCurrentDetector == 1) {
          mFaceImageView.setVisibility(View.VISIBLE);
          // Re-attaching itself makes the detecting animation loop for as long as the state stays
          // 1.
          faceDetectedAnimation.setAnimationListener(this);
          mFaceImageView.startAnimation(faceDetectedAnimation);
        } else if (mCurrentDetector == 3) {
          if (detectedFailedAnimListener != null) {
            mFaceImageView.setVisibility(View.VISIBLE);
            mFaceImageView.setBackground(faceDetectedDrawable);
            // Swaps the listener so that the end of this run goes to DetectedFailedAnimListener
            // instead of back here.
            faceDetectedAnimation.setAnimationListener(detectedFailedAnimListener);
            mFaceImageView.startAnimation(faceDetectedAnimation);
          }
          isInitFaceDdetectedAnimation = false;
        }  else if (mCurrentDetector == 2) {
          if (detectedSucceededAnimListener != null) {
            mFaceImageView.setVisibility(View.VISIBLE);
            mFaceImageView.setBackground(faceDetectedDrawable);
            faceDetectedAnimation.setAnimationListener(detectedSucceededAnimListener);
            mFaceImageView.startAnimation(faceDetectedAnimation);
          }
          isInitFaceDdetectedAnimation = false;
        } else if (mCurrentDetector == 4){
          mFaceImageView.setBackgroundResource(R.drawable.ic_face_all_info);
          mFaceImageView.setVisibility(View.GONE);
          if (mInFaceView) {
            // Looks the view up in mView, so mView must be set before state 4 is reached.
            HwImageView drawableFaceIV = (HwImageView) ViewUtil.findViewById(mView, R.id.strongbox_drawable_face_iv);
            drawableFaceIV.setImageDrawable(getResources().getDrawable(R.drawable.hidisk_face_disable_white));
            drawableFaceIV.setVisibility(View.VISIBLE);
            drawableFaceIV.setClickable(false);
          } else if (mInLayaView){
            updateForbiddenIcon(true);
          }
          isInitFaceDdetectedAnimation = false;
        }
      }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }

  /**
   * Keeps the password so it can be handed to handleSucceedAnimation once the success animation
   * ends.
   */
  class DetectedSucceededAnimListener implements Animation.AnimationListener {
    HwImageView mFaceImageView;
   
    String mPasswd;
    
    public DetectedSucceededAnimListener(HwImageView imageView, String passwd) {
      mFaceImageView = imageView;
      mPasswd = passwd;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      // Cleared first so the shared animation does not call back into this listener when it is
      // restarted.
      faceDetectedAnimation.setAnimationListener(null);
      setDetectedAnimation(mFaceImageView);
      handleSucceedAnimation(mFaceImageView, mPasswd);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }

  /**
   * Keeps the failure type, default -1, for handleFailedAnimation once the failure animation ends.
   */
  class DetectedFailedAnimListener implements Animation.AnimationListener {
    HwImageView mFaceImageView;
    int mFaceAuthFailType = -1;
    public DetectedFailedAnimListener(HwImageView imageView, int failType) {
      mFaceImageView = imageView;
      mFaceAuthFailType = failType;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
      // Cleared for the same reason as in the success listener: the animation object is shared and
      // reused.
      faceDetectedAnimation.setAnimationListener(null);
      setDetectedAnimation(mFaceImageView);
      handleFailedAnimation(mFaceImageView, mFaceAuthFailType);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
  }

  public boolean isLogin() {
    return isLogin;
  }

  public void setLogin(boolean isLogin) {
    this.isLogin = isLogin;
  }

  /**
   * Back and Escape hide the soft keyboard in split screen, abort fingerprint authentication, and
   * are consumed when switchNextActionByFrom returns true. Other keys, and unconsumed back
   * presses, go to the caller's superOnKeyDown.
   */
  public boolean onKeyDown(int keyCode, KeyEvent event,
          final BiFunction<Integer, KeyEvent, Boolean> superOnKeyDown) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_BACK:
      case KeyEvent.KEYCODE_ESCAPE: {
        if (isSplitScreen()) {
          fragmentProxy.hideSoftInputFromWindow(mPwdEdit);
        }
        // Fingerprint authentication is aborted even when switchNextActionByFrom does not consume
        // the key.
        FingerprintAuth.getInstance().abortAuth();
        if (switchNextActionByFrom()) {
          return true;
        }
        break;
      }
      default:
        break;
    }
    return superOnKeyDown.apply(keyCode, event);

  }

}
