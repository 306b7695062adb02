/*
 * Provides the shared row-binding logic for file list adapters: whether an item can be picked,
 * checkbox and divider visibility, highlighted or bookmarked titles, thumbnails, and counters kept
 * as files are added or removed. Pick mode comes from setPickStatus, which sets the file-pick and
 * directory-pick flags. Those flags, checkable and mimeFilterEnabled drive isSelectable and
 * isFileSelectable, which the bind methods consult for each row. Bookmark changes are gathered
 * into bookMarkedItems and unBookMarkedItems by updateBookmarkCache, and handleMultiBookMark then
 * adds or removes those bookmarks in bulk. The item-count methods report zero items and getView
 * returns null.
 */
package com.hihonor.honorcloud.view.adapter.search;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.android.widget.MySectionIndexer;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;
import com.hihonor.honorcloud.view.callback.ItemParamInter;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.file2.GridIconHelper;
import app.file2.FileDisplayHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import java.util.Optional;

import app.util3.HiDiskCommonUtil;
import app.util3.DrmUtils;

import filecache.FileStatistics;
import app.filecache.FileCache;

import app.file4.DrmIconHelper;
import app.file4.FileTypeResolver;

import app.album.ImageSetItemViews;

import app.res3.LayoutIds;
import app.res3.StringResources;

import app.cloudfile.FileModel;

import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;

import model.FileItem;
import com.hihonor.honorcloud.common.model.been.MimeType;

import app.bitmap.LocalBitmapCache;
import app.handler2.BookmarkHandler;
import app.common.CommonUtil;
import app.log3.FileLog;
import app.config.AppState;
import app.view.ViewUtil;
import app.filemanager.ui.FileDisplayUtils;

/**
 * 公共文件列表适配器
 * 作用：封装多选、搜索高亮、书签收藏等通用的Adapter逻辑
 */
public class CommonFileAdapter extends BaseAdapter {
    public static final int LAYOUT_FILE_ITEM = LayoutIds.view_file_item;

    public static final int LAYOUT_PAD_FILE_ITEM = LayoutIds.view_pad_file_item;

    public static final int LAYOUT_FILE_ITEM_VIDEO = LayoutIds.view_file_item_video;

    public static final int LAYOUT_CATEGORY_ROOT_ITEM = LayoutIds.view_category_root_item;

    /**
     * Raw pick status passed to setPickStatus; only values 0 to 3 change the pick flags.
     */
    public int pickStatus;

    /**
     * Row to show as activated in landscape; -1 means no row is selected.
     */
    public int selectedPosition = -1;

    public int styleMode;

    public String currentPath = "";

    /**
     * Created on demand by setSearchChars the first time a non-null search text arrives while an
     * activity is current.
     */
    public PrefixHighlighter highlighter;

    public boolean showFileSize;

    public int lastPosition = -1;

    public Context context;

    public LayoutInflater inflater;

    public Resources resources;

    public LocalBitmapCache bookMarkCache;

    public GridIconHelper fileIconLoader;

    public boolean hasHeader = false;

    public Drawable fallbackDrawable;

    public Drawable placeholderDrawable;

    public MySectionIndexer sectionIndexer;

    public boolean checkable;

    public volatile boolean isRefreshing;

    public boolean mimeFilterEnabled;

    /**
     * Size threshold in bytes above which bindCheckBoxVisibility shows the divider; -1 turns the
     * check off.
     */
    public int sizeLimit = -1;

    public DrmManagerAdapter drmManager;

    public ItemParamInter itemParams;

    public FileListAdapter.OnItemInnerClickListener itemClickListener;

    public boolean gridMode;

    public Fragment fragment;

    public String searchKeyword;

    /**
     * Upper-cased search text used for highlighting; null or empty makes titles render without
     * highlights.
     */
    public char[] searchChars;

    public boolean hidePath;

    public String extensionFilter;

    public ArrayList<String> mimeTypeList;

    public String extraText;

    public boolean isRecentMode;

    public volatile ArrayList<FileCache> allItems = new ArrayList<>(16);

    /**
     * Selected items that already have a bookmark, filled by updateBookmarkCache and removed as a
     * group when bookmarks are cancelled.
     */
    public volatile ArrayList<FileCache> bookMarkedItems = new ArrayList<>(16);

    /**
     * Selected items without a bookmark, filled by updateBookmarkCache and bookmarked as a group
     * by handleMultiBookMark.
     */
    public volatile ArrayList<FileCache> unBookMarkedItems = new ArrayList<>(16);

    /**
     * Running counters changed by onFileAdded and onFileRemoved; handleMultiBookMark compares its
     * image and folder counts.
     */
    public volatile FileStatistics folderCounter = new FileStatistics();

    /**
     * Selection limit; isSelectable compares it with getSecondaryLimit, and HiDiskCommonUtil
     * decides from it whether selection is single.
     */
    public int pickLimit = -1;

    public String keyword;

    public boolean isSelectAll = false;

    public boolean bookmarkPage;

    public boolean isFromSecPickFile;

    public boolean isFromSecPickDir;

    public boolean showThumbnail;

    public volatile boolean isSelecting;

    public volatile CategoryEnum category;

    public CommonFileAdapter() {
        this.mimeTypeList = new ArrayList<>();
        this.isRecentMode = false;
        this.isSelectAll = false;
    }

    /**
     * Runs when the cancel-collection dialog is confirmed: every item in bookMarkedItems is passed
     * for removal, with a handler on the calling thread's looper using code 1, where adding uses
     * code 0. The callback runs only on this path, after the removal request is made.
     */
    public final void onCancelCollectConfirm(BookMarkMenuHandler.BookmarkRemoveCallBack removeCallBack, DialogInterface dialog, int which) {
        BookMarkManager.getInstance().removeBookMarks(this.bookMarkedItems, new BookmarkHandler(Looper.myLooper(), 1, this.context));
        if (removeCallBack != null) {
            removeCallBack.call();
        }
    }

    /**
     * Announces a string resource. The host is passed only when the context is an Activity and is
     * null otherwise.
     */
    public final void onCancelCollectDismiss(DialogInterface dialog, int which) {
        Activity activity;
        Context hostContext = this.context;
        if (hostContext instanceof Activity) {
            activity = (Activity) hostContext;
        } else {
            activity = null;
        }
        CommonUtil.announceResource(activity, StringResources.honor_strongbox_unbind_account_success);
    }

    /**
     * Limits apply only when checkable and both pick flags are set; in every other case the item
     * counts as selectable. Under those flags, a type rejected by isFileSelectable fails first. On
     * a special disk the limit is ignored. Otherwise an unchecked item is refused once pickLimit
     * equals getSecondaryLimit, which returns 0 here. For example, pickLimit 0 with an unchecked
     * item gives false, while a checked item stays selectable so it can be cleared.
     */
    public boolean isSelectable(FileItem fileItem) {
        if (isCheckable() && this.isFromSecPickFile && this.isFromSecPickDir) {
            if (!isFileSelectable(fileItem)) {
                return false;
            }
            if (HiDiskCommonUtil.isSpecialDisk(this.currentPath)) {
                return true;
            }
            if (this.pickLimit == getSecondaryLimit() && !fileItem.isChecked()) {
                return false;
            }
        }
        return true;
    }

    public boolean isCheckable() {
        return this.checkable;
    }

    public boolean isMimeFilterEnabled() {
        return this.mimeFilterEnabled;
    }

    /**
     * Puts empty keys last. If both keys are empty, the first-letter comparator orders firstKey
     * and secondKey. If only key1 is empty the result is 1, and if only key2 is empty it is -1.
     * Two non-empty keys return 0, so a caller must break the tie itself. For example, ("", "b")
     * gives 1.
     */
    public static int compareWithEmptyKeys(String key1, String key2, String firstKey, String secondKey, Comparator<Object> firstLetterComparator) {
        if ("".equals(key1) && "".equals(key2)) {
            return firstLetterComparator.compare(firstKey, secondKey);
        }
        if ("".equals(key1) && !"".equals(key2)) {
            return 1;
        }
        if ("".equals(key2) && !"".equals(key1)) {
            return -1;
        }
        return 0;
    }

    /**
     * Null-tolerant alpha setter, because some holder views are absent in some layouts.
     */
    private void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * Decides whether an item's type can be picked. Directory-pick mode accepts everything, and
     * file-pick mode accepts directories so they can be opened. Local FileCache items are typed by
     * path and cloud FileModel items by name. With the MIME filter on, a type the resolver cannot
     * find falls back to the system extension map and then to octet-stream before it is checked
     * against mimeTypeList. With the filter off, the item must be checkable and match
     * extensionFilter. Any other FileItem type is rejected.
     */
    public boolean isFileSelectable(FileItem fileItem) {
        if (isFromSecPickDir) {
            return true;
        }
        if (isFromSecPickFile && fileItem.isDirectory()) {
            return true;
        }
        // 无法识别类型时按二进制流处理
        String fallbackMime = "application/octet-stream";
        if (fileItem instanceof FileCache) {
            FileCache fileCache = (FileCache) fileItem;
            MimeType queryResult = FileTypeResolver.getFileTypeByPath(fileCache.getFilePath(), fileCache.isDirectory());
            if (this.mimeFilterEnabled) {
                if (fileCache.isFile() && this.mimeTypeList != null && this.mimeTypeList.contains("*/*")) {
                    return true;
                }
                String state = queryResult.getMimeType();
                if (TextUtils.isEmpty(state) && !TextUtils.isEmpty(fileCache.getFilePath()) && fileCache.isFile()) {
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String ext = HiDiskCommonUtil.getFileSuffix(fileCache.getFilePath()).toLowerCase(Locale.getDefault());
                    state = mime.getMimeTypeFromExtension(ext);
                    if (TextUtils.isEmpty(state)) {
                        state = fallbackMime;
                    }
                }
                // Directories never pass the MIME filter here, even when their type would match.
                return FileTypeResolver.isMimeTypeInList(state, this.mimeTypeList) && fileCache.isFile();
            } else if (!this.checkable || !FileTypeResolver.isMimeTypeMatch(queryResult.getMimeType(), this.extensionFilter) || !fileCache.isFile()) {
                return false;
            } else {
                return true;
            }
        }
        if (fileItem instanceof FileModel) {
            FileModel fileModel = (FileModel) fileItem;
            // Cloud items are typed by file name only, with the directory flag passed as false.
            MimeType queryResult = FileTypeResolver.getFileTypeByName(fileModel.getFileName(), false);
            if (this.mimeFilterEnabled) {
                if (fileModel.isFile() && this.mimeTypeList != null && this.mimeTypeList.contains("*/*")) {
                    return true;
                }
                String state = queryResult.getMimeType();
                if (TextUtils.isEmpty(state) && !TextUtils.isEmpty(fileModel.getFilePath()) && fileModel.isFile()) {
                    MimeTypeMap mime = MimeTypeMap.getSingleton();
                    String ext = HiDiskCommonUtil.getFileSuffix(fileModel.getFilePath()).toLowerCase(Locale.getDefault());
                    state = mime.getMimeTypeFromExtension(ext);
                    if (TextUtils.isEmpty(state)) {
                        state = fallbackMime;
                    }
                }
                // Unlike the local branch, this accepts any cloud item that is not a cloud
                // directory, rather than requiring isFile.
                return FileTypeResolver.isMimeTypeInList(state, this.mimeTypeList) && !fileModel.isCloudDirectory();
            } else if (!this.checkable || !FileTypeResolver.isMimeTypeMatch(queryResult.getMimeType(), this.extensionFilter) || fileModel.isCloudDirectory()) {
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns true only for a file that is flagged from user interaction and passes
     * isFileSelectable; only then has the caller's checkbox been made visible, and the caller then
     * restores its checked state. A file that is not selectable loses its checkbox but keeps the
     * divider. Without the flag, the checkbox is also unchecked without animation. Directories
     * hide both the checkbox and the divider.
     */
    public boolean bindCheckBox(HwCheckBox checkBox, View divider, FileCache cacheItem, boolean fromUserInteraction) {
        if (cacheItem.isFile()) {
            if (fromUserInteraction) {
                if (isFileSelectable(cacheItem)) {
                    bindCheckBoxVisibility(checkBox, divider, cacheItem);
                    return true;
                }
                checkBox.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            } else {
                checkBox.setChecked(false, false);
                checkBox.setVisibility(View.GONE);
                divider.setVisibility(View.VISIBLE);
            }
            return false;
        }
        checkBox.setVisibility(View.GONE);
        divider.setVisibility(View.GONE);
        return false;
    }

    /**
     * Null gives false; only file type codes 0 and 2 count as regular.
     */
    public boolean isRegularFile(FileCache cacheItem) {
        if (cacheItem == null) {
            return false;
        }
        byte fileType = cacheItem.getFileType();
        if (fileType == 0 || fileType == 2) {
            return true;
        }
        return false;
    }

    /**
     * Reports isSelecting, not isRefreshing.
     */
    public boolean isLoading() {
        return this.isSelecting;
    }

    /**
     * Binds one row. Bookmarked paths get the title with the bookmark icon, and other paths the
     * plain or highlighted title. Thumbnail, info text and type icon are set next. In any
     * selection mode the checkbox is bound with isSelectable as the enable flag; otherwise grid
     * rows get the dimmed treatment and list rows a hidden checkbox.
     */
    public void bindItemView(ImageSetItemViews pictureSetItemViews, FileCache cacheItem, View parentView, boolean fromUserInteraction) {
        if (BookMarkManager.getInstance().isBookMarkedPath(cacheItem.getFilePath())) {
            bindCollectionName(pictureSetItemViews, cacheItem);
        } else {
            bindFileTitle(pictureSetItemViews, cacheItem);
        }
        this.fileIconLoader.showFileIconWithLayout(pictureSetItemViews.thumbView, cacheItem.getFilePath(), cacheItem, this.showThumbnail, this.isSelectAll, pictureSetItemViews.thumbShadowView2);
        if (pictureSetItemViews.countView != null) {
            FileDisplayHelper.setFileInfoText(pictureSetItemViews.countView, cacheItem, this.keyword, this.isRefreshing, this.extraText, fromUserInteraction);
        }
        FileDisplayHelper.setFileIcon(pictureSetItemViews.thumbShadowView3, cacheItem, this.isRefreshing);
        boolean selectionEnabled = false;
        if (this.checkable || this.isFromSecPickFile || this.isFromSecPickDir) {
            if (isSelectable(cacheItem)) {
                selectionEnabled = true;
            }
            bindCheckBoxState(pictureSetItemViews, cacheItem, selectionEnabled);
        } else if (this.gridMode) {
            bindDisabledItem(parentView, pictureSetItemViews, cacheItem);
        } else {
            bindHiddenCheckBox(parentView, pictureSetItemViews, cacheItem);
        }
    }

    /**
     * Files never show the more button. Directories show it in list mode, or in grid mode only
     * when the folder menu is enabled; showing it hides the checkbox so the two never appear
     * together.
     */
    public void bindMoreButton(ImageSetItemViews holder, FileCache fileCache) {
        if (holder.moreIcon != null) {
            if (fileCache.isFile()) {
                holder.moreIcon.setVisibility(View.GONE);
            } else if (!this.gridMode || ConfigConstants.isFolderMenuEnabled()) {
                holder.moreIcon.setVisibility(View.VISIBLE);
                ViewUtil.setVisibility(holder.checkBox, false);
            } else {
                holder.moreIcon.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The checked state is read before bindCheckBox runs because that call may clear it. Clicks on
     * the checkbox itself are enabled only in file-pick mode.
     */
    public void bindCheckBoxState(ImageSetItemViews holder, FileCache fileCache, boolean isValid) {
        HwCheckBox checkBox = holder.checkBox;
        boolean wasChecked = fileCache.isChecked();
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(this.isFromSecPickFile);
        if (bindCheckBox(holder.checkBox, holder.divider, fileCache, isValid)) {
            checkBox.setChecked(wasChecked, false);
            checkBox.jumpDrawablesToCurrentState();
            checkBox.setTag(holder);
        }
        // Runs after bindCheckBox, which hides the checkbox for directories, so directory-pick
        // rows get it back along with a click handler and lose the more button.
        if (fileCache.isDirectory() && this.isFromSecPickDir) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setClickable(this.isFromSecPickDir);
            ViewUtil.setVisibility(holder.moreIcon, false);
        }
    }

    /**
     * Chooses the same branches as bindItemView, with an extra path. When not selecting and not in
     * grid mode, drag-select keeps the checked state on a hidden checkbox, while the default path
     * unchecks it and clears the owning list fragment's select-all flag.
     */
    public void bindSelectView(View parentView, ImageSetItemViews holder, FileCache fileCache, boolean isDragSelect, boolean fromUserInteraction) {
        if (this.checkable || this.isFromSecPickFile || this.isFromSecPickDir) {
            bindCheckBoxState(holder, fileCache, fromUserInteraction);
        } else if (this.gridMode) {
            bindDisabledItem(parentView, holder, fileCache);
        } else if (isDragSelect) {
            bindHiddenCheckBox(parentView, holder, fileCache);
        } else {
            resetCheckBox(parentView, holder, fileCache);
            holder.checkBox.setVisibility(View.GONE);
            Fragment currentFragment = this.fragment;
            if (currentFragment instanceof FileListFragment) {
                ((FileListFragment) currentFragment).isSelectAll = false;
            }
        }
        // List rows are reset to full opacity, which undoes the 0.38 dimming from bindDisabledItem
        // if a view is reused.
        if (!this.gridMode) {
            setViewAlpha(holder.thumbView, 1.0f);
            setViewAlpha(holder.nameView, 1.0f);
            if (holder.countView != null) {
                setViewAlpha(holder.countView, 1.0f);
            }
            setViewAlpha(holder.thumbShadowView3, 1.0f);
        }
    }

    /**
     * Types the file by path. The thumbnail shadow and status view are hidden before the video
     * check, so every non-video item leaves both hidden.
     */
    public void bindSizeText(ImageSetItemViews holder, FileCache fileCache) {
        if (fileCache == null) {
            return;
        }
        MimeType state = FileTypeResolver.getFileTypeByPath(fileCache.getFilePath(), fileCache.isDirectory());
        setViewVisibility(holder.thumbShadowView2, View.GONE);
        setViewVisibility(holder.statusView, View.GONE);
        // Status text with the last access time appears only for a video, when the
        // category is not Audio, and select-all or recent mode is on. thumbShadowView2 is hidden
        // for every non-null item.
        if (state.isVideo() && this.category != CategoryEnum.Audio) {
            if (isSelectAll() || isSecondaryRecent()) {
                setViewVisibility(holder.statusView, View.VISIBLE);
                if (holder.statusView != null) {
                    holder.statusView.setText(HiDiskCommonUtil.formatDuration(fileCache.getLastAccessTime()));
                    return;
                }
                return;
            }
            setViewVisibility(holder.statusView, View.GONE);
        }
    }

    /**
     * Only acts when the row has a content layout and the agreement is confirmed. A row is
     * activated only in landscape, only for a file, and only when position equals a selected
     * position other than -1. For example, selected 4 with position 4 activates, and position 5 or
     * selected -1 does not.
     */
    public void bindActivatedState(ImageSetItemViews holder, int position, FileCache fileCache) {
        if (holder.getContentLayout() != null && AppManager.getInstance().isAgreementConfirmed()) {
            if (!HiDiskCommonUtil.isLandscape(getFragment().getActivity()) || !fileCache.isFile()) {
                holder.getContentLayout().setActivated(false);
            } else if (getSelectedPosition() == -1 || position != getSelectedPosition()) {
                holder.getContentLayout().setActivated(false);
            } else {
                holder.getContentLayout().setActivated(true);
            }
        }
    }

    /**
     * Writes a bookmarked item's title with the favourite icon. With search text and a
     * highlighter, the highlighter places the icon and the matches and also fills the type line.
     * Otherwise the icon is drawn in front of the display name. Either way the content description
     * is the collection label followed by the file name, so accessibility reads it as bookmarked.
     */
    public void bindCollectionName(ImageSetItemViews holder, FileCache fileCache) {
        if (fileCache != null) {
            SpannableString spannableString = null;
            if (holder.nameView != null) {
                boolean hasSearchText;
                char[] charArray = this.searchChars;
                if (charArray == null || charArray.length == 0 || this.highlighter == null) {
                    hasSearchText = false;
                } else {
                    hasSearchText = true;
                }
                ImageSpan imageSpan = CommonUtil.createFavouriteIcon(this.context);
                if (hasSearchText) {
                    this.highlighter.setBookmarkText(holder.nameView, fileCache.getFileName(), imageSpan, this.searchChars, fileCache);
                    this.highlighter.setContentText(holder.typeView, fileCache.getSearchKeyword(), this.searchChars, fileCache);
                } else {
                    String title = FileDisplayUtils.getDisplayName(holder.nameView, fileCache, getListTextWidth(), true);
                    // The "$" at index 0 is only a placeholder that the ImageSpan draws over, so
                    // the span must cover exactly [0, 1). The no-break space keeps the icon on the
                    // same line as the title.
                    spannableString = new SpannableString("$\u00a0" + title);
                    spannableString.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    holder.nameView.setText(spannableString);
                }
                holder.nameView.setContentDescription(this.resources.getString(StringResources.my_collection) + fileCache.getFileName());
            }
        }
    }

    public void setBookmarkPage(boolean bookmarkPage) {
        this.bookmarkPage = bookmarkPage;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    /**
     * Without search text, items of file type -1 show an app label from the icon loader when one
     * exists. Failing that, auto-bookmarked packages show a cached package label, which is also
     * stored as the display name. Only files are ellipsized to the list text width; directory
     * names are set as they are. Other types use the shared display name. With search text, the
     * highlighter writes both the name and the type line.
     */
    public void bindFileTitle(ImageSetItemViews holder, FileCache fileCache) {
        char[] charArray = this.searchChars;
        if (charArray == null || charArray.length == 0 || this.highlighter == null) {
            if (fileCache.getFileType() == -1) {
                String label = this.fileIconLoader.getAppLabel(fileCache.getFile());
                String showName = label;
                if (label != null) {
                    TextView textView = holder.nameView;
                    if (fileCache.isFile()) {
                        showName = FileDisplayUtils.ellipsizeFileName(holder.nameView, label, getListTextWidth(), false);
                    }
                    textView.setText(showName);
                    return;
                }
                String rawName = fileCache.getFileName();
                if (fileCache.isAutoBookMarkPackage()) {
                    label = HiDiskCommonUtil.getPackageLabelCached(AppManager.getInstance().getContext(), rawName);
                    fileCache.setDisplayName(label);
                    rawName = label;
                }
                if (fileCache.isMyFilePath()) {
                    // These two names are stored with a leading space and are shown without it.
                    if (TextUtils.equals(rawName, " 我的文件")) {
                        rawName = "我的文件";
                    }
                    if (TextUtils.equals(rawName, " MyDocuments")) {
                        rawName = "MyDocuments";
                    }
                }
                holder.nameView.setText(fileCache.isFile() ? FileDisplayUtils.ellipsizeFileName(holder.nameView, rawName, getListTextWidth(), false) : rawName);
                return;
            }
            HwTextView view = holder.nameView;
            view.setText(FileDisplayUtils.getDisplayName(view, fileCache, getListTextWidth(), false));
            return;
        }
        this.highlighter.setText(holder.nameView, fileCache.getFileName(), this.searchChars, fileCache);
        this.highlighter.setContentText(holder.typeView, fileCache.getSearchKeyword(), this.searchChars, fileCache);
    }

    public void setSizeLimit(int limit) {
        this.sizeLimit = limit;
    }

    /**
     * Keeps the checked state on an invisible, non-clickable checkbox and tags it with the holder.
     * The state is applied without animation, so a reused view does not play a transition.
     */
    public void bindHiddenCheckBox(View parentView, ImageSetItemViews holder, FileCache fileCache) {
        HwCheckBox checkBox = holder.checkBox;
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(false);
        checkBox.setVisibility(View.GONE);
        checkBox.setChecked(fileCache.isChecked(), false);
        checkBox.jumpDrawablesToCurrentState();
        checkBox.setTag(holder);
    }

    /**
     * Grid rows outside selection mode. With the folder menu on, only non-directories show a
     * checkbox. With it off, clone, marked and my-file paths hide it. A visible checkbox hides the
     * more button.
     */
    public void bindDisabledItem(View parentView, ImageSetItemViews holder, FileCache fileCache) {
        float alpha;
        HwCheckBox checkBox = holder.checkBox;
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(false);
        if (ConfigConstants.isFolderMenuEnabled()) {
            if (fileCache.isDirectory()) {
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setVisibility(View.VISIBLE);
                ViewUtil.setVisibility(holder.moreIcon, false);
            }
        } else if (fileCache.isClonePath() || fileCache.isMarked() || fileCache.isMyFilePath()) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
            ViewUtil.setVisibility(holder.moreIcon, false);
        }
        checkBox.setChecked(fileCache.isChecked(), false);
        checkBox.jumpDrawablesToCurrentState();
        checkBox.setTag(holder);
        // Clone, marked and my-file paths are dimmed to 0.38 alpha whether or not the folder menu
        // is on; all others are drawn at full opacity.
        if (fileCache.isMarked() || fileCache.isMyFilePath() || fileCache.isClonePath()) {
            alpha = 0.38f;
        } else {
            alpha = 1.0f;
        }
        setViewAlpha(holder.thumbView, alpha);
        setViewAlpha(holder.nameView, alpha);
        if (holder.countView != null) {
            setViewAlpha(holder.countView, alpha);
        }
        setViewAlpha(holder.thumbShadowView3, alpha);
    }

    public void resetCheckBox(View parentView, ImageSetItemViews holder, FileCache fileCache) {
        HwCheckBox checkBox = holder.checkBox;
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(false);
        checkBox.setChecked(false, false);
        checkBox.setTag(holder);
    }

    public int getStyleMode() {
        return this.styleMode;
    }

    public void setStyleMode(int styleMode) {
        this.styleMode = styleMode;
    }

    public void setFragment(Fragment sdFragment) {
        this.fragment = sdFragment;
    }

    public void setCheckable(boolean checkable) {
        this.checkable = checkable;
    }

    public void setMimeFilterEnabled(boolean enabled) {
        this.mimeFilterEnabled = enabled;
    }

    public void setSearchKeyword(String searchKeyword) {
        this.searchKeyword = searchKeyword;
    }

    /**
     * Applies only to RoundRectImageView instances, with a fixed border width of 1.8; other image
     * views are left unchanged.
     */
    public void setRoundBorder(HwImageView cardImg, boolean roundBorder) {
        if (cardImg instanceof RoundRectImageView) {
            RoundRectImageView img = (RoundRectImageView) cardImg;
            img.setBorderEnable(roundBorder);
            img.setRealBorderWidth(1.8f);
        }
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    public void setItemClickListener(FileListAdapter.OnItemInnerClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Null is excluded. With DRM support and a regular file, the result is whether the path is not
     * forward-locked, and it stays false if that check throws. Without DRM support, or for a
     * non-file, the result is true when forward lock is unsupported or the path is of forward-lock
     * type.
     */
    public boolean isFileExcluded(File file) {
        if (file == null) {
            return true;
        }
        boolean drmSupported = ConfigConstants.DRM_SUPPORTED;
        boolean excluded = false;
        boolean hasDrmLicense = !drmSupported || !ConfigConstants.FORWARD_LOCK_SUPPORTED || DrmUtils.isForwardLockType(file.getPath());
        if (drmSupported && file.isFile()) {
            try {
                excluded = !DrmUtils.isForwardLocked(file.getPath());
            } catch (Exception e) {
                // 检查异常时返回 false
            }
        } else if (hasDrmLicense) {
            excluded = true;
        }
        return excluded;
    }

    public void setShowFileSize(boolean showFileSize) {
        this.showFileSize = showFileSize;
    }

    /**
     * DRM items have their DRM info refreshed and show a DRM icon cropped to fill the view; the
     * file icon loader is skipped. This needs the fragment to be attached to an activity for its
     * resources.
     */
    public final void bindThumbnail(HwImageView imageView, String filePath, FileCache fileCache) {
        if (fileCache.isDrm()) {
            DrmUtils.applyDrmInfo(fileCache, this.drmManager);
            DrmIconHelper.setDrmIcon(this.fragment.getActivity().getResources(), imageView, fileCache.getDrmDcfType(), fileCache.getDrmMimeType(), fileCache.isAvailable(), fileCache.getFilePath());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        this.fileIconLoader.showFileIcon(imageView, filePath, fileCache, this.showThumbnail, isSelectAll());
    }

    public boolean isSelectAll() {
        return this.isSelectAll;
    }

    public void setSelectAll(boolean selectAll) {
        this.isSelectAll = selectAll;
    }

    /**
     * Same as bindThumbnail, but non-DRM items also pass the shadow view to the loader's
     * layout-aware variant.
     */
    public final void bindThumbnailWithView(HwImageView imageView, String filePath, FileCache fileCache, View thumbnailShadow) {
        if (fileCache.isDrm()) {
            DrmUtils.applyDrmInfo(fileCache, this.drmManager);
            DrmIconHelper.setDrmIcon(this.fragment.getActivity().getResources(), imageView, fileCache.getDrmDcfType(), fileCache.getDrmMimeType(), fileCache.isAvailable(), fileCache.getFilePath());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }
        this.fileIconLoader.showFileIconWithLayout(imageView, filePath, fileCache, this.showThumbnail, isSelectAll(), thumbnailShadow);
    }

    /**
     * Only the first argument is stored.
     */
    public void setHidePath(boolean hidePath, boolean showPath) {
        this.hidePath = hidePath;
    }

    public void setItemParams(ItemParamInter itemParams) {
        this.itemParams = itemParams;
    }

    @Override
    public int getCount() {
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    public void setCurrentPath(String currentPath) {
        this.currentPath = currentPath;
    }

    public void setExtensionFilter(String extensionFilter) {
        this.extensionFilter = extensionFilter;
    }

    public Fragment getFragment() {
        return this.fragment;
    }

    /**
     * The old list is cleared first, so a null argument leaves an empty list. A non-null array
     * then replaces it with a new modifiable list of those entries.
     */
    public void setMimeTypes(String[] mimeTypes) {
        if (this.mimeTypeList != null) {
            this.mimeTypeList.clear();
        }
        if (mimeTypes == null) {
            return;
        }
        this.mimeTypeList = new ArrayList<>(Arrays.asList(mimeTypes));
    }

    /**
     * Grid text width minus a margin of 20. With no item params it falls back to 0, giving -20;
     * for example, 300 gives 280.
     */
    public int getTextMaxWidth() {
        return Optional.ofNullable(this.itemParams).map(ItemParamInter::getGridTextViewMaxWidth).orElse(0).intValue() - 20;
    }

    public void setPickLimit(int pickLimit) {
        this.pickLimit = pickLimit;
    }

    public FileListAdapter.OnItemInnerClickListener getItemClickListener() {
        return this.itemClickListener;
    }

    /**
     * Values 0, 1 and 2 turn on file picking and 3 turns on directory picking. This method never
     * clears either flag, so a later call can leave both set. Other values change no flag.
     */
    public void setPickStatus(int pickStatus) {
        this.pickStatus = pickStatus;
        if (pickStatus == 0 || pickStatus == 1 || pickStatus == 2) {
            this.isFromSecPickFile = true;
        } else if (pickStatus == 3) {
            this.isFromSecPickDir = true;
        }
        FileLog.info("CommonFileAdapter", "setPickStatus pickStatus:" + pickStatus + ", isFromSecPickFile:" + this.isFromSecPickFile + ", isFromSecPickDir:" + this.isFromSecPickDir);
    }

    /**
     * Returns -1 for a large window when the MIME filter is off, which callers take as no width
     * limit. Otherwise it is the list text width minus 40, for example 600 gives 560, or -40 with
     * no item params.
     */
    public int getListTextWidth() {
        if (!this.mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
            return -1;
        }
        return Optional.ofNullable(this.itemParams).map(ItemParamInter::getListTextViewMaxWidth).orElse(0).intValue() - 40;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }

    public int getPositionForSection(int section) {
        MySectionIndexer indexer = this.sectionIndexer;
        if (indexer != null) {
            return indexer.getPositionForSection(section);
        }
        return 0;
    }

    /**
     * Does nothing, not even clearing, while no activity is current. Null clears the search chars.
     * Otherwise the text is upper-cased with the default locale, for example "ab" becomes
     * {'A','B'}, and the highlighter is created once if missing.
     */
    public void setSearchChars(String searchText) {
        Activity currentActivity = AppState.getCurrentActivity();
        if (currentActivity == null) {
            return;
        }
        if (searchText == null) {
            this.searchChars = null;
            return;
        }
        this.searchChars = searchText.toUpperCase(Locale.getDefault()).toCharArray();
        if (this.highlighter == null) {
            this.highlighter = HiDiskCommonUtil.getHighlightSpanner(currentActivity);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    public String getSectionTitle(int position) {
        return "";
    }

    public int getSectionForPosition(int position) {
        MySectionIndexer indexer = this.sectionIndexer;
        if (indexer != null) {
            return indexer.getSectionForPosition(position);
        }
        return 0;
    }

    public void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    /**
     * Looks up the section title through getSectionForPosition; without an indexer it returns an
     * empty string.
     */
    public Object getSectionItem(int position) {
        MySectionIndexer indexer = this.sectionIndexer;
        if (indexer != null) {
            return indexer.getSections()[getSectionForPosition(position)];
        }
        return "";
    }

    /**
     * Called only for selectable files. In pick modes the checkbox shows for files when picking
     * files and for directories when picking directories, and the divider is always hidden.
     * Otherwise a single-selection checkable list hides the checkbox. The divider shows only when
     * the size exceeds a set limit; for example, limit 1000 with size 1500 shows it, and limit -1
     * never does.
     */
    public final void bindCheckBoxVisibility(HwCheckBox checkBox, View divider, FileCache fileCache) {
        if (this.isFromSecPickFile || this.isFromSecPickDir) {
            checkBox.setVisibility(((this.isFromSecPickFile && fileCache.isFile()) || (this.isFromSecPickDir && fileCache.isDirectory())) ? View.VISIBLE : View.GONE);
            divider.setVisibility(View.GONE);
            return;
        }
        if (this.checkable && HiDiskCommonUtil.isSingleSelection(this.pickLimit)) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
        int limit = this.sizeLimit;
        if (limit != -1 && fileCache.getSize() > ((long) limit)) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
    }

    public Object[] getSections() {
        MySectionIndexer indexer = this.sectionIndexer;
        if (indexer != null) {
            return indexer.getSections();
        }
        return new Object[0];
    }

    /**
     * Directories raise only the video counter and return early. Every other item raises the audio
     * counter. DRM items are re-checked and raise the doc counter when available and the apk
     * counter when not excluded. APK files raise the zip counter.
     */
    public void onFileAdded(FileCache fileCache) {
        if (fileCache.isDirectory()) {
            this.folderCounter.setVideoCount(this.folderCounter.getVideoCount() + 1);
            return;
        }
        this.folderCounter.setAudioCount(this.folderCounter.getAudioCount() + 1);
        if (fileCache.isDrm()) {
            DrmUtils.checkDrmStatus(fileCache);
            if (fileCache.isAvailable()) {
                this.folderCounter.setDocCount(this.folderCounter.getDocCount() + 1);
            }
            if (!isFileExcluded(fileCache.getFile())) {
                this.folderCounter.setApkCount(this.folderCounter.getApkCount() + 1);
            }
        }
        if (fileCache.isApk()) {
            this.folderCounter.setZipCount(this.folderCounter.getZipCount() + 1);
        }
    }

    public ArrayList<FileCache> getAllItems() {
        return this.allItems;
    }

    /**
     * Mirrors onFileAdded with decrements, so each item must be removed the same way it was added
     * for the counters to return to their earlier values.
     */
    public void onFileRemoved(FileCache fileCache) {
        if (fileCache.isDirectory()) {
            this.folderCounter.setVideoCount(this.folderCounter.getVideoCount() - 1);
            return;
        }
        this.folderCounter.setAudioCount(this.folderCounter.getAudioCount() - 1);
        if (fileCache.isDrm()) {
            DrmUtils.checkDrmStatus(fileCache);
            if (fileCache.isAvailable()) {
                this.folderCounter.setDocCount(this.folderCounter.getDocCount() - 1);
            }
            if (!isFileExcluded(fileCache.getFile())) {
                this.folderCounter.setApkCount(this.folderCounter.getApkCount() - 1);
            }
        }
        if (fileCache.isApk()) {
            this.folderCounter.setZipCount(this.folderCounter.getZipCount() - 1);
        }
    }

    public int getLastPosition() {
        return this.lastPosition;
    }

    /**
     * Files the item into the bookmarked or unbookmarked list by whether BookMarkManager has its
     * path, then adds it or removes it according to add. Items with no path, and my-file, clone or
     * marked paths, are only logged and never tracked.
     */
    public void updateBookmarkCache(FileCache fileCache, boolean add) {
        if (fileCache == null || TextUtils.isEmpty(fileCache.getFilePath())) {
            FileLog.error("CommonFileAdapter", "fileCache or filePath is null");
        } else if (fileCache.isMyFilePath() || fileCache.isClonePath() || fileCache.isMarked()) {
            FileLog.info("CommonFileAdapter", "fileCache is MyFilePath or ClonePath or AutoBookMark");
        } else {
            boolean isBookMark = BookMarkManager.getInstance().getBookMarks().get(fileCache.getFilePath()) != null;
            if (isBookMark && add) {
                this.bookMarkedItems.add(fileCache);
            } else if (isBookMark && !add) {
                this.bookMarkedItems.remove(fileCache);
            } else if (!isBookMark && add) {
                this.unBookMarkedItems.add(fileCache);
            } else {
                this.unBookMarkedItems.remove(fileCache);
            }
        }
    }

    /**
     * When the image count is 0 or differs from the folder count, every unbookmarked item is
     * bookmarked at once and the callback runs immediately. Only when the two counts are equal and
     * non-zero, for example 3 and 3, is a confirmation dialog shown; confirming removes the
     * bookmarks and runs the callback, while declining only makes an announcement.
     */
    public void handleMultiBookMark(final BookMarkMenuHandler.BookmarkRemoveCallBack removeCallBack) {
        if (this.folderCounter.getImageCount() == 0 || this.folderCounter.getImageCount() != this.folderCounter.getFolderCount()) {
            FileLog.info("CommonFileAdapter", "handleMultiBookMark,collect");
            BookMarkManager.getInstance().addBookMarks(this.unBookMarkedItems, new BookmarkHandler(Looper.myLooper(), 0, this.context));
            if (removeCallBack != null) {
                removeCallBack.call();
                return;
            }
            return;
        }
        FileLog.info("CommonFileAdapter", "handleMultiBookMark,cancel collect");
        WidgetBuilder.createDialog(this.context).setMessage(this.context.getResources().getString(StringResources.cancel_collection))
                .setPositiveButton(StringResources.conform, (dialogInterface, i) -> onCancelCollectConfirm(removeCallBack, dialogInterface, i))
                .setNegativeButton(StringResources.cancel, (dialogInterface, i) -> onCancelCollectDismiss(dialogInterface, i)).show();
    }

    public ArrayList<FileCache> getBookMarkedListCache() {
        return this.bookMarkedItems;
    }

    /**
     * Limit that isSelectable compares with pickLimit; fixed at 0 here.
     */
    public int getSecondaryLimit() {
        return 0;
    }

    public void setRecentMode(boolean recentMode) {
        this.isRecentMode = recentMode;
    }

    public boolean isSecondaryRecent() {
        return this.isRecentMode;
    }

    /**
     * Callback that receives the full item list along with the tapped item when an image preview
     * is requested.
     */
    public interface PreviewImgClickListener {
        void previewImg(ArrayList<FileItem> fileItems, FileItem fileItem);
    }
}
