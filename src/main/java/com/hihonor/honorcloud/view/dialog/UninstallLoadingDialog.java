/*
 * Shows a loading dialog centered in its window, with the uninstall_loading string formatted with
 * the app label as its message. Each constructor builds the whole view through initView, and the
 * one-argument constructor passes an empty label.
 */
package com.hihonor.honorcloud.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;

import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class UninstallLoadingDialog extends Dialog {
    private static final String TAG = "UninstallLoadingDialog";

    private HwTextView tvLoadingText;

    private Context mContext;

    private String appLabelName;

    public UninstallLoadingDialog(Context context) {
        this(context, "");
    }

    public UninstallLoadingDialog(Context context, String appLabelName) {
        super(context);
        mContext = context;
        this.appLabelName = appLabelName;
        initView();
    }

    /**
     * Returns early without setting any content when the context is null. Because it is public, a
     * second call inflates a fresh layout and replaces the dialog's content.
     */
    public void initView() {
        if (mContext == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.loading_dialog, null);
        setContentView(view);
        tvLoadingText = (HwTextView) view.findViewById(R.id.progress_message);
        String loadingStr = mContext.getString(R.string.uninstall_loading, appLabelName);
        tvLoadingText.setText(loadingStr);
        AnimationUtils.loadAnimation(mContext, R.anim.img_animation);
        Window window = getWindow();
        window.getAttributes().gravity = Gravity.CENTER;
    }
}
