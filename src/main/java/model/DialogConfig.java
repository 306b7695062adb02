/*
 * Plain holder for dialog settings: a context, dismiss and button listeners, a cancelable flag, a
 * timeout and an icon id. The getters and setters only read and assign, with no validation. Unset
 * fields stay null, false or 0.
 */
package model;

import android.content.Context;
import android.content.DialogInterface;

public class DialogConfig {

    /**
     * Kept as a strong reference for as long as this object lives.
     */
    public Context context;

    /**
     * Any listener may be null; nothing in this class checks.
     */
    public DialogInterface.OnDismissListener dismissListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnClickListener positiveListener;

    public boolean cancelable;
    /**
     * Stored as given; no unit or range is enforced here.
     */
    public long timeout;
    public int iconId;

    public Context getContext() {
        return context;
    }

    public DialogInterface.OnDismissListener getDismissListener() {
        return dismissListener;
    }
    public DialogInterface.OnClickListener getNegativeListener() {
        return negativeListener;
    }
    public DialogInterface.OnClickListener getPositiveListener() {
        return positiveListener;
    }
    public long getTimeout() { return timeout; }
    public int getIconId() { return iconId; }
    public boolean isCancelable() { return cancelable; }

    public void setContext(Context context) { this.context = context; }
    public void setDismissListener(DialogInterface.OnDismissListener l) { dismissListener = l; }
    public void setNegativeListener(DialogInterface.OnClickListener l) { negativeListener = l; }
    public void setPositiveListener(DialogInterface.OnClickListener l) { positiveListener = l; }
    public void setCancelable(boolean b) { cancelable = b; }
    public void setTimeout(long l) { timeout = l; }
    public void setIconId(int i) { iconId = i; }
}
