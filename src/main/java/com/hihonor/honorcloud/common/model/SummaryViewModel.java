/*
 * Shows a one-line summary under a file entry: an icon, the summary text, and a highlighted "more"
 * suffix that opens a dialog with the full summary. setSummaryView checks the service mode, the
 * switch state and the file type, then looks for the summary in PairLruCache under a key built
 * from the file's path and last-modified time. On a miss it hides the view, fetches the summary
 * through TaskExecutor, stores it, and posts applySummaryResult through BackgroundExecutor, which
 * fills the view only if the view's tag still equals that path. truncateSummaryText fits the text
 * to one line, and buildSummarySpannable puts the icon over the leading "$" and colours the
 * suffix.
 */
package com.hihonor.honorcloud.common.model;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common3.AppInfo2;
import app.common3.BackgroundExecutor;
import app.common3.BaseCommonUtil;
import app.view.RawAndroidDialog;
import app.filecache.FileCache;
import app.filecache.PairLruCache;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.path.PathUtils;
import resources.R;
import app.util3.UIUtil;
import app.common.CommonUtil;

import java.io.File;

public class SummaryViewModel {
    private static final String TAG = "SummaryViewModel";

    /**
     * Not used as display text here: it is the key under which the view's tag stores whether the
     * "more" suffix is shown.
     */
    public static final int moreTextResId = R.string.hidisk_quick_access_more;

    /**
     * Placeholder character at index 0; an ImageSpan covering exactly dollarLength characters
     * replaces it with the summary icon.
     */
    private static final String dollarStr = "$";
    /**
     * Non-breaking space, so the layout does not break a line between the icon and the text that
     * follows it.
     */
    private static final String spacingStr = "\u00A0";
    private static final String ellipsisStr = "\u2026";
    private static final int spanStartIndex = 0;
    private static final int startOfContent = 0;
    private static final int dollarLength = 1;
    private static final int maxLine = 1;

    /**
     * Returns at most len characters. For a 20-character summary and len 12 it returns the first
     * 12; a shorter summary comes back unchanged.
     */
    public static String substringToLength(String summary, int len) {
        String substr = summary;
        if (summary.length() > len) {
            substr = summary.substring(startOfContent, len);
        }

        return substr;
    }

    /**
     * Returns the text to show and whether it ends with the "more" suffix. With overridden density
     * it keeps 12 characters plus the suffix. With a negative width it keeps 150 characters and
     * adds only a space and moreText, with no ellipsis. Both of these start with "$" themselves
     * and always report true; the measured branch adds "$" at the end.
     */
    public static Pair<String, Boolean> truncateSummaryText(Context context, String moreText, String summary, HwTextView view, int availableWidth, ImageSpan imageSpan) {
        String suffix = ellipsisStr + spacingStr + moreText; // summary后要添加的文本
        String truncatedText = "";
        boolean isMoreTextVisible = false;

        if (CommonUtil.isDensityOverridden()) {
            String subSummary = substringToLength(summary, 12);

            truncatedText = dollarStr
                    + spacingStr
                    + context.getResources().getString(R.string.summary_view_list_item_hint, subSummary)
                    + suffix;
            return new Pair<>(truncatedText, true);
        } else if (availableWidth < 0) {
            // 错误情况
            String subSummary = substringToLength(summary, 150);

            truncatedText = dollarStr + spacingStr
                    + context.getResources().getString(R.string.summary_view_list_item_hint, subSummary)
                    + spacingStr + moreText;
            return new Pair<>(truncatedText, true);
        } else {
            // 剪切文本，使其高度不超过一行
            String origSummary = spacingStr + context.getResources().getString(
                    R.string.summary_view_list_item_hint, summary);
            // The measuring width is widened by 40 pixels beyond availableWidth before any layout
            // is built.
            int amendedAvailableWidth = availableWidth + 40;
            TextPaint paint = view.getPaint();
            int startImgIndex = spanStartIndex;
            int endImgIndex = spanStartIndex + dollarLength;
            Paint.FontMetricsInt fm = paint.getFontMetricsInt();
            // Measures how wide the icon renders in place of "$", so the first line is laid out in
            // the width left after the icon.
            int imageSize = imageSpan.getSize(paint, dollarStr, startImgIndex, endImgIndex, fm);
            StaticLayout sl = StaticLayout.Builder.obtain(origSummary, startOfContent, origSummary.length(), paint, amendedAvailableWidth - imageSize).setMaxLines(maxLine).build();
            // When the layout reports a single line, the whole hint text is used and the "more"
            // suffix is not added.
            if (sl.getLineCount() <= 1) {
                truncatedText = origSummary;
            } else {
                int start = sl.getLineStart(0);
                int end = sl.getLineEnd(0);
                String firstLine = origSummary.substring(start, end);
                int loc = end;
                String leftText = "";
                // 上一轮的剩余summary加上"... 更多"，用于测量是否超过一行
                String measuredText = suffix;

                // Grows the second line one character at a time from the end of the first line. If
                // nothing overflows, the loop runs until loc passes the string length, so leftText
                // becomes the whole remainder with no suffix and isMoreTextVisible stays false.
                while (loc <= origSummary.length()) {
                    leftText = origSummary.substring(end, loc);
                    StaticLayout remainderLayout = StaticLayout.Builder.obtain(measuredText, startOfContent,
                            measuredText.length(), paint, amendedAvailableWidth).setMaxLines(maxLine).build();
                    measuredText = leftText + suffix;
                    if (remainderLayout.getLineCount() > 1) { // 第一行剩余summary加上"... 更多"超过一行
                        // Keeps the longest piece that still fitted. Example: with end = 10, an
                        // overflow found at loc = 15 means origSummary[10,14) plus the suffix was
                        // too wide, so [10,13), measured one round earlier, is kept. If the suffix
                        // alone overflows on the first round, Math.max keeps the piece empty.
                        int subEndPos = Math.max(loc - 2, end);
                        String secondLine = origSummary.substring(end, subEndPos);
                        leftText = secondLine + suffix;
                        isMoreTextVisible = true;
                        break;
                    }
                    loc++;
                }
                truncatedText = firstLine + leftText;
            }

        }
        // Only the measured branch reaches this line, so "$" is added here to give the icon a
        // character to cover.
        return new Pair<>(dollarStr + truncatedText, isMoreTextVisible);
    }

    /**
     * Every text returned as having the suffix ends with moreText, so the last moreText.length()
     * characters are exactly the word to colour.
     */
    public static Pair<SpannableString, Boolean> buildSummarySpannable(Context context, String summary, HwTextView speakerInfoView, int availableWidth) {
        ImageSpan imageSpan = createDefaultIconSpan(context);
        String moreText = context.getResources().getString(R.string.hidisk_quick_access_more);
        Pair<String, Boolean> p = truncateSummaryText(context, moreText, summary, speakerInfoView, availableWidth, imageSpan);
        String showedText = p.first;
        SpannableString builtSummarySpan = new SpannableString(showedText);
        builtSummarySpan.setSpan(imageSpan, spanStartIndex, spanStartIndex + dollarLength, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        // With no suffix shown, only the icon span is applied.
        if (!p.second) {
            return new Pair<>(builtSummarySpan, false);
        }

        int blueColor = context.getResources().getColor(R.color.magic10_textColorPrimaryActivated);

        builtSummarySpan.setSpan(new ForegroundColorSpan(blueColor), builtSummarySpan.length() - moreText.length(), builtSummarySpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return new Pair<>(builtSummarySpan, true);
    }

    /**
     * Picks the dark or light icon and its mirrored form for right-to-left locales. It bounds the
     * icon to an iconSize square and centres it on the text line.
     */
    public static ImageSpan createIconSpan(Context context, int iconSize) {
        int iconId;

        if (UIUtil.isNightMode(context)) {
            iconId = CommonUtil.isRtlLocale(context)
                    ? R.mipmap.icon_summary_view_dark_mirrored : R.mipmap.icon_summary_view_dark;
        } else {
            iconId = CommonUtil.isRtlLocale(context)
                    ? R.mipmap.icon_summary_view_mirrored : R.mipmap.icon_summary_view;
        }

        Drawable drawable = context.getResources().getDrawable(iconId);
        drawable.setBounds(0, 0, iconSize, iconSize);
        return new ImageSpan(drawable, ImageSpan.ALIGN_CENTER);
    }

    /**
     * Sizes the icon to the body3 text size used by the summary line.
     */
    public static ImageSpan createDefaultIconSpan(Context context) {
        int iconSize = context.getResources().getDimensionPixelSize(
                R.dimen.magic_text_size_body3);
        return createIconSpan(context, iconSize);
    }

    /**
     * Replaces any earlier listener. Each touch is handled by onSummaryTouch with this summary and
     * callback.
     */
    public static void bindTouchListener(Context context, HwTextView speakerInfoView, String summary, MultiModeCallback callback) {
        speakerInfoView.setOnTouchListener((View v, MotionEvent ev) -> onSummaryTouch(callback, context, summary, v, ev));
    }

    /**
     * Joins the path and the last-modified time into the string form of a Pair, so an edited file
     * gets a new key and misses its old summary. Returns null if the model is null, the path is
     * empty, or the file does not exist.
     */
    public static String getSummaryCacheKey2(FileCache fileModel) {
        if (fileModel == null) {
            FileLog.e(TAG, "getSummaryCacheKey():fileModel is null");
            return null;
        }
        String path = fileModel.getFilePath();
        if (TextUtils.isEmpty(path)) {
            FileLog.e(TAG, "getSummaryCacheKey():filePath is null");
            return null;
        }
        File file = new File(path);
        String cacheKey;
        if (file.exists()) {
            long lastModifyTime = file.lastModified();
            cacheKey = new Pair<>(path, lastModifyTime).toString();
        } else {
            FileLog.e(TAG, "getSummaryCacheKey():file is not exists");
            return null;
        }
        return cacheKey;
    }

    /**
     * Accepts a file only when the resolver reports audio and the extension, compared in lower
     * case, is wav or m4a. For "Rec.M4A" the text after the last dot becomes "m4a". A name without
     * a dot is compared whole.
     */
    public static boolean isSupportedAudio(FileCache fileCache) {
        MimeType mediaOption;
        if (fileCache.isFromDalneTia()) {
            mediaOption = FileTypeResolver.resolveByName(
                    fileCache.getFileName(), fileCache.isDrm());
        } else {
            mediaOption = FileTypeResolver.resolveByPath(
                    fileCache.getFilePath(), fileCache.isDrm());
        }
        if (!mediaOption.isAudio()) {
            return false;
        }
        String origFileName = fileCache.getFileName();
        String fileName = origFileName.toLowerCase();
        String fileType = fileName.substring(origFileName.lastIndexOf(".") + 1);
        return TextUtils.equals(fileType, "wav") || TextUtils.equals(fileType, "m4a");
    }

    /**
     * Resolves by name or by path just as isSupportedAudio does. The file passes only when the
     * resolved file-type code is one of the five listed values.
     */
    public static boolean isSupportedFileType(FileCache fileCache) {
        MimeType mediaOption;
        if (fileCache.isFromDalneTia()) {
            mediaOption = FileTypeResolver.resolveByName(
                    fileCache.getFileName(), fileCache.isDrm());
        } else {
            mediaOption = FileTypeResolver.resolveByPath(
                    fileCache.getFilePath(), fileCache.isDrm());
        }

        return (mediaOption.getFileType() == 50
                || mediaOption.getFileType() == 53
                || mediaOption.getFileType() == 52
                || mediaOption.getFileType() == 57
                || mediaOption.getFileType() == 54);
    }

    /**
     * Each rejection below hides the view and removes its touch listener, so no listener from an
     * earlier binding stays on it.
     */
    public static void setSummaryView(Context context, MultiModeCallback callback, FileCache fileCache, HwTextView summaryView, int availableWidth) {
        if (summaryView == null) {
            FileLog.e(TAG, "setSummaryView():view is null");
            return;
        }
        if (context == null || fileCache == null) {
            summaryView.setVisibility(View.GONE);
            summaryView.setOnTouchListener(null);
            FileLog.e(TAG, "setSummaryView():param is null");
            return;
        }
        if (!(AppInfo2.isFullServiceMode())) {
            summaryView.setVisibility(View.GONE);
            summaryView.setOnTouchListener(null);
            FileLog.e(TAG, "setSummaryView():is not full service mode");
            return;
        }

        // A state of -1 means the device is unsupported and 0 means the switch is off. Any other
        // value goes on to the file checks.
        if (SummaryViewManager.getSwitchState2() == -1) {
            summaryView.setVisibility(View.GONE);
            summaryView.setOnTouchListener(null);
            FileLog.w(TAG, "setSummaryView():device not support, path = " + PathUtils.maskPath(fileCache.getFilePath()));
            return;
        } else if (SummaryViewManager.getSwitchState2() == 0) {
            summaryView.setVisibility(View.GONE);
            summaryView.setOnTouchListener(null);
            FileLog.w(TAG, "setSummaryView():switch state off, path = " + PathUtils.maskPath(fileCache.getFilePath()));
            return;
        }

        if (!isSupportedAudio(fileCache) && !isSupportedFileType(fileCache)) {
            summaryView.setVisibility(View.GONE);
            summaryView.setOnTouchListener(null);
            FileLog.w(TAG, "setSummaryView():is not support file, path = " + PathUtils.maskPath(fileCache.getFilePath()));
            return;
        }

        // The key is computed here, before the background fetch, so the fetched summary is stored
        // under the modification time seen at bind time.
        String key = getSummaryCacheKey2(fileCache);
        if (TextUtils.isEmpty(key)) {
            summaryView.setVisibility(View.GONE);
            summaryView.setOnTouchListener(null);
            FileLog.w(TAG, "setSummaryView():cache key is null, path = " + PathUtils.maskPath(fileCache.getFilePath()));
            return;
        }

        // A missing entry or an empty cached summary both count as a miss.
        Pair<Integer, String> cachePair = PairLruCache.getInstance().getPair(key);
        String summary;
        if (cachePair != null) {
            summary = cachePair.second;
        } else {
            summary = "";
        }
        //缓存不为空
        if (!TextUtils.isEmpty(summary)) {
            Pair<SpannableString, Boolean> p = buildSummarySpannable(context, summary, summaryView, availableWidth);
            summaryView.setText(p.first);
            if (p.second) {
                bindTouchListener(context, summaryView, summary, callback);
            } else {
                summaryView.setOnTouchListener(null);
            }

            // Records whether the suffix, and so the touch listener, is present for this binding.
            summaryView.setTag(moreTextResId, p.second);
            summaryView.setVisibility(View.VISIBLE);
            FileLog.i(TAG, "setSummaryView():cache is not null, path = " + PathUtils.maskPath(fileCache.getFilePath()));
            return;
        }

        //缓存为空
        summaryView.setVisibility(View.GONE);
        summaryView.setOnTouchListener(null);
        FileLog.i(TAG, "setSummaryView():cache is null, path = " + PathUtils.maskPath(fileCache.getFilePath()));

        //获取摘要
        FileLog.i(TAG, "setSummaryView():to get summary, path = " + PathUtils.maskPath(fileCache.getFilePath()));
        // Runs off the calling thread. The cache entry is written before the result is posted
        // back, so a later bind with the same key finds it.
        TaskExecutor.getInstance().submitTask(new ICSimple() {
            @Override
            public void call() {
                String path = fileCache.getFilePath();
                Pair<Integer, String> summaryCache = SummaryViewManager.getSummaryContent2(context, path);
                if (summaryCache == null) {
                    FileLog.e(TAG, "setSummaryView#execute():summaryCache = null");
                    return;
                }
                FileLog.i(TAG, "setSummaryView#execute():succeed, path = " + PathUtils.maskPath(path));
                //保存摘要缓存
                PairLruCache.getInstance().put(key, summaryCache);

                BackgroundExecutor.post(() -> {
                    //展示缓存内容到summary text view
                    applySummaryResult(summaryView, path, context, summaryCache, availableWidth, callback);
                });
            }
        }, false);
    }

    /**
     * The view's plain tag must be a String equal to the fetched path. Otherwise the result is
     * dropped, because the view may show another file by the time the fetch ends. It then applies
     * the same text, listener and tag steps as a cache hit.
     */
    private static void applySummaryResult(HwTextView speakerInfoView, String path, Context context, Pair<Integer, String> summaryCache, int availableWidth, MultiModeCallback callback) {
        Object tag = speakerInfoView.getTag();
        String speakerPath = null;
        if (tag instanceof String) {
            speakerPath = (String) tag;
        } else {
            FileLog.e(TAG, "setSummaryView#execute():tag is not String, path = " + PathUtils.maskPath(path));
        }
        if (TextUtils.equals(speakerPath, path)) {
            Pair<SpannableString, Boolean> p = buildSummarySpannable(
                    context, summaryCache.second, speakerInfoView, availableWidth);

            speakerInfoView.setText(p.first);
            if (p.second) {
                bindTouchListener(
                        context, speakerInfoView, summaryCache.second, callback);
            } else {
                speakerInfoView.setOnTouchListener(null);
            }

            speakerInfoView.setTag(moreTextResId, p.second);
            speakerInfoView.setVisibility(View.VISIBLE);
            FileLog.i(TAG, "setSummaryView#execute():set summary, path = " + PathUtils.maskPath(path));
        } else {
            FileLog.e(TAG, "setSummaryView#execute():tag is not equal, path = " + PathUtils.maskPath(path));
        }
    }

    /**
     * Touches at offsets before text.length() - 5 return false, so the view handles them as usual.
     * For a 40-character text, offsets 35 to 39 count as touching "more". Offsets at or past the
     * end, and touches while the callback reports multi mode, are consumed without action. Only
     * ACTION_UP opens the dialog, and repeated calls caught by isRepeatedCall are ignored.
     */
    public static boolean onSummaryTouch(MultiModeCallback callback, Context context, String summary, View view, MotionEvent event) {
        CharSequence text = ((HwTextView) view).getText();
        int action = event.getAction();
        int position = ((HwTextView) view).getOffsetForPosition(event.getX(), event.getY());
        if (position < text.length() - 5) {
            return false;
        } else if (position >= text.length()) {
            return true;
        }

        if (callback.isInMultiMode()) {
            return true;
        }

        if (action == MotionEvent.ACTION_UP) {
            if (BaseCommonUtil.isRepeatedCall()) {
                return true;
            }
            showSummaryDialog(context, summary);
        }

        return true;
    }

    /**
     * Does nothing when the context is null or the summary is empty. The title reuses the "$"
     * placeholder with a larger icon sized to headline7. The dialog can be closed only with its
     * button, since both cancel paths are turned off.
     */
    public static void showSummaryDialog(Context context, String summary) {
        if (context != null && !TextUtils.isEmpty(summary)) {
            HnDialogInterface hnDialog = WidgetBuilder.createDialog(context);

            String dialogTitleText = context.getResources().getString(R.string.summary_dialog_title);
            SpannableString spannableTitleText = new SpannableString(dollarStr + spacingStr + dialogTitleText);
            int secondLeveliconSize = context.getResources().getDimensionPixelSize(
                    R.dimen.magic_text_size_headline7);
            ImageSpan secondLevelImageSpan = createIconSpan(context, secondLeveliconSize);
            spannableTitleText.setSpan(secondLevelImageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            ((RawAndroidDialog) hnDialog).setTitle(spannableTitleText);

            hnDialog.setMessage(summary);
            hnDialog.setPositiveButton(R.string.dragfiles_btn_ok, null);
            hnDialog.setCanceledOnTouchOutside(false);
            hnDialog.setCancelable(false);
            hnDialog.show();

            // The button colour is set after show(), and it matches the colour of the "more"
            // suffix.
            int blueColor = context.getResources().getColor(R.color.magic10_textColorPrimaryActivated);
            hnDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(blueColor);
        }
    }

    /**
     * Lets the host report multi mode, during which touching the suffix opens no dialog.
     */
    public interface MultiModeCallback {
        boolean isInMultiMode();
    }
}
