/*
 * Backs a search result list whose rows mix local files, APK entries and isFromDalneTia items, and
 * tracks which of them are checked for multi-select and picking. getView sends each position
 * through getItemViewType to a bind path: local rows go through getFileHolder and bindFileItem,
 * APK rows through getItemHolder and bindApkItem, and other types get a bare or recycled view.
 * fileList is the single source of rows, and setFileList, removeFiles and removeFile edit it in
 * place; in mime-filter mode, rows failing isFileSelectable are dropped and check marks are
 * re-derived from FileSecPickManager. Checked local files are mirrored in checkedList and
 * folderCounter, and checked cloud models go to SelectionTracker; selectAll, updateChecked and the
 * clear and reset methods keep these in step.
 */
package com.hihonor.honorcloud.view.adapter.search;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.model.label.LabelView;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.label.LabelDataController;
import app.file2.FileDisplayHelper;
import app.file2.GridIconHelper;
import app.filecache.ApkFileItem;
import app.filecache.FileCache;
import app.cloudfile.FileModel;
import app.select.SelectionState;
import app.selection.SelectionTracker;
import app.util3.HiDiskCommonUtil;
import app.util3.DrmUtils;
import app.util3.UIUtil;
import app.util3.PageStackManager;
import app.drive.cloud.UiHelper;
import app.bitmap.LocalBitmapCache;
import app.album.ImageSetItemViews;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;
import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;
import app.common3.BackgroundExecutor;
import app.view.ViewUtil;
import app.file4.FileTypeResolver;
import app.fileinfo.async.ApkInfoTask;
import app.log3.FileLog;
import app.ui2.LayoutUtils;
import app.file3.CommonFileHelper;
import app.filemanager.ui.FileDisplayUtils;
import filecache.FileStatistics;
import model.FileItem;

import java.io.File;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

public class SearchFileAdapter extends CommonFileAdapter implements IMultiChoiceAdapter {
    /**
     * Fixed English locale for lower-casing file names before the ".apk" suffix test in
     * bindApkItem, so the result does not follow the device's default locale.
     */
    public static final Locale locale = new Locale("en");

    /**
     * Rows of the adapter: getCount, getItem, getItemViewType and the bind methods index into it
     * directly. setFileList, removeFiles and removeFile change this same object in place, so a
     * list taken from getFileList sees later edits.
     */
    public ArrayList<FileItem> fileList = new ArrayList<FileItem>();

    /**
     * Tag keys of the row holders, one per row layout, so a recycled row finds the holder built
     * for its own layout.
     */
    public final int videoFileItemLayout = LayoutIds.view_file_item_video;

    public final int padFileItemLayout = LayoutIds.view_pad_file_item;

    public final int fileItemLayout = LayoutIds.view_file_item;

    /**
     * Overwritten by getItemViewType on every non-APK row it types, so it only reflects the last
     * item asked about, not the row being bound.
     */
    public boolean isCloudItem;

    /**
     * Stays null until setPreviewListener is called; bindPreview's click handler reads it at click
     * time, so a listener set after binding still takes effect.
     */
    public PreviewImgClickListener previewListener = null;

    /**
     * Rebuilt on each getLocalCheckedFiles call: it counts checked local items whose isMyFilePath
     * is true, and those items are left out of the returned list.
     */
    public int myFileCount = 0;

    /**
     * Checked local FileCache entries, filled by updateChecked and selectAll. Its size becomes the
     * image count in getCheckedCountInMultiMode, and through it the local side of getCheckedMode
     * and getCheckedTotal.
     */
    public volatile ArrayList<FileItem> checkedList = new ArrayList<FileItem>(16);

    public ItemOnHoverListener hoverListener;

    /**
     * When set, and split mode is on outside grid mode, both bind methods let UIUtil set each
     * row's alpha and background from it; otherwise rows get full opacity and the pieview
     * selector.
     */
    public SelectionState previewHelper;

    /**
     * Reference time for formatRelativeTime in bindFileItem; initResources replaces it with a
     * fresh instance.
     */
    public Calendar calendar = Calendar.getInstance();

    /**
     * isFromDalneTia items decide by isCloudDirectory and local ones by !isFile. A null item
     * counts as a folder.
     */
    public final boolean isFolderItem(FileItem item) {
        boolean isFolder = true;
        if (null != item) {
            if (item.isFromDalneTia()) {
                isFolder = item.isCloudDirectory();
            } else {
                isFolder = !item.isFile();
            }
        }
        return isFolder;
    }

    /**
     * Runs only when the adapter is checkable and the mime filter is on. The preview view is shown
     * for non-folder images, and hidden otherwise. The click
     * listener is always set, and selectability is re-checked at click time. The whole fileList
     * goes to the preview listener.
     */
    public final void bindPreview(Object viewHolder, final FileItem item) {
        if (!isCheckable()) {
            return;
        }
        if (!isMimeFilterEnabled()) {
            return;
        }

        if (item == null) {
            return;
        }

        View view = getItemRootView(viewHolder);
        if (view == null) {
            return;
        }

        // The type is resolved from the name for isFromDalneTia items and from the path for local
        // ones, and both pass the DRM flag; only a non-folder that resolves to an image keeps the
        // preview visible.
        if (!isFolderItem(item) && (item.isFromDalneTia()
                ? FileTypeResolver.resolveCloudFile(item.getFileName(), item.isDrm())
                : FileTypeResolver.resolveLocalFile(item.getFilePath(), item.isDrm())).isImage()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
            view.setClickable(false);
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFileSelectable(item)) {
                    return;
                }
                if (previewListener != null) {
                    previewListener.previewImg(fileList, item);
                }
            }
        });
    }

    /**
     * initResources builds resources, the inflater, the placeholder and the icon loader from
     * AppManager's context. Only after that is context replaced by the argument, so those helpers
     * keep the AppManager context while later getString calls use the passed one.
     */
    public SearchFileAdapter(Fragment fragment, Context context) {
        initResources(fragment);
        this.context = context;
    }

    /**
     * Must run before any row is bound, because the bind methods use inflater, resources,
     * fileIconLoader and the other helpers set here. It also sets fragment and starts a fresh
     * calendar.
     */
    public final void initResources(Fragment fragment) {
        this.fragment = fragment;
        context = AppManager.getInstance().getContext();
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        bookMarkCache = LocalBitmapCache.getInstance();
        placeholderDrawable = resources.getDrawable(DrawableIds.ic_folder);
        drmManager = DrmUtils.getDrmAdapter();
        fileIconLoader = new GridIconHelper(bookMarkCache, resources, placeholderDrawable);
        calendar = Calendar.getInstance();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView and the bounds checks see 0 rows instead of
        // failing.
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public Object getSelected(int position) {
        // Indexes checkedList, not fileList, so position means the n-th checked local file;
        // out-of-range positions give null.
        if (position >= 0 && position < checkedList.size()) {
            return checkedList.get(position);
        }
        return null;
    }

    @Override
    public FileStatistics getCheckedCountInMultiMode() {
        // Reuses the shared folderCounter and overwrites two of its fields: image count from
        // checkedList, other count from bookMarkedItems. Every caller gets the same object, so the
        // values change on the next call.
        folderCounter.setImageCount(checkedList.size());
        folderCounter.setOtherCount(bookMarkedItems.size());
        return folderCounter;
    }

    @Override
    public int getCheckedNumInMultiMode() {
        // Counts check marks across all of fileList, so isFromDalneTia items are included.
        // checkedList holds local files only, so the two counts can differ.
        int num = 0;
        for (int i = 0; i < fileList.size(); i++) {
            FileItem fi = fileList.get(i);
            if (fi.isChecked()) {
                num++;
            }
        }
        return num;
    }

    @Override
    public ArrayList<FileItem> getCheckedSelectedInMultiMode() {
        // Local checked files come first, then cloud ones. The local query also resets myFileCount
        // and leaves out my-file paths.
        ArrayList<FileItem> selectedItems = new ArrayList<FileItem>();
        selectedItems.addAll(getLocalCheckedFiles());
        selectedItems.addAll(getCloudCheckedFiles());
        return selectedItems;
    }

    @Override
    public long getCheckedSizeInMultiMode() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return fileList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is used by no ViewType constant, so getView's default branch handles such rows.
        if (isInvalidPosition(position)) {
            return 0;
        }
        FileItem item = fileList.get(position);
        if (item == null) {
            return 0;
        }
        // The APK test comes before the cloud test. An ApkFileItem is therefore typed APK even
        // when isFromDalneTia is true, and isCloudItem is left unchanged for it.
        if (item instanceof ApkFileItem) {
            return ViewType.APK_TYPE;
        }
        isCloudItem = item.isFromDalneTia();
        if (isCloudItem) {
            return ViewType.CLOUD_TYPE;
        }
        return ViewType.LOCAL_TYPE;
    }

    public final boolean isInvalidPosition(int position) {
        return fileList == null || position >= fileList.size() || position < 0;
    }

    @Override
    public int getViewTypeCount() {
        // 4 covers the values 0 to 3 that getItemViewType can return; an Android adapter must keep
        // every view type below getViewTypeCount.
        return ViewType.VIEW_TYPE_COUNT;
    }

    /**
     * An invalid position returns a fresh empty text view. Only local and APK types are bound
     * here; any other type keeps convertView, or an empty text view when there is none. An
     * IndexOutOfBoundsException is logged, and the view as built so far is returned.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (isInvalidPosition(position)) {
                return new HwTextView(context);
            }
            // CLOUD_TYPE rows fall through to the default branch and are not bound here.
            int type = getItemViewType(position);
            switch (type) {
                case ViewType.LOCAL_TYPE:
                    view = bindFileItemView(convertView, position, parent);
                    break;
                case ViewType.APK_TYPE:
                    view = bindApkItemView(convertView, position, parent);
                    break;
                default:
                    if (view == null) {
                        view = new HwTextView(context);
                    }
                    break;
            }
            // Every view returned on the normal path gets the hover listener, including
            // placeholder text views; the listener may be null.
            view.setOnHoverListener(hoverListener);
        } catch (IndexOutOfBoundsException e) {
            FileLog.error("SearchAdapter", "getView IndexOutOfBounds");
        }

        return view;
    }

    /**
     * A new view is inflated only when none is recycled. The layout depends on isLoading at that
     * moment, so a recycled LOCAL view can hold either layout. getFileHolder picks its tag key
     * with the same test, so a view reused under another mode builds a fresh holder under a
     * different key.
     */
    public final View bindFileItemView(View convertView, int position, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            if (isLoading()) {
                FileLog.debug("SearchAdapter", "getView inflate view_file_item_video");
                view = inflater.inflate(LayoutIds.view_file_item_video, parent, false);
            } else {
                FileLog.debug("SearchAdapter", "getView inflate view_file_item");
                view = inflater.inflate(LayoutIds.view_file_item, parent, false);
            }
        }
        // Set on every bind; bindFileItem may later replace the background of contentLayout only,
        // not of this root view.
        UIUtil.setSelectorBackground(view, Color.WHITE);
        bindFileItem(view, position);
        return view;
    }

    /**
     * APK rows use view_file_item in every mode and cache a ViewHolder as the view's plain tag,
     * which keeps them apart from the keyed holders of local rows.
     */
    public final View bindApkItemView(View convertView, int position, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = inflater.inflate(LayoutIds.view_file_item, parent, false);
        }
        bindApkItem(view, position);
        return view;
    }

    /**
     * Children are looked up once and cached as the plain tag. A tag of another type returns null,
     * and bindApkItem then leaves the row unbound.
     */
    public final ViewHolder getItemHolder(View view) {
        Object tag = view.getTag();
        ViewHolder item = null;
        if (tag == null) {
            item = new ViewHolder();
            item.icon = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
            item.name = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_name);
            item.subInfo = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_subinfo);
            item.divider = (LinearLayout) ViewUtil
                    .findChildView(view, ResourceIds.view_file_item_divider);
            item.openButton = (HwTextView) ViewUtil
                    .findChildView(view, ResourceIds.installed_open);
            item.detailLayout = (RelativeLayout) ViewUtil
                    .findChildView(view, ResourceIds.layout_file_detail);

            view.setTag(item);
        } else if (tag instanceof ViewHolder) {
            item = (ViewHolder) tag;
        }
        return item;
    }

    /**
     * The tag key is chosen with the same three-way test as the store at the end, so lookup and
     * store stay in step. A layout whose holder comes back null is never cached, so the lookup
     * runs again on each bind.
     */
    public final ImageSetItemViews getFileHolder(View view, int position) {
        Object tag;
        if (isLoading()) {
            tag = view.getTag(videoFileItemLayout);
        } else if (!mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
            tag = view.getTag(padFileItemLayout);
        } else {
            tag = view.getTag(fileItemLayout);
        }
        ImageSetItemViews item = null;
        if (tag == null) {
            item = new ImageSetItemViews();
            item.thumbView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
            item.thumbShadowView = (HwImageView) ViewUtil
                    .findChildView(view, ResourceIds.file_icon_frame);
            item.typeView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_content);
            item.thumbShadowView2 = (HwImageView) ViewUtil
                    .findChildView(view, ResourceIds.file_icon_video);
            item.nameView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_name);
            // Without a name view no holder is built or stored, and bindFileItem skips the row
            // entirely.
            if (item.nameView == null) {
                return null;
            }

            item.countView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_subinfo);
            item.labelLayout = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.label_parent);
            // The LabelView is made once per holder and added to label_parent once, so recycling
            // the row does not add a second one.
            item.labelView = new LabelView(context);
            item.labelView.setLayoutParams(new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            if (null != item.labelLayout) {
                item.labelLayout.addView(item.labelView);
            }

            item.divider = (LinearLayout) ViewUtil
                    .findChildView(view, ResourceIds.view_file_item_divider);
            item.iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_cloud_sync);

            item.checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);

            // Decided only when the holder is first built; a later change of hidePath or pickLimit
            // does not reapply to views already holding a cached holder.
            if (hidePath && HiDiskCommonUtil.isSingleSelection(pickLimit)) {
                item.checkBox.setVisibility(View.GONE);
            }
            item.moreIcon = (HwImageView) ViewUtil.findChildView(view, ResourceIds.list_dict_open);
            item.contentLayout = (RelativeLayout) ViewUtil
                    .findChildView(view, ResourceIds.layout_file_detail);
            item.maskView = ViewUtil.findChildView(view, ResourceIds.mask_view);
            item.shadowDivider = ViewUtil.findChildView(view, ResourceIds.ll_preview_frame);

            if (isLoading()) {
                view.setTag(videoFileItemLayout, item);
            } else if (!mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                view.setTag(padFileItemLayout, item);
            } else {
                view.setTag(fileItemLayout, item);
            }
        } else if (tag instanceof ImageSetItemViews) {
            item = (ImageSetItemViews) tag;
        } else {
            return null;
        }
        return item;
    }

    public final void bindApkItem(View view, int position) {
        ViewHolder item = getItemHolder(view);
        if (null == item) {
            return;
        }
        // The cast relies on getItemViewType having typed this position as APK.
        ApkFileItem fileItem = (ApkFileItem) fileList.get(position);
        String apkName = fileItem.getAPKName();
        // The divider is hidden only under the last row, for example position 9 of 10.
        ViewUtil.setHidden(position == getCount() - 1, item.divider);
        if (TextUtils.isEmpty(apkName)) {
            // The fallback name is written back into the item, so later binds and the name text
            // below see it.
            fileItem.setAPKName(AppManager.getInstance().getContext().getString(StringResources.unknown));
        }
        item.subInfo.setTag(fileItem.getFilePath());
        item.icon.setTag(fileItem.getFilePath());
        // The icon is loaded only for names ending in ".apk" in any case, for example "Game.APK".
        // Any other name leaves the icon showing whatever it showed before.
        if (fileItem.getFileName() != null
                && fileItem.getFileName().toLowerCase(locale).endsWith(".apk")) {
            fileIconLoader.loadApkItemIcon(fileItem, item.icon, position, false);
        }
        // Highlighting needs a non-empty searchChars and a highlighter; otherwise the plain APK
        // name is shown.
        if (searchChars != null && searchChars.length != 0 && highlighter != null) {
            highlighter.setText(item.name, fileItem.getAPKName(), searchChars);
        } else {
            item.name.setText(fileItem.getAPKName());
        }
        item.openButton.setVisibility(View.VISIBLE);
        item.openButton.setText(context.getString(StringResources.open));

        // Cached sub info is shown at once. Otherwise an ApkInfoTask on the scan thread pool gets
        // the item, the position and the text view to fill.
        String apkSizeDate = fileItem.getSubFileInfo();
        if (apkSizeDate != null) {
            item.subInfo.setText(apkSizeDate);
        } else {
            CommonFileHelper.executeOnScanThreadPool(new ApkInfoTask(fileItem,
                    position, item.subInfo));
        }
        // Split-mode styling applies only outside grid mode and only once a preview helper has
        // been set; in the other branch any earlier alpha or background is reset.
        if (previewHelper != null && LayoutUtils.splitModeEnabled && !gridMode) {
            UIUtil.updateItemAlpha(previewHelper, position, item.icon);
            UIUtil.updateItemBackground(previewHelper, resources, position, view);
        } else {
            if (item.icon != null) {
                item.icon.setAlpha(1.0f);
            }
            if (resources != null) {
                view.setBackground(resources.getDrawable(DrawableIds.pieview_selector));
            }
        }

    }

    /**
     * The order matters: label and size are bound first, then a refresh pass calls bindItemView
     * and returns. That early return skips the title, preview, thumbnail, selection, accessibility
     * text and sync icon.
     */
    public final void bindFileItem(View view, final int position) {
        final ImageSetItemViews item = getFileHolder(view, position);
        if (null == item) {
            return;
        }
        // The cast relies on LOCAL_TYPE rows holding FileCache items.
        FileCache fileItem = (FileCache) fileList.get(position);
        ViewUtil.setHidden(position == getCount() - 1, item.divider);

        // Only in mime-filter mode does the check box forward clicks to the item click listener.
        // The listener captures this bind's item and position, and the next bind of the view
        // replaces it.
        if (mimeFilterEnabled && null != item.checkBox) {
            UiHelper.tintCheckBoxCircle(context, item.checkBox);
            item.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (null != getItemClickListener()) {
                        getItemClickListener().onChildViewClick(item.thumbLayout, item.checkBox, fileItem,
                                position, false);
                    }

                }
            });
        }

        fileItem.setBig(isSelectAll());
        fileItem.setDisplayMode(FileItem.DisplayMode.LIST);
        if (null != item.contentLayout) {
            item.contentLayout.setActivated(false);
        }
        bindLabel(position, item, fileItem);
        bindSizeText(item, fileItem);
        if (isRefreshing) {
            bindItemView(item, fileItem, view, true);
            return;
        }
        // Bookmarked paths get the collection-style name; other files get the plain title.
        if (BookMarkManager.getInstance().isBookMarkedPath(fileItem.getFilePath())) {
            bindCollectionName(item, fileItem);
        } else {
            bindFileTitle(item, fileItem);
        }
        bindPreview(item, fileItem);
        fileItem.setPosition(position);
        if (null != item.countView) {
            item.countView.setTag(fileItem.getFilePath());
        }
        item.thumbView.setTag(fileItem.getFilePath());
        bindMoreButton(item, fileItem);

        // The thumbnail binder gets the path together with the item and the video overlay view.
        bindThumbnailWithView(item.thumbView, fileItem.getFilePath(), fileItem, item.thumbShadowView2);
        // The relative modified time is computed against calendar and stored on the item as its
        // search query. It is shown in countView before FileDisplayHelper rewrites the info text
        // with the keyword and extra text.
        String dateSizeStr = HiDiskCommonUtil.formatRelativeTime(fileItem.getLastModified(),
                calendar, false);
        fileItem.setSearchQuery(dateSizeStr);
        if (null != item.countView) {
            item.countView.setText(dateSizeStr);
            FileDisplayHelper.setFileInfoText(item.countView, fileItem, keyword, isRefreshing, extraText, true);
        }
        // Selection view state comes from isSelectable for this item, passed as the last argument.
        bindSelectView(view, item, fileItem, false, isSelectable(fileItem));
        bindActivatedState(item, position, fileItem);
        if (previewHelper != null && LayoutUtils.splitModeEnabled && !gridMode) {
            UIUtil.updateItemAlpha(previewHelper, position, item.thumbView);
            UIUtil.updateItemBackground(previewHelper, resources, position, item.contentLayout);
        } else {
            if (null != item.thumbView) {
                item.thumbView.setAlpha(1.0f);
            }
            if (resources != null) {
                if (null != item.contentLayout) {
                    item.contentLayout.setBackground(resources
                            .getDrawable(DrawableIds.pieview_selector));
                }
            }
        }

        // The accessibility description is built only when sub info is present and both text views
        // exist; otherwise it is cleared so a recycled row does not keep the old text.
        if (null != item.contentLayout) {
            if (!TextUtils.isEmpty(fileItem.getSubFileInfo()) && null != item.nameView
                    && null != item.countView) {
                String selectedValue = "";
                if (gridMode) {
                    // In grid mode the checked or not-checked string is appended directly after
                    // the info text, with no separator.
                    selectedValue = fileItem.isChecked() ?
                            resources.getString(StringResources.checked) :
                            resources.getString(StringResources.no_checked);
                }
                String detailFileName = item.nameView.getText().toString();
                // For a bookmarked file the first character of the shown name is dropped and the
                // my_collection string is put in front: a shown name "XReport" becomes that string
                // followed by "Report".
                if (BookMarkManager.getInstance().isBookMarked(fileItem.getFile())) {
                    detailFileName = resources.getString(StringResources.my_collection)
                            + detailFileName.substring(1);
                }
                item.contentLayout.setContentDescription(
                        detailFileName + " " + item.countView.getText() + selectedValue);
            } else {
                item.contentLayout.setContentDescription("");
            }
        }

        // Directories never show a sync icon. Each listed status sets its own tinted cloud icon
        // and shows it, and any other status hides it. With file sync off, the icon is hidden on
        // every row.
        if (CloudSyncManager.getInstance().isFileSyncEnabled()) {
            int syncStatus = fileItem.getCloudStatus();
            if (fileItem.isDirectory()) {
                item.iconView.setVisibility(View.GONE);
            } else {
                switch (syncStatus) {
                    case -2:
                        item.iconView.setImageResource(DrawableIds.icsvg_public_cloud_syncerror_tint);
                        item.iconView.setVisibility(View.VISIBLE);
                        break;
                    case 0:
                        item.iconView.setImageResource(DrawableIds.icsvg_public_cloud_download_tint);
                        item.iconView.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        item.iconView.setImageResource(DrawableIds.icsvg_public_cloud_updating_tint);
                        item.iconView.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        item.iconView.setImageResource(DrawableIds.icsvg_public_cloud_updatecompleted_tint);
                        item.iconView.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        item.iconView.setImageResource(DrawableIds.icsvg_public_cloud_updateerror_tint);
                        item.iconView.setVisibility(View.VISIBLE);
                        break;
                    default:
                        item.iconView.setVisibility(View.GONE);
                        break;
                }
            }
        } else {
            item.iconView.setVisibility(View.GONE);
        }
    }

    /**
     * In checkable mode this is the selectable count, capped by pickLimit; otherwise it counts
     * visible items. A null list gives 0.
     */
    public int getDisplayCount() {
        int size = 0;
        if (fileList != null) {
            size = isCheckable() ? getSelectableCount() : countVisibleItems();
        }
        return size;
    }

    /**
     * Counts checked isFromDalneTia directories. selectAll passes the count to SelectionTracker
     * together with the checked cloud models.
     */
    public int countCheckedCloudDirs() {
        int count = 0;
        for (FileItem item : this.fileList) {
            if (item.isChecked() && item.isCloudDirectory()) {
                count++;
            }
        }
        return count;
    }

    public int getMyFileCount() {
        return myFileCount;
    }

    /**
     * Empties the rows and resets the selected position to -1, but leaves checkedList,
     * folderCounter and SelectionTracker as they were.
     */
    public void clearFileList() {
        isRefreshing = false;
        if (fileList != null && fileList.size() > 0) {
            fileList.clear();
        }
        setSelectedPosition(-1);
        notifyDataSetChanged();
    }

    /**
     * Unchecks the items in checkedList before clearing it; clearing first would leave those items
     * marked checked. No redraw is requested.
     */
    public void resetSelection() {
        folderCounter.reset();
        clearCheckedItems();
        checkedList.clear();
        bookMarkedItems.clear();
        unBookMarkedItems.clear();
    }

    @Override
    public void changeEachCheckedState(boolean allselected) {

        // Iterates a snapshot copy; setChecked still changes the shared items. A null entry ends
        // the loop, leaving the items after it unchanged.
        List<FileItem> copyItems = new ArrayList<>(this.fileList);

        for (FileItem fileItem : copyItems) {
            if (fileItem == null) {
                FileLog.info("SearchAdapter", "changeEachCheckedState commonFileBean is NULL");
                return;
            }
            File pathFile = fileItem.getFile();

            // When selecting all, a local non-Samba item whose File is null or missing is forced
            // unchecked. Cloud items, Samba files and any deselect take the requested state
            // directly.
            if (!fileItem.isFromDalneTia() && allselected && !fileItem.isSambaFile()
                    && (null == pathFile || !pathFile.exists())) {
                fileItem.setChecked(false);
            } else {
                fileItem.setChecked(allselected);
            }
        }
    }

    @Override
    public void changeMultiState(boolean isMultiState) {
        // The multi-state flag is stored in gridMode, and entering or leaving it unchecks every
        // row. No redraw is requested here.
        this.gridMode = isMultiState;
        changeEachCheckedState(false);
    }

    @Override
    public void clearSelectedData() {
        folderCounter.reset();
        clearCheckedItems();
        bookMarkedItems.clear();
        unBookMarkedItems.clear();
        checkedList.clear();
        notifyDataSetInvalidated();
    }

    public void setHoverListener(ItemOnHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    /**
     * Image rows yield their preview frame (shadowDivider) and ItemViewRef yields its itemView;
     * any other holder gives null, and bindPreview then stops.
     */
    public final View getItemRootView(Object holder) {
        View view = null;
        if (holder instanceof ImageSetItemViews) {
            ImageSetItemViews viewImageSetViewHolder = (ImageSetItemViews) holder;
            view = viewImageSetViewHolder.shadowDivider;
        } else if (holder instanceof ItemViewRef) {
            ItemViewRef viewRef = (ItemViewRef) holder;
            view = viewRef.itemView;
        }
        return view;
    }

    public void setPreviewListener(PreviewImgClickListener previewListener) {
        this.previewListener = previewListener;
    }

    /**
     * Returns the live list, not a copy, so edits by the caller change the adapter's selection
     * state.
     */
    public ArrayList<FileItem> getCheckedList() {
        return checkedList;
    }

    /**
     * Skips nulls, isFromDalneTia items and items that are not FileCache.
     */
    public ArrayList<FileCache> getLocalFiles() {
        ArrayList<FileCache> localList = new ArrayList<FileCache>();
        for (FileItem item : fileList) {
            if (item == null) {
                continue;
            }
            if (!item.isFromDalneTia() && item instanceof FileCache) {
                localList.add((FileCache) item);
            }
        }
        return localList;
    }

    public ArrayList<FileItem> getFileList() {
        return fileList;
    }

    /**
     * Filters a copy against a HashSet of the files to remove, so matching follows FileItem equals
     * and hashCode, then refills fileList in place: [a, b, c] minus [b] gives [a, c]. checkedList
     * is not touched, and only the mime-filter step below redraws the list.
     */
    public void removeFiles(ArrayList<FileItem> files) {
        AbstractCollection<FileItem> temp = new LinkedList<FileItem>(fileList);
        Iterator<FileItem> it = temp.iterator();
        HashSet<FileItem> removeFiles = new HashSet<FileItem>(files);

        while (it.hasNext()) {
            if (removeFiles.contains(it.next())) {
                it.remove();
            }
        }

        fileList.clear();
        fileList.addAll(temp);
        // In mime-filter mode check marks are re-derived for the remaining rows, then rows that
        // cannot be selected are dropped.
        updateSecPickState(fileList);
        removeFiles.clear();
        removeBlackData(fileList);
    }

    /**
     * The file is also removed from checkedList, and for a FileModel from SelectionTracker.
     * Counters are not updated and no redraw is requested.
     */
    public void removeFile(FileItem file) {
        if (fileList == null) {
            FileLog.info("SearchAdapter", "removeFiles mSearchFileList is NULL");
            return;
        }
        if (file == null) {
            FileLog.info("SearchAdapter", "removeFiles commonFileBean is NULL");
            return;
        }

        fileList.remove(file);
        checkedList.remove(file);

        if (file instanceof FileModel) {
            SelectionTracker.removeFileModel((FileModel) file);
        }
    }

    /**
     * Replaces the rows in place. A null argument leaves the list empty.
     */
    public void setFileList(ArrayList<FileItem> files) {
        if (fileList == null) {
            fileList = new ArrayList<>();
        } else {
            fileList.clear();
        }
        if (files == null) {
            FileLog.info("SearchAdapter", "setFileList list is NULL");
            return;
        }
        fileList.addAll(files);

        // Label and pick state are filled in the background: the label map is read on
        // TaskExecutor, then BackgroundExecutor walks the live fileList and redraws.
        // removeBlackData below runs right after the submit, not after this pass.
        TaskExecutor.getInstance().submit(new ICSimple() {
            @Override
            public void call() {
                ConcurrentHashMap<String, Integer> localLabelMap = SearchServiceLabelManager.getInstance().getLabelMap();
                BackgroundExecutor.execute(() -> {
                    for (FileItem fileItem : fileList) {
                        if (fileItem.getFile() == null) {
                            continue;
                        }
                        // Paths missing from the label map get 0, which bindLabel shows as no
                        // label.
                        Integer labelInt = localLabelMap.getOrDefault(fileItem.getFile().getAbsolutePath(), 0);
                        if (labelInt != null) {
                            fileItem.setFileLabelType(labelInt.intValue());
                        }
                        if (mimeFilterEnabled) {
                            // In mime-filter mode the check mark mirrors whether
                            // FileSecPickManager holds the file for the current searchKeyword; the
                            // cast assumes every row is a FileCache.
                            fileItem.setChecked(FileSecPickManager.getInstance().containFile(searchKeyword, (FileCache) fileItem));
                        }
                    }
                    notifyDataSetChanged();
                });
            }
        });

        removeBlackData(fileList);
    }

    /**
     * The label type is a bitmask: any value above 0 shows the layout. Each decoded label name is
     * mapped to its color string, and empty colors are skipped. A value of 0 hides the layout and
     * gives the view an empty color list.
     */
    public final void bindLabel(int position, ImageSetItemViews item, FileCache fileItem) {
        if (fileItem.getFile() == null || item.labelLayout == null) {
            FileLog.warn("SearchAdapter", "fileCache getFile null or label parent null");
            return;
        }
        int label = fileItem.getLabelType();
        if (label > 0) {
            item.labelLayout.setVisibility(View.VISIBLE);
        } else {
            item.labelLayout.setVisibility(View.GONE);
        }
        String[] labels = SearchServiceLabelManager.bitmaskToLabels(label);
        List<String> colorStrs = new ArrayList<>();
        for (String l : labels) {
            String color = (String) LabelDataController.getLabelColors().get(l);
            if (!TextUtils.isEmpty(color)) {
                colorStrs.add(color);
            }
        }
        List<Integer> colorInts = colorStrs.stream().map(Color::parseColor).collect(Collectors.toList());
        item.labelView.setColorInts(colorInts);
        item.labelView.requestLayout();
    }

    /**
     * Applies only in mime-filter mode with a non-empty list. It resets each row's check mark from
     * FileSecPickManager for searchKeyword, then redraws.
     */
    private void updateSecPickState(ArrayList<FileItem> fileItems) {
        if (!mimeFilterEnabled) {
            return;
        }
        if (fileItems == null || fileItems.isEmpty()) {
            return;
        }
        FileCache fileCache = new FileCache();
        for (int index = 0; index < fileItems.size(); index++) {
            FileItem fileItem = fileItems.get(index);
            if (fileItem == null) {
                continue;
            }
            if (mimeFilterEnabled) {
                fileItem.setChecked(FileSecPickManager.getInstance().containFile(searchKeyword, (FileCache) fileItem));
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Any exception from the filter is logged and swallowed, so a failure never reaches
     * setFileList or removeFiles.
     */
    private void removeBlackData(ArrayList<FileItem> records) {
        try {
            removeNonSecData(records);
        } catch (Exception e) {
            FileLog.error("SearchAdapter", "dealBlackDataInSecPick in exception");
        }
    }

    /**
     * In mime-filter mode, rows failing isFileSelectable are collected first and removed in one
     * removeAll call after the loop, which avoids changing the list while it is being iterated.
     */
    private void removeNonSecData(ArrayList<FileItem> records) {
        if (!mimeFilterEnabled) {
            return;
        }
        if (records == null || records.isEmpty()) {
            return;
        }
        ArrayList<FileItem> blackFileInfos = new ArrayList<>();
        for (FileItem record : records) {
            if (record == null) {
                continue;
            }
            if (isFileSelectable(record)) {
                continue;
            }
            blackFileInfos.add(record);
        }
        if (!blackFileInfos.isEmpty()) {
            records.removeAll(blackFileInfos);
        }
    }

    /**
     * Holder for APK rows, cached as the view's plain tag by getItemHolder.
     */
    public static class ViewHolder {

        public HwImageView icon;

        public HwTextView name;

        public HwTextView subInfo;

        public LinearLayout divider;

        public HwTextView openButton;

        public RelativeLayout detailLayout;

    }

    /**
     * Second holder shape that getItemRootView accepts, exposing a single root view.
     */
    public static class ItemViewRef {

        public View itemView;

    }

    /**
     * Only entries still checked are reset; nulls are skipped.
     */
    private void clearCheckedItems() {
        for (FileItem checkedItem : checkedList) {
            if (checkedItem != null && checkedItem.isChecked()) {
                checkedItem.setChecked(false);
            }
        }
    }

    /**
     * Returns 0 when only cloud items are selected, 1 when only local ones are, 2 when both are,
     * and 3 when neither is. The local count is checkedList's size, read through
     * getCheckedCountInMultiMode, which also rewrites folderCounter.
     */
    public int getCheckedMode() {

        int checkedCloudCount = SelectionTracker.getSelectedCount();
        int checkedLocalCount = getCheckedCountInMultiMode().getImageCount();

        if ((checkedCloudCount > 0) && (checkedLocalCount == 0)) {
            return 0;
        }
        if ((checkedCloudCount == 0) && (checkedLocalCount > 0)) {
            return 1;
        }
        if ((checkedCloudCount > 0) && (checkedLocalCount > 0)) {
            return 2;
        }

        return 3;
    }

    public void setPreviewHelper(SelectionState selectionState) {
        previewHelper = selectionState;
    }

    /**
     * Ignores anything that is not a FileCache. A checked file is added once, with the bookmark
     * cache and onFileAdded updated, and the method returns early. An unchecked file is removed (a
     * no-op if absent), then onFileRemoved runs.
     */
    @Override
    public void updateChecked(Object object) {
        if (object == null || !(object instanceof FileCache)) {
            return;
        }

        FileCache fileCache = (FileCache) object;

        if (fileCache.isChecked()) {

            if (!checkedList.contains(fileCache)) { // 防止添加重复的文件
                checkedList.add(fileCache);
                updateBookmarkCache(fileCache, true);
                onFileAdded(fileCache);
            }
            return;

        } else {

            checkedList.remove(fileCache);
            updateBookmarkCache(fileCache, false);
        }

        onFileRemoved(fileCache);
    }

    /**
     * This changes the beans cached in FileCache (app.file2), not fileList.
     */
    public void setCheckedForSelected(boolean isChecked) {

        app.file2.FileCache.getInstance();
        // Only the cached beans change; fileList rows keep their marks unless they are the same
        // objects, and no redraw is requested.
        ArrayList<FileItem> beans = app.file2.FileCache.getCachedBeans();

        if (beans != null) {
            for (FileItem bean : beans) {
                bean.setChecked(isChecked);
            }
        }
    }

    /**
     * Sets the checked state of every file in the list.
     */
    public void setAllChecked(boolean setted) {
        for (FileItem it : fileList) {
            if (it != null) {
                it.setChecked(setted);
            }
        }
    }

    @Override
    public void selectAll(final boolean selectedAll) {

        // Every row is checked or unchecked and a redraw is requested before the counters and the
        // cloud selection are rebuilt.
        setAllChecked(selectedAll);
        notifyDataSetChanged();

        if (selectedAll) {

            // In this branch the counter's video, apk and zip fields are reused: video counts
            // checked directories, apk counts DRM files that are not excluded, and zip counts APK
            // files. For example, 3 checked local files with one directory and one my-file path
            // give image 2 and at most 1 in video.
            folderCounter.setVideoCount(0);
            folderCounter.setApkCount(0);
            folderCounter.setZipCount(0);

            checkedList.clear();
            checkedList.addAll(getLocalCheckedFiles());

            folderCounter.setImageCount(checkedList.size());
            for (FileItem item : checkedList) {
                if (item instanceof FileCache) {
                    FileCache fi = (FileCache) item;
                    if (fi.isDirectory()) {
                        folderCounter.setVideoCount(folderCounter.getVideoCount() + 1);
                    }

                    if (fi.isDrm()) {
                        // The DRM status is checked first, and the file counts only if
                        // isFileExcluded then returns false.
                        DrmUtils.checkDrmStatus(fi);
                        if (!isFileExcluded(fi.getFile())) {
                            folderCounter.setApkCount(folderCounter.getApkCount() + 1);
                        }
                    }

                    if (fi.isApk()) {
                        folderCounter.setZipCount(folderCounter.getZipCount() + 1);
                    }
                }
            }

            // The checked cloud directories are counted before the tracker is cleared and refilled
            // with every checked cloud model.
            int count = countCheckedCloudDirs();
            SelectionTracker.clearSelection();
            SelectionTracker.updateSelection(getCloudCheckedFiles(), count);
        } else {
            // Deselect clears the local lists, the counters and the cloud tracker together.
            checkedList.clear();
            folderCounter.reset();
            bookMarkedItems.clear();
            unBookMarkedItems.clear();

            SelectionTracker.clearSelection();
        }
    }

    /**
     * Cloud selections from SelectionTracker plus checkedList's size; my-file paths are not in
     * checkedList, so they are not counted.
     */
    public int getCheckedTotal() {
        return SelectionTracker.getSelectedCount() + getCheckedCountInMultiMode().getImageCount();
    }

    /**
     * Resets myFileCount on each call, counts checked my-file paths there instead of returning
     * them, and skips nulls and isFromDalneTia items.
     */
    public ArrayList<FileCache> getLocalCheckedFiles() {
        ArrayList<FileCache> checked = new ArrayList<FileCache>();
        myFileCount = 0;
        for (FileItem f : fileList) {
            if (f == null) {
                continue;
            }

            if (f.isFromDalneTia()) {
                continue;
            }

            if (f.isChecked() && (f instanceof FileCache)) {
                if (((FileCache) f).isMyFilePath()) {
                    myFileCount++;
                    continue;
                }

                checked.add((FileCache) f);
            }
        }
        return checked;
    }

    /**
     * Collects checked isFromDalneTia items that are FileModel instances; nulls are skipped.
     */
    public ArrayList<FileModel> getCloudCheckedFiles() {
        ArrayList<FileModel> checked = new ArrayList<FileModel>();
        for (FileItem f : fileList) {
            if (f == null) {
                continue;
            }

            if (f.isChecked() && f.isFromDalneTia() && (f instanceof FileModel)) {
                f.setChecked(true);
                checked.add((FileModel) f);
            }
        }
        return checked;
    }

    /**
     * Counts from a snapshot copy. isFromDalneTia items that are uploads and not auto are left
     * out; everything else counts.
     */
    public int countVisibleItems() {
        CopyOnWriteArrayList<FileItem> safeList = new CopyOnWriteArrayList<>(this.fileList);
        int visible = 0;
        if (fileList != null) {
            for (int i = 0; i < safeList.size(); i++) {
                FileItem item = safeList.get(i);
                if (item.isFromDalneTia() && item.isUpLoad() && !item.isAuto()) {
                    continue;
                } else {
                    visible++;
                }
            }
        }
        return visible;

    }

    /**
     * A negative pickLimit means no cap; otherwise the smaller value wins, so a limit of 5 with 8
     * selectable files gives 5.
     */
    public final int getSelectableCount() {
        int filterCount = countSelectableFiles();
        if (pickLimit < 0) {
            return filterCount;
        }

        return Math.min(pickLimit, filterCount);
    }

    /**
     * Counts items that are not cloud directories, are downloaded, are either isFromDalneTia items
     * or local non-directories, and pass isFileSelectable.
     */
    public final int countSelectableFiles() {
        int count = 0;
        for (FileItem fileItem : fileList) {
            if (!fileItem.isCloudDirectory() && fileItem.isDownloaded()
                    && (fileItem.isFromDalneTia() || !fileItem.isDirectory())
                    && isFileSelectable(fileItem)) {
                count++;
            }
        }

        return count;
    }

    @Override
    public int getSecondaryLimit() {
        // Delegates to PageStackManager's item count.
        return PageStackManager.getInstance().getItemCount();
    }

    /**
     * Row type codes used by getItemViewType and getView. 0 is the fallback for invalid or null
     * rows, and VIEW_TYPE_COUNT covers 0 through 3.
     */
    private static class ViewType {

        private static final int LOCAL_TYPE = 2;

        private static final int CLOUD_TYPE = 3;

        private static final int APK_TYPE = 1;

        private ViewType() {
        }

        private static final int VIEW_TYPE_COUNT = 4;

    }
}
