/*
 * Warns that the current strong box has been removed, then routes the user's answer.
 * promptChooseBoxDialog shows the warning. Its positive button opens SelectBoxOrPathActivity, to
 * pick a box when any remain and a path otherwise. Request code 1005 marks a box result and 1004 a
 * path result. The negative button starts another fragment in split mode, and otherwise it and
 * cancelling hand null to the finish consumer.
 */
package com.hihonor.honorcloud.view.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.honorcloud.view.activity.strongbox.SelectBoxOrPathActivity;

import java.util.Optional;
import java.util.function.Consumer;

/**
 * Dialog shown when the current strong box has been removed.
 */
public class BoxRemovedDialog {
    private static final String TAG = "BoxRemovedDialog";
    private FragmentProxy fragmentProxy;
    private Activity mActivity;
    private HnDialogInterface chooseBoxDialog;
    /**
     * May be null. It is only ever invoked with null, and when absent, cancelling or declining
     * outside split mode does nothing.
     */
    private Consumer finishAllActivityConsumer;

    public BoxRemovedDialog(Activity activity, FragmentProxy fragmentProxy, Consumer finishAllActivityConsumer) {
        this.mActivity = activity;
        this.fragmentProxy = fragmentProxy;
        this.finishAllActivityConsumer = finishAllActivityConsumer;
    }

    /**
     * Each call replaces chooseBoxDialog with a newly built dialog; an earlier instance is not
     * dismissed here.
     */
    public void promptChooseBoxDialog() {
        StrongBoxOject curBoxObject = StrongBoxManager.getInstance().getCurrBoxObject();
        // With no current box recorded, the empty name still fills the format argument, so the
        // message shows without a box name.
        String boxName = "";
        if (curBoxObject != null) {
            boxName = curBoxObject.getBoxName();
        }
        String dialogMessage = mActivity.getString(R.string.strongbox_deleted_show_message, boxName);
        chooseBoxDialog = WidgetBuilder.createDialog(mActivity);
        chooseBoxDialog.setTitle(R.string.warning_title);
        chooseBoxDialog.setMessage(dialogMessage);
        chooseBoxDialog.setPositiveButton(R.string.strongbox_deleted_show_select,
                new ChooseboxDlgPosBtnListener());
        chooseBoxDialog.setNegativeButton(R.string.cancel, new ChooseBoxDlgNegBtnListener());
        chooseBoxDialog.setOnCancelListener(new ChooseBoxDlgCancelListener());
        chooseBoxDialog.show();
    }

    public void promptChooseBoxUI() {
        FilesLogger.i(TAG, "promptChooseBoxUI");
        Intent intent = new Intent();
        intent.setClass(mActivity, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 6);
        // key type 0: choose a box
        intent.putExtra("key_type", 0);
        try {
            // The fragment route needs both split mode and a FileManager host. Otherwise the
            // activity starts the picker and receives the result under request code 1005.
            if (SplitUtils.isSplitMode && mActivity instanceof FileManager) {
                intent.putExtra("FRAGMENT_TYPE", 12);
                fragmentProxy.startFragmentForResult(intent, 1005);
            } else {
                mActivity.startActivityForResult(intent, 1005);
            }
        } catch (ActivityNotFoundException e) {
            FilesLogger.e(TAG, "ActivityNotFoundException");
        }
    }

    public void promptChoosePathUI() {
        FilesLogger.i(TAG, "promptChoosePathUI");
        Intent intent = new Intent();
        intent.setClass(mActivity, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 6);
        // key type 1: choose a path
        intent.putExtra("key_type", 1);
        // Unlike promptChooseBoxUI, split mode is not checked here, so any FileManager host goes
        // through fragmentProxy. No ActivityNotFoundException is caught, so a failed start reaches
        // the caller.
        if (mActivity instanceof FileManager) {
            intent.putExtra("FRAGMENT_TYPE", 12);
            fragmentProxy.startFragmentForResult(intent, 1004);
        } else {
            mActivity.startActivityForResult(intent, 1004);
        }
    }


    private class ChooseboxDlgPosBtnListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            // For example, if one other box still exists, the box picker opens with code 1005.
            // With none left, the path picker opens with code 1004.
            if (StrongBoxManager.getInstance().checkHasAnyBox()) {
                promptChooseBoxUI();
            } else {
                promptChoosePathUI();
            }
        }
    }

    private class ChooseBoxDlgNegBtnListener implements DialogInterface.OnClickListener {

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // In split mode, declining keeps the app running by starting fragment type 7 with
            // source 0 instead of finishing.
            if (SplitUtils.isSplitMode) {
                Intent intent = new Intent();
                intent.putExtra("intent_key_from", 0);
                intent.putExtra("FRAGMENT_TYPE", 7);
                fragmentProxy.startFragment(intent);
            } else {
                Optional.ofNullable(finishAllActivityConsumer).ifPresent(consumer -> finishAllActivityConsumer.accept(null));
            }
        }
    }

    private class ChooseBoxDlgCancelListener implements DialogInterface.OnCancelListener {
        @Override
        public void onCancel(DialogInterface dialogInterface) {
            // Back press or outside touch finishes through the consumer even in split mode, unlike
            // the negative button.
            Optional.ofNullable(finishAllActivityConsumer).ifPresent(consumer -> finishAllActivityConsumer.accept(null));
        }
    }
}
