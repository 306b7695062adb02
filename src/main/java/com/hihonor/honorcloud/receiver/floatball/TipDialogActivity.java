/*
 * Shows the file-collect guide as an AlertDialog hosted by an activity that is started with a
 * "type" extra and a "packageName" extra. onCreate picks a landscape or portrait layout, builds
 * the dialog in a themed context, shows it, and only then calls initView, which looks up the views
 * through the dialog and fills in the animation and text. Pressing the OK button refreshes the
 * float ball for the target package through a new FloatBallViewModel, while cancelling just
 * closes. Both paths end in dismissAndFinish, and onDestroy dismisses any dialog still open so its
 * window does not outlive the activity.
 */
package com.hihonor.honorcloud.receiver.floatball;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.BadParcelableException;
import android.os.Bundle;
import android.provider.Settings;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.hihonor.honorcloud.base.ui.uiextend.FitNotchActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;

import app.floatball.util.HnScreenSizeUtils;

import com.hihonor.honorcloud.receiver.floatball.viewmodel.FloatBallViewModel;

import app.util3.DefaultApkSpUtil;

import app.log2.LogMaskUtil;

import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;

/**
 * 归集引导弹窗界面
 */
public class TipDialogActivity extends FitNotchActivity {
    private static final String DIALOG_TAG = "TipDialogActivity";
    private static final int DIALOG_COLLECT = 1;

    public int mDialogType = 0;
    public int mPendingState = 0;
    public AlertDialog mDialog;
    public Activity mActivity;
    public HwTextView mTitle;
    public HwTextView mContent;
    public RelativeLayout mReadLayout;
    public HwCheckBox mReadCheckBox;
    public HwTextView mSecondTitle;
    public LottieAnimationView mVideo;
    public FloatBallViewModel mCollector = null;
    public String targetPackage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogMaskUtil.info(DIALOG_TAG, "onCreate");
        mActivity = this;
        Intent intent = getIntent();
        // Defaults to 0 when the extra is missing; only 1 (DIALOG_COLLECT) gets a button and
        // content, and other values just log an error and show the bare layout.
        mDialogType = intent.getIntExtra("type", 0);
        targetPackage = intent.getStringExtra("packageName");

        View dialogLayout = null;
        boolean isLand = HnScreenSizeUtils.isCurrentOrientationLandscape(this);
        // The landscape layout is used only on a landscape phone; tablets and foldables keep the
        // portrait layout in either orientation.
        if (isLand && !HnScreenSizeUtils.isTabletOrFold()) {
            dialogLayout =
                LayoutInflater.from(this).inflate(LayoutIds.activity_tip_dialog_land, null);
        } else {
            dialogLayout = LayoutInflater.from(this).inflate(LayoutIds.activity_tip_dialog, null);
        }
        int styleId =
            mActivity.getResources().getIdentifier("androidhnext:style/Theme.Magic.Dialog.Alert",
            null, null);
        Context themeWrapperContext;
        // For this one hard-coded package the dialog is built on the application context, which
        // has no activity window, so it can only appear as the overlay window type set further
        // down.
        if ("com.tencent.mm".equals(targetPackage)) {
            themeWrapperContext = new ContextThemeWrapper(mActivity.getApplicationContext(), styleId);
        } else {
            themeWrapperContext = new ContextThemeWrapper(this, styleId);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(themeWrapperContext)
            .setView(dialogLayout);

        if (mDialogType == DIALOG_COLLECT) {
            dialogLayout.findViewById(ResourceIds.dialog_content_read_rl).setVisibility(View.GONE);
            dialogLayout.setClickable(false);
            // The OK text is bound to the negative button, which is why negativeClickListener
            // checks for BUTTON_NEGATIVE.
            builder.setNegativeButton(StringResources.paste_ok, negativeClickListener);
        } else {
            LogMaskUtil.error(DIALOG_TAG, "mDialogType does not exist");
        }
        mDialog = builder.create();

        if ("com.tencent.mm".equals(targetPackage)) {
            // Without overlay permission the activity finishes before show(), so the created
            // dialog is never shown; onDestroy still dismisses it.
            if (!Settings.canDrawOverlays(mActivity.getApplicationContext())) {
                finishSafely(this);
                return;
            } else {
                Window window = mDialog.getWindow();
                if (window != null) {
                    // 通过window给mDialog设置一个系统级的弹窗
                    window.setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
                }
            }
        }
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.setOnCancelListener(cancelListener);
        // show() installs the dialog content, so initView must follow it; if it ran earlier, the
        // findViewById lookups through mDialog would find nothing.
        mDialog.show();
        initView();
    }

    @Override
    public void onDestroy() {
        LogMaskUtil.info(DIALOG_TAG, "onDestroy");
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        super.onDestroy();
    }

    /**
     * mDialog is cleared before finishing so that onDestroy does not dismiss it a second time.
     */
    private void dismissAndFinish() {
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        finishSafely(this);
    }

    /**
     * finish时处理异常
     *
     * @param activity 当前 Activity
     */
    public static void finishSafely(Activity activity) {
        if (activity != null) {
            // BadParcelableException is caught before RuntimeException because it is a subclass,
            // and the reverse order would not compile; in either case a failed finish is only
            // logged.
            try {
                activity.finish();
            } catch (BadParcelableException e) {
                LogMaskUtil.error(DIALOG_TAG, "finishSafely catch a BadParcelableException ");
            } catch (RuntimeException e) {
                LogMaskUtil.error(DIALOG_TAG, "finishSafely catch a RuntimeException ");
            }
        }
    }

    private void initView() {
        if (mDialog == null) {
            LogMaskUtil.error(DIALOG_TAG, "initView failed, mDialog is null");
            return;
        }

        LogMaskUtil.info(DIALOG_TAG, "initView");
        mTitle = (HwTextView) mDialog.findViewById(ResourceIds.guide_dialog_title);
        mContent = (HwTextView) mDialog.findViewById(ResourceIds.guide_dialog_content);
        mReadLayout = (RelativeLayout) mDialog.findViewById(ResourceIds.dialog_content_read_rl);
        mReadCheckBox = (HwCheckBox) mDialog.findViewById(ResourceIds.dialog_content_read_cb);
        mSecondTitle = (HwTextView) mDialog.findViewById(ResourceIds.guide_dialog_second_title);
        mVideo = (LottieAnimationView) mDialog.findViewById(ResourceIds.guide_dialog_video);
        // The read row is hidden for DIALOG_COLLECT in onCreate, so this toggle only matters for
        // other types.
        mReadLayout.setOnClickListener(readClickListener);
        if (mDialogType == DIALOG_COLLECT) {
            mVideo.setAnimation("file_auto_collect_phone.json");
            mVideo.playAnimation();
            mVideo.setVisibility(View.VISIBLE);
            mContent.setClickable(false);
            // The content text depends on whether this package is enabled, which decides between
            // the two guide strings.
            boolean isEnabled = DefaultApkSpUtil.isAppEnabled(getApplicationContext(),
                "com.hihonor.hnofficelauncher");
            mContent.setText(isEnabled ? StringResources.guide_content_file_collect :
                StringResources.guide_content_file_collect_no_honor_doc);
            // In this type the main title is hidden and the second title carries the heading.
            mTitle.setVisibility(View.GONE);
            mSecondTitle.setVisibility(View.VISIBLE);
            mSecondTitle.setText(StringResources.file_collect_guide_title);
        } else {
            LogMaskUtil.error(DIALOG_TAG, "mDialogType does not exist");
        }


    }

    public View.OnClickListener readClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            if (mReadCheckBox != null) {
                // Flips the checkbox so that tapping anywhere in the row acts like tapping the
                // box.
                mReadCheckBox.setChecked(!mReadCheckBox.isChecked());
            }
        }
    };

    public DialogInterface.OnCancelListener cancelListener =
        new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                LogMaskUtil.error(DIALOG_TAG, "onCancel");
                // Cancelling, by back or by a touch outside, closes without refreshing the float
                // ball, and the first-time flag the service already cleared stays cleared.
                dismissAndFinish();
            }
        };

    public DialogInterface.OnClickListener negativeClickListener =
        new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    // The float ball refresh happens here, after the guide, using the package
                    // passed in by the service; the activity then closes.
                    mCollector = new FloatBallViewModel(getApplicationContext());
                    mCollector.setTargetPackageName(targetPackage);
                    mCollector.refreshFloatBall();
                    dismissAndFinish();
                }
            }
        };
}
