/*
 * Shows a warning that the current strong box is gone and lets the user pick a replacement. The
 * positive button opens SelectBoxOrPathActivity in box mode when StrongBoxManager reports any
 * file, and in path mode otherwise. It uses request codes 1005 and 1004, so the result returns to
 * the host activity or to fragmentProxy. The negative button and cancellation end either in a
 * split-mode fragment navigation or in the callback. showDeletedDialog must run first, since it
 * builds the dialog and wires the three listeners.
 */
package app.dialog;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.splitmode.view.fragment.FragmentProxy;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.strongbox.SelectBoxOrPathActivity;

import java.util.Optional;
import java.util.function.Consumer;

import app.log3.FileLog;
import app.res3.StringResources;
import app.ui2.LayoutUtils;
import storage.StrongBox;
import strongbox.StrongBoxManager;

public class BoxRemovedDialog {
    public Activity activity;

    public HnDialogInterface dialog;

    public FragmentProxy fragmentProxy;

    public Consumer<Void> callback;

    public BoxRemovedDialog(Activity activity, FragmentProxy fragmentProxy, Consumer<Void> callback) {
        this.activity = activity;
        this.fragmentProxy = fragmentProxy;
        this.callback = callback;
    }

    public void showDeletedDialog() {
        StrongBox strongBox = StrongBoxManager.getInstance().getBoxInfo();
        // A missing box info yields an empty name, so the message is still formatted rather than
        // failing.
        String boxName = strongBox != null ? strongBox.getBoxName() : "";
        String message = activity.getString(StringResources.strongbox_deleted_show_message, boxName);
        dialog = WidgetBuilder.createDialog(activity);
        dialog.setTitle(StringResources.warning_title);
        dialog.setMessage(message);
        dialog.setPositiveButton(StringResources.strongbox_deleted_show_select, new ChooseBoxClickListener());
        dialog.setNegativeButton(StringResources.cancel, new CancelClickListener());
        dialog.setOnCancelListener(new CancelListener());
        dialog.show();
    }

    public void promptChooseBox() {
        FileLog.info("BoxRemovedDialog", "promptChooseBoxUI");
        Intent intent = new Intent();
        intent.setClass(activity, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 6);
        // key_type 0 asks the shared selection activity for a box; promptChoosePath sends 1 for a
        // path instead.
        intent.putExtra("key_type", 0);
        try {
            // Only a FileManager host in split mode goes through fragmentProxy; either way the
            // result comes back under request code 1005, and a missing activity is logged instead
            // of thrown.
            if (LayoutUtils.splitModeEnabled && activity instanceof FileManager) {
                intent.putExtra("FRAGMENT_TYPE", 12);
                this.fragmentProxy.startFragmentForResult(intent, 1005);
            } else {
                activity.startActivityForResult(intent, 1005);
            }
        } catch (ActivityNotFoundException e) {
            FileLog.error("BoxRemovedDialog", "ActivityNotFoundException");
        }
    }

    public void promptChoosePath() {
        FileLog.info("BoxRemovedDialog", "promptChoosePathUI");
        Intent intent = new Intent();
        intent.setClass(activity, SelectBoxOrPathActivity.class);
        intent.putExtra("intent_key_from", 6);
        intent.putExtra("key_type", 1);
        // Routing here depends only on whether the host is FileManager, without the split-mode
        // test used by promptChooseBox.
        if (this.activity instanceof FileManager) {
            intent.putExtra("FRAGMENT_TYPE", 12);
            this.fragmentProxy.startFragmentForResult(intent, 1004);
        } else {
            this.activity.startActivityForResult(intent, 1004);
        }
    }

    public class ChooseBoxClickListener implements DialogInterface.OnClickListener {
        public ChooseBoxClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Box mode is offered only when the manager says files exist; otherwise the user is
            // sent to pick a path.
            if (StrongBoxManager.getInstance().hasAnyFile()) {
                BoxRemovedDialog.this.promptChooseBox();
            } else {
                BoxRemovedDialog.this.promptChoosePath();
            }
        }
    }

    public class CancelClickListener implements DialogInterface.OnClickListener {
        public CancelClickListener() {
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // In split mode the negative button navigates to fragment type 7 instead of running
            // callback, so the callback is skipped there.
            if (LayoutUtils.splitModeEnabled) {
                Intent intent = new Intent();
                intent.putExtra("intent_key_from", 0);
                intent.putExtra("FRAGMENT_TYPE", 7);
                BoxRemovedDialog.this.fragmentProxy.startFragment(intent);
            } else {
                Optional.ofNullable(BoxRemovedDialog.this.callback).ifPresent(consumer -> consumer.accept(null));
            }
        }
    }

    public class CancelListener implements DialogInterface.OnCancelListener {
        public CancelListener() {
        }

        @Override
        public void onCancel(DialogInterface dialog) {
            // Back or outside cancellation runs callback regardless of split mode, unlike the
            // negative button.
            Optional.ofNullable(BoxRemovedDialog.this.callback).ifPresent(consumer -> consumer.accept(null));
        }
    }
}
