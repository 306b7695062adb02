/*
 * Drives the second security-question spinner, listing every entry of
 * strongbox_security_questions_2 with the stored custom question, when non-empty, placed before
 * them. Selecting the last entry opens an input dialog; confirmed text is stored as
 * customQuestion, selectedPosition becomes CUSTOM_QUESTION_INDEX and the adapter is rebuilt so the
 * new text sits at position 0. The selection listener, the dialog callbacks and
 * getAdjustedPosition all read and write selectedPosition and customQuestion. The spinner is
 * resized to its selected item when built and on each selection.
 */
package app.strongbox.view;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.hihonor.honorcloud.common.view.dialog.InputDialog;
import com.hihonor.uikit.phone.hwedittext.widget.HwEditText;
import com.hihonor.uikit.phone.hwspinner.widget.HwSpinner;

import java.util.ArrayList;
import java.util.List;

import app.log3.FileLog;
import app.file3.CommonFileHelper;
import app.strongbox.ui2.PasswordWatcher;
import app.res3.LayoutRes2;
import app.res3.LayoutIds;
import app.res3.StringResources;

public class SecondQuestionSpinner implements
        AdapterView.OnItemSelectedListener {
    /**
     * Stored in selectedPosition in place of a list position when the custom question is chosen.
     */
    private static final int CUSTOM_QUESTION_INDEX = 100;
    public String customQuestion;
    /**
     * Last chosen list position, or CUSTOM_QUESTION_INDEX; starts at 0.
     */
    public int selectedPosition;
    public HwSpinner spinner;
    public Context context;

    /**
     * A null spinner skips all setup. The adapter goes in before the width fit so a selected item
     * exists, and the listener is attached last.
     */
    public SecondQuestionSpinner(Context context, HwSpinner spinner, String customQuestion) {
        this.context = context;
        this.customQuestion = customQuestion;
        this.spinner = spinner;
        if(this.spinner != null) {
            initAdapter();
            adjustSpinnerWidth();
            this.spinner.setOnItemSelectedListener(this);
        }
    }

    // Maps the spinner position back to the index in the question array;
    // CUSTOM_QUESTION_INDEX marks a custom question
    public int getAdjustedPosition() {
        // Example: with a custom question, position 3 maps to array index 2 because the custom
        // entry takes position 0; without one, the position is already the index.
        // CUSTOM_QUESTION_INDEX is returned unchanged.
        int result = selectedPosition;
        if(!TextUtils.isEmpty(customQuestion)) {
            if(result != CUSTOM_QUESTION_INDEX) {
                result--;
            }
        }
        return result;
    }

    public String getCustomQuestion() {
        return customQuestion;
    }

    /**
     * New width is the selected item's measured width plus the spinner's start and end padding.
     */
    public final void adjustSpinnerWidth() {
        if(spinner == null) {
            FileLog.error("SecondQuestionSpinner", "spinner is null");
            return;
        }
        View selectedView = spinner.getSelectedView();
        if(selectedView == null) {
            FileLog.error("SecondQuestionSpinner", "selectedView is null");
            return;
        }
        // Both specs of 0 mean unspecified, so the item measures to its natural content width.
        selectedView.measure(0, 0);
        int selectedWidth = selectedView.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = spinner.getLayoutParams();
        // With no layout params present, wrap-content RelativeLayout params are created.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A measured width of 0 leaves the width as it was, but the params are still set.
        if (selectedWidth > 0) {
            layoutParams.width = selectedWidth + spinner.getPaddingStart() + spinner.getPaddingEnd();
        }
        spinner.setLayoutParams(layoutParams);
    }

    /**
     * Rebuilds the adapter on every call, so a changed customQuestion appears at position 0;
     * returns early without a context or spinner.
     */
    public final void initAdapter() {
        if(context == null ||spinner==null) {
            return;
        }
        String[] securityQuestions = context.getResources()
                .getStringArray(LayoutRes2.strongbox_security_questions_2);
        List<String> listData = new ArrayList<String>();
        // A null or empty custom question adds nothing, making list positions equal array indexes.
        if(!TextUtils.isEmpty(customQuestion)) {
            listData.add(customQuestion);
        }
        for(int i = 0; i < securityQuestions.length; i++) {
            listData.add(securityQuestions[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this.context, LayoutIds.simple_spinner_visible_view_item, listData);
        adapter.setDropDownViewResource(LayoutIds.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        adjustSpinnerWidth();
        // The last entry lets the user enter a custom question
        if(position == (spinner.getAdapter().getCount()-1)) {
            InputDialog dialog = new InputDialog(context,
                    context.getString(StringResources.strongbox_security_question_100));
            dialog.setPositiveButton(context.getString(StringResources.menu_done), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    dialog.setShowingOnClick(true);
                    String name = dialog.getText();
                    // Empty input shows a toast and keeps the dialog open.
                    if(TextUtils.isEmpty(name)) {
                        Toast.makeText(getContext(), StringResources.input_nothing,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Text rejected by CommonFileHelper.isNameTooLong shows a toast and keeps the
                    // dialog open.
                    if(CommonFileHelper.isNameTooLong(name)) {
                        Toast.makeText(getContext(), StringResources.max_reached_length,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Position and text are stored before reloadAdapter so the new list starts
                    // with the question; the dismiss that follows triggers the dismiss listener,
                    // which then selects position 0.
                    setSelectedPosition(CUSTOM_QUESTION_INDEX);
                    setCustomQuestion(name);
                    reloadAdapter();
                    dialog.setShowingOnClick(false);
                    dialog.dismiss();
                }
            });
            dialog.setNegativeButton(context.getString(StringResources.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int which) {
                    // Takes the spinner off the last entry: to position 0 for the custom question,
                    // or back to the previous position.
                    if(getSelectedPosition() == CUSTOM_QUESTION_INDEX) {
                        getSpinner().setSelection(0);
                    } else {
                        getSpinner().setSelection(getSelectedPosition());
                    }
                    dialog.setShowingOnClick(false);
                    dialog.dismiss();
                }
            });
            // Every dismissal, including the one after a confirm, restores the selection by the
            // same rule.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    if(getSelectedPosition() == CUSTOM_QUESTION_INDEX) {
                        getSpinner().setSelection(0);
                    } else {
                        getSpinner().setSelection(getSelectedPosition());
                    }
                }
            });
            dialog.show();
            // Read after show(); the confirm button is disabled at first and a PasswordWatcher is
            // given the input and that button.
            View positiveButton = dialog.getHnDialog().getButton(DialogInterface.BUTTON_POSITIVE);
            HwEditText editText = dialog.getInputView();
            positiveButton.setEnabled(false);
            editText.addTextChangedListener(new PasswordWatcher(editText, positiveButton));
        } else {
            // Other entries are recorded by position, except text equal to customQuestion, which
            // is stored as CUSTOM_QUESTION_INDEX.
            String question = (String)spinner.getAdapter().getItem(position);
            if(question == null) {
                return;
            }
            if(question.equals(customQuestion)) {
                selectedPosition = CUSTOM_QUESTION_INDEX;
            } else {
                selectedPosition = position;
            }
        }
    }

    private void reloadAdapter() {
        initAdapter();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private HwSpinner getSpinner() {
        return spinner;
    }

    private int getSelectedPosition() {
        return selectedPosition;
    }

    private void setCustomQuestion(String customQuestion) {
        this.customQuestion = customQuestion;
    }

    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    private Context getContext() {
        return context;
    }
}
