/*
 * Builds and manages an AlertDialog that offers a full or a basic privacy mode. Its two content
 * paragraphs each have one embedded phrase shown in bold, and a third paragraph turns three
 * document titles into clickable links. showPrivacyDialog inflates the layout, fills the texts
 * through setContentText and setPrivacyText, and creates the dialog; showDialog displays it and
 * does nothing until that call has run. setPrivacyText passes the title offsets to
 * setClickableSpans, whose spans call onLinkItemClick with index 0, 1 or 2. The context and dialog
 * fields are shared state, and dismissDialog clears both.
 */
package app.dialogs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import app.common3.AppContextHolder;
import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.log3.FileLog;
import app.resources.ColorIds;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyStatementActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyStatementSecActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.PrivacyUtils;
import com.hihonor.honorcloud.common.view.activity.privacy.UserAgreementActivity;
import com.hihonor.honorcloud.common.view.activity.privacy.UserAgreementSecActivity;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

public class PrivacyDialog {
    /**
     * Context used to inflate the layout, build the dialog and start link targets; onLinkItemClick
     * requires it to be an Activity, and dismissDialog sets it to null.
     */
    public Context context;

    /**
     * Set by showPrivacyDialog; null before that call and after dismissDialog, and the methods
     * that use it check for null first.
     */
    public AlertDialog dialog;

    /**
     * 构造方法.
     *
     * @param context 上下文
     */
    public PrivacyDialog(Context context) {
        this.context = context;
    }

    /**
     * 创建隐私模式选择弹窗.
     *
     * @param listener 确定监听器
     * @param fromKey  判断页面
     */
    public void showPrivacyDialog(DialogInterface.OnClickListener listener, DialogInterface.OnClickListener
            basicListener, DialogInterface.OnClickListener listenerCancel, String fromKey) {
        // A null context also covers the state after dismissDialog, so calling this again on a
        // dismissed instance builds nothing and leaves dialog null.
        if (context == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutIds2.privacy_mode_choice_dialog, null);
        HwTextView fullContentView = ViewUtil.findChildView(view, ResourceIds.privacy_content_full);
        HwTextView basicContentView = ViewUtil.findChildView(view, ResourceIds.privacy_content_basic);
        HwTextView clickContentView = ViewUtil.findChildView(view, ResourceIds.privacy_content_click);
        // Any switch state other than -1 picks the numbered variants, _1_2/_2_2 in split-screen
        // and _1_1/_2_1 otherwise; -1 picks the plain content strings.
        if (SummaryViewManager.getSwitchState2() != -1) {
            if (AppInfo2.isSplitScreen(context)) {
                setContentText(fullContentView, StringIds2.privacy_mode_content_1_2);
                setContentText(basicContentView, StringIds2.privacy_mode_content_2_2);
            } else {
                setContentText(fullContentView, StringIds2.privacy_mode_content_1_1);
                setContentText(basicContentView, StringIds2.privacy_mode_content_2_1);
            }
        } else {
            setContentText(fullContentView, StringIds2.privacy_mode_content_1);
            setContentText(basicContentView, StringIds2.privacy_mode_content_2);
        }

        // fromKey is carried into the link spans so that onLinkItemClick can later choose between
        // the normal and the secondary activities.
        setPrivacyText(clickContentView, fromKey);
        // 33948078 为弹窗主题资源
        dialog = new AlertDialog.Builder(context, 33948078)
                .setTitle(StringIds2.privacy_mode_title)
                .setView(view)
                .setPositiveButton(StringIds2.privacy_mode_full_btn, listener)
                .setNegativeButton(StringIds2.privacy_mode_basic_btn, basicListener)
                .setNeutralButton(StringIds2.cancel, listenerCancel).create();
    }

    /**
     * 显示弹窗.
     */
    public void showDialog() {
        if (dialog == null) {
            return;
        }
        // Touching outside the dialog does not dismiss it, so the user has to leave through one of
        // the buttons or a cancel action.
        dialog.setCanceledOnTouchOutside(false);
        // Without a window nothing can be displayed, so the call does nothing. The isShowing check
        // keeps repeated calls from calling show a second time.
        if (dialog.getWindow() == null) {
            return;
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * 关闭窗口.
     */
    public void dismissDialog() {
        // Acts only when the dialog has a window. The context is cleared too, so showPrivacyDialog
        // on this instance afterwards returns early.
        if (dialog != null && dialog.getWindow() != null) {
            context = null;
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 判断窗口是否显示.
     *
     * @return 是否显示
     */
    public boolean isShowing() {
        if (dialog == null) {
            return false;
        }
        return dialog.isShowing();
    }

    /**
     * Opens the target for a link index. 0 starts the user agreement activity, 1 shows the
     * permission instruction dialog, 2 starts the privacy statement activity, and any other value
     * does nothing. When isFromFileSecPicker accepts fromKey, the secondary activity variants are
     * started and fromKey is passed on as the key_from extra.
     */
    public final void onLinkItemClick(int position, String fromKey) {
        // Starting activities and showing the permission dialog need an Activity context; for any
        // other context the click is only logged.
        if (!(context instanceof Activity)) {
            FileLog.w("PrivacyServiceDialog", "onLinkItemClick mContext is not activity");
            return;
        }
        Intent startIntent;
        switch (position) {
            case 0:
                FileLog.i("PrivacyServiceDialog", "Enter User Agreement successfully");
                startIntent = new Intent();
                if (HiDiskCommonUtil.isFromFileSecPicker(fromKey)) {
                    startIntent.putExtra("key_from", fromKey);
                    startIntent.setClass(context, UserAgreementSecActivity.class);
                } else {
                    startIntent.setClass(context, UserAgreementActivity.class);
                }
                PrivacyUtils.startActivitySafely(context, startIntent);
                break;
            case 1:
                FileLog.i("PrivacyServiceDialog", "Enter Permissions Notice successfully");
                HiDiskCommonUtil.showPermissionInstructionDialog(context);
                break;
            case 2:
                FileLog.i("PrivacyServiceDialog", "Enter Privacy Statement successfully");
                startIntent = new Intent();
                if (HiDiskCommonUtil.isFromFileSecPicker(fromKey)) {
                    startIntent.putExtra("key_from", fromKey);
                    startIntent.setClass(context, PrivacyStatementSecActivity.class);
                } else {
                    startIntent.setClass(context, PrivacyStatementActivity.class);
                }
                PrivacyUtils.startActivitySafely(
                        context, startIntent);
                break;
            default:
                break;
        }
    }

    /**
     * 让每一段文字可点击，并改变颜色，跳转页面.
     *
     * @param indexOfs 各段文字的起始位置
     */
    public final void setClickableSpans(int[] indexOfs, String[] searchKeyNames, int[] types,
            SpannableString spString, String fromKey) {
        // The three arrays are parallel: entry i gives the start offset, the phrase whose length
        // sets the end, and the link index passed to onLinkItemClick. For example, offset 10 with
        // a 4-character phrase spans characters 10 to 13 (end 14, exclusive).
        if (indexOfs == null || searchKeyNames == null || spString == null) {
            return;
        }
        // The application context supplies the highlight color; when it is missing, no spans are
        // added at all.
        final Context appContext = AppContextHolder.getAppContext();
        if (appContext == null) {
            return;
        }
        for (int index = 0, indexTotal = searchKeyNames.length; index < indexTotal; index++) {
            String searchKeyName = searchKeyNames[index];
            // An entry with a null phrase or a negative offset (indexOf found nothing) is skipped,
            // and that text stays plain.
            if (searchKeyName != null && indexOfs[index] >= 0) {
                // Copied into a final local so that each anonymous span captures its own link
                // index rather than the loop variable.
                final int type = types[index];
                spString.setSpan(new ClickableSpan() {
                            @Override
                            public void onClick(View v) {
                                // The click is ignored whenever BaseCommonUtil.isRepeatedCall
                                // returns true.
                                if (!BaseCommonUtil.isRepeatedCall()) {
                                    PrivacyDialog.this.onLinkItemClick(type, fromKey);
                                }
                            }

                            @Override
                            public void updateDrawState(@NonNull TextPaint ds) {
                                super.updateDrawState(ds);
                                // 去掉下划线
                                ds.setUnderlineText(false);
                            }
                        }, indexOfs[index], indexOfs[index] + searchKeyName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // A second span over the same range draws the phrase bold with the highlight color
                // as its text color. A size of 0 leaves the existing text size in place.
                spString.setSpan(new TextAppearanceSpan("HwChinese-medium", Typeface.BOLD,
                                0, null,
                                ColorStateList.valueOf(appContext.getColor(ColorIds.hidisk_search_hight_light_color))),
                        indexOfs[index], indexOfs[index] + searchKeyName.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * 根据字符串资源ID生成并设置TextView内容，并加粗其中的联网说明.
     *
     * @param explicitTextView 文本视图
     * @param stringResId      字符串资源ID
     */
    public final void setContentText(HwTextView explicitTextView, int stringResId) {
        // Formats the string resource with the trimmed internet-access phrase as its argument,
        // then bolds the first place that phrase occurs, using the primary text color. If the
        // context, view or resources are missing, or the phrase is not found, the view's text
        // stays unchanged and a warning is logged.
        Context appContext = AppContextHolder.getAppContext();
        if (appContext == null) {
            FileLog.w("PrivacyServiceDialog", "setContentTextMsg get context failed");
            return;
        }

        if (explicitTextView == null) {
            FileLog.w("PrivacyServiceDialog", "setContentTextMsg explicitTextView is null");
            return;
        }
        Resources appRs = appContext.getResources();
        if (appRs == null) {
            FileLog.w("PrivacyServiceDialog", "setContentTextMsg get resources failed");
            return;
        }

        ColorStateList colorText = ColorStateList.valueOf(appRs.getColor(ColorIds.magic_color_text_primary));

        // The same trimmed string is used as the format argument and as the search term below, so
        // surrounding whitespace in the resource cannot stop the match.
        String appName = appContext.getString(StringIds2.file_services_internet_access).trim();
        String content = appContext.getString(stringResId, appName);

        SpannableString spannableString = new SpannableString(content);
        // indexOf finds only the first occurrence. For content "X uses ABC" with phrase "ABC", the
        // bold span covers offsets 7 to 10, with the end exclusive.
        int indexOfAppName = spannableString.toString().indexOf(appName);
        if (indexOfAppName < 0) {
            FileLog.w("PrivacyServiceDialog", "setContentTextMsg indexOfInternet is error:" + indexOfAppName);
            return;
        }
        // colorText is the text color and no link color is given, so only weight and color change.
        TextAppearanceSpan span = new TextAppearanceSpan("HwChinese-medium",
                Typeface.BOLD, 0, colorText, null);
        spannableString.setSpan(span, indexOfAppName, indexOfAppName + appName.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        explicitTextView.setText(spannableString);
    }

    /**
     * 取消监听.
     *
     * @param listener 监听器
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // Takes effect only after showPrivacyDialog has created the dialog; a listener passed
        // before then is dropped.
        if (dialog == null) {
            return;
        }

        dialog.setOnCancelListener(listener);
    }

    /**
     * 设置文本.
     *
     * @param explicitTextView 文本视图
     */
    public final void setPrivacyText(HwTextView explicitTextView, String fromKey) {
        // Formats the third content string with the three trimmed titles, finds the first
        // occurrence of each title and makes all three clickable, in the order user agreement,
        // permission notice, privacy statement.
        Context appContext = AppContextHolder.getAppContext();
        if (appContext == null) {
            FileLog.w("PrivacyServiceDialog", "setPrivacyTextHwDalneTia get context failed");
            return;
        }

        if (explicitTextView == null) {
            FileLog.w("PrivacyServiceDialog", "setPrivacyTextHwDalneTia explicitTextView is null");
            return;
        }
        String userAgreement = appContext.getString(StringIds2.appname_user_agreement_title).trim();
        String permissionNotice = appContext.getString(StringIds2.permission_instruction).trim();
        String privacyStatement = appContext.getString(StringIds2.privacy_statement).trim();
        Resources appRs = appContext.getResources();
        if (appRs == null) {
            FileLog.w("PrivacyServiceDialog", "setPrivacyTextHwDalneTia get resources failed");
            return;
        }
        String strPrivacyText = appContext.getString(StringIds2.privacy_mode_content_3, userAgreement, permissionNotice, privacyStatement);
        SpannableString spannableString = new SpannableString(strPrivacyText);
        int userAgreementIndex = spannableString.toString().indexOf(userAgreement);
        int permissionNoticeIndex = spannableString.toString().indexOf(permissionNotice);
        int privacyStatementIndex = spannableString.toString().indexOf(privacyStatement);
        // All three titles must be found. Otherwise the method returns before setting any text, so
        // the view never shows only some of the links.
        if (permissionNoticeIndex == -1 || userAgreementIndex == -1 || privacyStatementIndex == -1) {
            return;
        }
        // 0: 用户协议, 1: 权限说明, 2: 隐私声明
        setClickableSpans(new int[] {userAgreementIndex, permissionNoticeIndex, privacyStatementIndex},
                new String[] {userAgreement, permissionNotice, privacyStatement},
                new int[] {0, 1, 2},
                spannableString, fromKey
        );
        explicitTextView.setText(spannableString);
        // LinkMovementMethod sends touches on the text to the ClickableSpan onClick handlers;
        // without it the links would be drawn but would not respond.
        explicitTextView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
