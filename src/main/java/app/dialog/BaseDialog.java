/*
 * Dialog subclass whose only addition is a protected context constructor.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

public class BaseDialog extends Dialog {

    protected BaseDialog(Context context) {
        super(context);
    }
}
