/*
 * Builds a conflict dialog that shows a source and a destination entry side by side. Each side has
 * its tip, a size or folder summary, a time and an icon, and public setters cover the buttons,
 * texts and listeners. The three-argument constructor inflates the layout through initView.
 * initDialog then fills every view and records whether the pair is two folders or otherwise. The
 * one-argument constructor only inflates, leaving content and dialogType to the caller's setters.
 * Image and video icons come from a bitmap cache or, on a miss, from a ThumbnailThread.
 */
package com.hihonor.honorcloud.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.base.file.FilePathUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityMeta;
import com.hihonor.honorcloud.common.presenter.logic.thread.ThumbnailThread;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.Locale;

public class OverideDialog {
    private static final String TAG = "OverideDialog";

    /**
     * Values reported by getDialogType: folder mode only when both entries are directories, file
     * mode otherwise.
     */
    public static final int OVERRIDE_FILE_DIALOG = 0;

    public static final int OVERRIDE_FOLDER_DIALOG = 1;

    /**
     * Passed by setFileIcon as the tag argument of ThumbnailThread for the source and destination
     * icons.
     */
    public static final int SRC_ICON_TAG = 0;

    public static final int DEST_ICON_TAG = 1;

    private Context mContext;

    private HwTextView mSrcFileTip;
    private HwTextView mDestFileTip;
    private HwTextView mTextMesssage;
    private HwTextView mSrcFileInfo;
    private HwTextView mDestFileInfo;
    private HwTextView mSrcFileCreateTime;
    private HwTextView mDestFileCreateTime;
    private HwCheckBox mCheckBox;
    private HwButton mNegativeButton;
    private HwButton mPositiveButton;
    private HwButton mNeutralButton;

    private HwImageView mSrcFileIcon;
    private HwImageView mDestFileIcon;

    /**
     * Stay null with the one-argument constructor, which never runs initDialog.
     */
    private File srcFile;
    private File destFile;

    private HnDialogInterface mDialog;

    /**
     * Defaults to 0, equal to OVERRIDE_FILE_DIALOG, when initDialog is skipped or returns early.
     */
    private int dialogType;

    public OverideDialog(Context context, File srcFile, File destFile) {
        mContext = context;
        mDialog = WidgetBuilder.createDialog(mContext);
        this.srcFile = srcFile;
        this.destFile = destFile;
        // The content view must come from initView before initDialog runs, because initDialog
        // writes into the views that initView looks up.
        mDialog.setCustomContentView(initView());
        initDialog();
    }

    public OverideDialog(Context context) {
        mContext = context;
        mDialog = WidgetBuilder.createDialog(mContext);
        mDialog.setCustomContentView(initView());
    }

    private void initDialog() {
        // Returning here leaves every text empty and dialogType at its default.
        if (mContext == null || srcFile == null || destFile == null) {
            return;
        }

        String fileName = srcFile.getName();
        String tmpFileName = getDisplayName(fileName);

        String message;
        String srcFileInfo;
        String destFileInfo;
        String srcTip;
        String destTip;
        String messageFileName = tmpFileName;
        long fileMtimeDestFile = 0;

        String srcTime;
        String destTime;
        // The folder layout is used only when both entries are directories. A file meeting a
        // folder, in either direction, takes the file branch and shows byte sizes.
        if (srcFile.isDirectory() && destFile.isDirectory()) {
            String fileDate;

            // Folder rows use the create-time label but fill it with lastModified, the only
            // timestamp java.io.File offers.
            fileDate = mContext.getString(R.string.overide_create_time,
                    TimeUtil.formatLocalizedDateTime(srcFile.lastModified()));
            srcTime = fileDate;
            fileDate = mContext.getString(R.string.overide_create_time,
                    TimeUtil.formatLocalizedDateTime(destFile.lastModified()));
            destTime = fileDate;
            //源文件
            srcFileInfo = mContext.getString(R.string.overide_src_folder_subinfo,
                    FileHelper.getSubFileInfo(mContext, srcFile));
            message = mContext.getString(R.string.overide_folder_msg, messageFileName);
            //目标文件
            destFileInfo = mContext.getString(R.string.overide_src_folder_subinfo,
                    FileHelper.getSubFileInfo(mContext, destFile));
            srcTip = mContext.getString(R.string.overide_src_folder_tip);
            destTip = mContext.getString(R.string.overide_dest_folder_tip);

            setSrcFileInfo(srcFileInfo, srcTime);
            setDestFileInfo(destFileInfo, destTime);

            dialogType = OVERRIDE_FOLDER_DIALOG;
        } else {
            // File.length and lastModified return 0 for a path that does not exist, so a missing
            // destination starts with size and time 0.
            long fileSizeSrcFile = srcFile.length();
            long fileSizeDestFile = destFile.length();
            fileMtimeDestFile = destFile.lastModified();

            // A destination absent from disk may still be known to cloud sync. Its recorded size
            // and modify time then replace the zeros, and without a record they stay 0.
            if (!destFile.exists()) {
                EntityMeta entityMeta =
                        CloudSyncManager.getInstance().querySyncMetaByPath(destFile.getPath());
                if (entityMeta != null) {
                    fileSizeDestFile = entityMeta.getSize();
                    fileMtimeDestFile = entityMeta.getModifyTime();
                }
            }

            //源文件
            srcFileInfo = mContext.getString(R.string.overide_src_file_subinfo,
                    CommonUtil.formatFileSize(mContext, HiDiskCommonUtil.formatFileSize(fileSizeSrcFile)));
            message = mContext.getString(R.string.overide_file_msg, messageFileName);

            //目标文件
            destFileInfo = mContext.getString(R.string.overide_src_file_subinfo,
                    CommonUtil.formatFileSize(mContext, HiDiskCommonUtil.formatFileSize(fileSizeDestFile)));
            srcTip = mContext.getString(R.string.overide_src_file_tip);
            destTip = mContext.getString(R.string.overide_dest_file_tip);

            // The source time always comes from the disk, while the destination time may come from
            // the sync record above.
            srcTime = mContext.getString(R.string.overide_modify_time,
                    TimeUtil.formatLocalizedDateTime(srcFile.lastModified()));
            destTime = mContext.getString(R.string.overide_modify_time,
                    TimeUtil.formatLocalizedDateTime(fileMtimeDestFile));

            setSrcFileInfo(srcFileInfo, srcTime);
            setDestFileInfo(destFileInfo, destTime);

            dialogType = OVERRIDE_FILE_DIALOG;
        }

        // Icons are set after the branch so folders and files share the same selection logic in
        // setFileIcon.
        setFileIcon(srcFile, mSrcFileIcon, SRC_ICON_TAG);
        setFileIcon(destFile, mDestFileIcon, DEST_ICON_TAG);

        setMessage(HiDiskCommonUtil.getFilePathRtl(mContext, message));

        setSrcTip(srcTip);

        setDestTip(destTip);
    }

    // 展示优化 字符串超过12个中间用...代替
    private String getDisplayName(String fileName) {
        // Names longer than 12 characters keep their first and last 5 characters with an ellipsis
        // between. For example, holiday_photos.jpg (18 characters) becomes holid…s.jpg. Names of
        // 12 or fewer characters, and null, are returned unchanged.
        final int count = 5;
        final int maxLength = 12;
        String tmpFileName = fileName;
        if (fileName != null && fileName.length() > maxLength) {
            tmpFileName = fileName.substring(0, count) + "…" + fileName.substring(
                    fileName.length() - count, fileName.length());
        }
        return tmpFileName;
    }

    /**
     * 获取弹框类型
     *
     * @return 弹框类型
     */
    public int getDialogType() {
        return dialogType;
    }

    /**
     * Folders get the folder drawable, images and videos get a thumbnail, and every other file
     * gets the icon resource of its mime type.
     */
    private void setFileIcon(File file, HwImageView hwImageView, int tag) {
        FilesLogger.i(TAG, "setFileIcon()");
        if (file == null || hwImageView == null) {
            return;
        }

        if (file.isDirectory()) {
            hwImageView.setImageResource(R.drawable.ic_folder);
        } else if (FileMimeTypeUtil.isImage(file) || FileMimeTypeUtil.isVideo(file)) {
            String filePath = FilePathUtil.getCanonicalPath(file);

            boolean isVideo = FileMimeTypeUtil.isVideo(file);
            // 缩略图类型：2 视频，0 图片
            int fileType = isVideo ? 2 : 0;

            // 先从缓存中获取
            BitmapDrawable bitmapDrawable = BitmapLruCacheForLocal.getInstance().getBitmap(filePath, true);
            Bitmap bitmap = null;
            if (bitmapDrawable != null) {
                bitmap = bitmapDrawable.getBitmap();
            }
            // Set before the cache check so it applies whichever branch below runs.
            hwImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // A recycled cached bitmap is treated as a miss, because a recycled Bitmap cannot be
            // drawn.
            if (bitmapDrawable == null || bitmap == null || bitmap.isRecycled()) {
                // 缓存中没有，则重新获取
                FilesLogger.i(TAG, "setFileIcon()  fileType:" + fileType);
                // The target view goes to the thread along with the int tag. initView has already
                // tagged each icon view with its file's canonical path.
                ThumbnailThread thumbnailThread =
                        new ThumbnailThread((byte) fileType, tag, null,
                                FilePathUtil.getCanonicalPath(file), hwImageView);
                if (fileType == 0) {
                    // HEIC and HEIF images, matched by lowercase path suffix, go to a separate
                    // executor. Other images and all videos use the general one.
                    String loweFileName = filePath.toLowerCase(Locale.getDefault());
                    if (loweFileName.endsWith(".heic") || loweFileName.endsWith(
                            ".heif")) {
                        CommonFileHelper.executeHeifThumbnailThread(thumbnailThread);
                    } else {
                        CommonFileHelper.executeThumbnailThread(thumbnailThread);
                    }
                } else {
                    CommonFileHelper.executeThumbnailThread(thumbnailThread);
                }
            } else {
                RoundRectImageView.setBorderScaleDefault(hwImageView, bitmapDrawable);
            }
        } else {
            hwImageView.setImageResource(
                    FileMimeTypeUtil.getFileMimeType(FilePathUtil.getCanonicalPath(file), false)
                    .getResID());
        }
    }

    @SuppressLint("InflateParams")
    private View initView() {
        // Inflated with no parent because the dialog attaches it through setCustomContentView,
        // which is why the InflateParams lint warning is suppressed.
        View root = LayoutInflater.from(mContext).inflate(R.layout.override_dialog, null);

        mTextMesssage = (HwTextView) ViewUtil.findViewById(root, R.id.override_message);
        mSrcFileTip = (HwTextView) ViewUtil.findViewById(root, R.id.src_file);
        mDestFileTip = (HwTextView) ViewUtil.findViewById(root, R.id.dest_file);
        mSrcFileInfo = (HwTextView) ViewUtil.findViewById(root, R.id.src_file_subinfo);
        mDestFileInfo = (HwTextView) ViewUtil.findViewById(root, R.id.dest_file_subinfo);
        mCheckBox = (HwCheckBox) ViewUtil.findViewById(root, R.id.override_all);
        mSrcFileCreateTime = (HwTextView) ViewUtil.findViewById(root, R.id.src_file_create_time);
        mDestFileCreateTime = (HwTextView) ViewUtil.findViewById(root, R.id.dest_file_create_time);
        mSrcFileIcon = (HwImageView) ViewUtil.findViewById(root, R.id.src_file_icon);
        mDestFileIcon = (HwImageView) ViewUtil.findViewById(root, R.id.dest_file_icon);
        // Tags are set here, before initDialog starts any thumbnail loading for these views.
        mSrcFileIcon.setTag(FilePathUtil.getCanonicalPath(srcFile));
        mDestFileIcon.setTag(FilePathUtil.getCanonicalPath(destFile));

        mNegativeButton = (HwButton) ViewUtil.findViewById(root, R.id.negative);
        mPositiveButton = (HwButton) ViewUtil.findViewById(root, R.id.positive);
        mNeutralButton = (HwButton) ViewUtil.findViewById(root, R.id.neutral);

        // 阻止子View获取焦点
        if (root instanceof ViewGroup) {
            ((ViewGroup) root).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // Besides blocking descendants, the root's focus highlight and its own focusability
            // are turned off.
            ViewUtil.setDefaultFocusHighlightFalse(root);
            root.setFocusable(false);
        }
        return root;
    }

    /**
     * 设置文本内容
     *
     * @param message 文本内容
     */
    public void setMessage(CharSequence message) {
        if (mTextMesssage != null) {
            mTextMesssage.setText(message);
        }
    }

    /**
     * 设置源文件
     *
     * @param fileinfo 文本内容
     */
    public void setSrcTip(CharSequence fileinfo) {
        if (mSrcFileTip != null) {
            mSrcFileTip.setText(fileinfo);
        }
    }

    /**
     * 设置目标文件
     *
     * @param fileinfo 文本内容
     */
    public void setDestTip(CharSequence fileinfo) {
        if (mDestFileTip != null) {
            mDestFileTip.setText(fileinfo);
        }
    }

    /**
     * 设置原文件信息
     *
     * @param fileinfo 文件信息
     */
    public void setSrcFileInfo(CharSequence fileinfo, CharSequence createTime) {
        if (mSrcFileInfo != null) {
            mSrcFileInfo.setText(fileinfo);
        }
        if (mSrcFileCreateTime != null) {
            mSrcFileCreateTime.setText(createTime);
        }
    }

    /**
     * 设置原文件图标
     *
     * @param id 图片ID
     */
    public void setSrcFileImageView(int id) {
        if (mSrcFileIcon != null) {
            mSrcFileIcon.setImageResource(id);
        }
    }

    /**
     * 设置目标图标
     *
     * @param id 图片ID
     */
    public void setDestImageView(int id) {
        if (mDestFileIcon != null) {
            mDestFileIcon.setImageResource(id);
        }
    }

    /**
     * 设置目标文件信息
     *
     * @param fileinfo 文件信息
     */
    public void setDestFileInfo(CharSequence fileinfo, CharSequence createTime) {
        if (mDestFileInfo != null) {
            mDestFileInfo.setText(fileinfo);
        }
        if (mDestFileCreateTime != null) {
            mDestFileCreateTime.setText(createTime);
        }
    }

    /**
     * 获取选择框
     *
     * @return 选择框
     */
    public HwCheckBox getCheckBox() {
        return mCheckBox;
    }

    /**
     * 设置取消按钮样式和监听
     *
     * @param strId    显示的字符串
     * @param listener 监听回调
     */
    public void setNegativeButton(int strId, android.view.View.OnClickListener listener) {
        // Only a plain View click listener is attached. Nothing here dismisses the dialog, so the
        // listener must call dismiss itself if needed.
        if (mNegativeButton != null) {
            mNegativeButton.setText(strId);
            mNegativeButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置确定按钮样式和监听
     *
     * @param strId    显示的字符串
     * @param listener 监听回调
     */
    public void setPositiveButton(int strId, android.view.View.OnClickListener listener) {
        if (mPositiveButton != null) {
            mPositiveButton.setText(strId);
            mPositiveButton.setOnClickListener(listener);
        }
    }

    /**
     * 设置跳过按钮样式和监听
     *
     * @param strId    显示的字符串
     * @param listener 监听回调
     */
    public void setNeutralButton(int strId, android.view.View.OnClickListener listener) {
        if (mNeutralButton != null) {
            mNeutralButton.setText(strId);
            mNeutralButton.setOnClickListener(listener);
        }
    }

    /**
     * 添加取消监听回调
     *
     * @param listener 监听回调
     */
    public void setOnCancelListener(DialogInterface.OnCancelListener listener) {
        // With no dialog the listener is silently dropped; the same null guard applies to every
        // dialog wrapper below.
        if (mDialog != null) {
            mDialog.setOnCancelListener(listener);
        }
    }

    /**
     * 添加按键监听回调
     *
     * @param listener 监听回调
     */
    public void setOnKeyListener(DialogInterface.OnKeyListener listener) {
        if (mDialog != null) {
            mDialog.setOnKeyListener(listener);
        }
    }

    /**
     * 设置窗口标题
     *
     * @param strId 标题字符串
     */
    public void setTitle(String strId) {
        if (mDialog != null) {
            mDialog.setTitle(strId);
        }
    }

    /**
     * 显示弹窗
     */
    public void show() {
        if (mDialog != null) {
            mDialog.show();
        }
    }

    /**
     * 关闭弹窗
     */
    public void dismiss() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * 隐藏CheckBox
     */
    public void hideCheckBox() {
        if (mCheckBox != null) {
            mCheckBox.setVisibility(View.GONE);
        }
    }

    /**
     * 显示CheckBox
     */
    public void showCheckBox() {
        if (mCheckBox != null) {
            mCheckBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 弹窗是否可见
     *
     * @return true可见，false不可见
     */
    public boolean isShowing() {
        // Reports false when no dialog was created, instead of failing.
        if (mDialog == null) {
            return false;
        }
        return mDialog.isShowing();
    }

    /**
     * 隐藏窗口
     */
    public void hide() {
        if (mDialog == null) {
            return;
        }
        mDialog.hide();
    }
}
