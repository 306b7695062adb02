/*
 * Wraps one AlertDialog, created from its builder as soon as the object is built, and offers
 * null-guarded setters plus show, isShowing and release. setCreateItems inflates a content view
 * whose five entries all report to one caller listener, each with a fixed index. show then lets
 * the back key cancel the dialog but not a touch outside it. The back-key listener writes the
 * framework's private showing flag through reflection before normal key handling goes on. After
 * release clears the fields, the guarded methods return without acting.
 */
package app.dialog2;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;

import com.huawei.appgallery.drive.docs.interfaces.OnNoRepeatClickListener;

import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.lang.reflect.Field;

import app.cloud.util.ViewUtils;
import app.logging.DocsLogger;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.ViewIds;

public class CreateDialog {
    private static final String TAG = "CreateDialog";

    public AlertDialog dialog;
    public AlertDialog.Builder builder;
    public Context context;

    public CreateDialog(Context context) {
        this.context = context;
        builder = new AlertDialog.Builder(this.context);
        dialog = builder.create();
    }

    /**
     * Clears state only when the dialog still has a window; otherwise every field is left as it
     * was. Once dialog is null, setTitle, setButton and show do nothing and isShowing returns
     * false.
     */
    public void release() {
        if (dialog != null && dialog.getWindow() != null) {
            context = null;
            dialog.dismiss();
            dialog = null;
            builder = null;
        }
    }

    public void setTitle(int resId) {
        if (dialog == null) {
            return;
        }
        dialog.setTitle(resId);
    }

    /**
     * Always fills the negative-button slot, and the label is resolved from resId through the
     * stored context, so nothing is set once context has been cleared.
     */
    public void setButton(int resId, final DialogInterface.OnClickListener listener) {
        if (dialog != null && context != null) {
            dialog.setButton(Dialog.BUTTON_NEGATIVE, context.getString(resId), listener);
        }
    }

    /**
     * Each entry passes its own fixed index as the which argument: create_word 0,
     * create_powerpoint 1, create_excel 2, upload_photo 3, upload_file 4. The dialog handed to the
     * listener is read from the field at click time, not captured here.
     */
    public void setCreateItems(final DialogInterface.OnClickListener listener) {
        if (context == null || listener == null) {
            return;
        }

        final View contentView = LayoutInflater.from(context).inflate(ZenrodorLayoutIds.zenrodor_create_dialog, null);

        HwTextView createWord = contentView.findViewById(ViewIds.create_word);
        createWord.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                listener.onClick(getDialog(CreateDialog.this), 0);
            }
        });

        HwTextView createPowerPoint = contentView.findViewById(ViewIds.create_powerpoint);
        createPowerPoint.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                listener.onClick(getDialog(CreateDialog.this), 1);
            }
        });

        HwTextView createExcel = contentView.findViewById(ViewIds.create_excel);
        createExcel.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                listener.onClick(getDialog(CreateDialog.this), 2);
            }
        });

        HwTextView uploadPhoto = contentView.findViewById(ViewIds.upload_photo);
        uploadPhoto.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                listener.onClick(getDialog(CreateDialog.this), 3);
            }
        });

        HwTextView uploadFile = contentView.findViewById(ViewIds.upload_file);
        uploadFile.setOnClickListener(new OnNoRepeatClickListener() {
            @Override
            public void onNoRepeatClick(View view) {
                listener.onClick(getDialog(CreateDialog.this), 4);
            }
        });
        dialog.setView(contentView);
    }

    public static AlertDialog getDialog(CreateDialog createDialog) {
        return createDialog.dialog;
    }

    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    public void show() {
        if (dialog == null) {
            return;
        }

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.setOnKeyListener(new BackKeyListener());
        // Skipped when the dialog has no window or is already visible, so repeated calls do not
        // show it twice.
        if (dialog.getWindow() != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Matches on key code alone, so the flag is written on both press and release. Returning false
     * passes the key on to the dialog's default back handling, which can cancel it because show
     * made it cancelable.
     */
    public static class BackKeyListener implements DialogInterface.OnKeyListener {
        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                setShowing(dialog, true);
            }
            return false;
        }
    }

    public static void setShowing(DialogInterface dialog, boolean showing) {
        setShowingField(dialog, showing);
    }

    // Overwrites the dialog's private "mShowing" flag by reflection
    public static void setShowingField(DialogInterface dialog, boolean showing) {
        // Looks the field up on the direct superclass of the runtime class; for a plain
        // AlertDialog that is Dialog. Any lookup or access failure is only logged, and the flag is
        // left unchanged.
        try {
            Field shownField = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
            ViewUtils.setAccessibleSafe(shownField, true);
            shownField.set(dialog, showing);
        } catch (RuntimeException e) {
            DocsLogger.error(TAG, "showDialog RuntimeException: " + e.toString());
        } catch (Exception e) {
            DocsLogger.error(TAG, "showDialog: " + e.toString());
        }
    }

}
