/*
 * Drives a security-question spinner: it fills the spinner with the entries of
 * strongbox_security_questions from index 10 onward, preceded by the stored custom question when
 * there is one, and reacts to selections. Picking the last entry opens an input dialog; a
 * confirmed answer becomes customQuestion, selectedPosition is set to CUSTOM_QUESTION_INDEX and
 * the list is rebuilt with the new text at the front. selectedPosition and customQuestion are
 * shared by the listener, the dialog callbacks and getAdjustedPosition, which turns the stored
 * position into an index of the full array. The spinner width is fitted to the selected item on
 * creation and on every selection.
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

public class QuestionSpinner implements
AdapterView.OnItemSelectedListener {
    /**
     * Stored in selectedPosition instead of a list position whenever the custom question is the
     * chosen one.
     */
    private static final int CUSTOM_QUESTION_INDEX = 100;
    /**
     * Shown as list entry 0 when non-empty; replaced when the user confirms new text in the
     * dialog.
     */
    public String customQuestion;
    /**
     * Last chosen list position, or CUSTOM_QUESTION_INDEX for the custom question; starts at 0.
     */
    public int selectedPosition;
    public HwSpinner spinner;
    public Context context;

    /**
     * Nothing is set up for a null spinner. The adapter is installed before the width is fitted so
     * there is a selected item to measure, and the listener is attached last.
     */
    public QuestionSpinner(Context context, HwSpinner spinner, String customQuestion) {
        this.context = context;
        this.customQuestion = customQuestion;
        this.spinner = spinner;
        if(this.spinner != null) {
            initAdapter();
            adjustSpinnerWidth();
            this.spinner.setOnItemSelectedListener(this);
        }
    }

    /**
     * Sets the spinner width to the selected item's measured width plus the spinner's start and
     * end padding.
     */
    public final void adjustSpinnerWidth() {
        if(spinner == null) {
            FileLog.error("QuestionSpinner", "spinner is null");
            return;
        }
        View selectedView = spinner.getSelectedView();
        if(selectedView == null) {
            FileLog.error("QuestionSpinner", "selectedView is null");
            return;
        }
        // Passing 0 for both specs means unspecified size, so the item reports the width its
        // content wants.
        selectedView.measure(0, 0);
        int selectedWidth = selectedView.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = spinner.getLayoutParams();
        // A spinner without layout params gets new wrap-content RelativeLayout params.
        if (layoutParams == null) {
            layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A zero measured width keeps the current width, though the params are still applied.
        if (selectedWidth > 0) {
            layoutParams.width = selectedWidth + spinner.getPaddingStart() + spinner.getPaddingEnd();
        }
        spinner.setLayoutParams(layoutParams);
    }

    /**
     * Builds a new adapter on every call, so calling it again after customQuestion changes puts
     * the new text at position 0. Does nothing without a context or spinner.
     */
    public final void initAdapter() {
        if(context == null ||spinner==null) {
            return;
        }
        String[] securityQuestions = context.getResources()
                .getStringArray(LayoutRes2.strongbox_security_questions);
        List<String> listData = new ArrayList<String>();
        // A null or empty custom question adds no entry, so position 0 is then array index 10.
        if(!TextUtils.isEmpty(customQuestion)) {
            listData.add(customQuestion);
        }
        // The first ten entries of the array are not offered by this spinner
        for(int i = 10; i < securityQuestions.length; i++) {
            listData.add(securityQuestions[i]);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(
                this.context, LayoutIds.simple_spinner_visible_view_item, listData);
        adapter.setDropDownViewResource(LayoutIds.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    // Maps the spinner position back to the index in the full question array;
    // CUSTOM_QUESTION_INDEX marks a custom question
    public int getAdjustedPosition() {
        // Example: with no custom question, position 2 is array index 12. With one, position 0 is
        // the custom entry, stored as 100 and returned unchanged (the literal equals
        // CUSTOM_QUESTION_INDEX), and position 3 is 3 - 1 + 10 = 12, hence the +9.
        int result = selectedPosition;
        if(TextUtils.isEmpty(customQuestion)) {
            result+=10;
        } else {
            if(result!=100) {
                result+=9;
            }
        }
        return result;
    }

    public String getCustomQuestion() {
        return customQuestion;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The width is refitted first, on every selection, before either branch runs.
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
                    // Empty input leaves the dialog open without any message.
                    if(TextUtils.isEmpty(name)) {
                        return;
                    }
                    // Text that isCommonFileHelper.isNameTooLong rejects shows a toast and leaves
                    // the dialog open for editing.
                    if(CommonFileHelper.isNameTooLong(name)) {
                        Toast.makeText(getContext(), StringResources.max_reached_length,
                                Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Order matters: position and text are stored before reloadAdapter so the
                    // rebuilt list has the question at position 0, and dismiss then fires the
                    // dismiss listener, which selects position 0 because selectedPosition is now
                    // CUSTOM_QUESTION_INDEX.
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
                    // Moves the spinner off the last entry: to position 0, where the custom
                    // question sits, or back to the position chosen before.
                    if(getSelectedPosition() == CUSTOM_QUESTION_INDEX) {
                        getSpinner().setSelection(0);
                    } else {
                        getSpinner().setSelection(getSelectedPosition());
                    }
                    dialog.setShowingOnClick(false);
                    dialog.dismiss();
                }
            });
            // Applies the same restore rule to every dismissal, including the one after a confirm.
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
            // Fetched after show(); the confirm button starts disabled and a PasswordWatcher is
            // attached to the input and that button.
            View positiveButton = dialog.getHnDialog().getButton(DialogInterface.BUTTON_POSITIVE);
            HwEditText editText = dialog.getInputView();
            positiveButton.setEnabled(false);
            editText.addTextChangedListener(new PasswordWatcher(editText, positiveButton));
        } else {
            // Any other entry is recorded; text equal to customQuestion, such as position 0 when a
            // custom question exists, is stored as CUSTOM_QUESTION_INDEX rather than its position.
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
