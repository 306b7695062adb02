package com.hihonor.honorcloud.common.model.been;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

/**
 * What the "transfer over mobile data?" prompt shows and does: the prompt type, the size to
 * transfer, and the button and dismiss listeners.
 */
public class MobileNetPromptDlgParam {
    private Activity context;

    private int type;

    private long totalSize;

    private boolean showCancel;

    private DialogInterface.OnClickListener positive;

    private DialogInterface.OnClickListener negative;

    private DialogInterface.OnDismissListener dismiss;

    public Context getContext() {
        return context;
    }

    public void setContext(Activity context) {
        this.context = context;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isShowCancel() {
        return showCancel;
    }

    public void setShowCancel(boolean showCancel) {
        this.showCancel = showCancel;
    }

    public DialogInterface.OnClickListener getPositive() {
        return positive;
    }

    public void setPositive(DialogInterface.OnClickListener positive) {
        this.positive = positive;
    }

    public DialogInterface.OnClickListener getNegative() {
        return negative;
    }

    public void setNegative(DialogInterface.OnClickListener negative) {
        this.negative = negative;
    }

    public DialogInterface.OnDismissListener getDismiss() {
        return dismiss;
    }

    public void setDismiss(DialogInterface.OnDismissListener dismiss) {
        this.dismiss = dismiss;
    }
}
