package app.dialog;

import android.app.Dialog;

public class BaseDialog extends Dialog {

    /**
     * Protected: only subclasses or classes in app.dialog can create it.
     */
    protected BaseDialog() {
        super(null);
    }
}
