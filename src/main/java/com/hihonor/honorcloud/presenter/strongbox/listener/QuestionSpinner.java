/*
 * Fills a security-question spinner with entries from index 10 of a string-array resource. Any
 * existing custom question goes first, and choosing the last entry opens an input dialog for a new
 * custom question. The constructor builds the adapter, sizes the spinner to its selected view and
 * registers this object as the spinner's listener. onItemSelected keeps the choice in mSelectedId,
 * using 100 to mean the custom question. getSelected turns that back into an index into the full
 * resource array, and getNewCustomQuestion supplies the custom text.
 */
package com.hihonor.honorcloud.presenter.strongbox.listener;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.widget.strongbox.SingleEditLengthWatcher;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;

import java.util.ArrayList;
import java.util.List;

/**
 * 密保问题选择监听，最后一项为自定义问题
 */
public class QuestionSpinner implements AdapterView.OnItemSelectedListener {

  private static final String TAG = "QuestionSpinner";

  /**
   * Number of leading resource entries this spinner skips; getSelected adds it back, so spinner
   * position 2 with no custom question maps to resource index 12.
   */
  private static final int QUESTION_OFFSET = 10;

  private Context mContext;

  //保存用户输入的自定义问题
  private String mCustomQuestion;

  //当前选中项
  private int mSelectedId;

  //静态问题控件
  private HwSpinner mSpinner;

  /**
   * 密保问题选中Spinner
   *
   * @param context        ——activity context
   * @param strongboxSpinner  ——问题Spinner控件
   * @param customQuestion ——已存在的自定义问题
   */
  public QuestionSpinner(Context context, HwSpinner strongboxSpinner, String customQuestion) {
    mContext = context;
    mCustomQuestion = customQuestion;
    mSpinner = strongboxSpinner;
    // Without a spinner nothing is built or registered, so mSelectedId stays 0 and getSelected
    // returns 10 when there is no custom question.
    if (mSpinner != null) {
      setAdapter();
      // Runs after setAdapter so that a selected view can exist; before layout it may still be
      // null, and the method then only logs.
      measureSpinnerBySelectedView();
      mSpinner.setOnItemSelectedListener(this);
    }
  }

  private void measureSpinnerBySelectedView() {
    if (mSpinner == null) {
      FilesLogger.e(TAG, "spinner is null");
      return;
    }

    View viewTobeMeasured = mSpinner.getSelectedView();
    if (viewTobeMeasured == null) {
      FilesLogger.e(TAG, "selectedView is null");
      return;
    }
    // A measure spec of 0 is UNSPECIFIED with size 0, so the view reports its natural width for
    // the current text.
    viewTobeMeasured.measure(0, 0);
    int contentWidth = viewTobeMeasured.getMeasuredWidth();
    ViewGroup.LayoutParams spinnerParams = mSpinner.getLayoutParams();
    if (spinnerParams == null) {
      // Falls back to WRAP_CONTENT params when the spinner has none yet.
      spinnerParams = new RelativeLayout.LayoutParams(
          ViewGroup.LayoutParams.WRAP_CONTENT,
          ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    // A measured width of 0 leaves the existing width alone; otherwise padding is added, e.g. 200
    // + 16 + 16 gives 232.
    if (contentWidth > 0) {
      spinnerParams.width = contentWidth
          + mSpinner.getPaddingStart() + mSpinner.getPaddingEnd();
    }
    mSpinner.setLayoutParams(spinnerParams);
  }

  private void setAdapter() {
    if (mContext == null || mSpinner == null) {
      return;
    }
    String[] securityQuestions = mContext.getResources().getStringArray(
        R.array.strongbox_security_questions);
    List<String> questionList = new ArrayList<>();
    // Putting the custom question at position 0 shifts every resource entry down by one, which is
    // why getSelected subtracts 1 when a custom question exists.
    if (!TextUtils.isEmpty(mCustomQuestion)) {
      questionList.add(mCustomQuestion);
    }
    for (int i = QUESTION_OFFSET; i < securityQuestions.length; i++) {
      questionList.add(securityQuestions[i]);
    }
    ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext,
        R.layout.simple_spinner_visible_view_item, questionList);
    adapter.setDropDownViewResource(R.layout.simple_spinner_dropdown_item);
    mSpinner.setAdapter(adapter);
  }

  @Override
  public void onItemSelected(AdapterView<?> arg0, View arg1, final int position, long index) {
    // Re-measures on each selection because the chosen entry's text decides the spinner's width.
    measureSpinnerBySelectedView();
    // 用户选择自定义问题，弹出对话框供用户输入
    if (position == mSpinner.getAdapter().getCount() - 1) {
      final InputDialog d = new InputDialog(mContext,
          mContext.getString(R.string.strongbox_security_question_100));
      d.setCustomPositiveButton(mContext.getString(R.string.menu_done),
              (dialog, which) -> {
                // 标记对话框是否自动消失, 否则点击确定按钮对话框始终会自动消失
                d.setShowingOnClick(true);

                // Empty input leaves the dialog open and shows no message.
                String etQuestion = d.getEditText();
                if (TextUtils.isEmpty(etQuestion)) {
                  return;
                }

                // 超过字节长度限制则提示
                if (CommonFileHelper.checkLengthByBytes(etQuestion)) {
                  Toast.makeText(mContext, R.string.max_reached_length, Toast.LENGTH_SHORT)
                          .show();
                  return;
                }

                // Marks the custom choice and rebuilds the list so the new text sits at position
                // 0.
                mSelectedId = 100;
                mCustomQuestion = etQuestion;
                setAdapter();

                // 重置对话框自动消失标志
                d.setShowingOnClick(false);
                d.closeDlg();
              });

        d.setCustomNegativeButton(mContext.getString(R.string.cancel),
                (dialog, which) -> {
          // Cancel puts the spinner back on the previous choice instead of the last entry that
          // opened the dialog: position 0 for a custom question, otherwise the stored position.
          if (mSelectedId == 100) {
            // Custom
            mSpinner.setSelection(0);
          } else {
            mSpinner.setSelection(mSelectedId);
          }

          // 重置对话框自动消失标志
          d.setShowingOnClick(false);
          d.closeDlg();
        });
      // Same restore on any dismissal, so the spinner never stays on the dialog-opening entry.
      d.setOnDismissListener(dialog -> {
        if (mSelectedId == 100) {
          // Custom
          mSpinner.setSelection(0);
        } else {
          mSpinner.setSelection(mSelectedId);
        }
      });
      d.showDlg();

      // Read after showDlg, because an AlertDialog creates its buttons only when shown; the OK
      // button starts disabled and the watcher gets both the edit text and the button.
      Button okButton = d.getMDialog().getButton(DialogInterface.BUTTON_POSITIVE);
      HwEditText editText = d.getEditInput();
      okButton.setEnabled(false);
      editText.addTextChangedListener(new SingleEditLengthWatcher(editText, okButton));
    } else {
      // A non-custom item is matched by text against the custom question, e.g. custom text at
      // position 0 gives 100 while position 3 gives 3.
      String selectValue = (String) mSpinner.getAdapter().getItem(position);
      if (selectValue == null) {
        return;
      }
      if (selectValue.equals(mCustomQuestion)) {
        mSelectedId = 100;
      } else {
        mSelectedId = position;
      }
    }
  }

  @Override
  public void onNothingSelected(AdapterView<?> arg0) {
  }

  /**
   * Returns the question passed to the constructor, or the latest text confirmed in the dialog;
   * null if neither exists.
   */
  public String getNewCustomQuestion() {
    return mCustomQuestion;
  }

  /**
   * get selected question
   *
   * @return selected index
   */
  public int getSelected() {
    // Examples: with no custom question, position 2 gives 12; with one, position 2 gives 2 + 10 -
    // 1 = 11, and the custom choice stays 100.
    int selectedQuestion = mSelectedId;

    if (TextUtils.isEmpty(mCustomQuestion)) {
      selectedQuestion += QUESTION_OFFSET;
    } else {
      if (selectedQuestion != 100) {
        selectedQuestion += QUESTION_OFFSET;
        selectedQuestion--;
      }
    }
    return selectedQuestion;
  }
}
