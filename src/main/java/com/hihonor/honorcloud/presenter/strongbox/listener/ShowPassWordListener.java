/*
 * Toggles a password field between masked and plain text each time the attached button is clicked.
 * mShowOrHide holds the current state and is flipped on every click. Each branch swaps the button
 * background, announces the new state to accessibility services, changes the field's
 * transformation method and moves the cursor to the end. When a non-zero color is given, only the
 * shown-state background is tinted.
 */
package com.hihonor.honorcloud.presenter.strongbox.listener;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

/**
 * 密码显示/隐藏按钮点击监听
 */
public class ShowPassWordListener implements View.OnClickListener {

  private static final String TAG = "ShowPassWordListener";

  // 显示密码按钮的着色，0表示不着色
  private int color;

  // true:显示，false:隐藏
  private boolean mShowOrHide;

  // 密码显示/隐藏按钮
  private HwImageButton mShowPassWord;

  // 密码输入框
  private HwEditText mPassEdit;

  // 上下文
  private Context context;

  /**
   * 密码显示/隐藏按钮点击事件监听
   *
   * @param textColor 控制密码隐藏/显示按钮颜色与提示一致
   * @param showOrHide true:显示，false:隐藏
   * @param showPassWord 密码显示/隐藏按钮
   * @param passEdit 密码输入框
   */
  public ShowPassWordListener(int textColor,
      boolean showOrHide, HwImageButton showPassWord, HwEditText passEdit, Context context) {
    color = textColor;
    mShowOrHide = showOrHide;
    mShowPassWord = showPassWord;
    mPassEdit = passEdit;
    this.context = context;
  }

  @Override
  public void onClick(View arg0) {
    // True means the password is currently shown, so this click hides it.
    if (mShowOrHide) {
      mShowOrHide = false;

      // set button image enter selected
      mShowPassWord.setBackgroundResource(R.drawable.strongbox_image_btn_selector);

      // 隐藏密码
      mShowPassWord.setContentDescription(context.getString(R.string.pwd_hidden));
      // Sends the specific state with the event, then restores the general toggle description for
      // later focus.
      mShowPassWord.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
      mShowPassWord.setContentDescription(context.getString(R.string.pwd_hidden_or_display));

      // 设置隐藏密码
      mPassEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
      // Changing the transformation method can move the cursor, so it is put back after the last
      // character; any failure is only logged.
      if (null != mPassEdit.getText()) {
        try {
          mPassEdit.setSelection(mPassEdit.getText().length());
        } catch (Exception e) {
          FilesLogger.e(TAG, "onClick exception1.");
        }
      }
    } else {
      mShowOrHide = true;

      // A color of 0 means no tint, so the plain selector resource is used.
      if (color != 0) {
        // mutate gives this button its own drawable state, so the color filter does not tint other
        // views using the same resource.
        Drawable mDrawable = context.getResources()
            .getDrawable(R.drawable.strongbox_image_btn_showpwd_selector).mutate();
        mDrawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        mShowPassWord.setBackgroundDrawable(mDrawable);
      } else {
        // set button image enter selected
        mShowPassWord.setBackgroundResource(R.drawable.strongbox_image_btn_showpwd_selector);
      }

      // 显示密码
      mShowPassWord.setContentDescription(context.getString(R.string.pwd_displayed));
      // Announces the shown state first, then sets the description back to the general toggle
      // label.
      mShowPassWord.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_SELECTED);
      mShowPassWord.setContentDescription(context.getString(R.string.pwd_hidden_or_display));

      // 设置显示密码
      mPassEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
      if (null != mPassEdit.getText()) {
        try {
          // Keeps the cursor at the end after the field switches to plain text.
          mPassEdit.setSelection(mPassEdit.getText().length());
        } catch (Exception e) {
          FilesLogger.e(TAG, "onClick exception2.");
        }
      }
    }
  }
}
