/*
 * Renders a mixed list of AppDownloadAndBookmark entries as list rows. getView picks the row by
 * item type: type 3 becomes a file row (icon, name, display path, labels, checkbox) through
 * buildItemView, type 1 becomes a title row, and any other type becomes an app row through
 * buildFileView, which shows an installed package's icon and label. Icons come from the shared
 * LocalBitmapCache first; on a miss they come from APK parsing, DRM data, resource defaults or
 * asynchronous thumbnail tasks. Selection is stored on the items themselves through isChecked.
 * multiState, selectable, checkLimit, tagFilter and folderPath decide which rows show a checkbox
 * or a mask, and checkedInfo holds the last counted total.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.label.LabelView;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.bitmap.LocalBitmapCache;
import app.bitmap.RefCountedBitmapDrawable;
import com.hihonor.honorcloud.common.model.comparabl.AppDownloadAndBookmark;
import app.file3.CommonFileHelper;
import app.file4.DrmIconHelper;
import app.file4.FileTypeResolver;
import file.StorageHelper;
import filecache.FileStatistics;
import fileutil.FileUtils2;
import helper.FileHelper;
import app.label.LabelDataController;
import app.log3.FileLog;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.select.SelectionState;
import app.scan3.StoragePathManager;
import app.dragdrop.ImageItemView;
import app.ui2.LayoutUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.stream.Collectors;

/**
 * List adapter for app download and bookmark items
 *
 */
public class AppDownloadAndBookmarkAdapter extends BaseAdapter implements IMultiChoiceAdapter {
    private static final String TAG = "AppDownloadAndBookmarkAdapter";
    /**
     * Fixed locale used to lowercase names for the ".apk" test, so the result does not depend on
     * the device's default locale.
     */
    public static final Locale ENGLISH = new Locale("en");
    public Context context;
    /**
     * Held by reference, not copied: setItems clears the previous list object in place, and
     * removeItem and release change the list the caller passed in.
     */
    public ArrayList<AppDownloadAndBookmark> items;
    public LayoutInflater inflater;
    public PackageManager packageManager;
    public LocalBitmapCache imageCache;
    /**
     * Multi-choice mode; while true, every type-3 row shows its checkbox regardless of selectable
     * or checkLimit.
     */
    public boolean multiState;
    /**
     * Created lazily and may be null after clearSelectedData or release;
     * getCheckedCountInMultiMode recreates it and writes the checked total into its image count.
     */
    public FileStatistics checkedInfo;
    public Resources resources;
    /**
     * -1 means no row; updateActivated compares row positions against this value to highlight the
     * selected file in landscape.
     */
    public int selectedPosition = -1;
    public PreviewImgClickListener previewListener = null;
    public ItemOnHoverListener hoverListener;
    /**
     * Picker mode: turns on the image preview button, the folder-based checkbox and mask filtering
     * in updateCheckBox, and the checkLimit test in needsCheckBox.
     */
    public boolean selectable;
    /**
     * Maximum number of checked files; needsCheckBox compares it with the current checked count,
     * and HiDiskCommonUtil.isSingleSelection decides from it whether checkboxes are hidden in
     * picker mode.
     */
    public int checkLimit = -1;
    /**
     * Passed to HiDiskCommonUtil.isSpecialDisk; when that returns true, reaching checkLimit no
     * longer hides the checkboxes of unchecked rows.
     */
    public String tagFilter = "";
    public String folderPath;
    /**
     * When set, and split mode is on outside multi-choice, row backgrounds come from
     * UIUtil.updateItemBackground instead of the default selector.
     */
    public SelectionState loaderCallback;

    /**
     * Applies only to rows inflated after this call, because obtainHolderView attaches the
     * listener when it creates a row.
     */
    public void setHoverListener(ItemOnHoverListener listener) {
        hoverListener = listener;
    }

    /**
     * 加载资源管理器图标
     *
     * @param item item
     * @param imageView image
     * @param operKey operKey
     * @param position pos
     * @param videoIcon videoIcon
     */
    public void loadThumbnail(AppDownloadAndBookmark item, HwImageView imageView, byte operKey, int position,
        View videoIcon) {
        // The task carries the operation key, row position, path, target image view and optional
        // video badge; the chosen thread pool runs it off the UI thread.
        ImageItemView task =
            new ImageItemView(operKey, position, null, item.getPath(), imageView, videoIcon);
        // Key 0 (image) goes to the HEIF pool only for ".heic" or ".heif" paths, so "IMG_01.HEIC"
        // goes to the HEIF pool and "a.jpg" goes to the general pool. Key 1 (audio, per
        // setFallbackIcon) always uses the HEIF pool, and every other key, including 2 for video,
        // uses the general pool.
        if (operKey == 0) {
            if (item.getPath().toLowerCase(Locale.getDefault()).endsWith(".heic") || item.getPath()
                .toLowerCase(Locale.getDefault())
                .endsWith(".heif")) {
                CommonFileHelper.executeOnHeifThumbnailThreadPool(task);
            } else {
                CommonFileHelper.executeOnThumbnailThreadPool(task);
            }
        } else if (operKey == 1) {
            CommonFileHelper.executeOnHeifThumbnailThreadPool(task);
        } else {
            CommonFileHelper.executeOnThumbnailThreadPool(task);
        }
    }

    /**
     * Shows the preview button only in picker mode and only for image types. Nothing is done when
     * the item is null or the holder is not a ViewHolder with a preview frame.
     */
    public final void setupPreviewClick(Object holderObj, final AppDownloadAndBookmark info, final int position) {
        if (info == null) {
            return;
        }
        View imageView = null;
        if (holderObj instanceof ViewHolder) {
            imageView = ((ViewHolder) holderObj).previewFrame;
        }
        if (imageView == null) {
            return;
        }
        // The second argument is true for directories, so folders are never typed as images.
        MimeType state = FileTypeResolver.getFileInfo(info.getPath(), !info.isFile());
        if (isSelectable() && state.isImage()) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (previewListener != null) {
                    // A click does nothing unless the item is a file in the configured search
                    // folder, the same test that decides checkbox visibility.
                    if (!isInSearchFolder(info)) {
                        return;
                    }
                    // Hands the listener its own list, so later removeItem, setItems or release
                    // calls on the adapter's list do not change what the preview receives.
                    ArrayList<AppDownloadAndBookmark> listFiles = new ArrayList<AppDownloadAndBookmark>();
                    listFiles.addAll(items);
                    previewListener.previewImg(listFiles, info, position);
                }
            }
        });
    }

    /**
     * 设置列表中的元素
     *
     * @param items 数据元素
     */
    public void setItems(ArrayList<AppDownloadAndBookmark> items) {
        // The previous list is emptied in place before the new one is taken; callers should not
        // keep using the old list object.
        if (this.items != null && this.items.size() > 0) {
            // 释放资源
            this.items.clear();
            this.items = null;
        }

        // Resets the counts because they describe the old items; items are not unchecked here.
        if (checkedInfo != null) {
            checkedInfo.reset();
        }

        this.items = items;
    }

    /**
     * Caches the inflater, package manager and resources of the given context and takes the
     * process-wide bitmap cache singleton; release nulls most of these again.
     */
    public AppDownloadAndBookmarkAdapter(Context context) {
        this.context = context;
        this.inflater = (LayoutInflater) this.context.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        this.packageManager = this.context.getPackageManager();
        this.imageCache = LocalBitmapCache.getInstance();
        this.resources = context.getResources();
    }

    /**
     * 加载默认图标并缓存
     *
     * @param resourceId resourceId
     * @param fileName fileName
     * @param imageView imageView
     */
    public final void setIconWithFallback(final int resourceId, final String fileName,
        final HwImageView imageView) {
        // The cache key is the name passed in, not a path. A cached bitmap that has been recycled
        // counts as a miss.
        BitmapDrawable drawable = imageCache.getCacheBitmap(fileName);
        Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
        if (drawable != null && bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageDrawable(drawable);
        } else {
            // On a miss, the resource drawable is shown and also converted to a bitmap and stored
            // under the same key, so the next row with this name is served from the cache.
            Drawable defDrawable = context.getDrawable(resourceId);
            imageView.setImageDrawable(defDrawable);
            imageCache.addCacheBitmap(
                new RefCountedBitmapDrawable(FileHelper.drawableToBitmap(defDrawable)), fileName);
        }
    }

    public final void setDefaultIcon(ViewHolder holder, String path) {
        // Uses only the cached type info; when there is none, the icon view is left unchanged.
        MimeType state = FileTypeResolver.getCachedFileInfo(path, false);
        if (state == null) {
            return;
        }
        int icon = state.getResID();
        RoundRectImageView.setIconResource(holder.icon, icon);
    }

    /**
     * Shows the static type icon at once, then queues a thumbnail task that replaces it
     * asynchronously: key 0 for images, 1 for audio, 2 for video. The video badge is hidden in
     * both branches; only video passes it to the task.
     */
    public final void setFallbackIcon(int icon, MimeType operationState, ViewHolder holder,
        AppDownloadAndBookmark item, int position) {
        RoundRectImageView.setIconResource(holder.icon, icon);
        if (operationState.isImage()) {
            loadThumbnail(item, holder.icon, (byte) 0, position, null);
        }
        if (operationState.isAudio()) {
            loadThumbnail(item, holder.icon, (byte) 1, position, null);
        }
        if (operationState.isVideo()) {
            holder.videoIcon.setVisibility(View.GONE);
            loadThumbnail(item, holder.icon, (byte) 2, position,
                holder.videoIcon);
        } else {
            holder.videoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * 设置文件过滤类型
     *
     * @param tagFilter 过滤类型
     */
    public void setTagFilter(String tagFilter) {
        this.tagFilter = tagFilter;
    }

    public void setFolderPath(String path) {
        this.folderPath = path;
    }

    /**
     * 记录最大可选择文件个数
     *
     * @param checkLimit 文件个数
     */
    public void setCheckLimit(int checkLimit) {
        this.checkLimit = checkLimit;
    }

    @Override
    public void changeEachCheckedState(boolean isChecked) {
        if (items != null) {
            for (AppDownloadAndBookmark bookmarkInfo : items) {
                // Only type-3 file rows are toggled; title rows and app rows keep their flag.
                if (bookmarkInfo.getItemType() == 3) {
                    // The document auto-bookmark entry is recognised only when both the fixed path
                    // "docAutoBookMark" and the localized category name match, and it is never
                    // checked.
                    if ("docAutoBookMark".equals(bookmarkInfo.getPath()) && context.getString(
                        StringResources.category_auto_bookmark)
                        .equals(bookmarkInfo.getName())) { // 请注意这里，文档页签，由于文档自动书签入口不允许选择操作
                        continue;
                    }
                    bookmarkInfo.setChecked(isChecked);
                }
            }
        }
    }

    /**
     * Entering or leaving multi-choice always starts from zero: counts are reset and every type-3
     * row except the auto bookmark is unchecked.
     */
    @Override
    public void changeMultiState(boolean isMultiChoice) {
        this.multiState = isMultiChoice;
        if (checkedInfo == null) {
            checkedInfo = new FileStatistics();
        } else {
            checkedInfo.reset();
        }

        // 多选状态改变时，checked全置false,防止再次进入选中还是状态被改变的数据
        changeEachCheckedState(false);
    }

    @Override
    public void clearSelectedData() {
        // checkedInfo is rebuilt lazily by getCheckedCountInMultiMode. uncheckAll clears the flag
        // on every item type, unlike changeEachCheckedState.
        checkedInfo = null;
        uncheckAll();
    }

    /**
     * 构建文件
     *
     * @param bookmarkInfo info
     * @return View
     */
    public final View buildFileView(AppDownloadAndBookmark bookmarkInfo, int position) {
        View view = inflater.inflate(LayoutIds.view_file_item, null);
        HwImageView icon = ViewUtil.findChildView(view, ResourceIds.file_icon);
        if (bookmarkInfo.getItemType() == 4) {
            int svgId = DrawableIds.hidisk_ic_notify_cast_control;
            setIconWithFallback(svgId, bookmarkInfo.getName(), icon);
        } else {
            setIconByPackage(bookmarkInfo.getName(), icon);
        }

        HwTextView name = ViewUtil.findChildView(view, ResourceIds.file_name);
        LinearLayout divide = ViewUtil.findChildView(view, ResourceIds.view_file_item_divider);
        ApplicationInfo applicationInfo = null;
        // A package that is not installed throws NameNotFoundException, and the raw name is then
        // shown as the label.
        try {
            applicationInfo = packageManager.getApplicationInfo(bookmarkInfo.getName(), 0);
        } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
            // not installed: the name is shown instead of the app label
        }
        name.setText((String) (applicationInfo != null ? packageManager.getApplicationLabel(
            applicationInfo) : bookmarkInfo.getName()));
        // With n selectable file rows present, the divider is hidden at position size - 2 - n; for
        // 10 items and n = 3 that is position 5. Without file rows, only the last row hides it.
        if (getAppCount() > 0) {
            if (position == (items.size() - 2 - getAppCount())) {
                divide.setVisibility(View.GONE);
            } else {
                divide.setVisibility(View.VISIBLE);
            }
        } else {
            if (position == (getCount() - 1)) {
                divide.setVisibility(View.GONE);
            } else {
                divide.setVisibility(View.VISIBLE);
            }
        }

        TextView size = ViewUtil.findChildView(view, ResourceIds.file_subinfo);
        // -1 means no sub-file count; the sub-info text is then left as inflated. Otherwise the
        // plural string is chosen by the same count it displays.
        if (bookmarkInfo.getSubFileCount() != -1) {
            String content = context.getResources()
                .getQuantityString(StringRes2.category_down_group_sub_count,
                    bookmarkInfo.getSubFileCount(), bookmarkInfo.getSubFileCount());
            size.setText(content);
        }
        return view;
    }

    /**
     * Passing null makes obtainHolderView inflate and wire a new row for every bind.
     */
    public final View buildItemView(final int position, final AppDownloadAndBookmark info) {
        View convertView = null;
        convertView = obtainHolderView(convertView);
        final ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.icon.setTag(info.getPath());
        // Files get a center-cropped icon chosen in order: APK icon by extension, DRM icon when
        // DRM support is on (which falls through to media for non-DRM files), otherwise media or
        // thumbnail. Directories get the folder icon.
        if (info.isFile()) {
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (info.getName().toLowerCase(ENGLISH).endsWith(".apk")) {
                bindApkIcon(holder, info);
            } else if (ConfigConstants.isDrmEnabled) {
                bindDrmIcon(holder, info, position);
            } else {
                bindMediaIcon(holder, info, position);
            }
        } else {
            holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            RoundRectImageView.setIconResource(holder.icon,
                DrawableIds.ic_folder);
        }
        holder.name.setText(info.getName());
        String description = info.getDisplayPath();
        // 外置SD卡文件路径添加外置SD卡别名
        if (StoragePathManager.getInstance().isSdCardPath(info.getPath())) {
            String sdStoragePath = StorageHelper.getStoragePath();
            String alias = StoragePathManager.getInstance().getDisplayNameOfPath(sdStoragePath);
            description = alias + File.separator + description;
        }
        // Wraps the text for right-to-left layouts so the path keeps its order in RTL locales.
        description = HiDiskCommonUtil.wrapRtl(context, description);
        holder.subInfo.setText(description);
        bindLabels(holder, info);
        HwCheckBox cb = holder.checkBox;
        // The checkbox takes no clicks or focus, so a tap on the row reaches the list's item
        // handling, which then toggles the item.
        cb.setSoundEffectsEnabled(false);
        cb.setClickable(false);
        cb.setFocusable(false);
        cb.setTag(holder);

        // A checkbox is needed in multi-choice mode, or in picker mode for files unless checkLimit
        // means single selection. Rows outside both cases have their checked flag cleared as a
        // side effect of being drawn.
        if (multiState
            || (selectable && info.isFile() && !HiDiskCommonUtil.isSingleSelection(checkLimit))) {
            cb.setVisibility(View.VISIBLE);
            cb.setChecked(info.isChecked(), false);
            if ("docAutoBookMark".equals(info.getPath())
                && context.getString(StringResources.category_auto_bookmark)
                .equals(info.getName())) {
                // The auto-bookmark entry has no checkbox and is dimmed to 38% opacity to show it
                // cannot be selected.
                holder.checkBox.setVisibility(View.GONE);
                holder.icon.setAlpha(0.38f);
                holder.name.setAlpha(0.38f);
            } else {
                holder.name.setAlpha(1.0f);
                holder.icon.setAlpha(1.0f);
                holder.checkBox.setVisibility(View.VISIBLE);
            }
        } else {
            holder.name.setAlpha(1.0f);
            holder.icon.setAlpha(1.0f);
            cb.setVisibility(View.GONE);
            info.setChecked(false);
        }

        if ("docAutoBookMark".equals(info.getPath()) && context.getString(
            StringResources.category_auto_bookmark).equals(info.getName())) {
            holder.subInfoContainer.setVisibility(View.GONE);
        } else {
            holder.subInfoContainer.setVisibility(View.VISIBLE);
        }
        // In picker mode, updateCheckBox may override the visibility set above, hiding the box and
        // showing the mask for files outside the folder or beyond the limit.
        if (selectable) {
            updateCheckBox(holder.checkBox, holder.maskView, info, needsCheckBox(info));
        }

        setupPreviewClick(holder, info, position);
        updateActivated(position, info, holder);
        // Only the last row hides its divider.
        ViewUtil.setHidden(position == getCount() - 1, holder.divider);
        if (loaderCallback != null && LayoutUtils.splitModeEnabled && (!multiState)) {
            UIUtil.updateItemBackground(loaderCallback, resources, position, holder.itemFrame);
        } else {
            if (resources != null && holder.itemFrame != null) {
                holder.itemFrame.setBackground(
                    resources.getDrawable(DrawableIds.pieview_selector));
            }
        }

        // Builds the accessibility description from the text already bound: name, a space, the
        // sub-info, and in multi-choice mode the checked or unchecked string appended with no
        // separator.
        if (holder.detailLayout != null) {
            String checkforce = "";
            if (holder.name != null && holder.subInfo != null) {
                if (multiState) {
                    boolean checked = info.isChecked();
                    checkforce = resources.getString(
                        checked ? StringResources.checked : StringResources.no_checked);
                }
                String itemName = holder.name.getText().toString();
                String downLimit = holder.subInfo.getText().toString();
                String des = itemName + " " + downLimit + checkforce;
                holder.detailLayout.setContentDescription(des);
            } else {
                holder.detailLayout.setContentDescription("");
            }
        }
        return convertView;
    }

    /**
     * Counts type-3 rows other than the auto bookmark. buildFileView calls it once per app row and
     * it scans the whole list each time.
     */
    public int getAppCount() {
        int count = 0;
        if (items != null) {
            for (AppDownloadAndBookmark bookmarkInfo : items) {
                if (bookmarkInfo.getItemType() == 3) {
                    if ("docAutoBookMark".equals(bookmarkInfo.getPath()) && context.getString(
                        StringResources.category_auto_bookmark)
                        .equals(bookmarkInfo.getName())) {
                        continue;
                    }
                    count++;
                }
            }
        }
        return count;
    }

    public final View obtainHolderView(View view) {
        // A new row is created when there is no view or the view carries no holder tag; a tagged
        // view is returned unchanged.
        if (view == null || view.getTag() == null) {
            view = inflater.inflate(LayoutIds.view_file_item,
                null);
            RelativeLayout fileItemLayout =
                ViewUtil.findChildView(view, ResourceIds.file_item_layout);
            // This local context is the one from AppManager, not the adapter's field; the selector
            // background is set only when that context exists.
            Context context = AppManager.getInstance().getContext();
            if (fileItemLayout != null && context != null) {
                fileItemLayout.setBackground(context.getDrawable(DrawableIds.pieview_selector));
            }
            ViewHolder holder = new ViewHolder();
            holder.labelParent = ViewUtil.findChildView(view, ResourceIds.label_parent);
            // The label strip is created in code, fills its parent and is added to label_parent;
            // when the layout has no such parent, the label view is kept but never attached.
            LabelView labelView = new LabelView(this.context);
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
            labelView.setLayoutParams(lp);
            holder.labelView = labelView;
            if (holder.labelParent != null) {
                if (labelView.getParent() != null) {
                    ((ViewGroup) labelView.getParent()).removeView(labelView);
                }
                holder.labelParent.addView(labelView);
            }
            holder.icon = ViewUtil.findChildView(view, ResourceIds.file_icon);
            holder.videoIcon = ViewUtil.findChildView(view, ResourceIds.file_icon_video);

            holder.name = ViewUtil.findChildView(view, ResourceIds.file_name);
            holder.subInfo = ViewUtil.findChildView(view, ResourceIds.file_subinfo);
            holder.subInfoContainer =
                ViewUtil.findChildView(view, ResourceIds.file_subinfo_container);
            holder.checkBox = ViewUtil.findChildView(view, ResourceIds.file_chk);
            holder.divider = ViewUtil.findChildView(view, ResourceIds.view_file_item_divider);
            holder.detailLayout = ViewUtil.findChildView(view, ResourceIds.layout_file_detail);
            holder.maskView = ViewUtil.findChildView(view, ResourceIds.mask_view);
            holder.previewFrame = ViewUtil.findChildView(view, ResourceIds.ll_preview_frame);
            view.setTag(holder);
            holder.itemFrame = ViewUtil.findChildView(view, ResourceIds.file_item_layout);
            view.setOnHoverListener(hoverListener);
        }

        return view;
    }

    @Override
    public Object getSelected(int position) {
        // Always null; selection is read from the items' checked flags instead.
        return null;
    }

    @Override
    public FileStatistics getCheckedCountInMultiMode() {
        // Counts checked items of every type, including the auto bookmark, and stores the total as
        // the image count on the shared checkedInfo object, which is returned.
        if (checkedInfo == null) {
            checkedInfo = new FileStatistics();
        }
        int checkedCount = 0;
        if (items != null) {
            for (AppDownloadAndBookmark bookmarkInfo : items) {
                if (bookmarkInfo != null && bookmarkInfo.isChecked()) {
                    checkedCount++;
                }
            }
        }
        checkedInfo.setImageCount(checkedCount);
        return checkedInfo;
    }

    @Override
    public ArrayList<?> getCheckedSelectedInMultiMode() {
        // Returns the adapter's own item objects, so changing their checked flag also changes the
        // adapter's state.
        ArrayList<Object> selectedItems = new ArrayList<Object>();
        if (items != null) {
            for (AppDownloadAndBookmark bookmarkInfo : items) {
                if (bookmarkInfo != null && bookmarkInfo.isChecked()) {
                    selectedItems.add(bookmarkInfo);
                }
            }
        }
        return selectedItems;
    }

    /**
     * 取消所有选中
     */
    private void uncheckAll() {
        if (items != null) {
            for (AppDownloadAndBookmark file : items) {
                if (file != null && file.isChecked()) {
                    file.setChecked(false);
                }
            }
        }
    }

    @Override
    public void selectAll(boolean isSelected) {

    }

    @Override
    public int getCount() {
        if (items != null) {
            return items.size();
        } else {
            return 0;
        }
    }

    @Override
    public AppDownloadAndBookmark getItem(int position) {
        if (items == null) {
            return null;
        }
        // Only -1 and positions at or past the end map to null; other negative values are passed
        // straight to items.get.
        if (position == -1 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int id) {
        return id;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        // convertView is ignored, so every call builds a new row; an out-of-range position is
        // logged and yields a null view.
        if (position >= items.size()) {
            FileLog.debug(TAG, "Invalid view position:" + position + ", actual size is:"
                + items.size());
            return null;
        } else {
            AppDownloadAndBookmark bookmarkInfo = getItem(position);
            // Type 3 is a file row, type 1 a bookmark section title, and every other type an app
            // row.
            if (bookmarkInfo.getItemType() == 3) {
                view = buildItemView(position, bookmarkInfo);
            } else if (bookmarkInfo.getItemType() == 1) {
                view = inflater.inflate(
                    LayoutIds.bookmark_list_title_item, null);
                HwTextView title = ViewUtil.findChildView(view, ResourceIds.tv_bookmark_title);
                title.setText(bookmarkInfo.getName());
            } else {
                view = buildFileView(bookmarkInfo, position);
            }
            return view;
        }
    }

    @Override
    public long getCheckedSizeInMultiMode() {
        // No size is tracked for these items, so the checked size is always reported as 0.
        return 0;
    }

    /**
     * Unlike getCheckedCountInMultiMode, this count leaves out the auto-bookmark entry even if its
     * flag is set.
     */
    @Override
    public int getCheckedNumInMultiMode() {
        int count = 0;
        if (items != null) {
            for (AppDownloadAndBookmark file : items) {
                if ((file != null) && ("docAutoBookMark".equals(file.getPath())
                    && context.getString(StringResources.category_auto_bookmark)
                    .equals(file.getName()))) {
                    continue;
                }
                if (file != null && file.isChecked()) {
                    count++;
                }
            }
        }

        return count;
    }

    @Override
    public void updateChecked(Object item) {

    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public List<AppDownloadAndBookmark> getItems() {
        return items;
    }

    public void removeItem(int index) {
        // Removes from the shared list without calling notifyDataSetChanged; items.remove throws
        // for an index outside the list.
        items.remove(index);
    }

    public void release() {
        // The list is emptied and dropped before notifyDataSetChanged, so the list view sees
        // getCount() == 0 and requests no rows that would need the nulled inflater or context.
        if (this.items != null) {
            this.items.clear();
        }
        this.items = null;
        this.inflater = null;
        this.packageManager = null;
        notifyDataSetChanged();
        context = null;
        checkedInfo = null;
    }

    /**
     * 根据包名加载应用的图标
     *
     * @param item item
     * @param holder holder
     */
    public final void bindPackageIcon(ViewHolder holder, AppDownloadAndBookmark item) {
        // Parses the APK file on disk rather than an installed package. A file that does not
        // parse, or has no application info, gets the generic executable icon and is not cached.
        PackageInfo pkg = packageManager.getPackageArchiveInfo(item.getPath(),
            PackageManager.GET_ACTIVITIES);
        if ((pkg == null) || (pkg.applicationInfo == null)) {
            RoundRectImageView.setIconResource(holder.icon,
                DrawableIds.hidisk_svg_exe_icon);
            return;
        }
        // getApplicationIcon loads resources from publicSourceDir, so pointing it at the archive
        // lets the icon load for an APK that is not installed.
        pkg.applicationInfo.publicSourceDir = item.getPath();
        Drawable appIcon = packageManager.getApplicationIcon(pkg.applicationInfo);
        RoundRectImageView.setIconDrawable(holder.icon, appIcon);
        RefCountedBitmapDrawable bitmap =
            new RefCountedBitmapDrawable(FileHelper.drawableToBitmap(appIcon));
        imageCache.addCacheBitmap(bitmap, item.getPath());
    }

    /**
     * 绑定apk图标
     *
     * @param item item
     * @param holder holder
     */
    public final void bindApkIcon(ViewHolder holder, AppDownloadAndBookmark item) {
        // A missing file shows the generic executable icon before any cache lookup or parsing.
        File file = new File(item.getPath());
        if (!file.exists()) {
            RoundRectImageView.setIconResource(holder.icon,
                DrawableIds.hidisk_svg_exe_icon);
            return;
        }
        BitmapDrawable drawable = imageCache.getCacheBitmap(item.getPath());
        Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
        if (drawable != null && bitmap != null && !bitmap.isRecycled()) {
            RoundRectImageView.setIconDrawable(holder.icon, drawable);
        } else {
            bindPackageIcon(holder, item);
        }
    }

    public final void bindDrmIcon(ViewHolder holder, AppDownloadAndBookmark item, final int position) {
        String filePath = item.getPath();
        DrmManagerAdapter adapter = DrmUtils.getDrmAdapter();
        // DRM files get an icon built from the DRM type, the original MIME type and whether rights
        // are still available; other files fall through to bindMediaIcon.
        boolean isDrm = adapter.isDrm(new File(filePath));
        if (isDrm) {
            boolean isvalid = adapter.isRightAvailable(filePath);
            int drmIcon = adapter.getDrmType(filePath);
            String realMime = adapter.getOriginalMimeType(filePath);
            DrmIconHelper.setDrmIcon(context.getResources(), holder.icon, drmIcon, realMime,
                isvalid, filePath);
        } else {
            bindMediaIcon(holder, item, position);
        }
    }

    public final void bindMediaIcon(ViewHolder holder, AppDownloadAndBookmark item, final int position) {
        // The cache is read before the existence check; a missing file still gets its type's
        // default icon through setDefaultIcon rather than a stale thumbnail.
        BitmapDrawable drawable = imageCache.getCacheBitmap(item.getPath());
        File file = FileUtils2.getFile(item.getPath());
        if (!file.exists()) {
            setDefaultIcon(holder, item.getPath());
            return;
        }

        final int icon = FileTypeResolver.getIconResId(item.getPath(), file.isFile(), false);

        MimeType operationState = FileTypeResolver.getFileInfoByFile(file);
        Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
        // On a cache hit the video badge follows the file type. Audio, image and video bitmaps are
        // drawn as thumbnails and other types as plain icons, each wrapped in a new ref-counted
        // drawable.
        if (drawable != null && bitmap != null && !bitmap.isRecycled()) {
            if (operationState.isVideo()) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }
            if (hasMediaFlag(operationState)) {
                RoundRectImageView.setThumbnailDrawable(holder.icon, new RefCountedBitmapDrawable(bitmap));
            } else {
                RoundRectImageView.setIconDrawable(holder.icon, new RefCountedBitmapDrawable(bitmap));
            }
        } else {
            // On a miss, the static type icon is shown and a thumbnail load is queued for media
            // types.
            setFallbackIcon(icon, operationState, holder, item, position);
        }
    }

    /**
     * 获取视频或者图片标志
     *
     * @param operationState t
     * @return boolean
     */
    public final boolean hasMediaFlag(MimeType operationState) {
        return operationState.isAudio()
            || operationState.isImage()
            || operationState.isVideo();
    }

    /**
     * 是否可显示多选框
     *
     * @param imageFile 文件对象
     * @return boolean
     */
    public boolean needsCheckBox(AppDownloadAndBookmark imageFile) {
        if (!isSelectable()) {
            return true;
        }
        boolean isInSearchFolder = isInSearchFolder(imageFile);
        if (!isInSearchFolder) {
            return false;
        } else {
            // The count includes checked items of every type and is recomputed by scanning the
            // list for each row.
            int checkCount = getCheckedCountInMultiMode().getImageCount();
            return !((checkLimit == checkCount) && !imageFile.isChecked() && !HiDiskCommonUtil.isSpecialDisk(
                tagFilter));
        }
    }

    /**
     * 判断是否可选
     *
     * @return selectable
     */
    public boolean isSelectable() {
        return selectable;
    }

    /**
     * 设置选择监听器
     *
     * @param selectionLoadcallback 选择状态
     */
    public void setLoaderCallback(SelectionState selectionLoadcallback) {
        loaderCallback = selectionLoadcallback;
    }

    /**
     * 图片预览点击的回调方法
     */
    public interface PreviewImgClickListener {
        /**
         * 点击预览按钮
         *
         * @param fileList          fileList
         * @param bookMarkInfo      bookMarkInfo
         * @param position          position
         */
        void previewImg(ArrayList<AppDownloadAndBookmark> fileList, AppDownloadAndBookmark bookMarkInfo, int position);
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    /**
     * 是否在搜索目录下
     *
     * @param fileInfo 文件对象
     * @return boolean true: 显示复选框
     */
    public boolean isInSearchFolder(AppDownloadAndBookmark fileInfo) {
        // The instanceof test is only false for null. A match requires picker mode, cached type
        // info, a MIME type that isInFolder accepts for folderPath, and a regular file.
        if (fileInfo instanceof AppDownloadAndBookmark) {
            MimeType state = FileTypeResolver.getCachedFileInfo(fileInfo.getPath(), false);

            return selectable && state != null && (
                FileTypeResolver.isInFolder(state.getMimeType(), folderPath) && (fileInfo.isFile()));
        } else {
            return false;
        }
    }

    /**
     * 更新CheckBox状态
     *
     * @param checkBox 复选框
     * @param maskView 遮罩
     * @param fileItem 文件对象
     * @param show 是否显示
     * @return true: 显示复选框
     */
    public boolean updateCheckBox(HwCheckBox checkBox, View maskView, AppDownloadAndBookmark fileItem,
        boolean show) {
        if (fileItem.isFile()) {
            if (show) {
                boolean isInSearchFolder = isInSearchFolder(fileItem);
                if (isInSearchFolder) {
                    if (selectable && HiDiskCommonUtil.isSingleSelection(checkLimit)) {
                        checkBox.setVisibility(View.GONE);
                    } else {
                        checkBox.setVisibility(View.VISIBLE);
                    }
                    maskView.setVisibility(View.GONE);
                    return true;
                } else {
                    checkBox.setVisibility(View.GONE);
                    maskView.setVisibility(View.VISIBLE);
                }
            } else {
                checkBox.setChecked(false, false);
                checkBox.setVisibility(View.GONE);
                maskView.setVisibility(View.VISIBLE);
            }
        } else {
            checkBox.setVisibility(View.GONE);
            maskView.setVisibility(View.GONE);
        }
        return false;
    }

    /**
     * 更新文件选中状态
     *
     * @param position 选中位置
     * @param fileInfo 文件对象
     */
    public final void updateActivated(int position, AppDownloadAndBookmark fileInfo, ViewHolder holder) {
        if (holder.detailLayout != null
            && AppManager.getInstance().isAgreementConfirmed()) {
            if (HiDiskCommonUtil.isLandscape(context) && fileInfo.isFile()) {
                if ((getSelectedPosition() != -1) && (position == getSelectedPosition())) {
                    holder.detailLayout.setActivated(true);
                } else {
                    holder.detailLayout.setActivated(false);
                }
            } else {
                holder.detailLayout.setActivated(false);
            }
        }
    }

    /**
     * ViewHolder类
     */
    public static class ViewHolder {
        public HwImageView icon = null;
        public HwImageView videoIcon = null;
        public HwTextView name = null;
        public HwTextView subInfo = null;
        public RelativeLayout subInfoContainer = null;
        public RelativeLayout detailLayout = null;
        public RelativeLayout itemFrame = null;
        public HwCheckBox checkBox = null;
        public LinearLayout divider;
        public View previewFrame;
        public View maskView;
        public LinearLayout labelParent;
        public LabelView labelView;
    }

    public final void bindLabels(ViewHolder holder, AppDownloadAndBookmark fileInfo) {
        if ((fileInfo == null) || (holder.labelParent == null)) {
            FileLog.warn("AppDownloadAndBookmarkAdapter", "fileCache getFile null or label parent null");
            return;
        }
        // The label type is a mask that SearchServiceLabelManager expands to label names; 0 or
        // less hides the strip, but the colour list is still rebuilt and set, empty in that case.
        int labelMask = fileInfo.getLabelType();
        if (labelMask > 0) {
            holder.labelParent.setVisibility(View.VISIBLE);
        } else {
            holder.labelParent.setVisibility(View.GONE);
        }
        String[] labelArr = SearchServiceLabelManager.getLabelNames(labelMask);
        List<String> colorHexList = new ArrayList<>();
        for (String labelName : labelArr) {
            // Labels with no configured colour are skipped, so the strip can show fewer colours
            // than the mask has labels.
            String colorValue = LabelDataController.getLabelColors().get(labelName);
            if (!TextUtils.isEmpty(colorValue)) {
                colorHexList.add(colorValue);
            }
        }
        List<Integer> colorArgb = colorHexList.stream()
            .map(color -> Color.parseColor(color))
            .collect(Collectors.toList());
        holder.labelView.setColorInts(colorArgb);
        holder.labelView.requestLayout();
    }

    /**
     * The name is used as a package name and as the cache key. A package that is not installed
     * shows the generic executable icon without caching it, so each bind asks the package manager
     * again.
     */
    public void setIconByPackage(String fileName, HwImageView imageView) {
        BitmapDrawable drawable = imageCache.getCacheBitmap(fileName);
        Bitmap bitmap = drawable != null ? drawable.getBitmap() : null;
        if (drawable != null && bitmap != null && !bitmap.isRecycled()) {
            imageView.setImageDrawable(drawable);
        } else {
            try {
                Drawable defDrawable = packageManager.getApplicationIcon(fileName);
                imageView.setImageDrawable(defDrawable);
                imageCache.addCacheBitmap(
                    new RefCountedBitmapDrawable(FileHelper.drawableToBitmap(defDrawable)), fileName);
            } catch (PackageManager.NameNotFoundException localNameNotFoundException) {
                imageView.setImageDrawable(resources.getDrawable(
                    DrawableIds.hidisk_svg_exe_icon));
            }
        }
    }
}
