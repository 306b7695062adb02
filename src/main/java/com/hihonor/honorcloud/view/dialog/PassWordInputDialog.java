/*
 * Builds and drives a password-entry dialog. The constructor inflates a custom view into a
 * platform dialog and sets up a masked edit field, a show/hide toggle and a text watcher, and it
 * arranges for the soft keyboard to open once the dialog is shown. Callers then set the title,
 * buttons and any default text, call showDlg, read the entry with getEditText, and finish with
 * closeDlg, after which the instance no longer holds its dialog or context. While the user types,
 * the watcher disables the positive button for empty text and trims input over a byte cap (221
 * bytes for request code 5, 225 otherwise), deleting characters just before the cursor.
 */
package com.hihonor.honorcloud.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

public class PassWordInputDialog {
    /**
     * Byte cap for every request code except 5, which uses 221 instead; the character LengthFilter
     * in initView is set one above this value.
     */
    private static final int MAX = 225;

    private static final String TAG = "PassWordInputDialog";

    private HnDialogInterface mDialog;

    private HwEditText mEdtInput;

    private HwErrorTipTextLayout mEdtInputErrLayout;

    private Context mContext;

    private HwCheckBox mCheckBox;

    private RelativeLayout passHideShowLayout;

    private HwImageButton eye;

    private boolean isShowPwd = false;

    /**
     * Default text after any byte truncation, written by handleOtherRequest and then shown by
     * hintText and selected by setSelection.
     */
    private String mAfterChange;

    /**
     * Only when this is true and the request code is 0 does setSelection stop the selection at the
     * last dot.
     */
    private boolean mIsFile = false;

    private int mRequestCode;

    /**
     * Caret position captured at the start of afterTextChanged; procNameToMaxByBytes deletes
     * backwards from it and decrements it as it goes.
     */
    private int mCursorPos = 0;

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // 获取当前光标的位置
            mCursorPos = Selection.getSelectionStart(s);
            // The null check skips the enable step when the dialog returns no positive button.
            if (null != mDialog.getButton(DialogInterface.BUTTON_POSITIVE)) {
                mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() == 0 ? false : true);
            }

            // Example: with request code 5, pasting text that encodes to 230 bytes makes
            // procNameToMaxByBytes delete characters until 221 bytes or fewer remain, and the
            // max-length error is shown; a later edit that stays within the cap clears the error.
            if (mRequestCode == 5) {
                if (s.toString().getBytes(Charset.defaultCharset()).length > 221) {
                    procNameToMaxByBytes(s, 221);
                    mEdtInputErrLayout.setError(mContext.getString(R.string.max_reached_length));
                } else {
                    mEdtInputErrLayout.setError(null);
                }
            } else {
                if (s.toString().getBytes(Charset.defaultCharset()).length > MAX) {
                    procNameToMaxByBytes(s, MAX);
                    mEdtInputErrLayout.setError(mContext.getString(R.string.max_reached_length));
                } else {
                    mEdtInputErrLayout.setError(null);
                }
            }
        }
    };

    /**
     * All views are found and wired inside this call, so the view fields are set once it returns;
     * requestCode picks the byte cap and, when it is 0, the file-name selection rule.
     */
    public PassWordInputDialog(Context context, int requestCode) {
        super();
        mContext = context;
        mDialog = WidgetBuilder.createDialog(context);
        mRequestCode = requestCode;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.extract_encrypt_psw_input_dialog, null);
        mDialog.setCustomContentView(view);
        mEdtInput = (HwEditText) ViewUtil.findViewById(view, R.id.edt_input);
        mEdtInputErrLayout = (HwErrorTipTextLayout) ViewUtil.findViewById(view, R.id.edt_input_layout);
        // The field starts masked, with the caret placed after any existing text.
        mEdtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (mEdtInput.getText() != null) {
            try {
                mEdtInput.setSelection(mEdtInput.getText().length());
            } catch (Exception e) {
                FilesLogger.e(TAG, "initView exception");
            }
        }
        passHideShowLayout = (RelativeLayout) ViewUtil.findViewById(view, R.id.pass_hide_show_layout);
        eye = (HwImageButton) ViewUtil.findViewById(view, R.id.pass_hide_show);
        // Each tap flips isShowPwd, which swaps the eye icon and switches between plain and masked
        // text; the caret is then put back at the end of the text.
        passHideShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isShowPwd = !isShowPwd;
                if (isShowPwd) {
                    eye.setImageResource(R.drawable.svg_toolbar_see);
                    mEdtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    eye.setImageResource(R.drawable.svg_toolbar_shield);
                    mEdtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (mEdtInput.getText() != null) {
                    try {
                        mEdtInput.setSelection(mEdtInput.getText().length());
                    } catch (Exception e) {
                        FilesLogger.e(TAG, "passHideShowLayout onClick exception");
                    }
                }
            }
        });
        int color;
        // The control color is applied as the text highlight only when getControlColor returns a
        // nonzero value.
        if (0 != (color = HiDiskCommonUtil.getControlColor(mContext))) {
            mEdtInput.setHighlightColor(color);
        }
        mEdtInput.addTextChangedListener(watcher);
        // This limits length in characters to MAX + 1; the byte cap itself is enforced by the
        // watcher.
        mEdtInput.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX + 1)});
        showSoftInput();
        changeImeOptions(mEdtInputErrLayout);
    }

    public boolean isDialogShowing() {
        return null != mDialog && mDialog.isShowing();
    }

    /**
     * Registers a show listener that focuses the field and then opens the soft keyboard 100 ms
     * later on a one-shot Timer thread; the timer cancels itself after it runs.
     */
    public void showSoftInput() {
        if (mEdtInput == null) {
            return;
        }
        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                FilesLogger.i(TAG, "inputDialog onShow end....");
                mEdtInput.requestFocus();
                Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    public void run() {
                        InputMethodManager inputManager =
                                (InputMethodManager) mEdtInput.getContext().
                                        getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(mEdtInput, 0);
                        timer.cancel();
                    }
                }, 100);
            }
        });
    }

    /**
     * Always uses hint mode: true is passed as isOverWrite, and the second argument is forwarded
     * as isFile.
     */
    public void setDefaultHintEditText(String def, boolean isOverWrite) {
        setDefaultEditText(def, isOverWrite, true);
    }

    /**
     * In overwrite mode mAfterChange appears as a grey hint and the field stays empty; otherwise
     * it becomes the real text, which runs the watcher.
     */
    private void hintText(boolean isOverWrite) {
        if (isOverWrite) {
            mEdtInput.setHint(mAfterChange);
        } else {
            mEdtInput.setText(mAfterChange);
        }
    }

    /**
     * mIsFile is stored even when the field is missing. handleOtherRequest must set mAfterChange
     * before setSelection reads it.
     */
    public void setDefaultEditText(String def, boolean isFile, boolean isOverWrite) {
        mIsFile = isFile;
        if (mEdtInput == null) {
            return;
        }
        handleOtherRequest(def, isOverWrite);
        if (!isOverWrite) {
            mEdtInput.requestFocus();
            mEdtInput.setSelectAllOnFocus(true);
        }
        setSelection(isOverWrite);
    }

    /**
     * Without a dot, hint mode puts the caret at 0 and edit mode selects everything. With a dot, a
     * file with request code 0 is selected up to the last dot, so for "report.pdf" only "report"
     * (0 to 6) is selected; any other case selects the whole default. Any exception from an
     * out-of-range selection is caught and logged.
     */
    private void setSelection(boolean isOver) {
        try {
            if (!mAfterChange.contains(".")) {
                if (isOver) {
                    mEdtInput.setSelection(0);
                } else {
                    mEdtInput.setSelection(mAfterChange.length());
                    mEdtInput.selectAll();
                }
            } else {
                Editable editable = mEdtInput.getText();
                if (mIsFile && mRequestCode == 0) {
                    Selection.setSelection(editable, 0, mAfterChange.lastIndexOf("."));
                } else {
                    Selection.setSelection(editable, 0, mAfterChange.length());
                }
            }
        } catch (Exception e) {
            FilesLogger.e(TAG, "setSelection exception");
        }
    }

    /**
     * Truncation happens only when the byte length exceeds the cap for the request code, and it
     * then cuts to at most that many bytes.
     */
    private void handleOtherRequest(String preDef, boolean isOver) {
        // Uses the same per-code cap as the watcher, so a 300-byte default is cut to 225 bytes
        // (221 for code 5) before it is displayed, and the error is shown from the start.
        int limit = mRequestCode == 5 ? 221 : MAX;
        if (preDef.getBytes(Charset.defaultCharset()).length > limit) {
            mEdtInputErrLayout.setError(mContext.getString(R.string.max_reached_length));
            mAfterChange = extractNameByBytes(preDef, limit);
            hintText(isOver);
            try {
                // Puts the caret after the truncated text; an out-of-range position, as when only
                // a hint was set, is caught and logged.
                mEdtInput.setSelection(mAfterChange.length());
            } catch (Exception e) {
                FilesLogger.e(TAG, "handleOtherRequest exception");
            }
        } else {
            mEdtInputErrLayout.setError(null);
            mAfterChange = preDef;
            hintText(isOver);
        }
    }

    public void setCustomPositiveButton(String title, DialogInterface.OnClickListener listener) {
        mDialog.setPositiveButton(title, listener);
    }

    public void setCustomNegativeButton(String title, DialogInterface.OnClickListener listener) {
        mDialog.setNegativeButton(title, listener);
    }

    public void setCustomTitle(String title) {
        mDialog.setTitle(title);
    }

    /**
     * Returns only typed text; a default shown as a hint is not included.
     */
    public String getEditText() {
        return mEdtInput.getText().toString();
    }

    public void setErrorTips(String tips) {
        mEdtInputErrLayout.setError(tips);
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (mDialog == null) {
            return;
        }
        mDialog.setOnDismissListener(listener);
    }

    /**
     * Outside touches cannot dismiss the dialog, but Back can, with DialogKeyListener installed to
     * handle it. show is skipped when the dialog has no window or is already showing, and the
     * positive button is then disabled if the field is empty.
     */
    public void showDlg() {
        if (null == mDialog) {
            return;
        }
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setCancelable(true);
        mDialog.setOnKeyListener(new PassWordInputDialog.DialogKeyListener());
        if (mDialog.getWindow() != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        showHighlightOrGrayButton();
    }

    /**
     * Resets the screen-recording state on the host activity's window and clears the static
     * secure-flag and window-insets switches. It then dismisses the dialog and drops both dialog
     * and context, so later calls return at the first null check.
     */
    public void closeDlg() {
        if (null == mDialog || null == mDialog.getWindow()) {
            return;
        }
        if ((Activity) mContext != null) {
            CommonUtil.clearOrAgreeScreenRecord(((Activity) mContext).getWindow());
            FileListFragment.setIsNeedSetSecureFlag(false);
            ArchivePreviewActivity.setWindowInsetsEnabled(false);
        }
        mContext = null;
        mDialog.setShowingOnClick(false);
        mDialog.dismiss();
        mDialog = null;
    }

    public void setShowingOnClick(boolean isShowingOnclick) {
        if (mDialog != null) {
            mDialog.setShowingOnClick(isShowingOnclick);
        }
    }

    /**
     * On every Back key event, both down and up, runs the same host-window reset as closeDlg and
     * passes the dialog to CommonUtil.showingDialog with true. Returning false leaves the key to
     * the dialog's normal handling, and since the dialog is cancelable, Back still cancels it.
     */
    private class DialogKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if ((Activity) mContext != null) {
                    CommonUtil.clearOrAgreeScreenRecord(((Activity) mContext).getWindow());
                    FileListFragment.setIsNeedSetSecureFlag(false);
                    ArchivePreviewActivity.setWindowInsetsEnabled(false);
                }
                CommonUtil.showingDialog(dialog, true);
            }
            return false;
        }
    }

    /**
     * Deletes one character at a time: just before the caret while the caret is above 0, from the
     * end otherwise, recounting bytes after each deletion until the text fits maxNameLength. The
     * watcher is detached during the loop so these deletions don't re-enter afterTextChanged, then
     * reattached. Example: with a 225-byte cap and 228 bytes after three ASCII characters are
     * pasted at the end, three deletions before the caret remove them.
     */
    private void procNameToMaxByBytes(Editable sequence, int maxNameLength) {
        int byteLen = sequence.toString().getBytes(Charset.defaultCharset()).length;
        mEdtInput.removeTextChangedListener(watcher);
        while (byteLen > maxNameLength) {
            if (mCursorPos > 0) {
                sequence.delete(mCursorPos - 1, mCursorPos);
                mCursorPos--;
            } else {
                sequence.delete(sequence.length() - 1, sequence.length());
            }
            byteLen = sequence.toString().getBytes(Charset.defaultCharset()).length;
        }
        mEdtInput.addTextChangedListener(watcher);
    }

    /**
     * Drops the last character on each pass and re-encodes each time until the string fits; for
     * example, a 230-byte ASCII string loses its last five characters under a 225-byte cap.
     */
    private String extractNameByBytes(String sequence, int maxNameLength) {
        int byteLen = sequence.getBytes(Charset.defaultCharset()).length;
        while (byteLen > maxNameLength) {
            sequence = sequence.substring(0, sequence.length() - 1);
            byteLen = sequence.getBytes(Charset.defaultCharset()).length;
        }
        return sequence;
    }

    /**
     * Called from showDlg after show. It only ever disables the button; the watcher enables it
     * again once text is typed.
     */
    private void showHighlightOrGrayButton() {
        if (mEdtInput == null || mEdtInput.getEditableText() == null) {
            FilesLogger.e(TAG, "mEdtInput or getEditableText() == null");
            return;
        }
        String inputText = mEdtInput.getEditableText().toString();
        Button positiveButton = mDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (TextUtils.isEmpty(inputText) && positiveButton != null) {
            mDialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    /**
     * Leaves IME options unchanged on tablets and otherwise hands the error layout to
     * HiDiskCommonUtil.changeImeOptions.
     */
    private void changeImeOptions(HwErrorTipTextLayout errorLayout) {
        if (AppManager.getInstance().isTablet()) {
            return;
        }
        HiDiskCommonUtil.changeImeOptions(errorLayout);
    }
}
