/*
 * Builds and fills a dialog that compares a source file with an existing destination before
 * overwriting it, showing each side's size or item count, time, icon and tip. The constructor
 * creates the dialog, inflates the layout with createContentView, which caches the child views and
 * tags the icons, and then calls bindContent to fill those views. Callers then attach button,
 * cancel and key listeners, optionally show or hide the override-all checkbox, and call show.
 * itemType records whether both sides were directories (1) or not (0) and is read back through
 * getItemType.
 */
package app.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.path.PathUtils;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.file2.FileHelper;
import app.util3.HiDiskCommonUtil;
import app.bitmap.LocalBitmapCache;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.DrawableIds;
import app.res3.StringResources;
import app.view.ViewUtil;
import app.common.CommonUtil;
import app.file4.FileTypeResolver;
import app.log3.FileLog;
import app.dragdrop.ImageItemView;
import app.file3.CommonFileHelper;

import java.io.File;
import java.util.Locale;

public class OverrideDialog {

    private static final String TAG = "OverideDialog";

    /**
     * Names longer than this many characters are shortened by shortenName to five leading
     * characters, an ellipsis and five trailing characters.
     */
    private static final int MAX_FILE_NAME_LENGTH = 12;

    public HwTextView srcSubinfoView;
    public HwTextView destSubinfoView;
    public HwTextView srcTimeView;
    public HwTextView destTimeView;

    public HwTextView messageView;

    public HwTextView srcTipView;

    public HwTextView destTipView;

    public HwImageView srcIconView;

    public HwImageView destIconView;

    public HwCheckBox overrideAllCheckBox;

    public HwButton negativeButton;

    public HwButton neutralButton;

    public HwButton positiveButton;

    public Context context;

    public HnDialogInterface dialog;

    public File srcFile;

    public File destFile;

    /**
     * Set only by bindContent: 1 when both the source and the destination are directories, 0 for
     * any other pair, including a file paired with a directory.
     */
    public int itemType;

    /**
     * The files are assigned before createContentView runs, because it tags the icon views with
     * their paths. bindContent runs last, because it writes into the views that createContentView
     * found.
     */
    public OverrideDialog(Context context, File srcFile, File destFile) {
        this.context = context;
        dialog = WidgetBuilder.createDialog(context);
        this.srcFile = srcFile;
        this.destFile = destFile;
        View contentView = createContentView();
        dialog.setCustomContentView(contentView);
        bindContent();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public HwCheckBox getOverrideAllCheckBox() {
        return overrideAllCheckBox;
    }

    public int getItemType() {
        return itemType;
    }

    /**
     * For example, "holiday_photos.jpg" (18 characters) becomes "holid…s.jpg". Names of 12 or
     * fewer characters are returned unchanged, and null passes through as null.
     */
    public final String shortenName(String name) {
        if (name != null && name.length() > MAX_FILE_NAME_LENGTH) {
            return name.substring(0, 5)
                    + "…"
                    + name.substring(name.length() - 5, name.length());
        }
        return name;
    }

    public void hideOverrideAll() {
        if (overrideAllCheckBox != null) {
            overrideAllCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing if the context or either file is null, leaving the views as inflated. The
     * message always uses the shortened source name.
     */
    public final void bindContent() {
        if (context == null || srcFile == null || destFile == null) {
            return;
        }

        String message = null;
        String destTip = null;
        String srcTip = null;
        String shortName = shortenName(srcFile.getName());

        // Folder pair: both sides show a creation-time line and a count summary from FileHelper,
        // and both use the same source-folder format resource.
        if (srcFile.isDirectory() && destFile.isDirectory()) {
            String srcCreateTime =
                    context.getString(
                            StringResources.overide_create_time,
                            TimeUtil.formatLocalizedDateTime(srcFile.lastModified()));
            String destCreateTime =
                    context.getString(
                            StringResources.overide_create_time,
                            TimeUtil.formatLocalizedDateTime(destFile.lastModified()));
            String srcFolderSubinfo =
                    context.getString(
                            StringResources.overide_src_folder_subinfo,
                            FileHelper.getFolderCountSummary(context, srcFile));
            message = context.getString(StringResources.overide_folder_msg, shortName);
            String destFolderSubinfo =
                    context.getString(
                            StringResources.overide_src_folder_subinfo,
                            FileHelper.getFolderCountSummary(context, destFile));

            srcTip = context.getString(StringResources.overide_src_folder_tip);
            destTip = context.getString(StringResources.overide_dest_folder_tip);

            setSrcInfo(srcFolderSubinfo, srcCreateTime);
            setDestInfo(destFolderSubinfo, destCreateTime);
            itemType = 1;
        } else {
            // A file that does not exist reports length and lastModified as 0, so both values are
            // replaced with cloud sync metadata when a record exists for the destination path.
            long srcLength = srcFile.length();
            long destLength = destFile.length();
            long desLastModifyTime = destFile.lastModified();

            // 目标文件不存在时取云端元数据
            if (!destFile.exists()) {
                EntityMeta entityMeta =
                        CloudSyncManager.getInstance().querySyncMetaByPath(destFile.getPath());
                if (entityMeta != null) {
                    destLength = entityMeta.getSize();
                    desLastModifyTime = entityMeta.getModifyTime();
                }
            }

            // 显示大小
            String srcFileSubinfo =
                    context.getString(
                            StringResources.overide_src_file_subinfo,
                            CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(srcLength)));
            message = context.getString(StringResources.overide_file_msg, shortName);
            String destFileSubinfo =
                    context.getString(
                            StringResources.overide_src_file_subinfo,
                            CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(destLength)));
            srcTip = context.getString(StringResources.overide_src_file_tip);
            destTip = context.getString(StringResources.overide_dest_file_tip);

            String srcModifyTime =
                    context.getString(
                            StringResources.overide_modify_time,
                            TimeUtil.formatLocalizedDateTime(srcFile.lastModified()));
            String desModifyTime =
                    context.getString(
                            StringResources.overide_modify_time,
                            TimeUtil.formatLocalizedDateTime(desLastModifyTime));
            setSrcInfo(srcFileSubinfo, srcModifyTime);
            setDestInfo(destFileSubinfo, desModifyTime);
            itemType = 0;
        }

        // The trailing argument is passed through to ImageItemView as its size value: 0 for the
        // source icon, 1 for the destination icon.
        loadFileIcon(srcFile, srcIconView, 0);
        loadFileIcon(destFile, destIconView, 1);
        // The message is passed through wrapRtl before it is displayed.
        setMessage(HiDiskCommonUtil.wrapRtl(context, message));
        setSrcTip(srcTip);
        setDestTip(destTip);
    }

    /**
     * Inflates with a null parent, which is why the InflateParams lint warning is suppressed. Each
     * lookup result is cast to the widget type that the setters expect.
     */
    @SuppressLint({ "InflateParams" })
    public final View createContentView() {
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(LayoutIds.override_dialog, null);
        messageView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.override_message);
        srcTipView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.src_file);
        destTipView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.dest_file);
        srcSubinfoView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.src_file_subinfo);
        destSubinfoView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.dest_file_subinfo);
        overrideAllCheckBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.override_all);
        srcTimeView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.src_file_create_time);
        destTimeView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.dest_file_create_time);
        srcIconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.src_file_icon);
        destIconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.dest_file_icon);
        // Each icon is tagged with the same path string that loadFileIcon later gives to
        // ImageItemView for that file.
        srcIconView.setTag(PathUtils.getFilePath(srcFile));
        destIconView.setTag(PathUtils.getFilePath(destFile));

        negativeButton = (HwButton) ViewUtil.findChildView(view, ResourceIds.negative);
        positiveButton = (HwButton) ViewUtil.findChildView(view, ResourceIds.positive);
        neutralButton = (HwButton) ViewUtil.findChildView(view, ResourceIds.neutral);
        // The root blocks focus for all its descendants, loses its focus highlight and is itself
        // not focusable.
        if (view instanceof ViewGroup) {
            ((ViewGroup) view)
                    .setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtil.disableFocusHighlight(view);
            view.setFocusable(false);
        }
        return view;
    }

    public void setDestInfo(CharSequence info, CharSequence time) {
        if (destSubinfoView != null) {
            destSubinfoView.setText(info);
        }
        if (destTimeView != null) {
            destTimeView.setText(time);
        }
    }

    public void setDestTip(CharSequence text) {
        if (destTipView != null) {
            destTipView.setText(text);
        }
    }

    /**
     * Icons are chosen in order: directories get the folder drawable, images and videos get a
     * thumbnail, and every other file gets the icon resource for its file type.
     */
    public final void loadFileIcon(File file, HwImageView imageView, int size) {
        FileLog.info(TAG, "setFileIcon()");
        if (file == null || imageView == null) {
            return;
        }
        if (file.isDirectory()) {
            imageView.setImageResource(DrawableIds.ic_folder);
            return;
        }

        boolean isMedia = FileTypeResolver.isImageFile(file) || FileTypeResolver.isVideoFile(file);
        if (isMedia) {
            String path = PathUtils.getFilePath(file);
            // 视频为2，其它为0
            int fileType = FileTypeResolver.isVideoFile(file) ? 2 : 0;
            // A cached drawable is used only if its bitmap exists and has not been recycled;
            // otherwise a thumbnail is decoded in the background.
            BitmapDrawable drawable = LocalBitmapCache.getInstance().getCacheBitmapWithFlag(path, true);
            Bitmap bitmap = null;
            if (drawable != null) {
                bitmap = drawable.getBitmap();
            }
            // The crop scale type is set before either branch, so both the cached drawable and a
            // later thumbnail fill the view in the same way.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (drawable != null && bitmap != null && !bitmap.isRecycled()) {
                RoundRectImageView.setRoundDrawable(imageView, drawable);
            } else {
                FileLog.info(TAG, "setFileIcon()  fileType:" + fileType);
                ImageItemView item =
                        new ImageItemView((byte) fileType, size, null, PathUtils.getFilePath(file), imageView);
                // Images whose path ends in .heic or .heif, in any case, go to the separate HEIF
                // thumbnail pool; other images and all videos use the general thumbnail pool.
                if (fileType == 0) {
                    if (path.toLowerCase(Locale.getDefault()).endsWith(".heic")
                            || path.toLowerCase(Locale.getDefault()).endsWith(".heif")) {
                        CommonFileHelper.executeOnHeifThumbnailThreadPool(item);
                    } else {
                        CommonFileHelper.executeOnThumbnailThreadPool(item);
                    }
                } else {
                    CommonFileHelper.executeOnThumbnailThreadPool(item);
                }
            }
        } else {
            // The second argument passed to getFileType is always false here, and the icon comes
            // from getResID on the result.
            int resource = FileTypeResolver.getFileType(PathUtils.getFilePath(file), false).getResID();
            imageView.setImageResource(resource);
        }
    }

    public void setMessage(CharSequence text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    /**
     * The button setters below set both the text and the click listener, and do nothing if the
     * layout lacks that button.
     */
    public void setNegativeButton(int textResId, View.OnClickListener onClickListener) {
        if (negativeButton != null) {
            negativeButton.setText(textResId);
            negativeButton.setOnClickListener(onClickListener);
        }
    }

    public void setNeutralButton(int textResId, View.OnClickListener onClickListener) {
        if (neutralButton != null) {
            neutralButton.setText(textResId);
            neutralButton.setOnClickListener(onClickListener);
        }
    }

    /**
     * Cancel and key listeners are attached to the dialog itself rather than to the content view,
     * whose focus is blocked.
     */
    public void setCancelListener(DialogInterface.OnCancelListener onCancelListener) {
        if (dialog != null) {
            dialog.setOnCancelListener(onCancelListener);
        }
    }

    public void setKeyListener(DialogInterface.OnKeyListener onKeyListener) {
        if (dialog != null) {
            dialog.setOnKeyListener(onKeyListener);
        }
    }

    public void setPositiveButton(int textResId, View.OnClickListener onClickListener) {
        if (positiveButton != null) {
            positiveButton.setText(textResId);
            positiveButton.setOnClickListener(onClickListener);
        }
    }

    public void setSrcInfo(CharSequence info, CharSequence time) {
        if (srcSubinfoView != null) {
            srcSubinfoView.setText(info);
        }
        if (srcTimeView != null) {
            srcTimeView.setText(time);
        }
    }

    public void setSrcTip(CharSequence text) {
        if (srcTipView != null) {
            srcTipView.setText(text);
        }
    }

    public void show() {
        if (dialog != null) {
            dialog.show();
        }
    }

    /**
     * The checkbox keeps its layout visibility until showOverrideAll or hideOverrideAll changes it
     * to VISIBLE or GONE.
     */
    public void showOverrideAll() {
        if (overrideAllCheckBox != null) {
            overrideAllCheckBox.setVisibility(View.VISIBLE);
        }
    }
}
