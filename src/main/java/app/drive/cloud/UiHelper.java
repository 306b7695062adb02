/*
 * Styles clickable text spans and chooses between the standard and secondary-picker variants of
 * several activities. highlightText colours the first occurrence of a substring, makes it
 * clickable and sets the movement method so taps reach the span, and fontWeightSetting supplies
 * its font-variation string. The five activity lookup methods share one rule: when the caller came
 * from the secondary file picker, the picker id is written into the intent and the Sec class is
 * returned. tintCheckBoxCircle recolours one layer of a checkbox drawable.
 */
package app.drive.cloud;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.listener.TextClickCallback;
import com.hihonor.honorcloud.view.activity.category.CategoryFileListActivity;
import com.hihonor.honorcloud.view.activity.category.CategoryFileListSecActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.category.StorageSecActivity;
import com.hihonor.honorcloud.view.activity.recent.commonsource.CommonSourceActivity;
import com.hihonor.honorcloud.view.activity.recent.commonsource.CommonSourceSecActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailSecActivity;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;
import com.hihonor.honorcloud.view.activity.search.SearchSecActivity;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.res3.ColorIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;

/**
 * 页面工具类，提供页面的工具方法。
 */
public class UiHelper {

    /**
     * 将原文本修改为指定的样式，同时配置点击回调。
     * @param originalText 原文本
     * @param clickPart 需要点击的部分
     * @param textColor 文字颜色
     * @param callback 文本点击回调
     * @param fontWeight 文字字重
     */
    public static void highlightText(HwTextView view, String originalText, String clickPart,
                                     int textColor, TextClickCallback callback, int fontWeight) {
        // A null view or empty text leaves the view unchanged.
        if (view == null) {
            return;
        }
        if (TextUtils.isEmpty(originalText)) {
            return;
        }
        SpannableString spannableString = new SpannableString(originalText);
        // A null clickPart becomes "", which indexOf finds at 0, so it also ends up as a
        // zero-length span.
        String targetText = clickPart == null ? "" : clickPart;
        // Only the first occurrence is styled. If clickPart is absent, the spans are zero-length
        // at 0, so nothing is styled or clickable.
        int start = originalText.indexOf(targetText);
        int positiveStart = start >= 0 ? start : 0;
        // Example: "Read the terms now" with clickPart "terms" gives start 9 and end 14.
        int end = start >= 0 ? positiveStart + targetText.length() : positiveStart;
        // The colour span is inclusive at both ends, so text later inserted at its edges takes the
        // colour. The clickable span below is exclusive and does not grow.
        spannableString.setSpan(new ForegroundColorSpan(textColor), positiveStart, end,
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        spannableString.setSpan(
                new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View widget) {
                        if (callback != null) {
                            callback.callback(widget);
                        }
                    }

                    // Draws the link in textColor instead of the theme link colour and without
                    // underline; a fontWeight of -1 keeps the default weight.
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setColor(textColor);
                        ds.setUnderlineText(false);
                        if (fontWeight != -1) {
                            ds.setFontVariationSettings(fontWeightSetting(fontWeight));
                        }
                    }
                },
                positiveStart, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        view.setText(spannableString);
        // LinkMovementMethod lets the ClickableSpan receive taps, and the transparent highlight
        // hides the pressed-state background.
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setHighlightColor(Color.TRANSPARENT);
    }

    /**
     * Builds a font-variation setting for the weight axis; for example, 500 gives "'wght' 500".
     */
    public static String fontWeightSetting(int value) {
        return "'wght' " + value;
    }

    /**
     * 根据来源 fromActivity 获取全部分类文件列表页的目标Class
     */
    public static Class<?> getFileListActivity(Intent intent, String fromActivity, String id) {
        // From the secondary file picker, the picker id goes into the intent under
        // key_from_file_sec_picker_id and the Sec variant is returned; a null intent just skips
        // the extra. The other lookup methods below follow the same rule for their own pages.
        boolean isFromSecondFileHub = HiDiskCommonUtil.isFromFileSecPicker(fromActivity);
        if (isFromSecondFileHub) {
            if (intent != null) {
                intent.putExtra("key_from_file_sec_picker_id", id);
            }
            return CategoryFileListSecActivity.class;
        } else {
            return CategoryFileListActivity.class;
        }
    }

    /**
     * 根据来源 fromActivity 获取通用来源页的目标Class
     */
    public static Class<?> getCommonSourceActivity(Intent intent, String fromActivity, String id) {
        // Same rule as getFileListActivity, applied to the common source page.
        boolean isFromSecondFileHub = HiDiskCommonUtil.isFromFileSecPicker(fromActivity);
        if (isFromSecondFileHub) {
            if (intent != null) {
                intent.putExtra("key_from_file_sec_picker_id", id);
            }
            return CommonSourceSecActivity.class;
        } else {
            return CommonSourceActivity.class;
        }
    }

    /**
     * 根据来源 fromActivity 获取快速访问详情页的目标Class
     */
    public static Class<?> getQuickAccessActivity(Intent intent, String fromActivity, String id) {
        // Same rule, applied to the quick access detail page.
        boolean isFromSecondFileHub = HiDiskCommonUtil.isFromFileSecPicker(fromActivity);
        if (isFromSecondFileHub) {
            if (intent != null) {
                intent.putExtra("key_from_file_sec_picker_id", id);
            }
            return QuickAccessDetailSecActivity.class;
        } else {
            return QuickAccessDetailActivity.class;
        }
    }

    /**
     * 根据来源 fromActivity 获取 search 详情页的目标Class
     */
    public static Class<?> getSearchActivity(Intent intent, String fromActivity, String id) {
        // Same rule, applied to the search page.
        boolean isFromSecondFileHub = HiDiskCommonUtil.isFromFileSecPicker(fromActivity);
        if (isFromSecondFileHub) {
            if (intent != null) {
                intent.putExtra("key_from_file_sec_picker_id", id);
            }
            return SearchSecActivity.class;
        } else {
            return SearchActivity.class;
        }
    }

    /**
     * 根据来源 fromActivity 获取 storage 详情页的目标Class
     */
    public static Class<?> getStorageActivity(Intent intent, String fromActivity, String id) {
        // Same rule, applied to the storage page.
        boolean isFromSecondFileHub = HiDiskCommonUtil.isFromFileSecPicker(fromActivity);
        if (isFromSecondFileHub) {
            if (intent != null) {
                intent.putExtra("key_from_file_sec_picker_id", id);
            }
            return StorageSecActivity.class;
        } else {
            return StorageActivity.class;
        }
    }

    /**
     * 为复选框的圆形背景层着色
     **/
    public static void tintCheckBoxCircle(Context context, HwCheckBox checkBox) {
        if (context == null || checkBox == null) {
            return;
        }
        Drawable checkBoxButtonDrawable = checkBox.getButtonDrawable();
        // Only a LayerDrawable button is tinted, and any other drawable is left as it is. The
        // circle_bg layer is looked up by id and tinted with a fixed colour resource.
        if (checkBoxButtonDrawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) checkBoxButtonDrawable;
            Drawable circleBackground = layerDrawable.findDrawableByLayerId(ResourceIds.circle_bg);
            circleBackground.setTint(context.getColor(ColorIds.magic_color_4_700));
        }
    }
}
