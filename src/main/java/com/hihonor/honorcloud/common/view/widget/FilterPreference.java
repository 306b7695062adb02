/*
 * A settings row that shows the saved image filter size and lets the user change it through two
 * dialogs. showOptionDialog offers six choices: five fixed sizes (none, 30, 100, 500 and 1024) and
 * a custom entry. A fixed choice goes straight to applySize, while the custom entry opens
 * showCustomSizeDialog, whose OK button calls applySize with the typed number. applySize saves the
 * option index and the size in the "image_filter_size" preferences, updates the size label and
 * sets AppState's touch flag. onBindView reads the same size key back, so the row shows the stored
 * value after every rebind.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.Preference;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.view.ViewUtil;

import java.util.Timer;
import java.util.TimerTask;

import app.res3.LayoutIds;
import app.resources.ResourceIds;
import app.res3.StringResources;

import app.util3.UIUtil;
import app.util3.ReportUtil;

import app.config.AppState;

import app.common3.BaseCommonUtil;
import app.common3.ParseUtil;
import app.common3.SharedPreferenceUtil;

import app.log3.FileLog;

import app.dialogs.DialogHelper;

public class FilterPreference extends Preference {
    private static final String FILTER_TAG = "FilterPreference";
    /**
     * Static, so one listener set through any instance applies to the filter row of every instance
     * bound after it.
     */
    public static View.OnClickListener clickListener;
    public PreferenceKeyListener keyListener;
    public Context context;
    public HwTextView titleView;
    public HwTextView sizeView;
    public HwTextView summaryView;
    public View itemView;
    public View arrowView;
    /**
     * Index of the checked item in the option dialog, 0 to 5, where 5 is the custom entry;
     * applySize saves it as "size_image_option".
     */
    public int selectedOption = 0;
    public int selectedSize;
    public DialogHelper optionDialog;
    public InputDialog customDialog;
    public HwEditText sizeEditText;
    public SharedPreferences prefs;
    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void afterTextChanged(Editable editable) {
            // A text that parses to zero, such as "0" or "00", is cleared. OK is enabled only for
            // non-empty text up to 5000, so "4999" enables it and "6000" disables it.
            String text = editable.toString();
            int size = 0;
            if (!TextUtils.isEmpty(text)) {
                size = ParseUtil.parseIntOrZero(text);
                if (size == 0) {
                    editable.clear();
                }
            }
            // Null after dismissDialogs, so edits made after that point change nothing.
            if (FilterPreference.this.customDialog != null) {
                FilterPreference.this.customDialog.setConfirmEnabled(editable.length() != 0 && size <= 5000);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }
    };

    /**
     * Used for both Cancel buttons; it does nothing, so closing the dialog is left to the dialog
     * itself.
     */
    public static class NoopClickListener implements DialogInterface.OnClickListener {
        public NoopClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int which) {
        }
    }

    public interface PreferenceKeyListener {
        void addViewInfo(Preference preference, View view);
    }

    public Preference.OnPreferenceClickListener preferenceClickListener = new Preference.OnPreferenceClickListener() {
        @Override
        public boolean onPreferenceClick(Preference preference) {
            // Taps that BaseCommonUtil flags as repeated are logged and ignored, so a quick double
            // tap doesn't open two dialogs. Both paths return false.
            if (BaseCommonUtil.isRepeatedCall()) {
                FileLog.info(FilterPreference.FILTER_TAG, "in fastClick");
                return false;
            }
            FilterPreference.this.showOptionDialog();
            return false;
        }
    };

    public FilterPreference(Context context) {
        super(context);
        this.context = context;
        prefs = SharedPreferenceUtil.getSharedPreferences(context, "image_filter_size");
        setLayoutResource(LayoutIds.preference_filter);
    }

    public void showOptionDialog() {
        optionDialog = new DialogHelper(context);
        optionDialog.setTitle(StringResources.setting_dialog_filter);
        String[] labels = {context.getString(StringResources.hidisk_setting_no_emotion), context.getString(StringResources.hidisk_setting_emotion_kb, 30), context.getString(StringResources.hidisk_setting_emotion_kb, 100), context.getString(StringResources.hidisk_setting_emotion_kb, 500), context.getString(StringResources.hidisk_setting_emotion_mb, 1), context.getString(StringResources.setting_dialog_custom)};
        // The default of 0 is used when nothing has been saved, which checks the "none" item.
        selectedOption = prefs.getInt("size_image_option", 0);
        int optionForSavedSize = optionForSavedSize();
        int storedOption = selectedOption;
        // A stored index below 5 that disagrees with the index derived from the saved size is
        // moved up by one. For example, stored 0 with saved size 30 becomes 1, while stored 2 with
        // size 100 stays 2. Index 5 (custom) is never changed.
        if (!(storedOption == optionForSavedSize || storedOption >= 5)) {
            selectedOption = storedOption + 1;
        }
        optionDialog.setSingleChoiceItems(labels, selectedOption, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Only records the choice; nothing is saved until the positive button is pressed.
                FilterPreference.this.selectedOption = which;
            }
        });
        optionDialog.setPositiveButton(StringResources.conform, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Dialog index i is reported as option i + 1: indices 0 to 4 apply sizes 0, 30,
                // 100, 500 and 1024 and report 1 to 5. Index 5 opens the custom dialog and gets 6.
                int option = 0;
                int index = selectedOption;
                if (index == 0) {
                    applySize(0);
                    option = 1;
                } else if (index != 1) {
                    if (index != 2) {
                        if (index != 3) {
                            if (index != 4) {
                                if (index != 5) {
                                    FileLog.error(FilterPreference.FILTER_TAG, "The Option doesn't exist.");
                                } else {
                                    showCustomSizeDialog(6);
                                    option = 6;
                                }
                            } else {
                                applySize(1024);
                                option = 5;
                            }
                        } else {
                            applySize(500);
                            option = 4;
                        }
                    } else {
                        applySize(100);
                        option = 3;
                    }
                } else {
                    applySize(30);
                    option = 2;
                }
                // The custom option reports from its own dialog
                if (option != 6) {
                    ReportUtil.reportFileTypeSize(option, 0);
                }
            }
        });
        optionDialog.setNegativeButton(StringResources.cancel, new NoopClickListener());
        optionDialog.show();
    }

    // Maps the saved size to its option index; any other size is the custom option
    public final int optionForSavedSize() {
        int savedSize = prefs.getInt("image_custom_size", 0);
        if (savedSize == 0) {
            return 0;
        }
        if (savedSize == 30) {
            return 1;
        }
        if (savedSize != 100) {
            // Once 0, 30 and 100 are ruled out, 500 maps to 3, 1024 maps to 4 and any other value
            // maps to 5. For example, a saved 250 is treated as custom.
            return savedSize != 500 ? savedSize != 1024 ? 5 : 4 : 3;
        }
        return 2;
    }

    public final void showCustomSizeDialog(final int option) {
        customDialog = new InputDialog(context);
        // The hint shows the same 5000 limit that the text watcher enforces.
        customDialog.setInputTextAsHint(context.getString(StringResources.input_size_limit_hint, 5000), false);
        customDialog.setTitle2(context.getString(StringResources.setting_dialog_custom));
        customDialog.setPositiveButton(context.getString(StringResources.menu_ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // sizeEditText is assigned further down, but this runs only on click, by which
                // point it holds the dialog's input view. The watcher has already kept OK disabled
                // unless the text is non-empty and no more than 5000.
                selectedSize = ParseUtil.parseIntOrZero(sizeEditText.getText().toString());
                ReportUtil.reportFileTypeSize(option, selectedSize);
                applySize(selectedSize);
            }
        });
        customDialog.setNegativeButton(context.getString(StringResources.cancel), new NoopClickListener());
        sizeEditText = customDialog.getInputView();
        // TYPE_CLASS_NUMBER gives a digits-only keyboard. Together with the length
        // filter, entries are at most 9999.
        sizeEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
        sizeEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(4)});
        sizeEditText.addTextChangedListener(textWatcher);
        sizeEditText.requestFocus();
        // The task runs on the Timer's own thread 300 ms after scheduling. Cancelling afterwards
        // ends that thread.
        final Timer timer = new Timer();
        // Show the soft keyboard once the dialog's input view is ready
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Context context = sizeEditText.getContext();
                if (context == null) {
                    FileLog.error(FilterPreference.FILTER_TAG, "context is null");
                    return;
                }
                ((InputMethodManager) context.getSystemService("input_method")).showSoftInput(sizeEditText, 0);
                timer.cancel();
            }
        }, 300L);
        customDialog.show();
    }

    public final void applySize(int size) {
        // Both values go through separate asynchronous apply() calls. The saved option is whatever
        // selectedOption holds at call time, which is 5 when the size comes from the custom
        // dialog.
        prefs.edit().putInt("size_image_option", selectedOption).apply();
        prefs.edit().putInt("image_custom_size", size).apply();
        selectedSize = size;
        // Uses sizeView, so onBindView must have run first. A size of 0 shows the "none" label and
        // turns off AppState's touch flag, while any other size shows it in the KB string (1024
        // shows as 1024 KB) and turns the flag on.
        if (selectedSize == 0) {
            sizeView.setText(context.getString(StringResources.hidisk_setting_no_emotion));
            AppState.setTouchEnabled(false);
            return;
        }
        sizeView.setText(context.getString(StringResources.hidisk_setting_emotion_kb, Integer.valueOf(size)));
        AppState.setTouchEnabled(true);
    }

    public void setClickListener(View.OnClickListener onClickListener) {
        FilterPreference.clickListener = onClickListener;
    }

    public void setKeyListener(PreferenceKeyListener preferenceKeyListener) {
        keyListener = preferenceKeyListener;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        itemView = view;
        titleView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.preference_title);
        sizeView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.preference_size);
        summaryView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.preference_summary);
        arrowView = ViewUtil.findChildView(view, ResourceIds.preference_arrow);
        LinearLayout linearLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.ll_filter);
        // Reads the static listener at bind time, so a listener set later takes effect only on the
        // next bind.
        linearLayout.setOnClickListener(clickListener);
        PreferenceKeyListener preferenceKeyListener = keyListener;
        if (preferenceKeyListener != null) {
            preferenceKeyListener.addViewInfo(this, linearLayout);
        }
        // Falls back to 0, shown as "none", if prefs is null.
        int savedSize = 0;
        SharedPreferences sharedPreferences = prefs;
        if (sharedPreferences != null) {
            savedSize = sharedPreferences.getInt("image_custom_size", 0);
        } else {
            FileLog.error(FILTER_TAG, "onBindView mFilterPreference null");
        }
        // The label logic matches applySize, but here AppState is left as it is.
        selectedSize = savedSize;
        if (selectedSize == 0) {
            sizeView.setText(context.getString(StringResources.hidisk_setting_no_emotion));
        } else {
            sizeView.setText(context.getString(StringResources.hidisk_setting_emotion_kb, Integer.valueOf(savedSize)));
        }
        titleView.setText(StringResources.setting_filter_title);
        summaryView.setText(StringResources.setting_filter_sum);
        // One width, computed from the title, size and arrow views, caps all three text views so
        // they share the same limit.
        int availableWidth = UIUtil.calcAvailableWidth(context, titleView, sizeView, arrowView);
        sizeView.setMaxWidth(availableWidth);
        titleView.setMaxWidth(availableWidth);
        summaryView.setMaxWidth(availableWidth);
    }

    public void dismissDialogs() {
        DialogHelper dialogHelper = optionDialog;
        if (dialogHelper != null) {
            dialogHelper.dismissDialog();
            // Each reference is cleared after dismissing, so a second call skips that dialog.
            optionDialog = null;
        }
        if (customDialog != null) {
            customDialog.dismiss();
            customDialog = null;
        }
    }
}
