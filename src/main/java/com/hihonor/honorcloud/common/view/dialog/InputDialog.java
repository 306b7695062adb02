/*
 * Wraps a platform dialog around one text field for entering names, with an optional row of label
 * colours that previews a folder icon. The limit is counted in characters when dialogTag is
 * "cloudInputDialog" and in default-charset bytes otherwise. A constructor inflates a layout and
 * attaches the shared textWatcher; callers then fill the field through setText, setInputText or
 * setInputTextAsHint, add buttons and call show. The mode field picks the rule: 0 keeps a
 * file-name suffix while trimming the stem, 5 reserves four bytes of the limit, and other values
 * trim the whole text. Both programmatic and typed text are cut back to the limit, with the error
 * layout showing and announcing the limit message.
 */
package com.hihonor.honorcloud.common.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.hwedittext.widget.HwErrorTipTextLayout;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.common.CommonUtil;
import app.common3.BackgroundExecutor;
import app.dialogs.LabelColorItem;
import app.dialogs.SpacingItemDecoration;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.view.widget.SpaceItemDecoration;
import app.resources.DrawableIds;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 输入弹窗
 *
 */
public class InputDialog {
    private static final String TAG = "InputDialog";
    public HnDialogInterface dialog;
    public HwEditText editText;
    public HwImageView folderImage;
    /**
     * Upper bound for the input, counted the way calcLength counts; mode 5 applies maxLength minus
     * 4 bytes instead.
     */
    public int maxLength;
    /**
     * Read only by initView, which subtracts it from 250 in the cloudInputDialog case.
     */
    public int offset = 0;
    public Context context;
    /**
     * Tail of the name from its last '.' to the end, dot included, e.g. ".pdf" for "report.pdf";
     * set only when keepSuffix is true and the text has a dot, otherwise left as it was.
     */
    public String suffix;
    /**
     * Text this class last placed in the field or hint, after truncation; getText reads the live
     * field instead.
     */
    public String text;
    public HwRecyclerView colorRecyclerView;
    public int colorStyle;
    public LabelColorItemAdapter colorAdapter;
    /**
     * Filled by loadColorItems and handed to colorAdapter, so a clicked position indexes straight
     * into it.
     */
    public List<LabelColorItem> colorItems = new ArrayList<LabelColorItem>();
    public HwErrorTipTextLayout errorLayout;

    public boolean keepSuffix = false;

    /**
     * "cloudInputDialog" switches length counting and truncation to chars; any other value, null
     * included, counts default-charset bytes.
     */
    public String dialogTag;

    /**
     * 0 keeps a suffix, 5 limits by bytes minus 4, 1 also lets showError dim the confirm button;
     * other values use applyCharText.
     */
    public int mode;
    /**
     * Cursor position cached by afterTextChanged before trimming, then moved left by
     * truncateEditable as it deletes.
     */
    public int selectionStart = 0;

    /**
     * Standard layout; mode only affects later text and error handling, not initView itself.
     */
    public InputDialog(Context context, int mode) {
        this.context = context;
        this.dialog = WidgetBuilder.createDialog(context);
        this.mode = mode;
        initView();
    }

    /**
     * Uses the filter layout, which has no folder image or colour row, so mode stays 0 and
     * colorRecyclerView stays null.
     */
    public InputDialog(Context context) {
        this.context = context;
        this.dialog = WidgetBuilder.createDialog(context);
        initFilterView();
    }

    /**
     * colorStyle must be set before initView because initColorRecycler passes it to the spacing
     * decoration and the adapter; the third argument is ignored.
     */
    public InputDialog(Context context, int colorStyle ,int unused) {
        this.context = context;
        this.dialog = WidgetBuilder.createDialog(context);
        this.colorStyle = colorStyle;
        initView();
    }

    public InputDialog(Context context, String title) {
        this.context = context;
        this.dialog = WidgetBuilder.createDialog(context);

        dialog.setTitle(title);
        initView();
    }

        /**
            * 初始化弹窗控件
            */
            public final void initView() {
                final View decor = LayoutInflater.from(context).inflate(
                                LayoutIds2.input_dialog, null);
                dialog.setCustomContentView(decor);
                editText = (HwEditText) ViewUtil.findChildView(decor, ResourceIds.edt_input);
                errorLayout = (HwErrorTipTextLayout) ViewUtil.findChildView(decor,ResourceIds.edt_input_layout);
                folderImage = (HwImageView) ViewUtil.findChildView(decor, ResourceIds.app_folder_img);
                // Builds the colour row now but leaves it hidden until showColorRecycler.
                initColorRecycler(decor);

                    int mBgColor = HiDiskCommonUtil.getDisplayMode(context);
                    // A zero display-mode value leaves the field's default highlight colour.
                    if(mBgColor != 0) {
                                   editText.setHighlightColor(mBgColor);
                                    }

                // Cloud dialogs allow 250 minus offset characters; all others allow 225 bytes.
                if (dialogTag != null && dialogTag.equals("cloudInputDialog")) {
                                maxLength = 250 - offset;
                } else {
                                maxLength = 225;
                }
                //设置输入框监听
                editText.addTextChangedListener(textWatcher);
                // The filter lets one character more than maxLength in, so afterTextChanged sees
                // the overflow, shows the error and trims back.
                editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength+1)});

                // Makes the dialog focus the field and raise the keyboard once it appears.
                attachShowListener();
                configureLayout(errorLayout);
                // Keeps the keyboard from taking over the screen with its fullscreen extract view.
                editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
        }
        public boolean isShowing() {
                    return null != dialog && dialog.isShowing();
        }
        public void setMaxLength(int maxLength) {
                    this.maxLength = maxLength;
        }
        /**
         * Deletes one character at a time until calcLength fits max, taking the character just
         * before the cursor while there is one, else the last. Example with ASCII "abcdef", cursor
         * 3, max 4: deletes 'c' then 'b', giving "adef" with cursor 1.
         */
        public final void truncateEditable(Editable editable,int max) {
                int length = calcLength(editable.toString());
                // Detaching the watcher keeps each delete from re-entering afterTextChanged.
                editText.removeTextChangedListener(textWatcher);
                while (length > max) {
                                if (selectionStart > 0) {
                                                editable.delete(selectionStart - 1, selectionStart);
                                                selectionStart--;
                                } else {
                                                editable.delete(editable.length() - 1, editable.length());
                                }
                                length = calcLength(editable.toString());
                }
                editText.addTextChangedListener(textWatcher);
        }
    /**
     * Puts initial text in the field, trimming it to the limit, then selects what the user is
     * likely to replace.
     */
    public void setText(String text, boolean keepSuffix) {
        this.keepSuffix = keepSuffix;
        int length = calcLength(text);

        if (editText == null) return;

        // Name mode checks calcLength and trims the stem while preserving the suffix.
        if (mode == 0) {
            if (this.keepSuffix && text.contains(".")) {
                int index = text.lastIndexOf(".");
                suffix = text.subSequence(index, text.length()).toString();
            }

            if (length > maxLength) {
                truncateWithSuffix(text);
            } else {
                this.text = text;
                editText.setText(text);
            }
        } else {
            // Other modes compare the character count, but trim to bytes unless the tag is
            // cloudInputDialog.
            if (text.length() > maxLength) {
                this.text = (dialogTag != null && dialogTag.equals("cloudInputDialog"))
                        ? truncateToChars(text, maxLength) : truncateToBytes(text,maxLength);
                editText.setText(this.text);
                editText.setSelection(this.text.length());
            } else {
                this.text = text;
                editText.setText(text);
            }
        }
        editText.setSelectAllOnFocus(true);

        Editable editable = editText.getText();
        // With a kept suffix only the stem is selected, e.g. "report.pdf" selects 0 to 6,
        // "report"; without a dot the whole text is selected.
        if (keepSuffix && (mode == 0)) {
            int endIndex = this.text.lastIndexOf(".");
            if (endIndex < 0) {
                endIndex = this.text.length();
            }
            //set text selection，begin的值从0开始
            Selection.setSelection(editable, 0, endIndex);
        } else {
            Selection.setSelection(editable, 0, this.text.length());
        }
        // Reattaches the show listener so the keyboard opens when the dialog appears.
        attachShowListener();
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        dialog.setNegativeButton(text, listener);
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        dialog.setPositiveButton(text, listener);
    }

    public void setTitle2(String title) {
        dialog.setTitle(title);
    }

    public void setInputText(String text, boolean keepSuffix) {
        applyText(text, keepSuffix, false);
    }

    /**
     * Shared path for real text and hint text; mode picks the trimming rule, and a hint never
     * takes focus or select-all.
     */
    public void applyText(String text, boolean keepSuffix, boolean isHint) {
        this.keepSuffix = keepSuffix;
        if (editText == null) return;
        if (mode == 0) {
            applyNameText(text, isHint);
        } else if (mode == 5) {
            applyByteText(text, isHint);
        } else {
            applyCharText(text, isHint);
        }
        if (!isHint) {
            editText.requestFocus();
            editText.setSelectAllOnFocus(true);
        }
        updateSelection(isHint);
    }

    /**
     * Selects the stem for a kept suffix, otherwise the whole text; a hint only places the cursor
     * at 0.
     */
    public final void updateSelection(boolean isHint) {
        if (!isHint && text.contains(".")) {
            Editable editable = editText.getText();
            if (keepSuffix && (mode == 0)) {
                int end = text.lastIndexOf(".");
                Selection.setSelection(editable, 0, end);
            } else {
                // The range comes from the stored text, which may differ from the field's length,
                // so failures are logged instead of thrown.
                try {
                    Selection.setSelection(editable, 0, text.length());
                } catch (Exception e) {
                    FileLog.error(TAG, "InputDialog setSelection exception");
                }
            }
        } else {
            if (isHint) {
                editText.setSelection(0);
            } else {
                // Placing the cursor first gives selectAll a valid starting position.
                editText.setSelection(text.length());
                editText.selectAll();
            }
        }
    }

    public void setInputTextAsHint(String hint, boolean keepSuffix) {
        applyText(hint, keepSuffix, true);
    }

    /**
     * Mode 5 allows maxLength minus 4 bytes, e.g. 221 bytes for 225; longer text is cut, flagged
     * and announced.
     */
    public final void applyByteText(String text, boolean isHint) {
        if (text.getBytes(Charset.defaultCharset()).length > maxLength - 4) {
            errorLayout.setError(context.getString(StringIds2.max_reached_length));
            errorLayout.setContentDescription(context.getString(StringIds2.max_reached_length));
            errorLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            this.text =truncateToBytes(text, maxLength - 4);
            applyHintOrText(isHint);
            if (!isHint) {
                editText.setSelection(this.text.length());
            }
        } else {
            errorLayout.setError(null);
            this.text = text;
            applyHintOrText(isHint);
        }
    }

    /**
     * Checks the character count, then trims by chars or bytes according to dialogTag.
     */
    public final void applyCharText(String text, boolean isHint) {
        if (text.length() > maxLength) {
            errorLayout.setError(context.getString(StringIds2.max_reached_length));
            errorLayout.setContentDescription(context.getString(StringIds2.max_reached_length));
            errorLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            this.text = (dialogTag != null && dialogTag.equals("cloudInputDialog"))
                    ? truncateToChars(text, maxLength) : truncateToBytes(text, maxLength);
            applyHintOrText(isHint);
            if (!isHint) {
                editText.setSelection(this.text.length());
            }
        } else {
            errorLayout.setError(null);
            this.text = text;
            applyHintOrText(isHint);
        }
    }

    /**
     * Records the suffix first, so truncateWithSuffix can keep it intact when the name is too
     * long.
     */
    public final void applyNameText(String text, boolean isHint) {
        int length = calcLength(text);
        if (keepSuffix && text.contains(".")) {
            int index = text.lastIndexOf(".");
            suffix = text.subSequence(index, text.length()).toString();
        }

        if (length > maxLength) {
            errorLayout.setError(context.getString(StringIds2.max_reached_length));
            errorLayout.setContentDescription(context.getString(StringIds2.max_reached_length));
            errorLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
            truncateWithSuffix(text);
            // truncateWithSuffix has already written the text, so a hint clears the field and
            // shows the trimmed value as its hint.
            if (isHint) {
                editText.setText("");
                applyHintOrText(true);
            }
        } else {
            errorLayout.setError(null);
            this.text = text;
            applyHintOrText(isHint);
        }
    }

    public final void applyHintOrText(boolean isHint) {
        if (isHint) {
            editText.setHint(text);
        } else {
            editText.setText(text);
        }
    }

    /**
     * Trims only the stem so it fits maxLength minus the suffix length, then re-appends the
     * suffix. Example, ASCII bytes, maxLength 10: "abcdefghij.txt" gives stem "abcdefghij" cut to
     * 6, so "abcdef.txt", cursor at 10 - 4 - 1 = 5, just before the last stem character.
     */
    public final void truncateWithSuffix(String text) {
        if (suffix != null) {
            String stem = text.substring(0, text.length() - suffix.length());
            if (dialogTag != null && dialogTag.equals("cloudInputDialog")) {
                this.text = truncateToChars(stem, this.maxLength - suffix.length()).concat(suffix);
            } else {
                this.text = truncateToBytes(stem, maxLength - suffix.length()).concat(suffix);
            }
            editText.setText(this.text);
            editText.setSelection(this.text.length() - suffix.length() - 1);
        } else {
            // Without a suffix the whole text is cut by bytes, whatever the tag.
            this.text = truncateToBytes(text, maxLength);
            editText.setText(this.text);
        }
    }

    /**
     * Drops one UTF-16 unit from the end until the default-charset encoding fits. Example under
     * UTF-8, limit 3: "ab文" is 5 bytes, and dropping "文" leaves "ab" at 2 bytes.
     */
    public final String truncateToBytes(String text, final int length) {
        String truncated = text;
        String value = truncated;

        int byteLen = value.getBytes(Charset.defaultCharset()).length;
        while (byteLen > length) {
            truncated = truncated.substring(0, truncated.length() - 1);
            value = truncated;
            byteLen = value.getBytes(Charset.defaultCharset()).length;
        }
        return truncated;
    }

    /**
     * Yields the first length characters, or the text unchanged when it is already short enough.
     */
    public final String truncateToChars(String text, final int length) {
        String truncated = text;
        String value = truncated;

        int strLen = value.length();
        while (strLen > length) {
            truncated = truncated.substring(0, truncated.length() - 1);
            value = truncated;
            strLen = value.length();
        }
        return truncated;
    }

    public void setTextAndSelectAll(String text) {
        editText.setText(text);
        editText.selectAll();
    }

    /**
     * Shows and announces the message; in mode 1 a non-null message dims the confirm button to 0.4
     * until typing restores full opacity.
     */
    public void showError(String text) {
        errorLayout.setError(text);
        errorLayout.setContentDescription(text);
        errorLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
        if (null != dialog && null != text && mode == 1) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(0.4f);
        }
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        if (null == dialog) return;
        dialog.setOnDismissListener(listener);
    }

    public void setConfirmEnabled(boolean enabled) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(enabled);
    }

    public void setShowingOnClick(boolean isShowingOnClick) {
        if (dialog != null) {
            dialog.setShowingOnClick(isShowingOnClick);
        }
    }

    public void show() {
        if (null == dialog) return;
        // Only the back key or the buttons close the dialog; touches outside are ignored.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new BackKeyListener());
        // Showing requires a window and skips a dialog that is already visible.
        if (dialog.getWindow() != null) {
            if (!dialog.isShowing()) dialog.show();
        }
        // Runs after show, because the positive button is looked up on the shown dialog.
        handleConfirmButtonVisibility();
    }

    /**
     * Only disables confirm for empty text; enabling is left to afterTextChanged.
     */
    public final void handleConfirmButtonVisibility() {
        if (editText == null || editText.getEditableText() == null) {
            FileLog.error(TAG, "mEdtInput or getEditableText() == null");
            return;
        }

        String text = editText.getEditableText().toString();
        Button confirmButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (TextUtils.isEmpty(text) && confirmButton != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
        }
    }

    /**
     * Each call replaces the previous show listener, so calling it repeatedly does not stack
     * keyboard requests.
     */
    public void attachShowListener() {
        if (editText != null &&  dialog != null) {
            dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    editText.requestFocus();
                    Timer timer = new Timer();
                    // The 100 ms delay gives the focused field time to attach before the keyboard
                    // is requested.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            InputMethodManager imm = (InputMethodManager)editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

                            BackgroundExecutor.execute(() -> {
                                imm.showSoftInput(editText, 0);
                            });
                            // The timer runs one task and then cancels itself.
                            timer.cancel();
                        }
                    }, 100);
                }
            });
        }

    }

    /**
     * Listeners are cleared before dismissing, so a registered dismiss or cancel callback does not
     * fire here. The reference is then nulled, making isShowing false and show and the watcher
     * no-ops.
     */
    public void dismiss() {
        if (null != dialog) {
            dialog.setShowingOnClick(false);
            dialog.setOnCancelListener(null);
            dialog.setOnDismissListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

    public HwEditText getInputView() {
        return editText;
    }

    /**
     * Reads the live field, including edits made after setText.
     */
    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Cloud dialogs count chars; others count default-charset bytes, e.g. under UTF-8 "文件" is 2
     * chars but 6 bytes.
     */
    public final int calcLength(String text) {
        if ((dialogTag != null) && dialogTag.equals("cloudInputDialog")) {
            return text.length();
        }
        return text.getBytes(Charset.defaultCharset()).length;
    }

        /**
            * 声明一个自定义的监听器，监听输入内容
            */
        public TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}

                // Runs on every edit: updates the confirm button, then trims and flags text over
                // the limit.
                @Override
                public void afterTextChanged(Editable editable) {
                    // Cached before any trimming, because truncateEditable deletes backwards from
                    // this position.
                    selectionStart = Selection.getSelectionStart(editable);

                    int length = calcLength(editable.toString());
                    // After dismiss the dialog is null, so edits are no longer limited or flagged.
                    if (InputDialog.this.dialog == null) {
                                return;
                    }
                    if (dialog.getButton(DialogInterface.BUTTON_POSITIVE) != null) {
                        // Confirm is enabled only for non-empty text, and full opacity undoes
                        // showError's dimming.
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(editable.length() != 0);
                        if (length > 0) {
                            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setAlpha(1.0f);
                        }
                    }
                    // Mode 5 always counts bytes, against maxLength minus 4, regardless of
                    // dialogTag.
                    if (mode == 5) {
                        if (editable.toString().getBytes(Charset.defaultCharset()).length > maxLength - 4) {
                            truncateEditable(editable,maxLength-4);
                            errorLayout.setError(context.getString(StringIds2.max_reached_length));
                            errorLayout.setContentDescription(context.getString(StringIds2.max_reached_length));
                            errorLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                        } else {
                            errorLayout.setError(null);
                                            }
                } else {
                        // Other modes use calcLength, so the tag decides between chars and bytes.
                        if (length > maxLength) {
                                truncateEditable(editable, maxLength);
                                errorLayout.setError(context.getString(StringIds2.max_reached_length));
                                errorLayout.setContentDescription(context.getString(StringIds2.max_reached_length));
                                errorLayout.sendAccessibilityEvent(AccessibilityEvent.TYPE_ANNOUNCEMENT);
                        } else {
                                errorLayout.setError(null);
                        }
                }
        }
        };

    /**
     * Set by show as the dialog's key listener.
     */
    public static class BackKeyListener implements DialogInterface.OnKeyListener {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                CommonUtil.setDialogShowing(dialog, true);
            }
            // Returning false leaves the key unconsumed, so the cancelable dialog still closes on
            // back.
            return false;
        }
    }

    /**
     * Returns the adapter's selected position, not the number of items.
     */
    public int getColorItemCount() {
        return colorAdapter.getSelectedPosition();
    }

    public void showFolderIcon(Drawable drawable) {
        if(folderImage != null)
        {
            folderImage.setVisibility(View.VISIBLE);
            folderImage.setBackgroundDrawable(drawable);
        }
    }

        /**
         * IME "done" action is set only while AppManager reports the agreement unconfirmed.
         */
        public final void configureLayout(HwErrorTipTextLayout edtInputLayout) {
                if (!AppManager.getInstance().isAgreementConfirmed()) {
                        HiDiskCommonUtil.setImeActionDone(edtInputLayout);
                }
        }

    public void showColorRecycler()
    {
        if(colorRecyclerView != null)
        {
            colorRecyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a horizontal, initially hidden colour row whose clicks show the chosen folder
     * drawable.
     */
    public final void initColorRecycler(View decor) {
        // Items must exist before the adapter is built, since it takes the list.
        loadColorItems();
        colorRecyclerView = (HwRecyclerView) decor.findViewById(ResourceIds.label_color_recycle_view);
        // 设置间距
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(context, colorStyle);
        colorAdapter = new LabelColorItemAdapter(context, colorItems, new LabelColorItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showFolderIcon(colorItems.get(position).getFolderDrawable());
            }
        }, colorStyle, colorRecyclerView, spacingItemDecoration);
        colorRecyclerView.setAdapter(colorAdapter);
        colorRecyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 12 dp spacing decoration alongside the colorStyle-based one given to the adapter.
        colorRecyclerView.addItemDecoration(new SpaceItemDecoration(HiDiskCommonUtil.dpToPxForAppContext(0),
                HiDiskCommonUtil.dpToPxForAppContext(12)));
        colorRecyclerView.setVisibility(View.GONE);

        colorRecyclerView.addItemDecoration(spacingItemDecoration);
        FileLog.info(TAG, "init Dialog label color recycler view");
    }

    /**
     * Makes one LabelColorItem per entry of LABEL_COLOR_VALUES, pairing index i with
     * LABEL_COLOR_KEYS at the same index.
     */
    public final void loadColorItems() {
        Drawable drawable = context.getDrawable(DrawableIds.hidisk_label_color_set_red);
        GradientDrawable originalDrawable = (GradientDrawable) context.getDrawable(DrawableIds.label_edit_oval_shap);
        for(int i = 0; i < ConfigConstants.LABEL_COLOR_VALUES.size(); i++) {
            // Cloning through mutate and constant state gives each item its own drawable, so
            // recolouring one does not change the others.
            GradientDrawable shapeDrawable = (GradientDrawable) originalDrawable.mutate().getConstantState().newDrawable().mutate();
            shapeDrawable.setShape(GradientDrawable.OVAL);
            shapeDrawable.setBounds(0, 0, HiDiskCommonUtil.dpToPxForAppContext(20),
                    HiDiskCommonUtil.dpToPxForAppContext(20));
            Drawable instance = drawable.mutate().getConstantState().newDrawable().mutate();
            // Color.parseColor throws IllegalArgumentException for a value it cannot parse, which
            // would stop the loop.
            int NeedColorSetDrawable = Color.parseColor(ConfigConstants.LABEL_COLOR_VALUES.get(i));
            // Only the layer with id background is recoloured; other drawable types keep their
            // original colours.
            if (instance instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) instance;
                GradientDrawable gradientDrawable = (GradientDrawable)
                        layerDrawable.findDrawableByLayerId(ResourceIds.background);
                if (gradientDrawable != null) {
                    gradientDrawable.setColor(NeedColorSetDrawable);
                }
            }
            shapeDrawable.setColor(NeedColorSetDrawable);
            LabelColorItem colorItem = new LabelColorItem(shapeDrawable, instance, ConfigConstants.LABEL_COLOR_KEYS.get(i));
            colorItems.add(colorItem);
        }
    }

    /**
     * Same wiring as initView but with a fixed 225 limit and no colour row or folder image.
     */
    public final void initFilterView() {
        final View decor = LayoutInflater.from(context).inflate(LayoutIds2.input_filter_size_dialog, null);
        dialog.setCustomContentView(decor);
        editText = (HwEditText) ViewUtil.findChildView(decor, ResourceIds.edt_input);
        errorLayout = (HwErrorTipTextLayout) ViewUtil.findChildView(decor,ResourceIds.edt_input_layout);

        int mBgColor = HiDiskCommonUtil.getDisplayMode(context);
        if(mBgColor != 0) {
            editText.setHighlightColor(mBgColor);
        }

        maxLength = 225;
        //设置输入框监听
        editText.addTextChangedListener(textWatcher);
        editText.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength+1)});

        attachShowListener();
        configureLayout(errorLayout);
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI | EditorInfo.IME_FLAG_NO_FULLSCREEN);
    }

    /**
     * Returns null once dismiss has run.
     */
    public HnDialogInterface getHnDialog() {
        return dialog;
    }
}
