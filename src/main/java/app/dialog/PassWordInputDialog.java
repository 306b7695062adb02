/*
 * Wraps a dialog from WidgetBuilder that holds a masked text field, an error tip and a show/hide
 * toggle, and keeps the field's byte length, in the default charset, within a limit that depends
 * on type. The constructor builds the dialog and calls initView, which wires the toggle, the text
 * watcher, a 226-character filter and the show listener. Callers then set the title, buttons and
 * text, and call show. The watcher and setInputContent apply the same byte limit, trimming the
 * text and setting the error tip, and the watcher also enables the positive button only for
 * non-empty input. dismiss resets the activity window state and drops the context and dialog
 * references, after which isShowing returns false and show returns at once.
 */
package app.dialog;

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
import android.widget.TextView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.view.activity.archive.ArchivePreviewActivity;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.hwimagebutton.widget.HwImageButton;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;

import java.nio.charset.Charset;
import java.util.Timer;
import java.util.TimerTask;

import app.common.CommonUtil;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

/**
 * 密码输入框弹窗，展示输入框，对输入框的内容进行管理
 */
public class PassWordInputDialog {

    public HwEditText edtInput;

    public HwErrorTipTextLayout edtInputLayout;

    /**
     * Last text passed to setInputContent, after trimming; updateSelection reads this, not the
     * field's live text.
     */
    public String content;

    public RelativeLayout passHideShowLayout;

    public HwImageButton passHideShowButton;

    /**
     * Flipped by the show/hide layout; it starts false to match the password transformation set in
     * initView.
     */
    public boolean isPasswordVisible = false;

    /**
     * Honoured only when type is 0 and content contains a dot; see updateSelection.
     */
    public boolean isSelectBeforeDot = false;

    /**
     * Cursor position captured at the start of each afterTextChanged; trimEditable deletes
     * backwards from here and decrements it for each removed character.
     */
    public int selectionStart = 0;

    public TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Captured before any trimming so that deletions come from just before the cursor,
            // where new text was typed.
            selectionStart = Selection.getSelectionStart(editable);
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                // It is enabled only while the field is non-empty.
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(editable.length() != 0);
            }
            // 类型为5时字节上限为221，其余为225，超出时截断并提示
            if (type == 5) {
                // The limit counts bytes, not characters: with a UTF-8 default charset, a
                // three-byte character counts three times toward it.
                if (editable.toString().getBytes(Charset.defaultCharset()).length > 221) {
                    trimEditable(editable, 221);
                    edtInputLayout.setError(context.getString(StringResources.max_reached_length));
                    // Returning keeps the error tip, which the next line would otherwise clear.
                    return;
                }
                edtInputLayout.setError(null);
            } else if (editable.toString().getBytes(Charset.defaultCharset()).length > 225) {
                trimEditable(editable, 225);
                edtInputLayout.setError(context.getString(StringResources.max_reached_length));
            } else {
                edtInputLayout.setError(null);
            }
        }
    };

    public Context context;

    public HnDialogInterface dialog;

    public int type;

    /**
     * type selects the byte limit and, when 0, allows select-before-dot; initView needs context
     * and dialog already set, so the order of these assignments matters.
     */
    public PassWordInputDialog(Context context, int type) {
        this.context = context;
        this.dialog = WidgetBuilder.createDialog(context);
        this.type = type;
        initView();
    }

    /**
     * False once dismiss has cleared the dialog reference.
     */
    public boolean isShowing() {
        HnDialogInterface hnDialogInterface = this.dialog;
        return hnDialogInterface != null && hnDialogInterface.isShowing();
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener onClickListener) {
        this.dialog.setNegativeButton(text, onClickListener);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener onClickListener) {
        this.dialog.setPositiveButton(text, onClickListener);
    }

    public void setTitle(String title) {
        this.dialog.setTitle(title);
    }

    public void setShowingOnClick(boolean showingOnClick) {
        HnDialogInterface hnDialogInterface = this.dialog;
        if (hnDialogInterface != null) {
            hnDialogInterface.setShowingOnClick(showingOnClick);
        }
    }

    public void show() {
        HnDialogInterface hnDialogInterface = this.dialog;
        if (hnDialogInterface == null) {
            return;
        }
        // Touching outside does not close the dialog, but the back key still does, through
        // BackKeyListener, which runs its cleanup before the default cancel.
        hnDialogInterface.setCanceledOnTouchOutside(false);
        this.dialog.setCancelable(true);
        this.dialog.setOnKeyListener(new BackKeyListener());
        // Showing is skipped when the dialog has no window or is already visible; the button check
        // below still runs.
        if (this.dialog.getWindow() != null && !this.dialog.isShowing()) {
            this.dialog.show();
        }
        // The positive button is looked up after show, and the watcher runs only on edits, so a
        // field that is empty at show time needs this explicit disable.
        disablePositiveButtonIfEmpty();
    }

    /**
     * This method only ever disables: a non-empty field leaves the button as it is. It logs when
     * the field or its editable is missing.
     */
    public final void disablePositiveButtonIfEmpty() {
        TextView inputView = edtInput;
        if (inputView != null && inputView.getEditableText() != null) {
            String inputText = edtInput.getEditableText().toString();
            Button button = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            if (TextUtils.isEmpty(inputText) && button != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                return;
            }
            return;
        }
        FileLog.e("PassWordInputDialog", "mEdtInput or getEditableText() == null");
    }

    /**
     * With isHint true, text becomes the hint, the field is not focused and the text stays empty.
     */
    public void setInputText(String text, boolean isSelectBeforeDot, boolean isHint) {
        // Stored even when the field is missing.
        this.isSelectBeforeDot = isSelectBeforeDot;
        if (edtInput == null) {
            return;
        }
        setInputContent(text, isHint);
        if (!isHint) {
            // Select-all-on-focus selects the whole text when the field gains focus; hints skip
            // this because they are not editable content.
            edtInput.requestFocus();
            edtInput.setSelectAllOnFocus(true);
        }
        updateSelection(isHint);
    }

    public void setInputHint(String hint, boolean isSelectBeforeDot) {
        setInputText(hint, isSelectBeforeDot, true);
    }

    public void setError(String error) {
        edtInputLayout.setError(error);
    }

    public void initShowListener() {
        if (edtInput == null) {
            return;
        }
        // Registered once from initView; the dialog calls it each time it appears.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                FileLog.i("PassWordInputDialog", "inputDialog onShow end....");
                edtInput.requestFocus();
                // Each show creates its own Timer, and cancelling it inside run ends that timer's
                // thread after the single 100 ms task; showSoftInput is called on that timer
                // thread.
                Timer timer = new Timer();
                // 延迟弹出软键盘
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        ((InputMethodManager) edtInput.getContext().getSystemService("input_method"))
                                .showSoftInput(edtInput, 0);
                        timer.cancel();
                    }
                }, 100L);
            }
        });
    }

    /**
     * Back-key handler installed by show; it clears the secure window flag and the related static
     * flags of the owning activity before the dialog is cancelled.
     */
    public class BackKeyListener implements DialogInterface.OnKeyListener {
        public BackKeyListener() {
        }

        @Override
        public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
            // Both paths return false, so the back key still reaches the default handling that
            // cancels the dialog.
            if (keyCode != KeyEvent.KEYCODE_BACK) {
                return false;
            }
            // context must be an Activity or this cast throws ClassCastException; after dismiss it
            // is null and the reset is skipped.
            Activity activity = (Activity) context;
            if (activity != null) {
                CommonUtil.clearSecureWindow(activity.getWindow());
                FileListFragment.setIsNeedSetSecureFlag(false);
                ArchivePreviewActivity.setWindowInsetsEnabled(false);
            }
            CommonUtil.setDialogShowing(dialogInterface, true);
            return false;
        }
    }

    public void dismiss() {
        HnDialogInterface hnDialogInterface = this.dialog;
        // The body runs only while the dialog has a window. It repeats the back-key window reset,
        // then nulls context and dialog, so a second call does nothing and isShowing returns
        // false.
        if (hnDialogInterface != null && hnDialogInterface.getWindow() != null) {
            Activity activity = (Activity) this.context;
            if (activity != null) {
                CommonUtil.clearSecureWindow(activity.getWindow());
                FileListFragment.setIsNeedSetSecureFlag(false);
                ArchivePreviewActivity.setWindowInsetsEnabled(false);
            }
            this.context = null;
            this.dialog.setShowingOnClick(false);
            this.dialog.dismiss();
            this.dialog = null;
        }
    }

    /**
     * Reads the live field text, which can differ from content after the user edits it.
     */
    public String getInputText() {
        return edtInput.getText().toString();
    }

    /**
     * 从末尾逐字符截断，直到字节长度不超过上限
     */
    public final String trimToByteLength(String text, int maxBytes) {
        // Example with a UTF-8 default charset: 75 three-byte characters make 225 bytes, and with
        // maxBytes 221 the loop drops two characters, ending at 219 bytes. Text already within the
        // limit is returned unchanged.
        int length = text.getBytes(Charset.defaultCharset()).length;
        while (length > maxBytes) {
            text = text.substring(0, text.length() - 1);
            length = text.getBytes(Charset.defaultCharset()).length;
        }
        return text;
    }

    /**
     * Used by setInputText. Unlike the watcher, which trims at the cursor, this trims from the end
     * and keeps the trimmed text in content.
     */
    public final void setInputContent(String text, boolean isHint) {
        // The check and the trim count bytes, with the watcher's limit (221 for type 5, else 225).
        int limit = type == 5 ? 221 : 225;
        if (text.getBytes(Charset.defaultCharset()).length > limit) {
            edtInputLayout.setError(this.context.getString(StringResources.max_reached_length));
            this.content = trimToByteLength(text, limit);
            applyContent(isHint);
            try {
                // This moves the cursor to the end of the trimmed text; in hint mode the field's
                // text is unchanged, so a position past its length throws, and the exception is
                // caught and logged.
                edtInput.setSelection(this.content.length());
            } catch (Exception e) {
                FileLog.e("PassWordInputDialog", "handleOtherRequest exception");
            }
        } else {
            edtInputLayout.setError(null);
            this.content = text;
            applyContent(isHint);
        }
    }

    /**
     * Hint mode sets only the hint and leaves the field's text untouched; otherwise setText
     * replaces the text and triggers the watcher.
     */
    public final void applyContent(boolean isHint) {
        if (isHint) {
            edtInput.setHint(this.content);
        } else {
            edtInput.setText(this.content);
        }
    }

    public final void initView() {
        // Inflated with no parent and handed to the dialog as its custom content; the lookups
        // below cast each child to the type the code expects.
        View contentView = LayoutInflater.from(this.context).inflate(LayoutIds.extract_encrypt_psw_input_dialog, null);
        this.dialog.setCustomContentView(contentView);
        this.edtInput = (HwEditText) ViewUtil.findChildView(contentView, ResourceIds.edt_input);
        this.edtInputLayout = (HwErrorTipTextLayout) ViewUtil.findChildView(contentView, ResourceIds.edt_input_layout);
        // Starts masked, matching isPasswordVisible being false.
        this.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
        if (this.edtInput.getText() != null) {
            try {
                this.edtInput.setSelection(this.edtInput.getText().length());
            } catch (Exception e) {
                FileLog.e("PassWordInputDialog", "initView exception");
            }
        }
        this.passHideShowLayout = (RelativeLayout) ViewUtil.findChildView(contentView, ResourceIds.pass_hide_show_layout);
        this.passHideShowButton = (HwImageButton) ViewUtil.findChildView(contentView, ResourceIds.pass_hide_show);
        this.passHideShowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips visibility and swaps the icon and the transformation together,
                // then puts the cursor back at the end of the text.
                PassWordInputDialog.this.isPasswordVisible = !PassWordInputDialog.this.isPasswordVisible;
                if (PassWordInputDialog.this.isPasswordVisible) {
                    PassWordInputDialog.this.passHideShowButton.setImageResource(DrawableIds.svg_toolbar_see);
                    PassWordInputDialog.this.edtInput.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    PassWordInputDialog.this.passHideShowButton.setImageResource(DrawableIds.svg_toolbar_shield);
                    PassWordInputDialog.this.edtInput.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (PassWordInputDialog.this.edtInput.getText() != null) {
                    try {
                        PassWordInputDialog.this.edtInput.setSelection(PassWordInputDialog.this.edtInput.getText().length());
                    } catch (Exception e) {
                        FileLog.e("PassWordInputDialog", "passHideShowLayout onClick exception");
                    }
                }
            }
        });
        // Zero is treated as no theme color, which keeps the default highlight.
        int highlightColor = HiDiskCommonUtil.getThemeColor(this.context);
        if (highlightColor != 0) {
            this.edtInput.setHighlightColor(highlightColor);
        }
        this.edtInput.addTextChangedListener(this.textWatcher);
        // Caps the field at 226 characters, above both byte limits, so the watcher's byte check
        // still governs: 226 ASCII characters make 226 bytes and are then trimmed to the limit.
        this.edtInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(226)});
        initShowListener();
        adaptErrorTipLayout(this.edtInputLayout);
    }

    public final void adaptErrorTipLayout(HwErrorTipTextLayout errorTipLayout) {
        // The IME done action is set on the error layout only while the agreement is not
        // confirmed.
        if (!AppManager.getInstance().isAgreementConfirmed()) {
            HiDiskCommonUtil.setImeActionDone(errorTipLayout);
        }
    }

    /**
     * Example: content "report.tar.gz" with isSelectBeforeDot set and type 0 selects 0 to 10, that
     * is "report.tar"; any other case with a dot selects the whole content. Without a dot, a hint
     * puts the cursor at 0 and real text is fully selected. Exceptions, such as a selection beyond
     * the field's text when content is only a hint, are logged.
     */
    public final void updateSelection(boolean isHint) {
        try {
            if (!this.content.contains(".")) {
                if (isHint) {
                    this.edtInput.setSelection(0);
                    return;
                }
                this.edtInput.setSelection(this.content.length());
                this.edtInput.selectAll();
                return;
            }
            Editable text = this.edtInput.getText();
            // 仅选中最后一个点之前的部分
            if (this.isSelectBeforeDot && this.type == 0) {
                Selection.setSelection(text, 0, this.content.lastIndexOf("."));
            } else {
                Selection.setSelection(text, 0, this.content.length());
            }
        } catch (Exception e) {
            FileLog.e("PassWordInputDialog", "setSelection exception");
        }
    }

    /**
     * 从光标前（无光标时从末尾）逐字符删除，直到字节长度不超过上限
     */
    public final void trimEditable(Editable editable, int maxLength) {
        int length = editable.toString().getBytes(Charset.defaultCharset()).length;
        // The watcher is removed while deleting so that each deletion does not re-enter
        // afterTextChanged, and it is re-added afterwards.
        this.edtInput.removeTextChangedListener(this.textWatcher);
        while (length > maxLength) {
            int start = this.selectionStart;
            // Deletes the character just before the cursor and moves the cursor back; at position
            // 0, or with no selection (-1), it deletes from the end instead.
            if (start > 0) {
                editable.delete(start - 1, start);
                this.selectionStart--;
            } else {
                editable.delete(editable.length() - 1, editable.length());
            }
            // Recounted after every deletion because one character can take several bytes.
            length = editable.toString().getBytes(Charset.defaultCharset()).length;
        }
        this.edtInput.addTextChangedListener(this.textWatcher);
    }

    /**
     * Focuses the input field and brings up the keyboard for it, as the show listener does.
     */
    public void showSoftInput() {
        if (edtInput == null) {
            return;
        }
        // Runs on the calling thread with no delay, unlike the show listener's 100 ms timer.
        edtInput.requestFocus();
        ((InputMethodManager) edtInput.getContext().getSystemService("input_method"))
                .showSoftInput(edtInput, 0);
    }
}
