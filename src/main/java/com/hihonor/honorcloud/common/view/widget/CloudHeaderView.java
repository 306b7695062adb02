/*
 * A cloud-status header that inflates one layout holding a message, a summary with a status icon,
 * a clickable link text and a stubbed-in tips panel, and switches between hidden, details and tips
 * modes, recording the mode in state. The detail text comes from one static HeaderInfo shared by
 * every instance; setInfo replaces it and renders it on the main thread, posting to the view when
 * called from elsewhere. The tips panel's agree and disagree buttons write a preference flag,
 * report the choice and either open the sync guide or summary dialog or hide the header at once.
 * Dismissing either dialog hides the header and passes true to the callback. Clicks on the link
 * text choose an action by comparing the shown text with string resources.
 */
package com.hihonor.honorcloud.common.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.inter.MethodCallback;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common3.SharedPreferenceUtil;
import app.resources.DrawableIds;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;

import app.util3.CloudUtils;
import app.util3.ReportUtil;

// 云空间头部提示View
public class CloudHeaderView extends LinearLayout {
    /**
     * Set only by the constructor that takes it; receives true whenever hideNow runs with
     * immediate set.
     */
    public MethodCallback<Boolean> callback;

    /**
     * Current mode; showTips records SHOW_TIPS for both kinds of tips.
     */
    public HeaderState state = HeaderState.NONE;

    /**
     * Root inflated in init and added as this layout's only child; the tips panel is inflated
     * inside it, so hiding it hides the tips as well.
     */
    public View contentView;

    /**
     * Stays null if the inflated tips root is not a LinearLayout, which is why the methods below
     * check it.
     */
    public LinearLayout tipsLayout;

    public HwTextView messageView;

    public HwTextView summaryView;

    public HwTextView linkView;

    public HwImageView statusIcon;

    public View divider;

    /**
     * Static, so every header shares the last info set by any of them; null until setInfo first
     * runs.
     */
    public static HeaderInfo headerInfo;

    /**
     * Set by onSummaryDismiss; nothing shown here sets it back to false.
     */
    public static boolean guideDismissed = false;
    /**
     * Chooses the message and button text of the pause dialog; written through setIsUploadPaused.
     */
    public static boolean uploadPaused = false;

    public enum HeaderState {
        NONE,
        HIDE_DETAILS,
        SHOW_DETAILS,
        SHOW_TIPS,
        SHOW_SUMMARY_TIPS,
    }

    /**
     * Immutable snapshot of the detail texts. applyDetails shows subtitle in the message line,
     * link in the summary line, status in the link text, and uses title as the status icon code
     * (0, 1 or 2).
     */
    public static class HeaderInfo {
        public final String subtitle;
        public final String link;
        public final String status;
        public final int title;

        public HeaderInfo(String subtitle, String link, String status, int title) {
            this.subtitle = subtitle;
            this.link = link;
            this.status = status;
            this.title = title;
        }

        /**
         * These static getters read the field of the given instance and throw NullPointerException
         * if it is null.
         */
        public static String getLink(HeaderInfo headerInfo) {
            return headerInfo.link;
        }

        public static String getStatus(HeaderInfo headerInfo) {
            return headerInfo.status;
        }

        public static int getTitle(HeaderInfo headerInfo) {
            return headerInfo.title;
        }

        public static String getSubtitle(HeaderInfo info) {
            return info.subtitle;
        }
    }

    public CloudHeaderView(Context context) {
        super(context);
        init(context);
    }

    public CloudHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CloudHeaderView(Context context, MethodCallback<Boolean> methodCallback) {
        super(context);
        callback = methodCallback;
        init(context);
    }

    /**
     * Text depends on uploadPaused; the continue button resumes sync and cancel does nothing, and
     * touching outside does not close the dialog.
     */
    public static void showPauseDialog(Context context) {
        HnDialogInterface builder = WidgetBuilder.createDialog(context);
        int message = uploadPaused ? StringIds2.wait_dialog_upload_pause_message :
                StringIds2.wait_dialog_update_pause_message;
        builder.setMessage(message);
        int button = uploadPaused ? StringIds2.wait_dialog_upload_continue :
                StringIds2.wait_dialog_update_continue;
        builder.setPositiveButton(button, CloudHeaderView::resumeSync);
        builder.setNegativeButton(StringIds2.cancel, CloudHeaderView::ignoreClick);
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    public static boolean isGuideDismissed() {
        return guideDismissed;
    }

    // 暂停提示框中继续按钮的点击事件
    public static void resumeSync(DialogInterface dialog, int which) {
        // Passes true as the first argument, while a plain resync from onLinkClick passes false.
        CloudSyncManager.getInstance().cloudSync2(true, false);
    }

    /**
     * No-op listener for the pause dialog's cancel button.
     */
    public static void ignoreClick(DialogInterface dialog, int which) {
    }

    /**
     * Positive button of the sync guide: goes to the sync switch page when logged in, otherwise
     * starts login.
     */
    public final void onSetupClick(DialogInterface dialog, int which) {
        if (CloudSyncManager.isLoggedIn(this.getContext())) {
            CloudUtils.openSyncSwitchPage(getContext());
        } else {
            CloudSyncManager.startLogin(getContext());
        }
    }

    /**
     * Reports choice 1. The header stays visible here; it is hidden when the dialog opened here is
     * dismissed (onGuideDismiss or onSummaryDismiss).
     */
    public final void onTipsAgreeClick(HeaderState tipsType, View view) {
        if (tipsType == HeaderState.SHOW_TIPS) {
            SharedPreferenceUtil.putBoolean(getContext(), "cloud_switch",
                "switch", false);
            showSyncGuide();
            ReportUtil.reportCloudTipsChoose(1);
        } else {
            SharedPreferenceUtil.putBoolean(getContext(), "summary_view",
                "key_summary_view_guide", true);
            showSummaryDialog();
            ReportUtil.reportSummaryTipsChoose(1);
        }
    }

    /**
     * Runs on every dismissal of the sync guide, whichever button closed it.
     */
    public final void onGuideDismiss(DialogInterface dialog) {
        hideWithCallback(true);
    }

    /**
     * Hides the header right away and reports choice 2, writing the same preference values as the
     * agree path for each tips type.
     */
    public final void onTipsDisagreeClick(HeaderState tipsType, View view) {
        if (tipsType == HeaderState.SHOW_TIPS) {
            hideWithCallback(true);
            SharedPreferenceUtil.putBoolean(getContext(), "cloud_switch",
                "switch", false);
            ReportUtil.reportCloudTipsChoose(2);
        } else {
            hideWithCallback(true);
            SharedPreferenceUtil.putBoolean(getContext(), "summary_view",
                "key_summary_view_guide", true);
            ReportUtil.reportSummaryTipsChoose(2);
        }
    }

    /**
     * The action depends on the text currently shown, which came from HeaderInfo.status: if it
     * equals the wait_upload_sync_continue string the pause dialog opens, if it equals the upgrade
     * string the VIP page opens, any other text starts a resync.
     */
    public final void onLinkClick(View view) {
        String textString = linkView.getText().toString();
        Resources res = getContext().getResources();
        if (textString.equals(res.getString(StringIds2.wait_upload_sync_continue))) {
            // 上传停止状态下，点击继续，弹出提示
            showPauseDialog(getContext());
        } else if (textString.equals(res.getString(StringIds2.hn_wait_upgrade_cloud_storage))) {
            CloudUtils.openVipPage(getContext());
        } else {
            // 重新同步
            CloudSyncManager.getInstance().cloudSync2(false, false);
        }
    }

    /**
     * The guide message is the cloud_guide_card_message format with the setting_cloud_message
     * string as its single argument. The dialog cannot be cancelled by back or outside touch, so
     * it closes only through its buttons, and every close goes through onGuideDismiss.
     */
    public final void showSyncGuide() {
        Object[] messageArgs = new Object[1];
        Context context = this.getContext();
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View guideView = layoutInflater.inflate(LayoutIds2.cloud_sync_guide, null);
        HwTextView message = guideView.findViewById(ResourceIds.cloud_guide_message);

        messageArgs[0] = context.getResources().getString(StringIds2.setting_cloud_message);
        CharSequence messageText = context.getResources().getString(
            StringIds2.cloud_guide_card_message, messageArgs);
        message.setText(messageText);

        HnDialogInterface alertDialog = WidgetBuilder.createDialog(context);
        alertDialog.setCustomContentView(guideView);
        alertDialog.setPositiveButton(context.getText(StringIds2.setting), this::onSetupClick);
        alertDialog.setNegativeButton(context.getText(StringIds2.paste_ok), null);
        alertDialog.setOnDismissListener(this::onGuideDismiss);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * 在主线程中隐藏头部，immediate为true时通知回调
     */
    public final void hideWithCallback(boolean immediate) {
        // Views may only be changed on the main thread; from any other thread the hide is queued
        // with post and runs later.
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            hideNow(immediate);
        } else {
            this.post(() -> {
                hideNow(immediate);
            });
        }
    }

    /**
     * Must run on the main thread. Resets state to NONE; the callback fires only when immediate is
     * true and a callback was given.
     */
    public final void hideNow(boolean immediate) {
        state = HeaderState.NONE;
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (tipsLayout != null) {
            tipsLayout.setVisibility(View.GONE);
        }
        if (immediate && callback != null) {
            callback.callback(true);
        }
    }

    /**
     * Same as hideWithCallback(false): hides without notifying the callback.
     */
    public void resetView() {
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            hideNow(false);
        } else {
            this.post(() -> {
                hideNow(false);
            });
        }
    }

    /**
     * Re-renders the current headerInfo by passing its fields back to setInfo, which builds a new
     * snapshot with the same values; headerInfo must already be set.
     */
    public void showDetails() {
        state = HeaderState.SHOW_DETAILS;
        if (tipsLayout != null) {
            tipsLayout.setVisibility(View.GONE);
        }
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        setInfo(HeaderInfo.getSubtitle(headerInfo), HeaderInfo.getLink(headerInfo),
            HeaderInfo.getStatus(headerInfo), HeaderInfo.getTitle(headerInfo));
    }

    /**
     * Unlike hideNow, records HIDE_DETAILS and never notifies the callback.
     */
    public void hideDetails() {
        state = HeaderState.HIDE_DETAILS;
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }
        if (tipsLayout != null) {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The OK button submits SyncTask to the task executor; any dismissal, including after OK,
     * marks guideDismissed and hides the header with the callback.
     */
    public final void showSummaryDialog() {
        Context context = this.getContext();
        // 对话框主题资源
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context, 33948078);
        alertDialog.setTitle(context.getResources().getString(StringIds2.settings_item_summary_view_title));
        alertDialog.setMessage(context.getResources().getString(StringIds2.summary_view_dialog_message));
        alertDialog.setPositiveButton(context.getText(StringIds2.user_permission_ok), this::onSummaryOk);
        alertDialog.setNegativeButton(context.getText(StringIds2.cancel), null);
        alertDialog.setOnDismissListener(this::onSummaryDismiss);
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    public final void onSummaryDismiss(DialogInterface dialog) {
        guideDismissed = true;
        hideWithCallback(true);
    }

    public final void onSummaryOk(DialogInterface dialog, int which) {
        TaskExecutor.getInstance().submitTask(new SyncTask(this), false);
    }

    /**
     * Does nothing if either layout is missing or tipsType is not a tips type. hideAllViews hides
     * the detail lines and sets HIDE_DETAILS, then the tips panel and content are shown again, so
     * only the tips are visible. The click listeners capture tipsType, so each button knows which
     * tips it answers.
     */
    public void showTips(HeaderState tipsType) {
        if (tipsLayout == null || contentView == null) {
            return;
        }
        HwTextView title = tipsLayout.findViewById(ResourceIds.tips_title);
        HwTextView message = tipsLayout.findViewById(ResourceIds.tips_message);

        if (tipsType == HeaderState.SHOW_TIPS) {
            title.setText(StringIds2.cloud_tips_title);
            message.setText(StringIds2.cloud_tips_message);
        } else if (tipsType == HeaderState.SHOW_SUMMARY_TIPS) {
            title.setText(StringIds2.summary_tips_title);
            message.setText(StringIds2.summary_tips_message);
        } else {
            return;
        }

        HwTextView disagreeView = tipsLayout.findViewById(ResourceIds.cloud_tips_disagree);
        HwTextView agreeView = tipsLayout.findViewById(ResourceIds.cloud_tips_agree_text);
        disagreeView.setOnClickListener(v -> onTipsDisagreeClick(tipsType, v));
        agreeView.setOnClickListener(v -> onTipsAgreeClick(tipsType, v));
        hideAllViews();
        tipsLayout.setVisibility(View.VISIBLE);
        contentView.setVisibility(View.VISIBLE);

        state = HeaderState.SHOW_TIPS;
    }

    /**
     * Must run on the main thread. Example: HeaderInfo("a", "", "b", 1) shows message "a", hides
     * summary and icon because link is empty, and shows link text "b"; with link "x" the summary
     * shows "x" with the updating icon. The tips panel's visibility is left as it was.
     */
    public final void applyDetails() {
        setTextOrHide(messageView, HeaderInfo.getSubtitle(headerInfo));
        updateSummary(HeaderInfo.getLink(headerInfo), HeaderInfo.getTitle(headerInfo));
        setTextOrHide(linkView, HeaderInfo.getStatus(headerInfo));
        linkView.setOnClickListener(this::onLinkClick);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }
        state = HeaderState.SHOW_DETAILS;
    }

    /**
     * 只更新Headerview的提示信息，不改变其他状态
     *
     * @param message 提示语句
     */
    public void updateMessage(String message) {
        // Keeps link, status and title from the current info and replaces only the subtitle; with
        // no info yet it hides the details instead.
        if (headerInfo == null) {
            hideDetails();
            return;
        }
        setInfo(message, HeaderInfo.getLink(headerInfo),
            HeaderInfo.getStatus(headerInfo), HeaderInfo.getTitle(headerInfo));
    }

    /**
     * The snapshot is stored before any post, so a posted applyDetails reads whatever info is
     * current when it runs; two quick calls from a background thread both render the later info.
     */
    public void setInfo(String messageInfo, String linkInfo, String statusInfo, int titleInfo) {
        headerInfo = new HeaderInfo(messageInfo, linkInfo, statusInfo, titleInfo);
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            applyDetails();
        } else {
            this.post(() -> {
                applyDetails();
            });
        }
    }

    /**
     * Codes: 0 completed, 1 updating, 2 error; any other value makes the icon visible with
     * whatever image it already had.
     */
    public final void updateStatusIcon(int resId) {
        if (statusIcon == null) {
            return;
        }
        statusIcon.setVisibility(View.VISIBLE);
        switch (resId) {
            case 0:
                statusIcon.setImageResource(DrawableIds.icsvg_public_cloud_updatecompleted);
                break;
            case 2:
                statusIcon.setImageResource(DrawableIds.icsvg_public_cloud_updateerror);
                break;
            case 1:
                statusIcon.setImageResource(DrawableIds.icsvg_public_cloud_updating);
                break;
            default:
                break;
        }
    }

    /**
     * An empty or null summary hides both the summary line and the icon.
     */
    public final void updateSummary(String summary, int statusIconId) {
        if (summaryView == null || statusIcon == null) {
            return;
        }
        if (!TextUtils.isEmpty(summary)) {
            summaryView.setVisibility(View.VISIBLE);
            summaryView.setText(summary);
            updateStatusIcon(statusIconId);
        } else {
            statusIcon.setVisibility(View.GONE);
            summaryView.setVisibility(View.GONE);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either hides the view.
     */
    public final void setTextOrHide(HwTextView view, String content) {
        if (!TextUtils.isEmpty(content)) {
            view.setVisibility(View.VISIBLE);
            view.setText(content);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Must finish before any other method, since it creates every child view. Inflating with a
     * null parent means the root's layout attributes are not applied, and addView gives it default
     * params. The stub id must refer to a ViewStub or the cast fails.
     */
    public final void init(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        contentView = (LinearLayout) layoutInflater.inflate(LayoutIds2.cloud_header_view, null);
        messageView = contentView.findViewById(ResourceIds.cloud_header_message);
        summaryView = contentView.findViewById(ResourceIds.cloud_header_summary);
        linkView = contentView.findViewById(ResourceIds.cloud_header_link_text);
        statusIcon = contentView.findViewById(ResourceIds.cloud_status_icon);
        divider = contentView.findViewById(ResourceIds.divider);
        View tipsView = ((ViewStub) contentView.findViewById(ResourceIds.cloud_tips_stub)).inflate();

        addView(contentView);
        if (tipsView instanceof LinearLayout) {
            tipsLayout = (LinearLayout) tipsView;
        }
    }

    /**
     * Only visible text lines count; the icon and divider are left out, and before layout each
     * height is 0.
     */
    public int getVisibleViewHeight() {
        return (getViewHeight(messageView) + getViewHeight(summaryView) + getViewHeight(linkView));
    }

    public final int getViewHeight(HwTextView textView) {
        if (textView != null && textView.getVisibility() == View.VISIBLE) {
            return textView.getHeight();
        }
        return 0;
    }

    public HeaderState getState() {
        return state;
    }

    public void setIsUploadPaused(boolean pause) {
        uploadPaused = pause;
    }

    /**
     * Keeps the divider in the layout but with zero height; needs the divider to exist in the
     * inflated layout.
     */
    public void collapseDivider() {
        ViewGroup.LayoutParams layoutParams = divider.getLayoutParams();
        layoutParams.height = 0;
        divider.setLayoutParams(layoutParams);
    }

    /**
     * Also hides contentView and sets HIDE_DETAILS, but leaves tipsLayout's own visibility
     * unchanged.
     */
    public void hideAllViews() {
        if (messageView != null) {
            messageView.setVisibility(View.GONE);
        }
        if (summaryView != null) {
            summaryView.setVisibility(View.GONE);
        }
        if (statusIcon != null) {
            statusIcon.setVisibility(View.GONE);
        }
        if (linkView != null) {
            linkView.setVisibility(View.GONE);
        }

        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }

        state = HeaderState.HIDE_DETAILS;
    }

}
