/*
 * Process-wide holder for one current dialog and an active flag, created lazily with
 * double-checked locking on a volatile field. dismissDialog closes the dialog only when it is
 * showing. reset clears both fields without dismissing anything.
 */
package app.ui;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;

public class DialogManager {
    public static volatile DialogManager instance = null;
    public boolean active = false;
    public HnDialogInterface dialog;

    public static DialogManager getInstance() {
        if (instance == null) {
            synchronized (DialogManager.class) {
                if (instance == null) {
                    instance = new DialogManager();
                }
            }
        }
        return instance;
    }

    public boolean isActive() {
        return active;
    }
    public void setActive(boolean active) {
        this.active = active;
    }

    public void setDialog(HnDialogInterface dialog) {
        this.dialog = dialog;
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public void reset() {
        active = false;
        dialog = null;
    }
}
