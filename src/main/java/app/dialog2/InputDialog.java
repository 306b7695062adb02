package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;

import java.lang.reflect.AccessibleObject;
import java.lang.reflect.Field;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Timer;

import app.cloud.util.ViewUtils;
import app.logging.DocsLogger;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.StringIds;
import zenrodor.res.ViewIds;

/**
 * A dialog that allows input of text.
 */
public class InputDialog {
    private Context context;
    protected AlertDialog.Builder builder;

    private int maxLength;
    private Charset charset;
    private String suffix;
    private int suffixLength = 0;
    private boolean keepSuffix = false;

    private View dialogView;
    private HwEditText editText;
    private String text;
    private AlertDialog dialog;

    private HwErrorTipTextLayout errorLayout;

    private static class NoOpKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            return false;
        }
    }

    /**
     * The OK button is enabled only while the field is non-empty. The error appears once the byte
     * length in charset reaches the limit, so it shows at exactly the limit. Example: maxLength 80
     * with suffix ".txt" gives a limit of 76, and the 76th byte shows the error.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(s.length() != 0);
            }

            if (s.toString().getBytes(charset).length >= maxLength-suffixLength) {
                errorLayout.setError(context.getString(StringIds.zenrodor_max_reached_length));
            } else {
                errorLayout.setError(null);
            }
        }
    };


    /**
     * Context must be assigned before createBuilder() and initViews(), since both read it. The
     * defaults allow 80 bytes in US-ASCII.
     */
    public InputDialog(Context context) {
        this.context = context;
        createBuilder();
        initViews();
        maxLength = 80;
        charset = StandardCharsets.US_ASCII;
    }

    public InputDialog(Context context, int maxLength) {
        this.context = context;
        createBuilder();
        initViews();
        this.maxLength = maxLength;
        charset = StandardCharsets.US_ASCII;
    }


    /**
     * With hasId true the limit becomes 225 bytes counted in UTF-8. With false, the 80-byte
     * US-ASCII defaults stay.
     */
    public InputDialog(Context context, boolean hasId) {
        this(context);
        if(hasId) {
            maxLength = 225;
            charset = StandardCharsets.UTF_8;
        }
    }

    protected void initViews() {
        dialogView = LayoutInflater.from(context).inflate(ZenrodorLayoutIds.zenrodor_input_dialog, null);
        editText = (HwEditText) ViewUtils.findChildView(dialogView, ViewIds.edt_input);
        errorLayout = (HwErrorTipTextLayout) ViewUtils.findChildView(dialogView, ViewIds.edt_input_layout);
    }
    /**
     * Does nothing until create() has assigned the dialog.
     */
    public void show() {
        if (dialog == null) {
            return;
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        // Returns false for every key, so back still cancels the dialog through
        // setCancelable(true).
        dialog.setOnKeyListener(new NoOpKeyListener());
        Window window = dialog.getWindow();
        if (window != null && !dialog.isShowing()) {
            dialog.show();
        }
        // Runs after show() because AlertDialog buttons can be null until the dialog has been
        // shown.
        updateOkButton();
    }
    /**
     * Only ever disables the button; the text watcher re-enables it.
     */
    private void updateOkButton() {
        if (editText == null || editText.getEditableText() == null) {
            DocsLogger.error( "InputDialog", "mEdtInput or getEditableText() == null");
            return;
        }

        String nameValue = editText.getEditableText().toString();
        Button okButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (TextUtils.isEmpty(nameValue) && okButton != null) {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        }
    }
    /**
     * Buttons must be set on the builder before this call to appear on the returned dialog.
     */
    public AlertDialog create(String title) {
        dialog = builder
                .setTitle(title)
                .setView(dialogView)
                .create();
        editText.addTextChangedListener(textWatcher);
        editText.requestFocus();

        // LengthFilter counts characters, not bytes. Its limit is fixed here, so a suffixLength
        // recorded later by setText does not change it.
        InputFilter ames = new InputFilter.LengthFilter(maxLength-suffixLength);
        editText.setFilters(new InputFilter[]{ames});


        // The keyboard request runs 300 ms later on a Timer thread, after the dialog has had time
        // to show.
        final Timer timer = new Timer();
        timer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                try {
                    InputMethodManager inputManager = (InputMethodManager) editText.getContext().
                            getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(editText, 0);
                } finally {
                    timer.cancel();
                }
            }
        }, 300);
        return dialog;
    }

    /**
     * Drops one character at a time from the end until the default-charset encoding fits. Example:
     * "abcdé" is 6 bytes in UTF-8, so maxBytes 5 gives "abcd" (4 bytes). A negative maxBytes makes
     * substring throw once text is empty.
     */
    private String truncateToBytes(String text, int maxBytes) {
        int strBytes = text.getBytes(Charset.defaultCharset()).length;
        while (strBytes > maxBytes) {
            text = text.substring(0, text.length() - 1);
            strBytes = text.getBytes(Charset.defaultCharset()).length;
        }
        return text;
    }

    /**
     * Context is null afterwards, so paths that read it must not run after dismiss.
     */
    public void dismiss() {
        if (dialog != null && dialog.getWindow() != null) {
            context = null;
            dialog.dismiss();
            dialog = null;
        }
    }
    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }
    public void setText(String text, boolean hasSuffix) {
        applyText(text, hasSuffix, false);
    }

    /**
     * keepSuffix is stored even when there is no edit field.
     */
    private void applyText(String text, boolean hasSuffix, boolean isSetHint) {
        this.keepSuffix = hasSuffix;
        if (editText == null) {
            return;
        }
        validateAndSetText(text, isSetHint);
        updateSelection(isSetHint);
    }

    protected void setAccessibleSafe(AccessibleObject ao, boolean flag) {
        if (ao != null) {
            ao.setAccessible(flag);
        }
    }
    // Writes the dialog's hidden mShowing flag through reflection
    protected void setKeepOpen(boolean keepOpen) {//SUPPRESS CHECKSTYLE: FlagCheck
        if (dialog == null) {
            return ;
        }
        try {
            Class<?> alertBuilder = dialog.getClass().getSuperclass();
            Field mShowingField = alertBuilder.getDeclaredField("mShowing");
            setAccessibleSafe(mShowingField, true);
            mShowingField.set(dialog, !keepOpen);
        } catch (IllegalAccessException ignore) {
            DocsLogger.error("InputDialog","No permission to set the value of mShowing");
        } catch (NoSuchFieldException ignore) {
            DocsLogger.error("InputDialog","The field mShowing does not exist");
        } catch (Exception ignore) {
            DocsLogger.error("InputDialog","setShowingOnClick: " + ignore.toString());
        }
    }
    public HwErrorTipTextLayout getErrorTipLayout(){
        return errorLayout;
    }
    public void setTitle(String title) {
        builder.setTitle(title);
    }
    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    public void setTextKeepingSuffix(String text, boolean hasSuffix) {
        applyText(text, hasSuffix, true);
    }




    private void applyTextToEdit(boolean isSetHint) {
        if (isSetHint) {
            editText.setHint(text);
        } else {
            editText.setText(text);
        }
    }

    public HwEditText getEditTextView() {
        return editText;
    }
    protected void setErrorMessage(String message) {
        errorLayout.setError(message);
    }

    /**
     * The suffix runs from the last "." inclusive, so "report.pdf" gives ".pdf" and suffixLength
     * 4. Without keepSuffix or a dot, earlier suffix values stay.
     */
    private void validateAndSetText(String text, boolean isSetHint) {
        if (keepSuffix && text.contains(".")) {
            int index = text.lastIndexOf(".");
            suffix = text.subSequence(index, text.length()).toString();
            suffixLength = suffix.length();
        }
        // Counts bytes in the default charset with ">", while the watcher uses charset with ">=".
        if (text.getBytes(Charset.defaultCharset()).length > maxLength-suffixLength) {
            errorLayout.setError(context.getString(StringIds.zenrodor_max_reached_length));
            truncateAndSet(text);
            if (isSetHint) {
                editText.setText("");
                applyTextToEdit(true);
            }
        } else {
            errorLayout.setError(null);
            this.text = text;
            applyTextToEdit(isSetHint);
        }
    }

    // Selects the part before the last "." when there is one
    private void updateSelection(boolean isSetHint) {
        if (!text.contains(".")) {
            if (isSetHint) {
                editText.setSelection(0);
            } else {
                editText.setSelection(text.length());
                editText.selectAll();
            }
        } else if (isSetHint && editText.getText().length() == 0) {
            // Only the hint shows the name, so there is nothing to select.
            editText.setSelection(0);
        } else {
            // For "report.pdf" this selects indices 0 to 6, leaving ".pdf" unselected.
            Selection.setSelection(editText.getText(), 0, text.lastIndexOf("."));
        }
    }
    public String getText() {
        return editText.getText().toString();
    }

    private void truncateAndSet(String text) {
        if (suffix != null) {
            // Trims only the name and then reattaches the suffix. Example: maxLength 10 and
            // "abcdefghij.txt" give "abcdef.txt", with the cursor at 10-4-1=5.
            String name = text.substring(0, text.length() - suffix.length());
            name = truncateToBytes(name, maxLength-suffix.length());
            this.text = name.concat(suffix);

            editText.setText(this.text);
            editText.setSelection(this.text.length() - suffix.length() - 1);
        } else {
            this.text = truncateToBytes(text, maxLength);
            editText.setText(this.text);
        }
    }

    /**
     * Reads context, so context must be set before this is called.
     */
    protected AlertDialog.Builder createBuilder() {
        builder = new AlertDialog.Builder(context);
        return builder;
    }


}
