/*
 * Builds an alert with a fixed title and the given message and chooses its buttons by a flag. With
 * the flag set, an upgrade button opens a view intent on a fixed custom-scheme URI and a second
 * button dismisses; otherwise a single button only dismisses. Both constructors create the dialog
 * at once and attach a back-key listener. show then makes it non-cancelable, so the back key
 * closes it only through that listener.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.view.KeyEvent;

import zenrodor.res.StringIds;

public class UpgradeDialog {
    public AlertDialog dialog;

    public UpgradeDialog(Context context, String err_msg, boolean erasing) {

        Resources resources = context.getResources();
        AlertDialog.Builder alarmDialog = new AlertDialog.Builder(context);
        alarmDialog.setTitle(resources.getString(StringIds.zenrodor_str_title)).setMessage(err_msg);

        if (erasing) {
            // Both buttons share one listener type, which tells them apart by the which argument.
            alarmDialog.setPositiveButton(resources.getString(StringIds.zenrodor_upgrade_cloud_space), new UpgradeClickListener(
                    context)).setNegativeButton(resources.getString(StringIds.zenrodor_cancel), new UpgradeClickListener(context));
        } else {
            alarmDialog.setPositiveButton(resources.getString(StringIds.zenrodor_alarm_msg_positive_btn),
                    new DismissClickListener());
        }
        alarmDialog.setOnKeyListener(new BackKeyDismissListener());
        dialog = alarmDialog.create();
    }

    public UpgradeDialog(Context context, String err_msg, boolean isWlanUser, boolean position) {
        Resources resources = context.getResources();
        AlertDialog.Builder alarmDialog = new AlertDialog.Builder(context);
        alarmDialog.setTitle(resources.getString(StringIds.zenrodor_str_title)).setMessage(err_msg);
        if (isWlanUser) {
            // Same pairing as the first constructor, but the second button carries the
            // positive-button label while still sitting in the negative slot, so pressing it
            // dismisses.
            alarmDialog.setPositiveButton(resources.getString(StringIds.zenrodor_upgrade_cloud_space), new UpgradeClickListener(
                    context)).setNegativeButton(resources.getString(StringIds.zenrodor_alarm_msg_positive_btn),
                    new UpgradeClickListener(context));
        } else {
            alarmDialog.setPositiveButton(resources.getString(StringIds.zenrodor_alarm_msg_positive_btn),
                    new DismissClickListener());
        }
        alarmDialog.setOnKeyListener(new BackKeyDismissListener());
        dialog = alarmDialog.create();

    }

    public static class DismissClickListener implements DialogInterface.OnClickListener {
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
        }
    }

    public static class UpgradeClickListener implements DialogInterface.OnClickListener {
        public Context context;

        public UpgradeClickListener(Context context) {
            super();
            this.context = context;
        }

        /**
         * The positive case only starts the activity through the stored context. The negative case
         * dismisses and then falls into the default break.
         */
        public void onClick(DialogInterface dialog, int which) {
            switch (which) {
                case DialogInterface.BUTTON_POSITIVE:
                    Intent lopDestinationIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(
                            "hicloud://cloudDrive/getInfo?path=PackageInfoActivity"));
                    context.startActivity(lopDestinationIntent);
                    break;

                case DialogInterface.BUTTON_NEGATIVE:
                    dialog.dismiss();
                default:
                    break;
            }
        }
    }

    public static class BackKeyDismissListener implements DialogInterface.OnKeyListener {
        /**
         * Matches on key code alone, so it runs for both the press and the release of back;
         * returning false still passes the event on.
         */
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
            }
            return false;
        }
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    public void show() {
        if (dialog != null) {
            // With cancelable off, the framework's own back handling does not close the dialog,
            // which leaves the key listener as the way back closes it.
            dialog.setCancelable(false);
            dialog.show();
        }
    }

}
