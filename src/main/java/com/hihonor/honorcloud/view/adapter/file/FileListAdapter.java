/*
 * Backs a file browser's list and grid with an ArrayList of FileCache entries, binding each entry
 * to a list row, a grid cell or a root row, and on the storage page to a leading cloud header.
 * getView draws a grid cell when isSelectAll is true and a list row otherwise. Callers change the
 * list through addFileItem, appendFileList, replaceFileList, removeItems, setFileListAndSort,
 * setFilteredFileList or resetFileList; most of these set needRefresh, run the secondary-pick
 * filter and start loadLabelTypes, and in section mode they update sectionCounts and rebuild the
 * section indexer. notifyDataSetChanged sorts before the base adapter is told, either at once
 * through sortAndRefresh or, for a category list, through a SortTask whose result arrives on the
 * main thread. Selection lives in the base adapter's allItems and folderCounter while each
 * FileCache carries its own checked flag, so changeEachCheckedState, updateChecked, selectAll and
 * clearSelectedData keep the two in step.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.widget.ListView;
import com.hihonor.android.widget.MySectionIndexer;
import com.hihonor.honorcloud.base.task.base.ICSimple;
import com.hihonor.honorcloud.base.task.frame.TaskExecutor;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.SummaryViewModel;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.model.label.LabelView;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.presenter.manager.SummaryViewManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.DragActionListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.common.view.activity.HiDiskBaseActivity;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.category.other.CategoryFileListFragment;
import com.hihonor.honorcloud.view.fragment.label.LabelFragment;
import com.hihonor.honorcloud.view.fragment.search.SearchFragment;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwSectionLocaleUtils;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwTextPinyinUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.bitmap.LocalBitmapCache;
import app.common.CommonUtil;
import app.file.FileInfoHelper;
import app.filemanager.ui.FileDisplayUtils;
import app.drag.DragFileItemListener;
import app.filecache.FileCache;
import app.filecache.FileCacheHelper;
import app.file2.FileDisplayHelper;
import app.file2.GridIconHelper;
import app.cloudfile.FileListManager;
import app.label.LabelDataController;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.file4.FileTypeResolver;
import model.FileItem;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.path.PathUtils;
import app.cloud.util.MainThreadUtil;
import app.common3.SharedPreferenceUtil;
import app.common3.AppInfo2;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.samba.SambaUtil;
import app.select.SelectionState;
import filecache.FileStatistics;
import app.scan3.StoragePathManager;
import app.util.DragViewTags;
import app.file3.CommonFileHelper;
import app.toast.ToastUtils;
import media.util.FileSizeUtils;
import app.util3.CloudPrefs;
import app.util3.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.PageStackManager;
import app.util3.UIUtil;
import app.album.ImageSetItemViews;
import app.view.ViewUtil;
import app.drive.cloud.UiHelper;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.Collator;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * 文件列表的适配器
 */
public class FileListAdapter extends CommonFileAdapter implements IMultiChoiceAdapter, SummaryViewModel.MultiModeCallback {
    private static final String TAG = "FileListAdapter";
    /**
     * Values stored under DragViewTags.viewTypeKey to record whether a recycled list row was
     * inflated from the pad layout or the normal one, so getListView can tell when a row must be
     * inflated again.
     */
    private static final String VIEW_PAD_TAG = "VIEW_PAD_TAG";
    private static final String VIEW_TAG = "VIEW_TAG";
    /**
     * Spoken checked and unchecked prompts that bindSubInfoDescription appends to a row's content
     * description in gridMode.
     */
    private static final int GRID_BOX_CHECKED_PROMPT = StringResources.checked;
    private static final int GRID_BOX_UNCHECKED_PROMPT = StringResources.no_checked;

    /**
     * Number of items per section label, kept in the order labels were first seen and created
     * lazily by the section methods. Removal decrements a count but never drops its key, so a
     * section can stay in the indexer with a count of 0.
     */
    public Map<String, Integer> sectionCounts;
    /**
     * Path the adapter shows. sortAndRefresh compares it with the multimedia path, getView checks
     * it against the storage whitelist, and the cloud header, cloud status and summary checks
     * compare its canonical form with the cloud path.
     */
    public String currentPath2;
    /**
     * Callbacks handed to UIUtil.dispatchCallbacks after a synchronous sort and to each new
     * SortTask; clearLoadStartCallback drops onLoadStart.
     */
    public Consumer onLoadStart;
    public Consumer onLoadEnd;
    /**
     * Stored and returned only; the sort methods read the host fragment's sort position instead.
     */
    public int sortPosition;
    /**
     * Most recent SortTask started by notifyDataSetChanged for a CategoryFileListFragment; it is
     * cancelled before another one starts and before a sort switch skips sorting.
     */
    public SortTask sortTask;
    /**
     * When true, clearSelectedData clears the selection without calling notifyDataSetInvalidated.
     */
    public boolean skipInvalidate;
    /**
     * Set through setRoundBorderFlag; in changeEachCheckedState it makes already-checked items be
     * processed again instead of skipped.
     */
    public boolean selectionFlag;
    /**
     * Passed to UIUtil to dim and highlight the focused row in split mode; applyPieAlpha does
     * nothing while it is null.
     */
    public SelectionState focusHelper;
    /**
     * Chooses the view applyPieBackground paints: the inner file_item_layout when true, the whole
     * row otherwise.
     */
    public boolean useLayoutBackground;
    public DragActionListener dragListener;
    public ItemOnHoverListener hoverListener;
    public OnItemInnerClickListener innerClickListener;
    /**
     * Passed to the FileSizeUtils size checks in selectAllItems.
     */
    public ToastUtils selectHelper;
    /**
     * The rows in display order. setFileListAndSort and setFilteredFileList replace the reference,
     * while the other mutators change the list in place, so a caller holding the result of
     * getFileList sees in-place changes but not a replacement.
     */
    public volatile ArrayList<FileCache> fileList = new ArrayList<FileCache>(16);
    /**
     * Set by the add, append, replace, remove and set methods; only setNeedRefresh clears it.
     */
    public boolean needRefresh = true;
    /**
     * Gates setItemsBig and the reset of appended images to small thumbnails; both also need an
     * image or image bucket item category.
     */
    public volatile boolean bigImageEnabled = true;
    /**
     * Picks the section key in getSectionKey: 1 for the pinyin label, 0 for folder, unknown or
     * extension, 2 for size range, 3 for day, anything else for an empty key. A value of 5 hides
     * section headers in bindViewHolder.
     */
    public int sortType = 3;
    /**
     * Section headers are drawn in bindViewHolder only when this and sectionEnabled are both true;
     * only the second constructor sets it.
     */
    public boolean headerEnabled = false;
    /**
     * When true, resetFileList also calls releaseCaches.
     */
    public volatile boolean clearCacheOnReset = true;
    /**
     * isSectionMode needs this true and sectionDisabled false; bindViewHolder tests this field
     * alone, so sectionDisabled stops the counting but not the headers.
     */
    public boolean sectionEnabled = false;
    public boolean sectionDisabled = false;
    public CommonFileAdapter.PreviewImgClickListener previewListener = null;
    /**
     * Checked items that the last getCheckedItems call left out because they are marked, the clone
     * path or the my-file path.
     */
    public int skippedCount = 0;
    /**
     * Added to a grid position in applyPieAlpha so it matches the positions focusHelper tracks.
     */
    public int headerOffset = 0;
    /**
     * Header state last applied in getView; when the target is HIDE_DETAILS an already expanded
     * header stays at SHOW_DETAILS.
     */
    public CloudHeaderView.HeaderState headerStatus = CloudHeaderView.HeaderState.NONE;
    /**
     * The CloudHeaderView inside the header row that getView last returned.
     */
    public CloudHeaderView cloudHeader = null;
    /**
     * Measured height of the row last bound by bindViewHolder, copied into its mask view's height.
     */
    public int measuredHeight = 0;
    public int scrollOffset = 0;
    /**
     * Serializes Collections.sort on fileList. Other list changes in this class do not take this
     * lock.
     */
    public final Object lockObject;
    /** The "loading" text shown while a folder's size or count is computed. */
    public String loadingText;
    /**
     * One Calendar per adapter, reused for every relative-time and day-section format.
     */
    public Calendar calendar;
    /**
     * When true, the "#" section sorts after every other section in ascending order and before
     * them in descending order.
     */
    public boolean hashLast;

    /**
     * Leaves headerEnabled and hashLast false and sortType at 3. initFields sets context from
     * AppManager and builds resources, the inflater and the icon loader from it; context is then
     * replaced by appContext, so only later uses of context see appContext.
     */
    public FileListAdapter(Fragment fragment, String multipurpose, ToastUtils helper, Context appContext) {
        initFields(fragment, multipurpose, helper);
        if (resources != null) {
            loadingText = resources.getString(StringResources.msg_loading);
        }
        lockObject = new Object();
        calendar = Calendar.getInstance();
        this.context = appContext;
    }

    /**
     * Enables section headers and takes hashLast and the starting sortType from the caller.
     */
    public FileListAdapter(Fragment fragment, String multipurpose, ToastUtils helper, boolean hash, int sortPosition,
            Context appContext) {
        initFields(fragment, multipurpose, helper);
        if (resources != null) {
            loadingText = resources.getString(StringResources.msg_loading);
        }
        lockObject = new Object();
        hashLast = hash;
        headerEnabled = true;
        // sortType is derived from sortPosition through getNibbleLowBits, except that a
        // sortPosition of 5 falls back to the default 3.
        sortType = sortPosition != 5 ? HiDiskCommonUtil.getNibbleLowBits(sortPosition) : 3;
        calendar = Calendar.getInstance();
        this.context = appContext;
    }

    /**
     * Static accessors used by the anonymous classes below. getSecPickIdOf returns searchKeyword,
     * the key under which FileSecPickManager keeps picks, and isSelectModeOf returns
     * mimeFilterEnabled.
     */
    public static CommonFileAdapter.PreviewImgClickListener getPreviewListenerOf(FileListAdapter fileListAdapter) {
        return fileListAdapter.previewListener;
    }

    public static String getSecPickIdOf(FileListAdapter fileListAdapter) {
        return fileListAdapter.searchKeyword;
    }

    public static boolean isHashLastOf(FileListAdapter fileListAdapter) {
        return fileListAdapter.hashLast;
    }

    public static ArrayList getFileListOf(FileListAdapter fileListAdapter) {
        return fileListAdapter.fileList;
    }

    public static boolean isSelectModeOf(FileListAdapter fileListAdapter) {
        return fileListAdapter.mimeFilterEnabled;
    }

    /**
     * Orders two entries of the same kind by name and otherwise puts folders before files.
     * FileInfoHelper.compareByNumber decides first and the comparator only breaks its ties. Any
     * null argument gives 0. A folder against a file gives -1 when the folder is first and 1 when
     * it is second. Two entries of the same kind with a null name fall through to the kind test,
     * giving -1 when item1 is a folder and 1 otherwise.
     */
    public static int compareFileItems(FileCache item1, FileCache item2, Comparator<Object> comparator) {
        if (item1 == null || item2 == null || comparator == null) {
            return 0;
        }
        String fileName1 = item1.getFileName();
        String fileName2 = item2.getFileName();
        if (((item1.isDirectory() && item2.isDirectory()) || (item1.isFile() && item2.isFile()))
                && fileName1 != null && fileName2 != null) {
            int fascendComp = FileInfoHelper.compareByNumber(fileName1, fileName2);
            return fascendComp == 0 ? comparator.compare(fileName1, fileName2) : fascendComp;
        }
        if (item1.isDirectory()) {
            return -1;
        }
        return 1;
    }

    /**
     * Registers an item through updateBookmarkCache only when it is about to be checked and is not
     * checked yet; it does not set the flag itself, which changeEachCheckedState does afterwards.
     */
    private void checkItemIfNeeded(FileCache item, boolean isChecked) {
        if (!isChecked) {
            return;
        }
        if (item.isChecked()) {
            return;
        }
        updateBookmarkCache(item, true);
    }

    /**
     * Unchecks only the items held in allItems, not every row of fileList. Callers run it before
     * allItems.clear(), since afterwards those items can no longer be reached this way.
     */
    private void clearCheckedItems() {
        Iterator<FileCache> iterator = allItems.iterator();
        while (iterator.hasNext()) {
            FileItem item = iterator.next();
            if (item != null && item.isChecked()) {
                item.setChecked(false);
            }
        }
    }

    /**
     * Any exception from the filter is logged and swallowed, so callers go on with the list as the
     * filter left it.
     */
    private void filterSecPickData(ArrayList<FileCache> items) {
        try {
            removeInvalidSecPickItems(items);
        } catch (Exception e) {
            FileLog.error(TAG, "dealBlackDataInSecPick in exception");
        }
    }

    /**
     * Orders by pinyin section first and falls back to compareFileItems inside a section. A null
     * section on either side gives 0, and an empty one is settled by compareWithEmptyKeys. With
     * hashLast, "#" compares greater than any other section: "#" against "A" gives 1, which
     * sortFileList negates to -1 in descending order.
     */
    public static int comparePinyinItems(FileCache item1, FileCache item2, Comparator<Object> comparator,
            boolean hashLast) {
        String fileName1 = item1.getFileName();
        String fileName2 = item2.getFileName();
        String pinyin1 = item1.getPinYinSection();
        String pinyin2 = item2.getPinYinSection();
        if (pinyin1 == null || pinyin2 == null) {
            return 0;
        }
        if ("".equals(pinyin1) || "".equals(pinyin2)) {
            return CommonFileAdapter.compareWithEmptyKeys(pinyin1, pinyin2, fileName1, fileName2, comparator);
        }
        if (hashLast && !TextUtils.equals(pinyin1, pinyin2)) {
            if ("#".equals(pinyin1)) {
                return 1;
            }
            if ("#".equals(pinyin2)) {
                return -1;
            }
        }
        int pinyinComp = comparator.compare(pinyin1, pinyin2);
        return pinyinComp == 0 ? compareFileItems(item1, item2, comparator) : pinyinComp;
    }

    /**
     * Picks the section label for a name. An empty or null name goes to "#"; a name that
     * HwTextPinyinUtil treats as Chinese is converted to pinyin and upper-cased with the English
     * locale before HwSectionLocaleUtils labels it, and any other name is labelled as it is.
     */
    public static String getSectionLabel(FileCache files) {
        String fileName = files.getFileName();
        if (TextUtils.isEmpty(fileName)) {
            return "#";
        }
        if (HwTextPinyinUtil.isChinaString(fileName)) {
            String keyLocal = HiDiskCommonUtil.toPinyinString(fileName);
            return HwSectionLocaleUtils.getInstance().getLabel(keyLocal.toUpperCase(Locale.ENGLISH));
        }
        return HwSectionLocaleUtils.getInstance().getLabel(fileName);
    }

    private void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * Bookmarked paths show the favourite icon and get their name from bindSizeText, which puts a
     * favourite icon span in front of it; other paths hide the icon and use bindFileName.
     */
    public final void bindBookmarkState(GridViewHolder viewHolder, FileCache item) {
        if (BookMarkManager.getInstance().isBookMarkedPath(item.getFilePath())) {
            // The icon is left untouched when checkable and mimeFilterEnabled are both true.
            if (viewHolder.getFavouriteIcon() != null && (!isCheckable() || !mimeFilterEnabled)) {
                viewHolder.getFavouriteIcon().setVisibility(View.VISIBLE);
            }
            bindSizeText(viewHolder, item);
        } else {
            if (viewHolder.getFavouriteIcon() != null) {
                viewHolder.getFavouriteIcon().setVisibility(View.GONE);
            }
            bindFileName(viewHolder, item);
        }
    }

    public void setHeaderOffset(int offset) {
        this.headerOffset = offset;
    }

    /**
     * Shows the video badge for video paths and hides badge and duration for others. For videos
     * the duration text is filled only when isSelectAll is true, the same flag getView uses to
     * choose the grid layout.
     */
    public final void bindStatusIcons(GridViewHolder viewHolder, FileCache item) {
        if (item == null) {
            return;
        }
        if (FileTypeResolver.getFileTypeByPath(item.getFilePath(), item.isDirectory()).isVideo()) {
            if (viewHolder.getVideoIcon() != null) {
                viewHolder.getVideoIcon().setVisibility(View.VISIBLE);
            }
            if (!isSelectAll()) {
                if (viewHolder.getDurationView() != null) {
                    viewHolder.getDurationView().setVisibility(View.GONE);
                }
            } else if (viewHolder.getDurationView() != null) {
                viewHolder.getDurationView().setTag(item.getFilePath());
                FileDisplayHelper.setFileSizeText(item, viewHolder.getDurationView());
            }
        } else {
            if (viewHolder.getVideoIcon() != null) {
                viewHolder.getVideoIcon().setVisibility(View.GONE);
            }
            if (viewHolder.getDurationView() != null) {
                viewHolder.getDurationView().setVisibility(View.GONE);
            }
        }
    }

    public void setCategory(CategoryEnum category) {
        this.category = category;
    }

    /** The list shows the files of the "other" category. */
    public boolean isQueryForOther() {
        return category == CategoryEnum.Other;
    }

    /** There is a list to sort. */
    public boolean canSort() {
        return fileList != null;
    }

    /**
     * Uses the bitmap cached for this path, big flag and size when one exists, and otherwise hands
     * the view to fileIconLoader. The check box then takes the item's state; it is hidden outside
     * gridMode, shown in checkable mode only for files when more than one item may be picked, and
     * outside checkable mode left to updateBoxVisibility.
     */
    public final void bindThumbnail(GridViewHolder viewHolder, FileCache item, View gridItem) {
        BitmapDrawable icon = bookMarkCache.getCacheBitmapBySize(item.getFilePath(), item.isBig(), item.getSize());
        Bitmap bitmap = null == icon ? null : icon.getBitmap();
        // A recycled bitmap cannot be drawn, so such a cache entry is treated as a miss.
        if (icon != null && bitmap != null && !bitmap.isRecycled()) {
            viewHolder.getIconView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            boolean isMedia = isRegularFile(item);
            viewHolder.getIconView().setImageBitmap(icon, true);
            if (isMedia && viewHolder.getVideoLayout() != null) {
                viewHolder.getVideoLayout().setVisibility(View.VISIBLE);
            }
        } else {
            fileIconLoader.showFileIconWithLayout(viewHolder.getIconView(), item.getFilePath(), item, showThumbnail,
                    isSelectAll(), viewHolder.getVideoLayout());
        }
        viewHolder.getCheckBox().setChecked(item.isChecked(), false);
        if (!gridMode) {
            viewHolder.getCheckBox().setVisibility(View.GONE);
        }
        // Runs after the gridMode test, so in checkable mode the visibility chosen here wins.
        if (checkable) {
            if (item.isDirectory() || HiDiskCommonUtil.isSingleSelection(pickLimit)) {
                viewHolder.getCheckBox().setVisibility(View.GONE);
            } else {
                viewHolder.getCheckBox().setVisibility(View.VISIBLE);
            }
        } else {
            updateBoxVisibility(viewHolder.getCheckBox(), item);
        }
    }

    /**
     * Sorts fileList by pinyin section with comparePinyinItems. The direction comes from the host
     * FileBrowserFragment's current sort position through hasTypeFlag8, and other hosts pass -1. A
     * descending sort negates every comparison, so folder-first order and the "#" placement flip
     * too. Exceptions from the sort, such as the IllegalArgumentException thrown for a comparator
     * that breaks its contract, are logged and not rethrown.
     */
    public void sortFileList(final Comparator<Object> comparator) {
        Fragment hostFragment = this.fragment;
        final boolean ifAsc = HiDiskCommonUtil.hasTypeFlag8(hostFragment instanceof FileBrowserFragment
                ? ((FileBrowserFragment) hostFragment).getCurrSortPosition() : -1);
        // Held so that two sorts never reorder the list at the same time.
        synchronized (lockObject) {
            try {
                Collections.sort(fileList, new Comparator<FileCache>() {

                    @Override
                    public int compare(FileCache item1, FileCache item2) {
                        int ret = FileListAdapter.comparePinyinItems(item1, item2, comparator,
                                FileListAdapter.isHashLastOf(FileListAdapter.this));
                        return ifAsc ? ret : -1 * ret;
                    }
                });
            } catch (Exception e) {
                FileLog.error(TAG, "Collections.sort Exception");
            }
        }
    }

    /**
     * Wraps a File in a new FileCache and appends it. The entry takes the host's sort position, is
     * marked as a Samba file when its path is a Samba path, is counted into its section in section
     * mode and, in mime-filter mode, is checked again when FileSecPickManager already holds it.
     * Nothing is notified, so the caller must refresh the view.
     */
    public FileCache addFileItem(File file) {
        FileCache cache = FileCacheHelper.obtainFromFile(file);
        Fragment currentFragment = this.fragment;
        if (currentFragment instanceof FileBrowserFragment) {
            cache.setSortPosition(((FileBrowserFragment) currentFragment).getCurrSortPosition());
        }
        if (!cache.isSambaFile() && SambaUtil.isSambaPath(file.getPath())) {
            cache.setSambaFile(true);
        }
        fileList.add(cache);
        if (isSectionMode()) {
            addFileItemWithSection(cache);
        }
        needRefresh = true;
        if (mimeFilterEnabled) {
            cache.setChecked(FileSecPickManager.getInstance().containFile(searchKeyword, cache));
        }
        return cache;
    }

    /**
     * Binds a row for a root entry. The name may be at most two thirds of the screen width less
     * four margins; a 1080 px wide screen gives 1080 / 3 * 2 = 720 px before the margins come off.
     * Roots other than internal storage, the Samba root and the cloud path show a sub text; the
     * check box is hidden and the more icon shown.
     */
    public final void bindRootItem(View gridItem, ImageSetItemViews viewHolder, FileCache item, int position) {
        HwTextView nameView = viewHolder.nameView;
        nameView.setText(FileDisplayUtils.getDisplayName(nameView, item, getListTextWidth(), false));
        if (resources != null) {
            int maxWidth = CommonUtil.getScreenWidth(AppManager.getInstance().getContext()) / 3 * 2
                    - resources.getDimensionPixelSize(DimenResourceIds.magic10_margin_start_24)
                    - resources.getDimensionPixelSize(DimenResourceIds.category_grid_nine)
                    - resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                    - resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalM);
            viewHolder.nameView.setMaxWidth(maxWidth);
        }
        String currentPath = item.getFilePath();
        // These three roots show no sub text, and it is cleared before the view is hidden so a
        // recycled view keeps none.
        if (!currentPath.equals(ConfigConstants.getInternalStoragePath()) && !currentPath.equals("/ui_smb_root")
                && !currentPath.equals(ConfigConstants.CLOUD_PATH)) {
            viewHolder.timeView.setVisibility(View.VISIBLE);
            item.setPosition(position);
            viewHolder.timeView.setTag(currentPath);
            FileDisplayHelper.setSubText(viewHolder.timeView, item, loadingText, isRefreshing);
        } else {
            FileDisplayHelper.setSubText(viewHolder.timeView, item, "", false);
            viewHolder.timeView.setVisibility(View.GONE);
        }
        viewHolder.thumbView.setTag(currentPath);
        if (resources != null) {
            RoundRectImageView.setRoundDrawable(viewHolder.thumbView, resources.getDrawable(item.getIconRid()));
        }
        if (viewHolder.checkBox != null) {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        if (viewHolder.moreIcon != null) {
            viewHolder.moreIcon.setVisibility(View.VISIBLE);
        }
        // In split mode, outside gridMode and for unmarked items, focusHelper decides the dimming
        // and background; otherwise the row gets full alpha and the plain pieview_selector
        // background.
        if (LayoutUtils.splitModeEnabled && !item.isMarked() && !gridMode) {
            UIUtil.updateItemAlpha(focusHelper, position, viewHolder.thumbView);
            UIUtil.updateItemBackground(focusHelper, resources, position, gridItem);
        } else {
            if (viewHolder.thumbView != null) {
                viewHolder.thumbView.setAlpha(1.0f);
            }
            if (resources != null && gridItem != null) {
                gridItem.setBackground(resources.getDrawable(DrawableIds.pieview_selector));
            }
        }
    }

    /**
     * Sorts fileList in place without notifying; the log text names notifyDataSetChanged, but the
     * base adapter is not told here. The pinyin order of sortFileList is used only when sortType
     * is 1 in section mode, and a multimedia list without search text keeps its current order
     * unless that holds.
     */
    public void sortAndRefresh() {
        FileLog.debug(TAG, "notifyDataSetChanged start");
        // 多媒体页无搜索字符时，走按拼音分组的排序
        boolean multiMediaWithoutSearch = currentPath2 != null
                && currentPath2.equals(ConfigConstants.getMultiMediaPath())
                && (searchChars == null || searchChars.length == 0);
        // Natural ordering applies unless the list is a multimedia list without search text or a
        // pinyin-sorted list in section mode.
        if (!multiMediaWithoutSearch && (sortType != 1 || !isSectionMode())) {
            if (fileList != null && fileList.size() > 0) {
                synchronized (lockObject) {
                    try {
                        FileLog.debug(TAG, fileList.size() + "  notifyDataSetChanged, sort type: "
                                + FileListManager.getInstance().getSortBy() + ", isAsc: "
                                + FileListManager.getInstance().isSortAsc());
                        // The sort key and direction read from FileListManager are only logged;
                        // the order comes from FileCache's own compareTo.
                        Collections.sort(fileList);
                    } catch (Exception e) {
                        FileLog.error(TAG, "notifyDataSetChanged sort error");
                    }
                }
            }
            FileLog.debug(TAG, "notifyDataSetChanged end ");
            return;
        }
        if (sortType == 1 && isSectionMode() && fileList != null && fileList.size() > 0) {
            sortFileList(Collator.getInstance());
        }
        FileLog.debug(TAG, "notifyDataSetChanged end ");
    }

    /**
     * Appends items and returns this for chaining. In section mode only the new items are counted
     * before the indexer is rebuilt, and image lists with big images enabled get the new entries
     * set to small thumbnails. The secondary-pick filter then runs over the whole list, not just
     * the new items, and labels are reloaded; both happen even for a null argument.
     */
    public FileListAdapter appendFileList(List<FileCache> addItemList) {
        if (addItemList != null) {
            fileList.addAll(addItemList);
            if (isSectionMode()) {
                // fileList can be empty here only when both lists were empty, and then the counts
                // are rebuilt from nothing.
                if (fileList != null && !fileList.isEmpty()) {
                    Collator collator = Collator.getInstance();
                    for (FileCache item : addItemList) {
                        addSectionCount(item);
                    }
                    rebuildSectionIndex(collator);
                } else {
                    rebuildSectionCounts();
                }
            }
            if ((category == CategoryEnum.Image || category == CategoryEnum.ImageBucketItem) && isBigImageEnabled()) {
                for (FileCache item : addItemList) {
                    item.setBig(false);
                }
            }
        }
        filterSecPickData(fileList);
        needRefresh = true;
        loadLabelTypes();
        return this;
    }

    /**
     * Shows one colored dot per label on a grid cell. getLabelType is decoded by bitmaskToLabels:
     * 0 or less hides the label row, and each decoded label adds its color only when
     * LabelDataController has one. Color.parseColor throws IllegalArgumentException for text it
     * cannot parse, so stored colors must be in a form it accepts.
     */
    public final void bindLabelsGrid(int position, GridViewHolder viewHolder, FileCache fileItem) {
        if (fileItem.getFile() == null || viewHolder.getLabelParent() == null) {
            FileLog.warn(TAG, "fileCache getFile null or label parent null");
            return;
        }
        int labelType = fileItem.getLabelType();
        if (labelType > 0) {
            viewHolder.getLabelParent().setVisibility(View.VISIBLE);
        } else {
            viewHolder.getLabelParent().setVisibility(View.GONE);
        }
        String[] labels = SearchServiceLabelManager.bitmaskToLabels(labelType);
        List<String> colorHexList = new ArrayList<>();
        for (String label : labels) {
            String colorHex = LabelDataController.getLabelColors().get(label);
            if (!TextUtils.isEmpty(colorHex)) {
                colorHexList.add(colorHex);
            }
        }
        List<Integer> colorIntList = colorHexList.stream().map(Color::parseColor).collect(Collectors.toList());
        viewHolder.getLabelView().setColorInts(colorIntList);
        viewHolder.getLabelView().requestLayout();
    }

    /**
     * Adds secondary-pick items to allItems without a duplicate check; entries that are not
     * FileCache are skipped.
     */
    public void addSecPickItems(ArrayList<FileItem> addItems) {
        if (addItems != null) {
            for (FileItem item : addItems) {
                if (item instanceof FileCache) {
                    allItems.add((FileCache) item);
                }
            }
        }
    }

    /**
     * 根据label 设置label圆点颜色
     * @param position 列表索引
     * @param viewHolder ViewHolder布局
     * @param fileItem 文件
     */
    public final void bindLabelsList(int position, ImageSetItemViews viewHolder, FileCache fileItem) {
        if (fileItem.getFile() == null || viewHolder.labelLayout == null) {
            FileLog.warn(TAG, "fileCache getFile null or label parent null");
            return;
        }
        int labelType = fileItem.getLabelType();
        if (labelType > 0) {
            viewHolder.labelLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.labelLayout.setVisibility(View.GONE);
        }
        String[] labels = SearchServiceLabelManager.bitmaskToLabels(labelType);
        List<String> colorHexList = new ArrayList<>();
        for (String label : labels) {
            String colorHex = LabelDataController.getLabelColors().get(label);
            if (!TextUtils.isEmpty(colorHex)) {
                colorHexList.add(colorHex);
            }
        }
        List<Integer> colorIntList = colorHexList.stream().map(Color::parseColor).collect(Collectors.toList());
        viewHolder.labelView.setColorInts(colorIntList);
        viewHolder.labelView.requestLayout();
        // When getNibbleLowBits of the selected position is 5, fileList is sorted again while this
        // row is being bound; sortAndRefresh does not notify the adapter.
        if (HiDiskCommonUtil.getNibbleLowBits(getSelectedPosition()) == 5) {
            sortAndRefresh();
        }
    }

    /**
     * Releases CommonFileHelper's scan, media and direct thread pools; resetFileList calls it
     * every time and calls releaseCaches separately when clearCacheOnReset is set.
     */
    public final void clearCaches() {
        CommonFileHelper.releaseScanThreadPool();
        CommonFileHelper.releaseMediaThreadPool();
        CommonFileHelper.releaseDirectThreadPool();
    }

    /**
     * Counts one item into its section without rebuilding the indexer. The label is looked up by
     * file name in HiDiskCommonUtil's extra store and computed with getSectionLabel only on a
     * miss, so files with the same name share a label. With the map at {A=2}, an item labelled A
     * gives {A=3}, and one labelled B then gives {A=3, B=1}, keys kept in first-seen order.
     */
    public final void addSectionCount(FileCache item) {
        if (sectionCounts == null) {
            sectionCounts = new LinkedHashMap<String, Integer>();
        }
        String fileName = item.getFileName();
        String pinYin = HiDiskCommonUtil.getExtra(fileName);
        if (TextUtils.isEmpty(pinYin)) {
            pinYin = getSectionLabel(item);
            HiDiskCommonUtil.putExtra(fileName, pinYin);
        }
        item.setPinYinSection(pinYin);
        if (sectionCounts.containsKey(pinYin)) {
            sectionCounts.put(pinYin, sectionCounts.get(pinYin).intValue() + 1);
        } else {
            sectionCounts.put(pinYin, 1);
        }
    }

    /**
     * Counts one item and rebuilds the whole indexer, so adding n items one by one sorts the
     * section list n times.
     */
    public void addFileItemWithSection(FileCache item) {
        if (sectionCounts == null) {
            sectionCounts = new LinkedHashMap<String, Integer>();
        }
        Collator collator = Collator.getInstance();
        addSectionCount(item);
        rebuildSectionIndex(collator);
    }

    /**
     * Releases the dual thread pool; resetFileList calls it only when clearCacheOnReset is true.
     */
    public final void releaseCaches() {
        CommonFileHelper.releaseDualThreadPool();
    }

    /**
     * Rebuilds the indexer from sectionCounts (none counted yet on a list without sections). Empty
     * keys sort last in ascending order and first in descending order; with hashLast, "#" is
     * placed the same way.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void rebuildSectionIndex(final Collator collator) {
        if (sectionCounts == null) {
            sectionCounts = new LinkedHashMap<String, Integer>();
        }
        Fragment hostFragment = this.fragment;
        final boolean ifAsc = HiDiskCommonUtil.hasTypeFlag8(hostFragment instanceof FileBrowserFragment
                ? ((FileBrowserFragment) hostFragment).getCurrSortPosition() : -1);
        // The keys are copied into an array before sorting, so the map keeps its first-seen order;
        // the direction comes from the host's sort position as in sortFileList.
        String[] sections = new LinkedHashMap<String, Integer>(sectionCounts).keySet().toArray(new String[0]);
        final int sectionCount = sections.length;
        Arrays.sort(sections, new Comparator<String>() {

            @Override
            public int compare(String left, String right) {
                if (TextUtils.isEmpty(left)) {
                    return ifAsc ? 1 : -1;
                }
                if (TextUtils.isEmpty(right)) {
                    return ifAsc ? -1 : 1;
                }
                if (FileListAdapter.isHashLastOf(FileListAdapter.this)) {
                    if ("#".equals(left)) {
                        return ifAsc ? 1 : -1;
                    }
                    if ("#".equals(right)) {
                        return ifAsc ? -1 : 1;
                    }
                }
                int ret = collator.compare(left, right);
                return ifAsc ? ret : -1 * ret;
            }
        });
        // counts[i] is looked up for sections[i] after sorting, so MySectionIndexer gets two
        // aligned arrays; keys whose count fell to 0 stay in both.
        int[] counts = buildSectionIndices(sections, sectionCount);
        sectionIndexer = new MySectionIndexer(sections, counts);
    }

    /**
     * Takes one item out of its section count. It reads the label stored on the item rather than
     * the name cache, computing and caching it only when missing; a label with no entry changes
     * nothing and the indexer is not rebuilt.
     */
    public void removeSectionCount(FileCache item) {
        if (sectionCounts == null) {
            return;
        }
        String fileName = item.getFileName();
        String pinYin = item.getPinYinSection();
        if (TextUtils.isEmpty(pinYin)) {
            pinYin = getSectionLabel(item);
            HiDiskCommonUtil.putExtra(fileName, pinYin);
        }
        if (sectionCounts.containsKey(pinYin)) {
            sectionCounts.put(pinYin, sectionCounts.get(pinYin).intValue() - 1);
            rebuildSectionIndex(Collator.getInstance());
        }
    }

    /**
     * Sets the spoken description of a grid cell in image or video bucket lists: the image
     * talkback string for file type 0 or the video one for type 2, with the 1-based position, then
     * a line with the full modification date. The cell at position 4 is announced as number 5;
     * other file types get no description.
     */
    public final void setGridContentDescription(GridViewHolder viewHolder, int position, FileCache item) {
        if (category != CategoryEnum.VideoBucketItem && category != CategoryEnum.ImageBucketItem) {
            return;
        }
        long lastModified = item.getLastModified();
        String date = HiDiskCommonUtil.formatDateTimeFull(new Date(lastModified));
        byte fileType = item.getFileType();
        int descriptionRes = fileType == 0 ? StringResources.talkback_image
                : fileType == 2 ? StringResources.talkback_video : -1;
        if (fileType == 0 || fileType == 2) {
            String description = resources.getString(descriptionRes, Integer.valueOf(position + 1)) + "\n." + date;
            viewHolder.getThumbsBackground().setContentDescription(description);
        }
    }

    /**
     * Checks or unchecks every file and unchecks every folder. Before the loop the upload check is
     * turned on and the maximum upload size reloaded from the init_client preferences, with the
     * current value as default. A file stays unchecked when its size fails the share or upload
     * check, or when DRM is on and the file is protected without forward rights; allItems and the
     * page stack are not updated here.
     */
    public final FileListAdapter selectAllItems(boolean isChecked, boolean isShare) {
        FileSizeUtils.setUploadCheckEnabled(true);
        FileSizeUtils.setMaxUploadSize(SharedPreferenceUtil.getLong(fragment.getActivity(), "init_client",
                "fileuploadsize", FileSizeUtils.getMaxUploadSize()));
        Iterator<FileCache> iterator = fileList.iterator();
        while (iterator.hasNext()) {
            FileItem item = iterator.next();
            if (item.isDirectory()) {
                item.setChecked(false);
                continue;
            }
            boolean sizeAllowed = isShare
                    ? FileSizeUtils.checkSizeNotNegative(fragment.getActivity(), item.getSize(), selectHelper)
                    : FileSizeUtils.checkUploadSize(fragment.getActivity(), item.getSize(), selectHelper);
            // && binds tighter than ||, so the DRM rule applies only when DRM is enabled and the
            // item is protected without forward rights.
            if (!sizeAllowed || ConfigConstants.IS_DRM_ENABLED && item.isDrm() && !item.isCanForward()) {
                item.setChecked(false);
                continue;
            }
            item.setChecked(isChecked);
        }
        return this;
    }

    /**
     * Batch form of removeSectionCount: each item is subtracted from its section and the indexer
     * is rebuilt once at the end; null or empty input changes nothing.
     */
    public final void removeSectionCounts(ArrayList<FileCache> itemArrayList) {
        if (sectionCounts != null && itemArrayList != null && !itemArrayList.isEmpty()) {
            for (FileCache item : itemArrayList) {
                String fileName = item.getFileName();
                String pinYin = item.getPinYinSection();
                if (TextUtils.isEmpty(pinYin)) {
                    pinYin = getSectionLabel(item);
                    HiDiskCommonUtil.putExtra(fileName, pinYin);
                }
                if (sectionCounts.containsKey(pinYin)) {
                    sectionCounts.put(pinYin, sectionCounts.get(pinYin).intValue() - 1);
                }
            }
            rebuildSectionIndex(Collator.getInstance());
        }
    }

    /**
     * Acts only while picking files with a mime filter. Removes, in place, every non-null item
     * that isFileSelectable rejects; null entries stay in the list.
     */
    public final void removeInvalidSecPickItems(ArrayList<FileCache> newItems) {
        if (!mimeFilterEnabled) {
            return;
        }
        if (!isFromSecPickFile) {
            return;
        }
        if (newItems != null && !newItems.isEmpty()) {
            ArrayList<FileCache> removeList = new ArrayList<>();
            for (FileCache item : newItems) {
                if (item == null || isFileSelectable(item)) {
                    continue;
                }
                removeList.add(item);
            }
            if (!removeList.isEmpty()) {
                newItems.removeAll(removeList);
            }
        }
    }

    /**
     * Uses the share size rule, which only rejects negative sizes, rather than the upload limit.
     */
    public FileListAdapter selectAllItems(boolean isChecked) {
        return selectAllItems(isChecked, true);
    }

    /**
     * Removes one item from allItems; its checked flag is left as it is.
     */
    public void removeSecPickItem(FileItem removeItem) {
        if (removeItem != null) {
            allItems.remove(removeItem);
        }
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public void updateCheckboxView(AbsListView listView, int position, boolean checked) {
        if (listView == null) {
            return;
        }
        if (fragment instanceof StorageFragment) {
            if (isSelectAll()) {
                position -= ((StorageFragment) fragment).getHeaderItemCount();
            } else {
                position--;
            }
        }
        int firstVisibleIndex = listView.getFirstVisiblePosition();
        int headerViews = 0;
        if (listView instanceof ListView) {
            headerViews = ((ListView) listView).getHeaderViewsCount();
        }
        View viewItem = (fragment instanceof StorageFragment)
                ? listView.getChildAt(headerViews + position - firstVisibleIndex
                        + (isSelectAll() ? ((StorageFragment) fragment).getHeaderItemCount() : 1))
                : listView.getChildAt(headerViews + position - firstVisibleIndex);
        HwCheckBox checkBox = (HwCheckBox) ViewUtil.findChildView(viewItem, ResourceIds.file_chk);
        HwImageView backgroundImage = (HwImageView) ViewUtil.findChildView(viewItem,
                ResourceIds.item_image_background_pressed);
        if (backgroundImage != null
                && (category == CategoryEnum.Image || category == CategoryEnum.ImageBucketItem)) {
            if (checked) {
                backgroundImage.setVisibility(View.VISIBLE);
                backgroundImage.setImageResource(ColorIds.hidisk_color_item_image_bg_pressed);
            } else {
                backgroundImage.setVisibility(View.GONE);
                backgroundImage.setImageResource(DrawableIds.category_image_item_selector);
            }
        }
        if (checkBox != null) {
            checkBox.setChecked(checked, false);
            checkBox.jumpDrawablesToCurrentState();
        }
        // The tag key is chosen the same way getViewHolder chose it when the row was bound, so the
        // holder found is the one that row uses.
        Object tag = null;
        if (viewItem != null) {
            if (isLoading()) {
                tag = viewItem.getTag(CommonFileAdapter.LAYOUT_FILE_ITEM_VIDEO);
            } else if (fileList.get(position).isRoot()) {
                tag = viewItem.getTag(CommonFileAdapter.LAYOUT_CATEGORY_ROOT_ITEM);
            } else if (!mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                tag = viewItem.getTag(CommonFileAdapter.LAYOUT_PAD_FILE_ITEM);
            } else {
                tag = viewItem.getTag(CommonFileAdapter.LAYOUT_FILE_ITEM);
            }
        }
        ImageSetItemViews itemViews = null;
        if (tag instanceof ImageSetItemViews) {
            itemViews = (ImageSetItemViews) tag;
        }
        if (itemViews != null && fileList != null && fileList.get(position) != null) {
            bindSubInfoDescription(itemViews, fileList.get(position));
        }
    }

    /**
     * Returns the checked rows of fileList in order, leaving out marked, clone-path and my-file
     * entries and counting them in skippedCount. With five checked rows of which one is marked,
     * four are returned and skippedCount becomes 1.
     */
    public ArrayList<FileCache> getCheckedItems() {
        ArrayList<FileCache> selectedItems = new ArrayList<>();
        skippedCount = 0;
        for (int i = 0; i < fileList.size(); i++) {
            FileCache item = fileList.get(i);
            if (item != null && item.isChecked()) {
                if (!item.isMarked() && !item.isClonePath() && !item.isMyFilePath()) {
                    selectedItems.add(item);
                } else {
                    skippedCount++;
                }
            }
        }
        return selectedItems;
    }

    /**
     * Removes one entry, releases it through FileCacheHelper and takes it out of its section
     * count; the view is not notified.
     */
    public FileListAdapter removeFileItem(FileCache item) {
        fileList.remove(item);
        FileCacheHelper.releaseItem(item);
        if (isSectionMode()) {
            removeSectionCount(item);
        }
        needRefresh = true;
        return this;
    }

    /**
     * Releases a clone of the entries asynchronously, so clearing fileList right after does not
     * empty the list being released. It then resets the selected position to -1 and notifies
     * twice, once directly and once through the sorting notifyDataSetChanged. An empty list is
     * left alone and nothing is notified.
     */
    public void clearFileList() {
        if (fileList != null && fileList.size() > 0) {
            FileCacheHelper.releaseAsync((List<FileCache>) fileList.clone());
            fileList.clear();
            notifyDataSetChanged2(-1);
            notifyDataSetChanged();
        }
    }

    /**
     * 移动、粘贴、复制完成后，删除已经被移动、复制、删除的文件并刷新界面
     */
    public FileListAdapter removeItems(ArrayList<FileCache> removeItems) {
        // Only sizes are compared: when removeItems holds as many entries as fileList, the whole
        // list is cleared through clearFileList, which also notifies.
        if (removeItems.size() == fileList.size()) {
            clearFileList();
        } else {
            // Otherwise a copy is filtered against a HashSet, which relies on FileCache's equals
            // and hashCode, and fileList is refilled in place so its reference stays the same.
            // Entries removed in this branch are not released and the view is not notified.
            AbstractCollection<FileCache> copied = new LinkedList<>(fileList);
            Iterator<FileCache> iterator = copied.iterator();
            HashSet<FileCache> set = new HashSet<FileCache>(removeItems);
            while (iterator.hasNext()) {
                if (set.contains(iterator.next())) {
                    iterator.remove();
                }
            }
            if (isSectionMode()) {
                removeSectionCounts(removeItems);
            }
            fileList.clear();
            fileList.addAll(copied);
            set.clear();
            needRefresh = true;
            filterSecPickData(fileList);
        }
        return this;
    }

    /**
     * Empties the list and its caches unless a rename is in progress, in which case nothing
     * changes unless checkable and mimeFilterEnabled are both true. It clears isRefreshing and
     * showThumbnail, releases entries asynchronously except for a category list, rebuilds the now
     * empty section counts, releases thread pools and notifies with no selected position and no
     * sort. It locks the adapter itself, not lockObject.
     */
    public synchronized FileListAdapter resetFileList() {
        if (FileListManager.getInstance().isRenameState() && (!checkable || !mimeFilterEnabled)) {
            return this;
        }
        isRefreshing = false;
        showThumbnail = false;
        if (fileList != null && fileList.size() > 0) {
            if (!(fragment instanceof CategoryFileListFragment)) {
                FileCacheHelper.releaseAsync((List<FileCache>) fileList.clone());
            }
            fileList.clear();
        }
        if (isSectionMode()) {
            rebuildSectionCounts();
        }
        clearCaches();
        if (clearCacheOnReset) {
            releaseCaches();
        }
        notifyDataSetChanged2(-1);
        return this;
    }

    /**
     * Copies the given entries into the existing fileList. Old entries are released first only
     * when neither isCloudDownload nor needRsort is set. The parameter shadows the field, so
     * this.fileList is the adapter's list throughout. With a null argument the list is unchanged,
     * but the flag, label reload and filter still run.
     */
    public FileListAdapter replaceFileList(ArrayList<FileCache> fileList, boolean isCloudDownload, boolean needRsort) {
        if (fileList != null && this.fileList != null) {
            if (this.fileList.size() > 0 && !isCloudDownload && !needRsort) {
                FileCacheHelper.releaseAsync((List<FileCache>) this.fileList.clone());
            }
            this.fileList.clear();
            this.fileList.addAll(fileList);
        }
        needRefresh = true;
        loadLabelTypes();
        filterSecPickData(this.fileList);
        return this;
    }

    public void removeSecPickItems(ArrayList<FileItem> removeItems) {
        if (removeItems != null) {
            allItems.removeAll(removeItems);
        }
    }

    /**
     * Makes the given list itself the new fileList, so the secondary-pick filter and later changes
     * here act on the caller's list. The old entries are released and the old list cleared first.
     * Nothing is sorted here; order comes with the next notifyDataSetChanged. Section counts are
     * rebuilt only for a non-empty list.
     */
    public FileListAdapter setFileListAndSort(ArrayList<FileCache> fileList) {
        if (fileList != null) {
            if (this.fileList != null && this.fileList.size() > 0) {
                FileCacheHelper.releaseAsync((List<FileCache>) this.fileList.clone());
                this.fileList.clear();
                this.fileList = null;
            }
            this.fileList = fileList;
            filterSecPickData(this.fileList);
            if (this.fileList.size() > 0 && isSectionMode()) {
                rebuildSectionCounts();
            }
        }
        needRefresh = true;
        loadLabelTypes();
        return this;
    }

    /**
     * Same steps as clearSelectedData except that the view is never invalidated.
     */
    public void clearAllSelections() {
        folderCounter.reset();
        clearCheckedItems();
        allItems.clear();
        unBookMarkedItems.clear();
        bookMarkedItems.clear();
    }

    /**
     * Sets the big flag on every row, only for image lists with big images enabled.
     */
    public void setItemsBig(boolean big) {
        if ((category == CategoryEnum.Image || category == CategoryEnum.ImageBucketItem) && isBigImageEnabled()
                && fileList != null) {
            for (int i = 0; i < fileList.size(); i++) {
                fileList.get(i).setBig(big);
            }
        }
    }

    /**
     * Reuses convertView when given; bindGridItem leaves the cell unbound when no holder can be
     * made for it.
     */
    public final View getGridView(View convertView, int position, ViewGroup parent) {
        FileLog.debug(TAG, "getView inflate grid_file_item");
        View gridItem = convertView;
        if (gridItem == null) {
            gridItem = inflater.inflate(LayoutIds.grid_file_item, parent, false);
        }
        bindGridItem(gridItem, position, parent);
        return gridItem;
    }

    /**
     * Keeps only entries whose file exists or that are cloud-only caches, in a new ArrayList that
     * becomes fileList; the caller's list is not changed. The CopyOnWriteArrayList copy gives
     * filterExistingFiles a snapshot to walk. The secondary-pick filter runs only when the
     * argument is null, and then over the current list.
     */
    public FileListAdapter setFilteredFileList(ArrayList<FileCache> fileList) {
        if (fileList != null) {
            this.fileList = filterExistingFiles(new CopyOnWriteArrayList<>(fileList));
            if (this.fileList.size() > 0 && isSectionMode()) {
                rebuildSectionCounts();
            }
        } else {
            filterSecPickData(this.fileList);
        }
        needRefresh = true;
        loadLabelTypes();
        return this;
    }

    /**
     * Picks one of three layouts per row: the category root item, the pad item for large windows
     * outside mime-filter mode, or the normal item. A recycled view is reused only when its tag
     * shows the same layout; otherwise a new one is inflated, so a change of window size or mode
     * never binds into the wrong layout.
     */
    public final View getListView(View convertView, int position, ViewGroup parent) {
        View listItem = convertView;
        if (listItem == null) {
            if (fileList.get(position).isRoot()) {
                listItem = inflater.inflate(LayoutIds.view_category_root_item, parent, false);
            } else {
                FileLog.debug(TAG, "getView inflate view_file_item");
                if (!mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                    listItem = inflater.inflate(LayoutIds.view_pad_file_item, parent, false);
                    listItem.setTag(DragViewTags.viewTypeKey, VIEW_PAD_TAG);
                } else {
                    listItem = inflater.inflate(LayoutIds.view_file_item, parent, false);
                    listItem.setTag(DragViewTags.viewTypeKey, VIEW_TAG);
                }
            }
        } else {
            if (fileList.get(position).isRoot()) {
                // A recycled view without a root holder is replaced, since the root layout has
                // different views.
                if (listItem.getTag(CommonFileAdapter.LAYOUT_CATEGORY_ROOT_ITEM) == null) {
                    listItem = inflater.inflate(LayoutIds.view_category_root_item, parent, false);
                }
            } else {
                FileLog.debug(TAG, "getView inflate view_file_item");
                if (!mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                    Object viewType = listItem.getTag(DragViewTags.viewTypeKey);
                    if (viewType == null || !VIEW_PAD_TAG.equals(viewType)) {
                        listItem = inflater.inflate(LayoutIds.view_pad_file_item, parent, false);
                        listItem.setTag(DragViewTags.viewTypeKey, VIEW_PAD_TAG);
                    }
                } else {
                    Object viewType = listItem.getTag(DragViewTags.viewTypeKey);
                    if (viewType == null || !VIEW_TAG.equals(viewType)) {
                        listItem = inflater.inflate(LayoutIds.view_file_item, parent, false);
                        listItem.setTag(DragViewTags.viewTypeKey, VIEW_TAG);
                    }
                }
            }
        }
        bindViewHolder(listItem, position);
        return listItem;
    }

    /**
     * Writes a bookmarked name: the "$" at index 0 is replaced by the favourite ImageSpan and
     * followed by a no-break space and the ellipsized name. The spoken description puts the
     * collection string in front of the plain file name instead.
     */
    public void bindSizeText(GridViewHolder viewHolder, FileCache item) {
        if (item != null && viewHolder.getNameView() != null) {
            String fileName = FileDisplayUtils.getDisplayName(viewHolder.getNameView(), item, getTextMaxWidth(), true);
            ImageSpan imageSpan = CommonUtil.createFavouriteIcon(context);
            SpannableString nameText = new SpannableString("$\u00a0" + fileName);
            nameText.setSpan(imageSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            viewHolder.getNameView().setText(nameText);
            viewHolder.getNameView().setContentDescription(
                    resources.getString(StringResources.my_collection) + item.getFileName());
        }
    }

    public void setRoundBorderFlag(boolean flag) {
        this.selectionFlag = flag;
    }

    public void setHeaderStatus(CloudHeaderView.HeaderState newStatus) {
        this.headerStatus = newStatus;
    }

    /**
     * Shows a cloud icon for the item's sync status. Folders, bookmarked items and lists where
     * isCloudStatusShown is false show none. Status codes -2, 0, 2, 3 and 4 each select their own
     * drawable; any other code hides the view.
     */
    public final void bindCloudStatus(FileCache item, HwImageView statusView) {
        if (isSelectAll()) {
            fileIconLoader.adjustTypeIconTranslation(context, item, statusView);
        }
        if (item == null || statusView == null) {
            return;
        }
        if (!isCloudStatusShown()) {
            statusView.setVisibility(View.GONE);
            return;
        }
        int cloudStatus = item.getCloudStatus();
        if (item.isDirectory() || item.isBookmarked()) {
            statusView.setVisibility(View.GONE);
            return;
        }
        switch (cloudStatus) {
            case -2:
                statusView.setImageResource(DrawableIds.icsvg_public_cloud_syncerror_tint);
                statusView.setVisibility(View.VISIBLE);
                break;
            case 0:
                statusView.setImageResource(DrawableIds.icsvg_public_cloud_download_tint);
                statusView.setVisibility(View.VISIBLE);
                break;
            case 2:
                statusView.setImageResource(DrawableIds.icsvg_public_cloud_updatecompleted_tint);
                statusView.setVisibility(View.VISIBLE);
                break;
            case 3:
                statusView.setImageResource(DrawableIds.icsvg_public_cloud_updating_tint);
                statusView.setVisibility(View.VISIBLE);
                break;
            case 4:
                statusView.setImageResource(DrawableIds.icsvg_public_cloud_updateerror_tint);
                statusView.setVisibility(View.VISIBLE);
                break;
            default:
                statusView.setVisibility(View.GONE);
                break;
        }
    }

    public CloudHeaderView.HeaderState getHeaderStatus() {
        return headerStatus;
    }

    public void setCurrentPath(String path) {
        this.currentPath2 = path;
    }

    public int getSkippedCount() {
        return skippedCount;
    }

    public void setFocusHelper(SelectionState helper) {
        focusHelper = helper;
    }

    /**
     * 过滤掉不存在的文件，并更新其标签
     */
    public final ArrayList<FileCache> filterExistingFiles(CopyOnWriteArrayList<FileCache> fileList) {
        ArrayList<FileCache> itemExistList = new ArrayList<>();
        ArrayList<FileCache> itemRemoveList = new ArrayList<>();
        for (FileCache item : fileList) {
            // Entries without a File are dropped too; cloud-only caches are kept although no local
            // file exists.
            if (item.getFile() != null
                    && (item.getFile().exists() || CloudUtils.isCloudOnlyCache(item))) {
                itemExistList.add(item);
                continue;
            }
            itemRemoveList.add(item);
        }
        // Labels of all dropped files are updated in one call.
        if (itemRemoveList.size() > 0) {
            LabelManager.getInstance().deletedFilesUpdateLabel(itemRemoveList, 0);
            FileLog.info(TAG, "delete labelitems for files that no longer exist");
        }
        return itemExistList;
    }

    public void setOnLoadStart(Consumer onLoadStart) {
        this.onLoadStart = onLoadStart;
    }

    public ArrayList<FileCache> getFileList() {
        return fileList;
    }

    public final void bindSubInfoDescription(ImageSetItemViews itemViews, FileCache item) {
        // Builds a row's spoken description from the displayed name and count text, adding the
        // checked or unchecked prompt in gridMode. Rows without sub info, name view or count view
        // get an empty description. For a bookmarked file the first character of the displayed
        // name is dropped and the collection string put in front.
        if (itemViews.contentLayout != null) {
            if (TextUtils.isEmpty(item.getSubFileInfo())
                    || itemViews.nameView == null || itemViews.countView == null) {
                itemViews.contentLayout.setContentDescription("");
                return;
            }
            String text = "";
            if (gridMode) {
                text = resources.getString(
                        item.isChecked() ? GRID_BOX_CHECKED_PROMPT : GRID_BOX_UNCHECKED_PROMPT);
            }
            String name = itemViews.nameView.getText().toString();
            if (BookMarkManager.getInstance().isBookMarked(item.getFile())) {
                name = resources.getString(StringResources.my_collection) + name.substring(1);
            }
            itemViews.contentLayout.setContentDescription(name + " " + itemViews.countView.getText() + text);
        }
    }

    public final GridViewHolder createGridViewHolder(View gridItem, ViewGroup parent) {
        // Returns the grid cell's holder, creating it and storing it in the cell's tag on first
        // use. When the cell has no file_icon, the views are looked up in a newly inflated
        // grid_file_item instead. Each new holder gets a new LabelView added to its label parent,
        // and the cloud sync icon is handed to the icon view.
        Object holder = gridItem.getTag();
        GridViewHolder viewHolder;
        if (holder == null) {
            viewHolder = new GridViewHolder();
            viewHolder.setIconView((RoundRectImageView) ViewUtil.findChildView(gridItem, ResourceIds.file_icon));
            if (null == viewHolder.getIconView()) {
                gridItem = inflater.inflate(LayoutIds.grid_file_item, parent, false);
                viewHolder.setIconView((RoundRectImageView) ViewUtil.findChildView(gridItem, ResourceIds.file_icon));
            }
            viewHolder.setVideoIcon((HwImageView) ViewUtil.findChildView(gridItem, ResourceIds.file_icon_video));
            viewHolder.setIconFrame((HwImageView) ViewUtil.findChildView(gridItem, ResourceIds.corner_iv));
            viewHolder.setCheckBox((HwCheckBox) ViewUtil.findChildView(gridItem, ResourceIds.file_chk));
            viewHolder.setPressedBackground((HwImageView) ViewUtil.findChildView(gridItem,
                    ResourceIds.item_image_background_pressed));
            viewHolder.setNameView((HwTextView) ViewUtil.findChildView(gridItem, ResourceIds.file_name));
            viewHolder.setSubInfoView((HwTextView) ViewUtil.findChildView(gridItem, ResourceIds.file_subinfo));
            viewHolder.setLastModifiedView((HwTextView) ViewUtil.findChildView(gridItem,
                    ResourceIds.last_modified_tv));
            viewHolder.setDurationView((HwTextView) ViewUtil.findChildView(gridItem, ResourceIds.video_duration));
            viewHolder.setPreviewImage((HwImageView) ViewUtil.findChildView(gridItem, ResourceIds.img_preview));
            viewHolder.setThumbsBackground((RelativeLayout) ViewUtil.findChildView(gridItem,
                    ResourceIds.images_thumbs_background));
            viewHolder.setMaskView(ViewUtil.findChildView(gridItem, ResourceIds.mask_view));
            viewHolder.setVideoLayout((RelativeLayout) ViewUtil.findChildView(gridItem, ResourceIds.rel_video));
            viewHolder.setAppIcon((HwImageView) ViewUtil.findChildView(gridItem, ResourceIds.file_app_icon));
            viewHolder.setFavouriteIcon((HwImageView) ViewUtil.findChildView(gridItem,
                    ResourceIds.file_favourater_status));
            viewHolder.setCloudSyncIcon((HwImageView) ViewUtil.findChildView(gridItem,
                    ResourceIds.netdisk_file_cloud_sync));
            viewHolder.getIconView().setCloudBtn(viewHolder.getCloudSyncIcon());
            setViewVisibility(viewHolder.getIconFrame(), View.GONE);
            viewHolder.setLabelParent((LinearLayout) ViewUtil.findChildView(gridItem, ResourceIds.label_parent));
            LabelView labelView = new LabelView(context);
            labelView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            viewHolder.setLabelView(labelView);
            if (viewHolder.getLabelParent() != null) {
                viewHolder.getLabelParent().addView(labelView);
            }
            setRoundBorder(viewHolder.getIconView(), true);
            // Without a pressed background the holder is neither tagged nor returned, so
            // bindGridItem skips the cell and the next bind tries again.
            if (viewHolder.getPressedBackground() == null) {
                return null;
            }
            gridItem.setTag(viewHolder);
        } else {
            // A tag of another type also gives null and the cell is not bound.
            if (!(holder instanceof GridViewHolder)) {
                return null;
            }
            viewHolder = (GridViewHolder) holder;
        }
        return viewHolder;
    }

    public void setDragListener(DragActionListener listener) {
        this.dragListener = listener;
    }

    public CloudHeaderView.HeaderState computeHeaderState() {
        // Chooses the header state in priority order. Summary tips come first when summaries are
        // supported, the switch state is 0 and the guide has not been seen. Otherwise there is no
        // header without a file service connection, collapsed details while sync is on, and tips
        // when the cloud app is installed, its switch preference is on (true by default) and the
        // guide has not been dismissed.
        if (AppInfo2.isSummarySupported() && SummaryViewManager.getSummarySwitchState(context) == 0
                && !SharedPreferenceUtil.getBoolean(context, "summary_view", "key_summary_view_guide", false)) {
            return CloudHeaderView.HeaderState.SHOW_SUMMARY_TIPS;
        }
        if (!CloudSyncManager.getInstance().isFileServiceConnected()) {
            return CloudHeaderView.HeaderState.NONE;
        }
        if (CloudSyncManager.getInstance().isFileSyncEnabled()) {
            return CloudHeaderView.HeaderState.HIDE_DETAILS;
        }
        if (CloudUtils.isHonorCloudInstalled(context)
                && SharedPreferenceUtil.getBoolean(context, "cloud_switch", "switch", true)
                && !CloudHeaderView.isGuideDismissed()) {
            return CloudHeaderView.HeaderState.SHOW_TIPS;
        }
        return CloudHeaderView.HeaderState.NONE;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public CloudHeaderView getCloudHeader() {
        return cloudHeader;
    }

    public final void applyPieAlpha(View gridItem, GridViewHolder viewHolder, int position, FileCache item) {
        // Grid counterpart of applyPieBackground, with the position shifted by headerOffset to
        // match focusHelper. In split mode, for an unmarked cell outside gridMode, focusHelper
        // sets the icon alpha, and a selected cell gets the click background, or a focus color
        // over the icon when the name is hidden. Other cells get a transparent background or
        // setColorFilter(1) on the icon. Nothing changes without focusHelper or an icon view.
        int pos = position + headerOffset;
        if (focusHelper != null && viewHolder.getIconView() != null) {
            if (LayoutUtils.splitModeEnabled && !item.isMarked() && !gridMode) {
                UIUtil.updateItemAlpha(focusHelper, pos, viewHolder.getIconView());
            } else {
                viewHolder.getIconView().setAlpha(1.0f);
            }
            if (LayoutUtils.splitModeEnabled && focusHelper.isSelectedInMode(pos) && !item.isMarked() && !gridMode) {
                if (viewHolder.getNameView() != null && viewHolder.getNameView().getVisibility() == View.VISIBLE
                        && gridItem != null) {
                    gridItem.setBackground(resources.getDrawable(DrawableIds.mouse_click_background));
                } else {
                    viewHolder.getIconView().setColorFilter(resources.getColor(ColorIds.hidisk_upsdk_focus_item_bg),
                            PorterDuff.Mode.SRC_OVER);
                }
            } else if (viewHolder.getNameView() != null
                    && viewHolder.getNameView().getVisibility() == View.VISIBLE && gridItem != null) {
                gridItem.setBackgroundColor(Color.TRANSPARENT);
            } else {
                viewHolder.getIconView().setColorFilter(1);
            }
        }
    }

    @Override
    public void setItemClickListener(OnItemInnerClickListener listener) {
        // Used by dispatchChildClick and dispatchCheckboxClick; both do nothing while it is null.
        this.innerClickListener = listener;
    }

    public final int[] buildSectionIndices(String[] sections, int sectionCount) {
        // Builds the count array parallel to sections; a null section or one missing from the map
        // gets 0. Sections [A, B] with counts {B=3, A=2} give [2, 3].
        int[] counts = new int[sectionCount];
        for (int i = 0; i < sectionCount; i++) {
            if (sectionCounts != null && sections[i] != null) {
                Integer value = sectionCounts.get(sections[i]);
                if (value != null) {
                    counts[i] = value;
                }
            }
        }
        return counts;
    }

    public final void bindFileName(GridViewHolder viewHolder, FileCache item) {
        // Writes a grid name and its spoken text ending in ".". For file type -1 the name is the
        // icon loader's app label; without one, auto-bookmarked packages use their cached package
        // label, also stored as the display name. In that branch files are ellipsized and folders
        // shown whole; other types use getDisplayName.
        if (item == null || viewHolder.getNameView() == null) {
            return;
        }
        String fileName = item.getFileName();
        if (item.getFileType() == -1) {
            // app分类，显示应用名字
            String appName = fileIconLoader.getAppLabel(item.getFile());
            if (appName != null) {
                viewHolder.getNameView().setText(item.isFile()
                        ? FileDisplayUtils.ellipsizeFileName(viewHolder.getNameView(), appName, getTextMaxWidth(), false)
                        : appName);
                viewHolder.getNameView().setContentDescription(appName + ".");
            } else {
                if (item.isAutoBookMarkPackage()) {
                    fileName = HiDiskCommonUtil.getPackageLabelCached(AppManager.getInstance().getContext(), fileName);
                    item.setDisplayName(fileName);
                }
                viewHolder.getNameView().setText(item.isFile()
                        ? FileDisplayUtils.ellipsizeFileName(viewHolder.getNameView(), fileName, getTextMaxWidth(), false)
                        : fileName);
                viewHolder.getNameView().setContentDescription(fileName + ".");
            }
        } else {
            viewHolder.getNameView().setText(
                    FileDisplayUtils.getDisplayName(viewHolder.getNameView(), item, getTextMaxWidth(), false));
            viewHolder.getNameView().setContentDescription(fileName + ".");
        }
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public final void bindGridItem(View gridItem, int position, ViewGroup parent) {
        // Binds one grid cell. Once the holder is found, the cell is tagged with the item for
        // dragging, the item is set to big grid display, and name, time, file info, cloud status,
        // labels and icons are bound. While refreshing it stops after the cached thumbnail and
        // status icons. Otherwise, outside selection modes the check box is reset and hidden, the
        // host's isSelectAll cleared and all views set to full alpha; in selection modes
        // bindCheckedState runs, and applyPieAlpha comes last.
        GridViewHolder viewHolder = createGridViewHolder(gridItem, parent);
        if (viewHolder == null) {
            return;
        }
        FileCache item = fileList.get(position);
        gridItem.setTag(DragViewTags.dragFileTag, item);
        setGridContentDescription(viewHolder, position, item);
        int[] location = new int[2];
        // The cell's window coordinates at bind time are stored on the item, x through
        // setUploadPriority and y through setUploadFlags.
        gridItem.getLocationInWindow(location);
        item.setUploadPriority(location[0]);
        item.setUploadFlags(location[1]);
        item.setBig(true);
        item.setDisplayMode(FileItem.DisplayMode.GRID);
        viewHolder.getIconView().setTag(item.getFilePath());
        viewHolder.getAppIcon().setTag(item.getFilePath());
        if (viewHolder.getSubInfoView() != null) {
            viewHolder.getSubInfoView().setTag(item.getFilePath());
        }
        // In a secondary pick the check box takes its own clicks and forwards them to
        // innerClickListener.
        if (isFromSecPickFile || isFromSecPickDir) {
            UiHelper.tintCheckBoxCircle(context, viewHolder.getCheckBox());
            viewHolder.getCheckBox().setClickable(true);
            viewHolder.getCheckBox().setOnClickListener(v -> dispatchChildClick(viewHolder, item, position, v));
        }
        setViewVisibility(viewHolder.getVideoLayout(), View.GONE);
        item.setPosition(position);
        viewHolder.getPressedBackground().setTag(Integer.valueOf(position));
        updateItemAlpha(viewHolder, position);
        bindBookmarkState(viewHolder, item);
        bindPreviewClick(viewHolder, item);
        // The clone path shows no modification time.
        String clonePath = CloudPrefs.getPathForClone();
        if (clonePath != null && clonePath.equals(item.getFilePath())) {
            if (viewHolder.getLastModifiedView() != null) {
                viewHolder.getLastModifiedView().setVisibility(View.GONE);
            }
        } else {
            // The formatted time is also kept with setSearchQuery; bindViewHolder reads it back as
            // the pad layout's date.
            String subTime = HiDiskCommonUtil.formatRelativeTime(item.getLastModified(), calendar, false);
            item.setSearchQuery(subTime);
            if (viewHolder.getLastModifiedView() != null) {
                viewHolder.getLastModifiedView().setVisibility(View.VISIBLE);
                viewHolder.getLastModifiedView().setText(subTime);
            } else if (viewHolder.getSubInfoView() != null) {
                viewHolder.getSubInfoView().setText(subTime);
            }
        }
        // Image bucket lists show no file info.
        if (isNotImageBuckets()) {
            FileDisplayHelper.setFileInfo(viewHolder.getSubInfoView(), item, loadingText, isRefreshing, keyword,
                    false, false);
        }
        bindCloudStatus(item, viewHolder.getCloudSyncIcon());
        fileIconLoader.adjustTypeIconScale(context, item, viewHolder.getIconView());
        bindLabelsGrid(position, viewHolder, item);
        if (isRefreshing) {
            bindStatusIcons(viewHolder, item);
            bindThumbnail(viewHolder, item, gridItem);
            FileDisplayHelper.setFileIcon(viewHolder.getAppIcon(), item, isRefreshing);
            return;
        }
        bindThumbnailWithView(viewHolder.getIconView(), item.getFilePath(), item, viewHolder.getVideoLayout());
        FileDisplayHelper.setFileIcon(viewHolder.getAppIcon(), item, isRefreshing);
        bindStatusIcons(viewHolder, item);
        // Outside every selection mode: no secondary pick, no gridMode and not checkable.
        if (!isFromSecPickFile && !isFromSecPickDir && !gridMode && !checkable) {
            bindCheckboxUnchecked(gridItem, viewHolder, item);
            viewHolder.getCheckBox().setVisibility(View.GONE);
            Fragment currentFragment = fragment;
            if (currentFragment instanceof FileListFragment) {
                ((FileListFragment) currentFragment).isSelectAll = false;
            }
            viewHolder.getPressedBackground().setVisibility(View.GONE);
            setViewAlpha(viewHolder.getIconView(), 1f);
            setViewAlpha(viewHolder.getNameView(), 1f);
            setViewAlpha(viewHolder.getSubInfoView(), 1f);
            setViewAlpha(viewHolder.getLastModifiedView(), 1f);
            setViewAlpha(viewHolder.getAppIcon(), 1f);
        } else {
            bindCheckedState(gridItem, viewHolder, item);
        }
        applyPieAlpha(gridItem, viewHolder, position, item);
    }

    /**
     * 点击全选，设置全部选择状态
     * @param isChecked 是否选择
     */
    @Override
    public void changeEachCheckedState(boolean isChecked) {
        // In file-only mode checking everything goes through selectAllItems, so folders are
        // unchecked, the share size rule applies and neither the page stack nor the pick manager
        // is updated.
        if (isChecked && ConfigConstants.isFileOnlyMode()) {
            selectAllItems(true);
            return;
        }
        ArrayList<FileCache> items = fileList;
        final int itemCount = items.size();
        int fileIndex = 0;
        for (int i = 0; i < itemCount; i++) {
            FileCache item = items.get(i);
            if (item != null) {
                // Runs before the state changes, since it acts only on items not yet checked.
                checkItemIfNeeded(item, isChecked);
                // When checking in checkable or mime-filter mode, an item that is already checked
                // is left untouched unless selectionFlag is set.
                if (isChecked && (isCheckable() || isMimeFilterEnabled()) && item.isChecked() && !selectionFlag) {
                    continue;
                }
                if (isCheckable()) {
                    if (item.isFile() && isFileSelectable(item)) {
                        // A pickLimit below 0 means no limit. Otherwise only the first pickLimit
                        // selectable files can be checked; folders are not counted. With
                        // pickLimit 2, only the first two such files qualify.
                        item.setChecked(isChecked && (pickLimit < 0 || fileIndex++ < pickLimit));
                    }
                    // The page stack follows the final state of every item, including folders and
                    // unselectable files, whose flag was not changed above.
                    if (item.isChecked()) {
                        PageStackManager.getInstance().addItem(item);
                    } else {
                        PageStackManager.getInstance().removeItem(item);
                    }
                } else if (isMimeFilterEnabled()) {
                    if (item.isFile() && isFileSelectable(item)) {
                        // When unchecking, && stops before fileIndex is read, so the limit counts
                        // only files being checked. Picks are then mirrored into
                        // FileSecPickManager under searchKeyword.
                        item.setChecked(isChecked && (pickLimit < 0 || fileIndex++ < pickLimit));
                    }
                    if (item.isChecked()) {
                        FileSecPickManager.getInstance().addSelectFile(searchKeyword, item);
                    } else {
                        FileSecPickManager.getInstance().removeSelectFile(searchKeyword, item);
                    }
                } else {
                    // Outside checkable and mime-filter modes every row, folders included, takes
                    // the new state.
                    item.setChecked(isChecked);
                }
            }
        }
    }

    /**
     * 单次与多次选择之间发生切换时，取消已有选择
     * @param multiMode 单选多选模式
     */
    @Override
    public void changeMultiState(boolean multiMode) {
        gridMode = multiMode;
        changeEachCheckedState(false);
    }

    /**
     * 清除已选状态
     */
    @Override
    public void clearSelectedData() {
        folderCounter.reset();
        // Item flags are cleared before allItems is emptied, since clearCheckedItems finds them
        // through allItems.
        clearCheckedItems();
        allItems.clear();
        unBookMarkedItems.clear();
        bookMarkedItems.clear();
        if (!skipInvalidate) {
            notifyDataSetInvalidated();
        }
    }

    public int getSortPosition() {
        return sortPosition;
    }

    public void setUseLayoutBackground(boolean useLayoutBackground) {
        this.useLayoutBackground = useLayoutBackground;
    }

    public void setHoverListener(ItemOnHoverListener listener) {
        this.hoverListener = listener;
    }

    public final String getSectionKey(FileCache item) {
        // Gives the section key for the current sortType. Pinyin keys are cached by name and
        // stored on the item; type keys are the folder or unknown string or the upper-cased
        // extension; day and size keys come from formatDayCategory and getSizeSection; any other
        // sortType gives "".
        int currentSortType = this.sortType;
        if (currentSortType == 1) {
            String key = HiDiskCommonUtil.getExtra(item.getFileName());
            if (TextUtils.isEmpty(key)) {
                key = getSectionLabel(item);
                HiDiskCommonUtil.putExtra(item.getFileName(), key);
            }
            item.setPinYinSection(key);
            return key;
        }
        if (currentSortType == 0) {
            String key;
            if (item.isDirectory()) {
                key = resources.getString(StringResources.folders);
            } else if (item.getFileTypeForSort() == 200L) {
                key = resources.getString(StringResources.unknown);
            } else {
                String fileName = item.getFileName();
                // The text after the last dot, upper-cased: "report.pdf" gives "PDF", and a name
                // with no dot gives the whole name, since lastIndexOf returns -1.
                key = fileName.substring(fileName.lastIndexOf(".") + 1).toUpperCase(Locale.ENGLISH);
            }
            return key;
        }
        if (currentSortType == 3) {
            return HiDiskCommonUtil.formatDayCategory(item.getLastModified(), calendar);
        }
        if (currentSortType == 2) {
            return getSizeSection(item);
        }
        return "";
    }

    /**
     * Acts only on a tablet. In landscape the selected row's icon is dimmed to half alpha, and
     * every other icon is drawn at full alpha. On a phone the alpha is left as it is.
     */
    public final void updateItemAlpha(GridViewHolder holder, int position) {
        if (AppManager.getInstance().isTablet()) {
            if (HiDiskCommonUtil.isLandscape(getFragment().getActivity())) {
                if (getSelectedPosition() != -1 && position == getSelectedPosition()) {
                    holder.getIconView().setAlpha(0.5f);
                } else {
                    holder.getIconView().setAlpha(1.0f);
                }
            } else {
                holder.getIconView().setAlpha(1.0f);
            }
        }
    }

    public int getCheckedCount() {
        // Size of allItems, read through the image count that getCheckedCountInMultiMode sets.
        return getCheckedCountInMultiMode().getImageCount();
    }

    public final String getSizeSection(FileCache item) {
        // Puts a file in a decimal size range: under 1,000 bytes, then up to 1,000,000,
        // 10,000,000, 100,000,000, 1,000,000,000 and 10,000,000,000, and above; folders get the
        // folder string. A 2,500,000-byte file gives non-zero quotients for 1,000 and 1,000,000
        // and zero for 10,000,000, so it lands in the 1 to 10 MB range. Integer division rounds
        // toward zero, so a negative size lands in the first range.
        String strSize;
        long size = item.getSize();
        if (item.isDirectory()) {
            strSize = resources.getString(StringResources.folders);
        } else if (size / 1000L == 0L) {
            strSize = resources.getString(StringResources.hidisk_file_size_range_smaller_kb, 1);
        } else if (size / 1000000L == 0L) {
            strSize = resources.getString(StringResources.hidisk_file_size_range_kb_mb, 1, 1);
        } else if (size / 10000000L == 0L) {
            strSize = resources.getString(StringResources.hidisk_file_size_range_mb_mb, 1, 10);
        } else if (size / 100000000L == 0L) {
            strSize = resources.getString(StringResources.hidisk_file_size_range_mb_mb, 10, 100);
        } else if (size / 1000000000L == 0L) {
            strSize = resources.getString(StringResources.hidisk_file_size_range_mb_gb, 100, 1);
        } else if (size / 10L / 1000000000L == 0L) {
            strSize = resources.getString(StringResources.hidisk_file_size_range_gb_gb, 1, 10);
        } else {
            strSize = resources.getString(StringResources.hidisk_file_size_range_larger_gb, 10);
        }
        return strSize;
    }

    /**
     * 点击图片跳转图片预览
     * @param viewHolder GridViewHolder 或 ImageSetItemViews
     * @param item 文件
     */
    public final void bindPreviewClick(Object viewHolder, FileCache item) {
        // Shows the preview target only for media in checkable mode, though the click listener is
        // set in every case. A click does nothing without a preview listener or for an item that
        // isFileSelectable rejects; otherwise the previewer gets a new list of all rows and the
        // tapped item.
        if (item == null) {
            return;
        }
        View divider;
        if (viewHolder instanceof GridViewHolder) {
            divider = ((GridViewHolder) viewHolder).getPreviewImage();
        } else if (viewHolder instanceof ImageSetItemViews) {
            divider = ((ImageSetItemViews) viewHolder).shadowDivider;
        } else {
            divider = null;
        }
        if (divider == null) {
            return;
        }
        MimeType mediaState = FileTypeResolver.getFileTypeByPath(item.getFilePath(), item.isDirectory());
        if (isCheckable() && mediaState.isMedia()) {
            divider.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
        }
        divider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FileListAdapter.getPreviewListenerOf(FileListAdapter.this) != null) {
                    if (!FileListAdapter.this.isFileSelectable(item)) {
                        return;
                    }
                    ArrayList<FileItem> previewList = new ArrayList<>();
                    previewList.addAll(FileListAdapter.getFileListOf(FileListAdapter.this));
                    FileListAdapter.getPreviewListenerOf(FileListAdapter.this).previewImg(previewList, item);
                }
            }
        });
    }

    /**
     * The image count holds the size of allItems, and the folder count holds the size of
     * bookMarkedItems (all bookmarked when the two are equal).
     */
    @Override
    public FileStatistics getCheckedCountInMultiMode() {
        folderCounter.setImageCount(allItems.size());
        folderCounter.setFolderCount(bookMarkedItems.size());
        return folderCounter;
    }

    @Override
    public int getCheckedNumInMultiMode() {
        return allItems.size();
    }

    @Override
    public ArrayList<?> getCheckedSelectedInMultiMode() {
        // Returns the live allItems, not a copy.
        return allItems;
    }

    @Override
    public long getCheckedSizeInMultiMode() {
        // Sums the sizes of checked rows in fileList, so it can differ from
        // getCheckedNumInMultiMode, which counts allItems.
        long size = 0L;
        for (int i = 0; i < fileList.size(); i++) {
            FileItem item = fileList.get(i);
            if (item != null && item.isChecked()) {
                size += item.getSize();
            }
        }
        return size;
    }

    @Override
    public int getCount() {
        // On the storage page one row is added for the cloud header unless isSelectAll is set or
        // the list is empty. Ten files with isSelectAll false give 11 rows.
        if (fragment instanceof StorageFragment) {
            return (fileList == null || fileList.isEmpty()) ? 0
                    : fileList.size() + (isSelectAll() ? 0 : 1);
        }
        return fileList == null ? 0 : fileList.size();
    }

    @Override
    public Object getItem(int position) {
        // Maps an adapter position to a fileList entry, giving null for the header and for
        // out-of-range positions. On the storage page with isSelectAll false, position 0 maps to
        // -1 and gives null.
        if (fragment instanceof StorageFragment) {
            int newPos = isSelectAll() ? position - ((StorageFragment) fragment).getHeaderItemCount() : position - 1;
            return ((newPos < 0) || (newPos >= fileList.size())) ? null : fileList.get(newPos);
        }
        return ((position < 0) || (position >= getCount())) ? null : fileList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the storage page's cloud header; getViewTypeCount must report 2 whenever this
        // can return 0.
        if ((fragment instanceof StorageFragment) && (position == 0) && !isSelectAll()) {
            // 本地页首项为云空间头部
            return 0;
        }
        return 1;
    }

    @Override
    public Object getSelected(int index) {
        // Indexes allItems, the selection, not fileList.
        return ((index < 0) || (index >= allItems.size())) ? null : allItems.get(index);
    }

    /**
     * Returns the cloud header for type 0 and otherwise a grid cell or list row for the entry.
     * Before binding, the entry's file and cache paths are replaced by the absolute path inside
     * whitelisted folders and by the canonical path elsewhere, except for private entries. A
     * position past the list gives an empty text view.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public View getView(int position, View convertView, ViewGroup parent) {
        if (parent == null) {
            FileLog.error(TAG, "getView parent == null");
        }
        if (getItemViewType(position) == 0) {
            // The assignment inside the test keeps cloudHeader pointing at the header in the view
            // being returned; a recycled view without one is replaced by a new frame.
            if (convertView == null || (cloudHeader = (CloudHeaderView) convertView.findViewById(
                    ResourceIds.cloud_header_view)) == null) {
                FrameLayout layout = new FrameLayout(context);
                convertView = layout;
                cloudHeader = new CloudHeaderView(context);
                cloudHeader.setId(ResourceIds.cloud_header_view);
                layout.addView(cloudHeader);
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) cloudHeader.getLayoutParams();
                lp.leftMargin = resources.getDimensionPixelSize(DimenResourceIds.cs_12_dp);
                lp.rightMargin = resources.getDimensionPixelSize(DimenResourceIds.cs_12_dp);
            }
            // The state is applied only on a foldable large screen at the cloud path, with
            // isSelectAll false and in split mode; otherwise the header is reset to NONE.
            if (isCloudHeaderVisible() && !isSelectAll() && LayoutUtils.splitModeEnabled) {
                CloudHeaderView.HeaderState target = computeHeaderState();
                switch (target) {
                    case HIDE_DETAILS:
                        // An expanded header stays expanded; otherwise details are collapsed.
                        if (headerStatus == CloudHeaderView.HeaderState.SHOW_DETAILS) {
                            cloudHeader.showDetails();
                            headerStatus = CloudHeaderView.HeaderState.SHOW_DETAILS;
                        } else {
                            cloudHeader.hideDetails();
                            headerStatus = CloudHeaderView.HeaderState.HIDE_DETAILS;
                        }
                        break;
                    case SHOW_TIPS:
                        cloudHeader.showTips(CloudHeaderView.HeaderState.SHOW_TIPS);
                        headerStatus = CloudHeaderView.HeaderState.SHOW_TIPS;
                        break;
                    case SHOW_SUMMARY_TIPS:
                        cloudHeader.showTips(CloudHeaderView.HeaderState.SHOW_SUMMARY_TIPS);
                        headerStatus = CloudHeaderView.HeaderState.SHOW_SUMMARY_TIPS;
                        break;
                    case NONE:
                        cloudHeader.resetView();
                        headerStatus = CloudHeaderView.HeaderState.NONE;
                        break;
                    default:
                        break;
                }
            } else {
                cloudHeader.resetView();
                headerStatus = CloudHeaderView.HeaderState.NONE;
            }
            return convertView;
        }
        // With isSelectAll false the header row shifts positions by one.
        if ((fragment instanceof StorageFragment) && !isSelectAll()) {
            position--;
        }
        if (fileList != null && position < fileList.size()) {
            File file = fileList.get(position).getFile();
            String filePath = null;
            if (null != file) {
                if (StoragePathManager.getInstance().isInWhitelist(currentPath2)) {
                    filePath = file.getAbsolutePath();
                } else {
                    filePath = PathUtils.getCanonicalPath(file);
                }
            }
            if (!TextUtils.isEmpty(filePath)) {
                FileCache cache = fileList.get(position);
                if (!cache.isPrivate()) {
                    cache.setFilePath(filePath);
                    cache.setCachePath(filePath);
                }
            }
            View rootItem;
            if (isSelectAll()) {
                rootItem = getGridView(convertView, position, parent);
            } else {
                rootItem = getListView(convertView, position, parent);
            }
            // A new drag listener is attached on every bind, and only for a FileListFragment
            // inside a HiDiskBaseActivity.
            rootItem.setOnHoverListener(hoverListener);
            if (dragListener != null) {
                if (fragment != null && fragment.getActivity() instanceof HiDiskBaseActivity) {
                    if (fragment instanceof FileListFragment) {
                        rootItem.setOnDragListener(new DragFileItemListener(dragListener,
                                (HiDiskBaseActivity) fragment.getActivity(), fileList.get(position), rootItem,
                                (FileListFragment) fragment, false));
                    }
                }
            }
            return rootItem;
        }
        return new HwTextView(fragment.getActivity());
    }

    @Override
    public int getViewTypeCount() {
        // Two view types only while the storage page shows its header row, matching
        // getItemViewType.
        return (fragment instanceof StorageFragment) && !isSelectAll() ? 2 : 1;
    }

    public int getHeaderOffset() {
        return headerOffset;
    }

    public void setSkipInvalidate(boolean skip) {
        skipInvalidate = skip;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public View getChildViewAt(AbsListView listView, int index) {
        // Finds the visible child for an adapter index, mapping the storage page's header rows as
        // updateCheckboxView does. The header offset is subtracted and then added back, so the
        // child index is index plus list header views minus the first visible position.
        if (listView == null) {
            return null;
        }
        if (fragment instanceof StorageFragment) {
            index = isSelectAll() ? index - ((StorageFragment) fragment).getHeaderItemCount() : index - 1;
        }
        int firstVisibleIndex = listView.getFirstVisiblePosition();
        int headerViews = 0;
        if (listView instanceof ListView) {
            headerViews = ((ListView) listView).getHeaderViewsCount();
        }
        return (fragment instanceof StorageFragment)
                ? listView.getChildAt(index + headerViews - firstVisibleIndex
                        + (isSelectAll() ? ((StorageFragment) fragment).getHeaderItemCount() : 1))
                : listView.getChildAt(index + headerViews - firstVisibleIndex);
    }

    public void setBigImageEnabled(boolean bigImageEnabled) {
        this.bigImageEnabled = bigImageEnabled;
    }

    @Override
    public boolean isInMultiMode() {
        return gridMode;
    }

    public void loadLabelTypes() {
        // Loads the label map through TaskExecutor and applies it through MainThreadUtil. The list
        // is cloned when the map is applied, so entries added meanwhile are covered. Files missing
        // from the map get label type 0, clearing old labels. In mime-filter mode each checked
        // flag is restored from FileSecPickManager, and the adapter is notified through the
        // sorting notifyDataSetChanged.
        TaskExecutor.getInstance().submit(new ICSimple() {
            public final void applyLabelTypes(ConcurrentHashMap map) {
                ArrayList<FileCache> currentList =
                        (ArrayList<FileCache>) FileListAdapter.getFileListOf(FileListAdapter.this).clone();
                for (FileCache item : currentList) {
                    if (item.getFile() == null) {
                        continue;
                    }
                    Integer labelType = (Integer) map.getOrDefault(item.getFile().getAbsolutePath(), 0);
                    if (labelType != null) {
                        item.setFileLabelType(labelType);
                    }
                    if (FileListAdapter.isSelectModeOf(FileListAdapter.this)) {
                        item.setChecked(FileSecPickManager.getInstance().containFile(
                                FileListAdapter.getSecPickIdOf(FileListAdapter.this), item));
                    }
                }
                FileListAdapter.this.notifyDataSetChanged();
            }

            @Override
            public void call() {
                ConcurrentHashMap labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
                MainThreadUtil.runOnMainThread(() -> applyLabelTypes(labelMap));
            }
        });
    }

    public FileListAdapter setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
        return this;
    }

    public final void rebuildSectionCounts() {
        // Recounts every entry into a new map and rebuilds the indexer; a null list gives an empty
        // indexer.
        sectionCounts = new LinkedHashMap<>();
        Collator collator = Collator.getInstance();
        if (fileList != null) {
            int size = fileList.size();
            for (int i = 0; i < size; i++) {
                addSectionCount(fileList.get(i));
            }
        }
        rebuildSectionIndex(collator);
    }

    public void setSectionEnabled(boolean sectionEnabled) {
        this.sectionEnabled = sectionEnabled;
    }

    public final void initFields(Fragment fragment, String path, ToastUtils helper) {
        // Fills the base adapter's shared fields; the icon loader shares the bitmap cache and the
        // two folder drawables loaded here.
        this.fragment = fragment;
        currentPath2 = path;
        context = AppManager.getInstance().getContext();
        resources = context.getResources();
        inflater = LayoutInflater.from(context);
        bookMarkCache = LocalBitmapCache.getInstance();
        placeholderDrawable = resources.getDrawable(DrawableIds.ic_folder_list);
        fallbackDrawable = resources.getDrawable(DrawableIds.ic_folder_grid);
        drmManager = DrmUtils.getDrmAdapter();
        this.selectHelper = helper;
        fileIconLoader = new GridIconHelper(bookMarkCache, resources, placeholderDrawable, fallbackDrawable);
    }

    public void setClearCacheOnReset(boolean flag) {
        this.clearCacheOnReset = flag;
    }

    public final ImageSetItemViews getViewHolder(View itemView, int position) {
        // Returns a list row's holder, creating it on first use. The tag key depends on loading
        // state, root entry, pad layout or normal layout, and the same key is used to store it.
        // Pad rows get date and size views and normal rows the count view and more icon; in
        // checkable single selection the check box is hidden.
        Object tag;
        if (isLoading()) {
            tag = itemView.getTag(CommonFileAdapter.LAYOUT_FILE_ITEM_VIDEO);
        } else if (fileList.get(position).isRoot()) {
            tag = itemView.getTag(CommonFileAdapter.LAYOUT_CATEGORY_ROOT_ITEM);
        } else if (!mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
            tag = itemView.getTag(CommonFileAdapter.LAYOUT_PAD_FILE_ITEM);
        } else {
            tag = itemView.getTag(CommonFileAdapter.LAYOUT_FILE_ITEM);
        }
        ImageSetItemViews listHolder;
        if (tag == null) {
            listHolder = new ImageSetItemViews();
            listHolder.thumbView = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_icon);
            listHolder.thumbShadowView = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_icon_frame);
            listHolder.thumbShadowView2 = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_icon_video);
            listHolder.nameView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_name);
            listHolder.iconView = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_cloud_sync);
            listHolder.summaryView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_summary_view);
            listHolder.typeView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_content);
            listHolder.thumbShadowView3 = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_app_icon);
            listHolder.bottomLayout = (LinearLayout) ViewUtil.findChildView(itemView,
                    ResourceIds.view_file_item_divider);
            listHolder.tagLayout = (LinearLayout) ViewUtil.findChildView(itemView, ResourceIds.item_title_layout);
            listHolder.tagView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.item_title);
            listHolder.labelLayout = (LinearLayout) ViewUtil.findChildView(itemView, ResourceIds.label_parent);
            LabelView labelView = new LabelView(context);
            labelView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                    RelativeLayout.LayoutParams.MATCH_PARENT));
            listHolder.labelView = labelView;
            if (listHolder.labelLayout != null) {
                listHolder.labelLayout.addView(labelView);
            } else {
                FileLog.error(TAG, "initViewHolder label_parent is null");
            }
            // Without a name view the holder is neither stored nor returned, and bindViewHolder
            // skips the row.
            if (listHolder.nameView == null) {
                return null;
            }
            if (!mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                listHolder.dateView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.tv_time);
                listHolder.sizeView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.tv_size);
            } else {
                listHolder.countView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_subinfo);
                listHolder.moreIcon = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.list_dict_open);
            }
            listHolder.timeView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.used_space_progress);
            listHolder.statusView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.video_duration);
            listHolder.checkBox = (HwCheckBox) ViewUtil.findChildView(itemView, ResourceIds.file_chk);
            listHolder.contentLayout = (RelativeLayout) ViewUtil.findChildView(itemView,
                    ResourceIds.layout_file_detail);
            if (checkable && HiDiskCommonUtil.isSingleSelection(pickLimit)) {
                listHolder.checkBox.setVisibility(View.GONE);
            }
            listHolder.thumbLayout = (RelativeLayout) ViewUtil.findChildView(itemView, ResourceIds.file_item_layout);
            ViewUtil.disableFocusHighlight(listHolder.contentLayout);
            ViewUtil.disableFocusHighlight(listHolder.thumbLayout);
            listHolder.divider = ViewUtil.findChildView(itemView, ResourceIds.mask_view);
            listHolder.shadowDivider = ViewUtil.findChildView(itemView, ResourceIds.ll_preview_frame);
            if (isLoading()) {
                itemView.setTag(CommonFileAdapter.LAYOUT_FILE_ITEM_VIDEO, listHolder);
            } else if (fileList.get(position).isRoot()) {
                itemView.setTag(CommonFileAdapter.LAYOUT_CATEGORY_ROOT_ITEM, listHolder);
            } else if (!mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                itemView.setTag(CommonFileAdapter.LAYOUT_PAD_FILE_ITEM, listHolder);
            } else {
                itemView.setTag(CommonFileAdapter.LAYOUT_FILE_ITEM, listHolder);
            }
        } else {
            if (!(tag instanceof ImageSetItemViews)) {
                return null;
            }
            listHolder = (ImageSetItemViews) tag;
        }
        return listHolder;
    }

    public void setSectionDisabled(boolean flag) {
        this.sectionDisabled = flag;
    }

    public boolean isUseLayoutBackground() {
        return useLayoutBackground;
    }

    public final void bindSectionHeader(ImageSetItemViews viewHolder, FileCache item, int position) {
        // The bottom divider shows only when the next row has the same section title; the last row
        // and a row before a new section hide it. For sortType 1 the header appears on the first
        // row of its indexer section; for other types on row 0 and wherever the key differs from
        // the previous row's. Keys [A, A, B] give headers on rows 0 and 2 and a divider on row 0
        // only.
        if (position != getCount() - 1 && (position >= getCount() - 1
                || getSectionTitle(position).equals(getSectionTitle(position + 1)))) {
            viewHolder.bottomLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.bottomLayout.setVisibility(View.GONE);
        }
        if (sortType == 1) {
            if (getPositionForSection(getSectionForPosition(position)) == position) {
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(item.getFileName())) {
                    viewHolder.tagView.setText((String) getSectionItem(position));
                }
            } else {
                viewHolder.tagLayout.setVisibility(View.GONE);
            }
            return;
        }
        String key = getSectionKey(fileList.get(position));
        if (position == 0) {
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            viewHolder.tagView.setText(key);
            return;
        }
        if (!key.equals(getSectionKey(fileList.get(position - 1)))) {
            viewHolder.tagLayout.setVisibility(View.VISIBLE);
            viewHolder.tagView.setText(key);
        } else {
            viewHolder.tagLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Sorts before notifying. Search lists notify at once. A category list cancels any pending
        // SortTask and starts a new one, which sorts and notifies when done, unless the sort type
        // is switching, when this call notifies nothing. Other lists sort now and pass
        // dispatchCallbacks the base notify and a step that clears onLoadStart.
        FileLog.info(TAG, "notifyDataSetChanged start");
        Fragment currentFragment = fragment;
        if (!(currentFragment instanceof SearchFragment)) {
            if (currentFragment instanceof CategoryFileListFragment) {
                boolean switching = ((CategoryFileListFragment) currentFragment).isSwitchingSort;
                if (sortTask != null) {
                    sortTask.cancel(true);
                }
                if (switching && CategoryFileListFragment.isSortTypeChanging()) {
                    FileLog.info(TAG, "switching sort Type,no need sortData");
                } else {
                    sortTask = new SortTask(this);
                    sortTask.setStartCallback(onLoadStart);
                    sortTask.setEndCallback(onLoadEnd);
                    sortTask.execute(new Void[0]);
                }
                return;
            }
            sortAndRefresh();
            UIUtil.dispatchCallbacks(onLoadStart, onLoadEnd, obj -> notifyDataChangedCallback(obj),
                    obj -> clearLoadStartCallback(obj));
            return;
        }
        super.notifyDataSetChanged();
    }

    @Override
    public String getSectionTitle(int position) {
        // Empty for positions outside fileList, so callers may look one row past either end.
        if (position >= 0 && position < fileList.size()) {
            return getSectionKey(fileList.get(position));
        }
        return "";
    }

    public boolean isBigImageEnabled() {
        return bigImageEnabled;
    }

    public final void bindViewHolder(View itemView, int position) {
        // Binds one list row: section header, check box and activated state, root rows, times,
        // cloud status, summary and labels, then, unless refreshing, name, preview, thumbnail,
        // size or info, selection views, background and spoken text. The spoken text comes last
        // because it reads the name and count views bound before it.
        ImageSetItemViews viewHolder = getViewHolder(itemView, position);
        if (viewHolder == null) {
            return;
        }
        FileCache item = fileList.get(position);
        if (item == null) {
            return;
        }
        itemView.setTag(DragViewTags.dragFileTag, item);
        // Hidden on the last row; bindSectionHeader may change it below.
        ViewUtil.setHidden(position == getCount() - 1, viewHolder.bottomLayout);
        if (viewHolder.tagView != null && headerEnabled && sectionEnabled) {
            if (sortType == 5) {
                viewHolder.tagLayout.setVisibility(View.GONE);
            } else {
                viewHolder.tagLayout.setVisibility(View.VISIBLE);
                bindSectionHeader(viewHolder, item, position);
            }
        }
        // Activation and check box are reset first, since the view may be recycled from another
        // row.
        if (viewHolder.contentLayout != null) {
            viewHolder.contentLayout.setActivated(false);
        }
        if (viewHolder.checkBox != null) {
            viewHolder.checkBox.setVisibility(View.INVISIBLE);
            viewHolder.checkBox.setChecked(false, false);
        }
        // A checked row shows as selected: its background and a folder's end mark (set again below,
        // after the content layout's resets) follow the activated state.
        itemView.setActivated(item.isChecked());
        // In mime-filter mode the check box takes its own clicks and forwards them to
        // innerClickListener.
        if (mimeFilterEnabled) {
            UiHelper.tintCheckBoxCircle(context, viewHolder.checkBox);
            viewHolder.checkBox.setOnClickListener(v -> dispatchCheckboxClick(viewHolder, item, position, v));
        }
        if (item.isRoot()) {
            bindRootItem(itemView, viewHolder, item, position);
            return;
        }
        item.setPosition(position);
        // List rows use small thumbnails.
        item.setBig(false);
        item.setDisplayMode(FileItem.DisplayMode.LIST);
        item.setOnlyShowDuration(isSecondaryRecent());
        if (viewHolder.countView != null) {
            viewHolder.countView.setTag(item.getFilePath());
        }
        if (viewHolder.thumbView != null) {
            viewHolder.thumbView.setTag(item.getFilePath());
        }
        if (viewHolder.thumbShadowView3 != null) {
            viewHolder.thumbShadowView3.setTag(item.getFilePath());
        }
        bindMoreButton(viewHolder, item);
        String clonePath = CloudPrefs.getPathForClone();
        boolean isClonePath = clonePath != null && clonePath.equals(item.getFilePath());
        // The clone path gets no modification time.
        if (!isClonePath) {
            String relativeTime = HiDiskCommonUtil.formatRelativeTime(item.getLastModified(), calendar, false);
            item.setSearchQuery(relativeTime);
            if (viewHolder.countView != null) {
                viewHolder.countView.setText(relativeTime);
            }
        }
        bindActivatedState(viewHolder, position, item);
        bindCloudStatus(item, viewHolder.iconView);
        // The summary view is tagged with the path before SummaryViewModel fills it.
        viewHolder.summaryView.setTag(item.getFilePath());
        if (isSummaryVisible(item)) {
            SummaryViewModel.setSummaryView(context, this, item, viewHolder.summaryView, getListTextWidth());
        } else {
            viewHolder.summaryView.setVisibility(View.GONE);
        }
        bindLabelsList(position, viewHolder, item);
        // While refreshing, the row stops after bindItemView, and the thumbnail, size and
        // selection views are not bound.
        if (isRefreshing) {
            bindItemView(viewHolder, item, itemView, !isClonePath);
            return;
        }
        if (BookMarkManager.getInstance().isBookMarkedPath(item.getFilePath())) {
            bindCollectionName(viewHolder, item);
        } else {
            bindFileTitle(viewHolder, item);
        }
        bindPreviewClick(viewHolder, item);
        bindThumbnailWithView(viewHolder.thumbView, item.getFilePath(), item, viewHolder.thumbShadowView2);
        FileDisplayHelper.setFileIcon(viewHolder.thumbShadowView3, item, isRefreshing);
        // Pad rows take the date stored with setSearchQuery above; unmarked files show a formatted
        // size, and folders and marked entries their sub info.
        if (!mimeFilterEnabled && FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
            String dateStr = item.getSearchQuery();
            if (dateStr != null) {
                viewHolder.dateView.setText(dateStr);
            }
            if (!item.getFile().isDirectory() && !item.isMarked()) {
                String size = CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(item.getSize()));
                if (size != null) {
                    viewHolder.sizeView.setText(size);
                    viewHolder.sizeView.setVisibility(View.VISIBLE);
                }
            } else {
                // 文件夹只显示子文件信息中 " - " 前的部分
                String subText = item.getSubFileInfo();
                if (!TextUtils.isEmpty(subText)) {
                    // A sub info of "12 items - 3 MB" gives "12 items"; text without the separator
                    // is shown whole.
                    String[] localMultiText = subText.split(" - ");
                    String size = localMultiText.length > 1 ? localMultiText[0] : subText;
                    viewHolder.sizeView.setVisibility(View.VISIBLE);
                    viewHolder.sizeView.setText(size);
                }
            }
        } else {
            FileDisplayHelper.setFileInfo(viewHolder.countView, item, loadingText, isRefreshing, keyword, false,
                    !isClonePath);
        }
        // Passed to bindSelectView along with the item's selectability.
        boolean secondaryHome = showFileSize && hidePath;
        // The height from the view's last measure, 0 for a view never measured, is copied to the
        // mask view.
        measuredHeight = itemView.getMeasuredHeight();
        // Selection views are bound only when the mask view exists and has layout params.
        if (viewHolder.divider != null && viewHolder.divider.getLayoutParams() != null) {
            ViewGroup.LayoutParams layoutParams = viewHolder.divider.getLayoutParams();
            layoutParams.height = measuredHeight;
            viewHolder.divider.setLayoutParams(layoutParams);
            boolean selectable = isSelectable(item);
            bindSelectView(itemView, viewHolder, item, secondaryHome, selectable);
            bindActivatedState(viewHolder, position, item);
            // hideCheckBox overrides whatever bindSelectView chose.
            if (hideCheckBox) {
                viewHolder.checkBox.setVisibility(View.GONE);
            }
        }
        if (viewHolder.moreIcon != null) {
            viewHolder.moreIcon.setActivated(item.isChecked());
        }
        applyPieBackground(viewHolder, position,
                useLayoutBackground ? ViewUtil.findChildView(itemView, ResourceIds.file_item_layout) : itemView, item);
        bindSubInfoDescription(viewHolder, item);
    }

    public boolean isSectionMode() {
        return sectionEnabled && !sectionDisabled;
    }

    public final void applyPieBackground(ImageSetItemViews itemViews, int position, View fileItem, FileCache item) {
        // Shifts the position by the fragment's header views so it matches focusHelper, then dims
        // and highlights in split mode for unmarked rows outside gridMode, or restores full alpha
        // and the default selector.
        Fragment currentFragment = fragment;
        if (currentFragment instanceof FileListFragment) {
            position += ((FileListFragment) currentFragment).getHeaderViewCount();
        }
        if (LayoutUtils.splitModeEnabled && !item.isMarked() && !gridMode) {
            UIUtil.updateItemAlpha(focusHelper, position, itemViews.thumbView);
            UIUtil.updateItemBackground(focusHelper, resources, position, fileItem);
        } else {
            if (itemViews.thumbView != null) {
                itemViews.thumbView.setAlpha(1.0f);
            }
            if (resources != null && fileItem != null) {
                fileItem.setBackground(resources.getDrawable(DrawableIds.pieview_selector));
            }
        }
    }

    public boolean isCloudHeaderVisible() {
        // True only on a foldable large screen when the canonical current path equals the cloud
        // path; a path that cannot be resolved gives false.
        String currentPath = PathUtils.getCanonicalPath(new File(currentPath2));
        if (currentPath == null) {
            return false;
        }
        return UIUtil.isFoldableLargeScreen() && currentPath.equals(ConfigConstants.CLOUD_PATH);
    }

    public FileListAdapter setMultiMode(boolean multiMode) {
        gridMode = multiMode;
        return this;
    }

    public final boolean isCloudStatusShown() {
        // Needs file sync on. Bookmarks always show status; otherwise the canonical current path
        // must contain the cloud path, so its subfolders count too.
        if (!CloudSyncManager.getInstance().isFileSyncEnabled()) {
            return false;
        }
        if (category == CategoryEnum.Bookmark) {
            return true;
        }
        String currentPath = PathUtils.getCanonicalPath(new File(currentPath2));
        if (currentPath == null) {
            return false;
        }
        return currentPath.contains(ConfigConstants.CLOUD_PATH);
    }

    public void setSortPosition(int sortPosition) {
        this.sortPosition = sortPosition;
    }

    public final boolean isNotImageBuckets() {
        return category != CategoryEnum.ImageBuckets;
    }

    public void setPreviewImgClickListener(CommonFileAdapter.PreviewImgClickListener previewImgClickListener) {
        this.previewListener = previewImgClickListener;
    }

    @Override
    public void selectAll(boolean isSelected) {
        // Selecting rebuilds allItems from getCheckedItems and recounts folderCounter: the image
        // count holds the number of items, folders raise the video count, DRM files not excluded
        // after checkDrmStatus raise the apk count, and APKs raise the zip count. Deselecting
        // empties the selection lists and resets the counter.
        if (isSelected) {
            folderCounter.setVideoCount(0);
            folderCounter.setApkCount(0);
            folderCounter.setZipCount(0);
            allItems.clear();
            allItems.addAll(getCheckedItems());
            folderCounter.setImageCount(allItems.size());
            for (FileCache item : allItems) {
                if (item.isDirectory()) {
                    folderCounter.setVideoCount(folderCounter.getVideoCount() + 1);
                }
                if (item.isDrm()) {
                    DrmUtils.checkDrmStatus(item);
                    if (!isFileExcluded(item.getFile())) {
                        folderCounter.setApkCount(folderCounter.getApkCount() + 1);
                    }
                }
                if (item.isApk()) {
                    folderCounter.setZipCount(folderCounter.getZipCount() + 1);
                }
            }
        } else {
            allItems.clear();
            folderCounter.reset();
            unBookMarkedItems.clear();
            bookMarkedItems.clear();
        }
    }

    public final boolean isSummaryVisible(FileCache item) {
        // Summaries never show for Samba files. On the storage page they show only under the cloud
        // path; label pages and bookmark, audio and document lists show them, and other lists do
        // not.
        if (!item.isSambaFile() && !SambaUtil.isSambaPath(item.getFilePath())) {
            Fragment currentFragment = fragment;
            if (currentFragment instanceof StorageFragment) {
                String currentPath = PathUtils.getCanonicalPath(new File(currentPath2));
                if (currentPath == null) {
                    return false;
                }
                return currentPath.contains(ConfigConstants.CLOUD_PATH);
            }
            if (currentFragment instanceof LabelFragment) {
                return true;
            }
            if (category == CategoryEnum.Bookmark) {
                return true;
            }
            if (category == CategoryEnum.Audio) {
                return true;
            }
            if (category == CategoryEnum.Document) {
                return true;
            }
        }
        return false;
    }

    public final void bindCheckedState(View gridItem, GridViewHolder viewHolder, FileCache item) {
        // Binds a grid cell's check box in a selection mode. Image lists show the pressed
        // background on checked cells; marked, my-file and clone entries are drawn at 0.38 alpha
        // unless a secondary pick is running.
        HwCheckBox checkBox = viewHolder.getCheckBox();
        checkBox.setSoundEffectsEnabled(false);
        if (isFromSecPickFile || isFromSecPickDir) {
            updateCheckboxClickable(item, checkBox);
        } else if (gridMode || checkable) {
            updateCheckboxVisibility(item, checkBox);
        }
        boolean isChecked = item.isChecked();
        checkBox.setChecked(isChecked, false);
        checkBox.jumpDrawablesToCurrentState();
        checkBox.setTag(viewHolder);
        // Reads back the holder just stored, so it is viewHolder itself.
        GridViewHolder taggedHolder = (GridViewHolder) checkBox.getTag();
        if (taggedHolder != null && taggedHolder.getPressedBackground() != null
                && (category == CategoryEnum.Image || category == CategoryEnum.ImageBucketItem)) {
            if (isChecked) {
                viewHolder.getPressedBackground().setVisibility(View.VISIBLE);
                viewHolder.getPressedBackground().setImageResource(ColorIds.hidisk_color_item_image_bg_pressed);
            } else {
                viewHolder.getPressedBackground().setVisibility(View.GONE);
                viewHolder.getPressedBackground().setImageResource(DrawableIds.category_image_item_selector);
            }
        }
        if (checkable || isFromSecPickFile) {
            bindCheckBox(viewHolder.getCheckBox(), viewHolder.getMaskView(), item, isSelectable(item));
        }
        float alpha;
        if (!isFromSecPickFile && !isFromSecPickDir && (item.isMarked() || item.isMyFilePath() || item.isClonePath())) {
            alpha = 0.38f;
        } else {
            alpha = 1.0f;
        }
        setViewAlpha(viewHolder.getIconView(), alpha);
        setViewAlpha(viewHolder.getNameView(), alpha);
        setViewAlpha(viewHolder.getSubInfoView(), alpha);
        setViewAlpha(viewHolder.getLastModifiedView(), alpha);
        setViewAlpha(viewHolder.getAppIcon(), alpha);
    }

    public final void notifyDataChangedCallback(Object obj) {
        // Calls the base notify directly; the override would sort and dispatch the callbacks
        // again.
        super.notifyDataSetChanged();
    }

    public final void updateCheckboxVisibility(FileCache item, HwCheckBox checkBox) {
        // Not clickable here. Hidden for folders in file-only mode, the clone path, marked and
        // my-file entries, and whenever hideCheckBox is set.
        checkBox.setClickable(false);
        if ((ConfigConstants.isFileOnlyMode() && item.isDirectory()) || item.isClonePath() || item.isMarked()
                || item.isMyFilePath()) {
            checkBox.setVisibility(View.GONE);
        } else if (hideCheckBox) {
            checkBox.setVisibility(View.GONE);
        } else {
            checkBox.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Keeps allItems in step with an item's checked state. A newly checked item is added once and
     * reported through onFileAdded; an unchecked one is removed from allItems and from the page
     * stack, and reported through onFileRemoved only if allItems held it.
     */
    @Override
    public void updateChecked(Object target) {
        if (target != null && target instanceof FileCache) {
            FileCache item = (FileCache) target;
            if (item.isChecked()) {
                if (!allItems.contains(item)) {
                    allItems.add(item);
                    updateBookmarkCache(item, true);
                    onFileAdded(item);
                }
                return;
            } else {
                boolean isSelected = allItems.remove(item);
                PageStackManager.getInstance().removeItem(item);
                updateBookmarkCache(item, false);
                if (isSelected) {
                    onFileRemoved(item);
                }
            }
        }
    }

    public final void clearLoadStartCallback(Object value) {
        onLoadStart = null;
    }

    public final void updateCheckboxClickable(FileCache item, HwCheckBox checkBox) {
        // A folder pick shows a clickable box on folders only and a file pick on files only;
        // folder picking is tested first.
        if (isFromSecPickDir) {
            if (item.isDirectory()) {
                checkBox.setClickable(true);
                checkBox.setVisibility(View.VISIBLE);
            } else {
                checkBox.setClickable(false);
                checkBox.setVisibility(View.GONE);
            }
            return;
        }
        if (isFromSecPickFile) {
            if (item.isDirectory()) {
                checkBox.setClickable(false);
                checkBox.setVisibility(View.GONE);
            } else {
                checkBox.setClickable(true);
                checkBox.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void dispatchChildClick(GridViewHolder viewHolder, FileCache item, int position, View v) {
        // Forwards a grid check box click with the cell's thumbs background as the row view.
        OnItemInnerClickListener listener = this.innerClickListener;
        if (listener == null) {
            return;
        }
        listener.onChildViewClick(viewHolder.getThumbsBackground(), viewHolder.getCheckBox(), item, position, false);
    }

    public final void bindCheckboxUnchecked(View gridItem, GridViewHolder viewHolder, FileCache item) {
        // Clickable and tinted only in mime-filter mode; the box is shown unchecked whatever the
        // item's state.
        HwCheckBox checkBox = viewHolder.getCheckBox();
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(mimeFilterEnabled);
        if (mimeFilterEnabled) {
            UiHelper.tintCheckBoxCircle(context, checkBox);
        }
        checkBox.setChecked(false, false);
        checkBox.setTag(viewHolder);
    }

    public final void dispatchCheckboxClick(ImageSetItemViews itemViews, FileCache item, int position, View v) {
        // List counterpart of dispatchChildClick, passing the content layout as the row view.
        OnItemInnerClickListener listener = this.innerClickListener;
        if (listener == null) {
            return;
        }
        listener.onChildViewClick(itemViews.contentLayout, itemViews.checkBox, item, position, false);
    }

    public void setOnLoadEnd(Consumer onLoadEnd) {
        this.onLoadEnd = onLoadEnd;
    }

    public void notifyDataChanged() {
        // Base notify without sorting; SortTask calls it after it has sorted.
        super.notifyDataSetChanged();
    }

    /**
     * Sets the selected position (-1 for none) and notifies the base adapter without sorting.
     */
    public final void notifyDataSetChanged2(int position) {
        setSelectedPosition(position);
        super.notifyDataSetChanged();
    }

    /**
     * While the list scrolls the adapter is busy; thumbnail creation pauses until ScrollHandler
     * clears isThumbnailBusy.
     */
    public boolean isBusy;

    public boolean isThumbnailBusy;

    public void pauseCreatThumbnailThread() {
        // Only sets the flag.
        isThumbnailBusy = true;
    }

    public final void updateBoxVisibility(HwCheckBox checkBox, FileCache item) {
        // Only ever makes the box visible: folders in a folder pick, files in a file pick. Other
        // cases keep the visibility set earlier.
        if (checkBox != null && item != null) {
            if (item.isDirectory()) {
                if (isFromSecPickDir) {
                    checkBox.setVisibility(View.VISIBLE);
                }
            } else if (isFromSecPickFile) {
                checkBox.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void releaseThumbnailPool() {
        CommonFileHelper.releaseThumbnailThreadPools();
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    /**
     * Its one method has a default empty body, so the interface has no abstract method and cannot
     * be implemented by a lambda; listeners override the method instead.
     */
    public interface OnItemInnerClickListener {

        default void onChildViewClick(View view, View view1, FileCache item, int position, boolean b) {
        }

    }

    /**
     * Views of one grid cell, found once in createGridViewHolder and kept in the cell's tag. Each
     * setter returns the value it stored.
     */
    public static class GridViewHolder {

        public HwImageView previewImage;
        public RoundRectImageView iconView;
        public HwImageView videoIcon;
        public HwImageView iconFrame;
        public HwCheckBox checkBox;
        public HwImageView pressedBackground;
        public HwTextView nameView;
        public HwTextView subInfoView;
        public HwTextView lastModifiedView;
        public HwTextView durationView;
        public HwImageView appIcon;
        public HwImageView cloudSyncIcon;
        public HwImageView favouriteIcon;
        public RelativeLayout thumbsBackground;
        public View maskView;
        public RelativeLayout videoLayout;
        public LinearLayout labelParent;
        public LabelView labelView;

        HwTextView getSubInfoView() {
            return subInfoView;
        }

        HwTextView setSubInfoView(HwTextView view) {
            subInfoView = view;
            return subInfoView;
        }

        HwCheckBox getCheckBox() {
            return checkBox;
        }

        HwCheckBox setCheckBox(HwCheckBox box) {
            checkBox = box;
            return checkBox;
        }

        RelativeLayout getVideoLayout() {
            return videoLayout;
        }

        RelativeLayout setVideoLayout(RelativeLayout layout) {
            videoLayout = layout;
            return videoLayout;
        }

        HwImageView getPressedBackground() {
            return pressedBackground;
        }

        HwImageView setPressedBackground(HwImageView background) {
            pressedBackground = background;
            return pressedBackground;
        }

        HwTextView getLastModifiedView() {
            return lastModifiedView;
        }

        HwTextView setLastModifiedView(HwTextView view) {
            lastModifiedView = view;
            return lastModifiedView;
        }

        HwImageView getCloudSyncIcon() {
            return cloudSyncIcon;
        }

        HwImageView setCloudSyncIcon(HwImageView syncIcon) {
            cloudSyncIcon = syncIcon;
            return cloudSyncIcon;
        }

        HwTextView getNameView() {
            return nameView;
        }

        HwTextView setNameView(HwTextView name) {
            nameView = name;
            return nameView;
        }

        HwImageView getFavouriteIcon() {
            return favouriteIcon;
        }

        HwImageView setFavouriteIcon(HwImageView icon) {
            favouriteIcon = icon;
            return favouriteIcon;
        }

        RelativeLayout getThumbsBackground() {
            return thumbsBackground;
        }

        RelativeLayout setThumbsBackground(RelativeLayout background) {
            thumbsBackground = background;
            return thumbsBackground;
        }

        HwImageView getPreviewImage() {
            return previewImage;
        }

        HwImageView setPreviewImage(HwImageView imageview) {
            previewImage = imageview;
            return previewImage;
        }

        HwImageView getVideoIcon() {
            return videoIcon;
        }

        HwImageView setVideoIcon(HwImageView imageview) {
            videoIcon = imageview;
            return videoIcon;
        }

        HwTextView getDurationView() {
            return durationView;
        }

        HwTextView setDurationView(HwTextView view) {
            durationView = view;
            return durationView;
        }

        View getMaskView() {
            return maskView;
        }

        View setMaskView(View view) {
            maskView = view;
            return maskView;
        }

        HwImageView getIconFrame() {
            return iconFrame;
        }

        HwImageView setIconFrame(HwImageView imageview) {
            iconFrame = imageview;
            return iconFrame;
        }

        LinearLayout getLabelParent() {
            return labelParent;
        }

        LinearLayout setLabelParent(LinearLayout parent) {
            labelParent = parent;
            return labelParent;
        }

        LabelView getLabelView() {
            return labelView;
        }

        LabelView setLabelView(LabelView label) {
            labelView = label;
            return label;
        }

        RoundRectImageView getIconView() {
            return iconView;
        }

        RoundRectImageView setIconView(RoundRectImageView imageView) {
            iconView = imageView;
            return iconView;
        }

        HwImageView setAppIcon(HwImageView icon) {
            appIcon = icon;
            return appIcon;
        }

        HwImageView getAppIcon() {
            return appIcon;
        }
    }

    /**
     * Sorts an adapter's list on the main thread once the task's result arrives. The adapter is
     * held weakly so a pending task does not keep it alive; if it has been collected, both steps
     * do nothing.
     */
    public static class SortTask extends AsyncTask<Void, Void, Boolean> {

        public Consumer startCallback;
        public Consumer endCallback;
        public WeakReference<FileListAdapter> adapterRef;

        public SortTask(FileListAdapter adapter) {
            adapterRef = new WeakReference<>(adapter);
        }

        /**
         * Uses the base notify so the adapter does not sort again.
         */
        public static void notifyAdapter(FileListAdapter adapter, Object obj) {
            adapter.notifyDataChanged();
        }

        @Override
        public Boolean doInBackground(Void... params) {
            // Always TRUE, so onPostExecute sorts and notifies whenever the adapter is still there.
            return Boolean.TRUE;
        }

        /**
         * Passed to dispatchCallbacks to drop the start callback after use.
         */
        public final void clearStartCallback(Object obj) {
            startCallback = null;
        }

        /**
         * Runs on the main thread, sorts, and notifies through the start and end callbacks. A
         * cancelled task never reaches this method.
         */
        @Override
        public void onPostExecute(Boolean sorted) {
            FileListAdapter adapter = adapterRef.get();
            if (adapter != null && sorted) {
                // The main thread appends, removes and binds rows without lockObject, so the list
                // is sorted here rather than in doInBackground.
                adapter.sortAndRefresh();
                UIUtil.dispatchCallbacks(startCallback, endCallback,
                        obj -> notifyAdapter(adapter, obj),
                        obj -> clearStartCallback(obj));
            }
        }

        public void setStartCallback(Consumer callback) {
            this.startCallback = callback;
        }

        public void setEndCallback(Consumer callback) {
            this.endCallback = callback;
        }
    }

    /** Rows show no check box while a content request picks a folder (a tap picks it). */
    public boolean hideCheckBox;

    /**
     * The check box is hidden only when both flags are set.
     */
    public void setGetContentFlag(boolean isGetContent, boolean isPickFolderOnly) {
        this.hideCheckBox = isGetContent && isPickFolderOnly;
    }

    /** Takes the picked files as the checked items, so the pick count includes them. */
    public void setPickedItems(ArrayList<FileItem> items) {
        allItems.clear();
        if (items != null) {
            for (FileItem item : items) {
                if (item instanceof FileCache && !item.isDirectory()) {
                    allItems.add((FileCache) item);
                }
            }
        }
    }

    /** Takes the picked folders into unBookMarkedItems. */
    public void setPickedDirs(ArrayList<FileItem> dirs) {
        unBookMarkedItems.clear();
        if (dirs != null) {
            for (FileItem item : dirs) {
                if (item instanceof FileCache) {
                    unBookMarkedItems.add((FileCache) item);
                }
            }
        }
    }
}
