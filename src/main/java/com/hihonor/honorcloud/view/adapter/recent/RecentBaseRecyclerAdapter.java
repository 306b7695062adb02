/*
 * Abstract RecyclerView adapter that shows recent files as cards and lets the user select them, in
 * normal, pick and second-pick modes. addRecentCardList turns each PackageRecord card into flat
 * rows in mShowingItems: an optional day title, a card title row, a capped run of FileCache rows,
 * and a card end row. Header and footer Views sit before and after those rows under SparseArray
 * keys that double as view types. Selection is kept both on each FileCache's checked flag and in
 * selectedCaches, selectedBookmarked, selectedNormal and the checkedStats counters, and in
 * second-pick mode it is mirrored into FileSecPickManager under fromSecPickId. refreshFiles starts
 * a RefreshThread that marks missing files; it posts the cards to UpdateHandler on the adapter's
 * thread, which rebuilds rows through updateCards and then notifyRefreshDone.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.LinearLayout;
import android.widget.Toast;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.SummaryViewModel;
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
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.widget.CircularProgressView;
import com.hihonor.honorcloud.common.view.widget.CloudHeaderView;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.presenter.file.handler.BookMarkMenuHandler;
import com.hihonor.honorcloud.presenter.file.handler.LabelSetConfirmHandler;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.honorcloud.view.callback.ItemParamInter;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common3.AppInfo2;
import app.common3.BaseCommonUtil;
import app.common3.SharedPreferenceUtil;
import app.bitmap.LocalBitmapCache;
import app.cloudfile.FileModel;
import android.util.SparseArray;
import app.common.CommonUtil;
import app.file2.FileDisplayHelper;
import app.file2.GridIconHelper;
import app.drag.DragFileItemListener;
import app.filecache.FileCache;
import app.file4.DrmIconHelper;
import app.file4.FileTypeResolver;
import app.handler2.BookmarkHandler;
import app.handler2.LabelHandler;
import app.label.LabelDataController;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import model.FileItem;
import model.PackageRecord;
import quickaccess.ui.QuickAccessDetailAdapter;
import app.recent2.RecentItemTableManager;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import screen.PickerScreenUtil;
import app.select.SelectionState;
import app.util3.CommonUtils;
import app.toast.ToastUtils;
import fileutil.FileUtils2;
import filecache.FileStatistics;
import app.util.DragViewTags;
import app.filemanager.ui.FileDisplayUtils;
import app.util3.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.util3.UIUtil;
import app.view.ActivityHelper;
import app.view.NotchUtils;
import app.view.ViewUtil;
import app.drive.cloud.UiHelper;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.stream.Collectors;

/**
 * Subclasses must supply the card end holder, the day-title holder and its binding, and may
 * override isRecentMode. That flag is false here, and it switches view types, row building,
 * decorations and many binding details.
 */
public abstract class RecentBaseRecyclerAdapter extends HnAbsCardAdapter<RecyclerView.ViewHolder>
    implements View.OnClickListener, View.OnLongClickListener, IMultiChoiceAdapter, SummaryViewModel.MultiModeCallback {
    /**
     * Same value as the literal cap of three files that addCardsToShowing applies to ordinary
     * cards.
     */
    public static final int FILE_GROUP_SIZE = 3;

    /**
     * Starting value of mPicGroupNum, equal to the default spanCount of 4 times two rows.
     */
    public static final int IMAGE_GROUP_SIZE = 8;

    /**
     * View type values stay far below the header keys (10000 and up) and footer keys (20000 and
     * up), so onCreateViewHolder can check the SparseArrays first without a clash. This one is
     * used in recent mode for a FileCache whose isEmpty() is true.
     */
    public static final int TYPE_RECENT_EMPTY = 9;

    /**
     * List row for a file. In card mode it is used for any file type other than 0, 2, 20 and 21.
     * In recent mode it is used when not in grid mode.
     */
    public static final int TYPE_RECENT_FILE = 2;

    /**
     * Grid cell for a file in recent grid mode. The span lookup gives it one column.
     */
    public static final int TYPE_RECENT_FILE_GRID = 7;

    /**
     * Row for a FileCache of file type 20. A holder is created for it only outside both pick
     * modes.
     */
    public static final int TYPE_RECENT_GUIDE = 5;

    /**
     * Row for a GroupTitleItem day title. It is built by the abstract createHeaderViewHolder and
     * bound by bindDayTitle, which casts the holder to DayTitleViewHolder.
     */
    public static final int TYPE_RECENT_HEADER = 10;

    /**
     * Row for a CardEndItem, added after every card outside recent mode.
     */
    public static final int TYPE_RECENT_MORE = 4;

    /**
     * Row for a FileCache of file type 21. Like the guide type, it gets a holder only outside pick
     * modes.
     */
    public static final int TYPE_RECENT_OPERATOR = 6;

    /**
     * Cell for file types 0 and 2 in card mode. The span lookup gives it one column, so spanCount
     * pictures share a line.
     */
    public static final int TYPE_RECENT_PICTURE = 3;

    /**
     * Row for a GroupHeaderItem, the title line of a card.
     */
    public static final int TYPE_RECENT_TITLE = 1;

    /**
     * Selection limit. A file cannot be checked once this many are selected, unless pickFrom is a
     * special disk. HiDiskCommonUtil.isSingleSelection(pickNum) also hides the checkboxes in pick
     * mode.
     */
    public int pickNum;

    /**
     * Split-mode selection. isSelected is asked with adapter positions, not data positions, to
     * highlight the focused row.
     */
    public SelectionState selectionState;

    /**
     * Handed to UIUtil.dispatchCallbacks when a refresh finishes. clearDataPositionConsumer sets
     * it to null through the callback given there.
     */
    public Consumer dataPositionConsumer;

    public Consumer scrollViewConsumer;

    /**
     * Passed to every DragFileItemListener that bindFileViewHolder attaches to a file row.
     */
    public DragActionListener dragActionListener;

    /**
     * Drag listeners are attached only while this fragment's activity is a HiDiskBaseActivity.
     */
    public RecentMainFragment mineMainFragment;

    /**
     * When set, onClick sends the bookmark, label and create buttons here before any item
     * handling.
     */
    public OnMineBtnClickListener mineBtnListener;

    /**
     * Read only when a holder's views are created. Rows inflated before it is set keep whatever
     * listener they got then.
     */
    public ItemOnHoverListener hoverListener;

    /**
     * Captured in onAttachedToRecyclerView. calcPictureDimen updates its span count when the
     * picture group size changes.
     */
    public GridLayoutManager gridLayoutManager;

    /**
     * Passed to the relative-time formatting of list and grid rows. This class only reads it.
     */
    public Calendar calendar;

    public FileModel localUploadItem;

    /**
     * Supplies the maximum text widths for file names. When it is null, the width helpers fall
     * back to 0 and return -20 or -40.
     */
    public ItemParamInter itemParamInter;

    /**
     * Card count snapshot taken by recordCardsInfo. This class does not read it again.
     */
    public int recordedCardCount;

    /**
     * Set by changeMultiState. It shows the checkboxes, disables the title buttons, and adds the
     * checked state to content descriptions.
     */
    public boolean isMultiMode;

    /** Set while the recent list is being edited; the card end buttons are then hidden. */
    public boolean editMode;

    public boolean remoteFlag;

    /**
     * Passed to FileDisplayHelper.setFileInfoText when sub-info is bound. clearData resets it to
     * false.
     */
    public boolean isBusy;

    /**
     * Passed to showIconByFileTypeWithLayout when a thumbnail is bound. clearData resets it.
     */
    public boolean isThumbnailBusy;

    /**
     * Written only by getCheckedNumInMultiMode, so getTotalCount is stale until that method has
     * run.
     */
    public int checkedNumTotal;

    /**
     * Single MIME pattern used outside second-pick mode. setPickMimeType stores it in lower case.
     */
    public String pickMimeType;

    /**
     * Largest number of picture files shown per card. calcPictureDimen sets it to spanCount * 2,
     * which is two full lines; for example, span 4 gives 8.
     */
    public int mPicGroupNum = IMAGE_GROUP_SIZE;

    /**
     * Columns of the grid. Pictures and grid file cells take one span and every other row takes
     * all of them.
     */
    public int spanCount = 4;

    /**
     * When true in split mode, bindPictureTitle takes the intelligent-creation content width off
     * the screen width before sizing cells.
     */
    public boolean picDimenFlag = false;

    /**
     * The flat row list behind the adapter. It is untyped and holds GroupTitleItem,
     * GroupHeaderItem, FileCache and CardEndItem objects. Adapter position = number of header
     * views + index in this list.
     */
    public List mShowingItems = new ArrayList<>();

    /**
     * Shown FileCache rows with isFromDalneTia, keyed by getFileId. addCardsToShowing fills it, a
     * replacing addRecentCardList clears it, and removeFiles drops entries.
     */
    public Map<String, FileCache> recentCloudFileMap = new HashMap<>();

    /**
     * The cards behind the current rows. addRecentCardList either replaces this reference with the
     * filtered list or appends to it.
     */
    public ArrayList<PackageRecord> mCardBeans = new ArrayList<>();

    /**
     * Selected files in the order they were checked. volatile covers only the field reference; the
     * ArrayList itself is not synchronized.
     */
    public volatile ArrayList<FileCache> selectedCaches = new ArrayList<>(16);

    /**
     * Part of the selection whose path is in BookMarkManager's bookmark map. handleMultiBookMark
     * removes these when every selected file is bookmarked.
     */
    public volatile ArrayList<FileCache> selectedBookmarked = new ArrayList<>(16);

    public boolean isGridMode = true;

    /**
     * Part of the selection not in the bookmark map. handleMultiBookMark bookmarks these when the
     * selection is mixed.
     */
    public volatile ArrayList<FileCache> selectedNormal = new ArrayList<>(16);

    /**
     * Running counters of the selection, changed one file at a time by increaseFileStats and
     * decreaseFileStats. clearSelectedData and changeEachCheckedState reset them.
     */
    public FileStatistics checkedStats = new FileStatistics();

    /**
     * Adapter position of the last card title bound. setPictureContentDescription uses it to
     * number pictures inside their card.
     */
    public int lastTitlePosition = 0;

    public OnItemClickListener onItemClickListener = null;

    public OnItemLongClickListener onItemLongClickListener = null;

    public OnImgPreviewClickListener onImgPreviewListener = null;

    /**
     * Last positive side padding seen by getPicPadding. It keeps that value while ActivityHelper
     * later reports 0.
     */
    public int cachedPicWidth = 0;

    /**
     * Header Views keyed 10000, 10001, and so on. The key is also the view type, so
     * getItemViewType returns keyAt(position) for header positions.
     */
    public SparseArray<View> headerViews = new SparseArray<>();

    /**
     * Footer Views keyed from 20000 up, also used directly as view types.
     */
    public SparseArray<View> footerViews = new SparseArray<>();

    /**
     * Built with the no-argument Handler constructor, so it runs on the Looper of the thread that
     * created the adapter. The adapter must therefore be built on a Looper thread, normally the
     * main thread.
     */
    public UpdateHandler updateHandler = new UpdateHandler(this);

    /**
     * Last header state applied in bindTitleViewHolder. In the HIDE_DETAILS case it keeps expanded
     * details across rebinds.
     */
    public CloudHeaderView.HeaderState cloudHeadState = CloudHeaderView.HeaderState.NONE;

    /**
     * The RefreshThread currently running, if any. cancelRefresh stops it before a new one starts
     * or the data is cleared.
     */
    public RefreshThread refreshThread = null;

    public boolean isFromPick = false;

    /**
     * In second-pick mode every check and uncheck is mirrored into FileSecPickManager under
     * fromSecPickId, and the type filter uses pickMimeTypes.
     */
    public boolean isFromSecPick = false;

    public String fromSecPickId = "";

    public ArrayList<String> pickMimeTypes = new ArrayList<>();

    /**
     * When HiDiskCommonUtil.isSpecialDisk accepts this value, the pickNum cap is not applied.
     */
    public String pickFrom = "";

    /**
     * Read in the layout-change handler. In split mode it chooses the full screen width over the
     * split layout width.
     */
    public boolean isFullScreenFragment = true;

    /**
     * When set in split mode, picture sizing takes the window width if the context is a
     * QuickAccessDetailActivity.
     */
    public boolean isFromQuickAccess = false;

    /**
     * Set to null by destroy; most bind and resource paths fail after that.
     */
    public Context context;

    public LayoutInflater mInflater;

    public LocalBitmapCache localBitmapCache;

    public Resources res;

    /**
     * Captured once in the constructor, so isChineseLocale does not see a locale change made while
     * the adapter lives.
     */
    public Locale currentLocale;

    /**
     * Placeholder text passed to setFileInfoText while sizes are still being worked out.
     */
    public String loadingText;

    /**
     * Draws type icons and thumbnails. The unknown-file drawable is its fallback.
     */
    public GridIconHelper gridIconHelper;

    /**
     * This pixel size and the four below are read once in the constructor, so a configuration
     * change does not update them.
     */
    public int recentIconWidth;

    public int recentIconHeight;

    public int bigVideoItemHeight;

    public int otherFileItemHeight;

    public int marginVertical;

    /**
     * Overwritten during picture binding and after width changes of the RecyclerView. The
     * constructor value is only a start.
     */
    public int screenWidth;

    /**
     * Touch listener for list rows. It always returns false, so the event still reaches the click
     * and long-click handlers.
     */
    public static boolean onListItemTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Grid counterpart of onListItemTouch; it also never consumes the event.
     */
    public static boolean onGridItemTouch(View view, MotionEvent motionEvent) {
        return false;
    }

    /**
     * Exact string match against STORAGE_ROOT + "/". A card path without the trailing slash does
     * not match.
     */
    public static boolean isStorageRoot(PackageRecord card) {
        return TextUtils.equals(card.getPath(), ConfigConstants.STORAGE_ROOT + "/");
    }

    /**
     * Applied to each file in sortData just before sorted(), so every file enters the sort with
     * sort position 7.
     */
    public static void resetSortPosition(FileCache fileCache) {
        fileCache.setSortPosition(7);
    }

    /**
     * This and the small static helpers below give the anonymous listeners and UpdateHandler
     * access to adapter state and methods.
     */
    public static boolean checkFullScreen(RecentBaseRecyclerAdapter adapter) {
        return adapter.isFullScreenFragment;
    }

    public static void refreshScreenWidth(RecentBaseRecyclerAdapter adapter) {
        adapter.adjustSecPickScreenWidth();
    }

    public static OnItemClickListener getItemClickListener(RecentBaseRecyclerAdapter adapter) {
        return adapter.onItemClickListener;
    }

    public static OnImgPreviewClickListener getImgPreviewListener(RecentBaseRecyclerAdapter adapter) {
        return adapter.onImgPreviewListener;
    }

    public static void applyCardList(RecentBaseRecyclerAdapter adapter, ArrayList list) {
        adapter.updateCards(list);
    }

    public static void onRefreshDone(RecentBaseRecyclerAdapter adapter) {
        adapter.notifyRefreshDone();
    }

    /**
     * Callback passed to UIUtil.dispatchCallbacks. Its argument is ignored.
     */
    public final void superNotifyDataSetChanged(Object obj) {
        super.notifyDataSetChanged();
    }

    /**
     * Callback that drops dataPositionConsumer, so that consumer is used only once per refresh.
     * Its argument is ignored.
     */
    public final void clearDataPositionConsumer(Object obj) {
        this.dataPositionConsumer = null;
    }

    /**
     * Receives what == 1 messages from RefreshThread. The weak reference lets a queued message
     * outlive the adapter without keeping it in memory.
     */
    public static class UpdateHandler extends Handler {
        public WeakReference<RecentBaseRecyclerAdapter> adapterRef;

        public UpdateHandler(RecentBaseRecyclerAdapter recentRecyclerAdapter) {
            this.adapterRef = new WeakReference<>(recentRecyclerAdapter);
        }

        @Override
        public void handleMessage(Message message) {
            Reference<RecentBaseRecyclerAdapter> reference = this.adapterRef;
            // Once the adapter is collected, the message is dropped.
            RecentBaseRecyclerAdapter recentRecyclerAdapter = reference == null ? null : reference.get();
            if (recentRecyclerAdapter == null) {
                return;
            }
            if (message.what == 1) {
                Object obj = message.obj;
                // The thread sends null when no file changed. Then the cards are left as they are
                // and only the refresh-done callbacks run.
                if (obj instanceof ArrayList) {
                    RecentBaseRecyclerAdapter.applyCardList(recentRecyclerAdapter, (ArrayList) obj);
                }
                // Runs whether or not cards were rebuilt, so the consumers always hear that the
                // refresh ended.
                RecentBaseRecyclerAdapter.onRefreshDone(recentRecyclerAdapter);
            }
        }
    }

    public void setItemParamInter(ItemParamInter itemParamInter) {
        this.itemParamInter = itemParamInter;
    }

    public void setMineMainFragment(RecentMainFragment mineMainFragment) {
        this.mineMainFragment = mineMainFragment;
    }

    public void setLocalUploadItem(FileModel localUploadItem) {
        this.localUploadItem = localUploadItem;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public void setIsRemote(boolean isRemote) {
        this.remoteFlag = isRemote;
    }

    public void setDataPositionConsumer(Consumer consumer) {
        this.dataPositionConsumer = consumer;
    }

    public void setScrollViewConsumer(Consumer consumer) {
        this.scrollViewConsumer = consumer;
    }

    public void setDragActionListener(DragActionListener dragActionListener) {
        this.dragActionListener = dragActionListener;
    }

    public void setFromSecPickId(String fromSecPickId) {
        this.fromSecPickId = fromSecPickId;
    }

    public String getFromSecPickId() {
        return this.fromSecPickId;
    }

    /**
     * Row placed after each card's files outside recent mode. It holds the card so the subclass's
     * card end holder can bind its buttons.
     */
    public static class CardEndItem {
        public PackageRecord record;

        public PackageRecord getRecord() {
            return this.record;
        }
    }

    /**
     * Title row of one card. addCardsToShowing copies the size, the full item count, the package
     * name and the type from the PackageRecord.
     */
    public static class GroupHeaderItem {
        public long size;

        public String name;

        public String pkgName;

        public int itemCount;

        public int type;

        public PackageRecord record;

        public static PackageRecord recordOf(GroupHeaderItem groupHeaderItem) {
            return groupHeaderItem.record;
        }

        public PackageRecord getRecord() {
            return this.record;
        }

        /** The folder of the group's package record. */
        public String getPath() {
            return this.record.getPath();
        }

        public int getItemCount() {
            return this.itemCount;
        }

        public String getName() {
            return this.name;
        }

        public void setRecord(PackageRecord packageRecord) {
            this.record = packageRecord;
        }

        public void setItemCount(int itemCount) {
            this.itemCount = itemCount;
        }

        public void setPkgName(String pkgName) {
            this.pkgName = pkgName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }

    /**
     * Day heading placed before the first card of each new day in card mode.
     */
    public static class GroupTitleItem {
        public String title;

        public String getTitle() {
            return this.title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    public void setPickNum(int pickNum) {
        this.pickNum = pickNum;
    }

    public void setFullScreenFragment(boolean fullScreenFragment) {
        this.isFullScreenFragment = fullScreenFragment;
    }

    public void setIsFromSecPick(boolean fromSecPick) {
        this.isFromSecPick = fromSecPick;
    }

    public boolean isFromSecPick() {
        return this.isFromSecPick;
    }

    /**
     * Loads resources, the bitmap cache, the icon helper and dimensions at once, so context must
     * be non-null and have resources.
     */
    public RecentBaseRecyclerAdapter(Context context) {
        this.context = context;
        this.mInflater = LayoutInflater.from(context);
        this.localBitmapCache = LocalBitmapCache.getInstance();
        this.res = this.context.getResources();
        this.currentLocale = Locale.getDefault();
        this.loadingText = this.res.getString(StringResources.msg_loading);
        this.gridIconHelper = new GridIconHelper(this.localBitmapCache, this.res, this.res.getDrawable(DrawableIds.hidisk_svg_unknown_icon));
        this.recentIconWidth = this.res.getDimensionPixelSize(DimenResourceIds.recent_file_icon_width);
        this.recentIconHeight = this.res.getDimensionPixelSize(DimenResourceIds.recent_file_icon_height);
        this.bigVideoItemHeight = this.res.getDimensionPixelSize(DimenResourceIds.big_video_item_height);
        this.otherFileItemHeight = this.res.getDimensionPixelSize(DimenResourceIds.other_file_item_height);
        this.marginVertical = this.res.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalM);
        this.screenWidth = CommonUtil.getScreenWidth(this.context);
    }

    /**
     * Returns a new list with the header Views first and then all data rows. Footers are left out.
     * Changing the returned list does not change the adapter.
     */
    public List getShowingItems() {
        List showingItems = new ArrayList<>();
        if (this.headerViews != null) {
            for (int i = 0; i < this.headerViews.size(); i++) {
                showingItems.add(this.headerViews.valueAt(i));
            }
        }
        showingItems.addAll(this.mShowingItems);
        return showingItems;
    }

    /**
     * Adds only FileCache entries. Unlike updateChecked, it does not set checked flags, skip
     * duplicates, update checkedStats or split bookmarks.
     */
    public void addList(ArrayList<FileItem> files) {
        if (files != null) {
            for (FileItem next : files) {
                if (next instanceof FileCache) {
                    FileCache fileCache = (FileCache) next;
                    this.selectedCaches.add(fileCache);
                    if (this.isFromSecPick) {
                        FileSecPickManager.getInstance().addSelectFile(this.fromSecPickId, fileCache);
                    }
                }
            }
        }
    }

    /**
     * Takes the given files out of selectedCaches only. Check flags, statistics and
     * FileSecPickManager stay as they are.
     */
    public void clearList(ArrayList<FileItem> files) {
        if (files != null) {
            this.selectedCaches.removeAll(files);
        }
    }

    public void addRecentCardList(ArrayList<PackageRecord> cards) {
        addRecentCardList(cards, true);
    }

    /**
     * replace true replaces the shown cards; replace false appends to them. The lock is the
     * RecentItemTableManager singleton, shared with any other code that locks on it.
     */
    public void addRecentCardList(ArrayList<PackageRecord> cards, boolean replace) {
        synchronized (RecentItemTableManager.getInstance()) {
            // In recent mode this is a new list holding at most the storage root card. Otherwise
            // it is the same list object that was passed in, so that list is changed by the steps
            // below.
            ArrayList<PackageRecord> filterShowList = filterShowList(cards);
            if (filterShowList != null) {
                if (replace) {
                    // Both collections are rebuilt from scratch when replacing; without clearing,
                    // every row would appear twice.
                    this.mShowingItems.clear();
                    this.recentCloudFileMap.clear();
                }
                // Runs before the rows are built, so files that cannot be picked never become
                // rows. It also changes the records' own item lists.
                removeUnpickedFiles(filterShowList);
                addCardsToShowing(filterShowList);
                if (replace) {
                    // Stores the filtered list itself. Callers that pass mCardBeans keep that same
                    // object when filterShowList returns its input.
                    this.mCardBeans = filterShowList;
                } else {
                    this.mCardBeans.addAll(filterShowList);
                }
            }
        }
    }

    // Drops files that cannot be picked and cards left empty when picking from another app.
    private void removeUnpickedFiles(ArrayList<PackageRecord> cards) {
        // Outside second-pick mode, cards and their files are left alone.
        if (!this.isFromSecPick) {
            return;
        }
        if (cards != null && !cards.isEmpty()) {
            List emptyCards = new ArrayList<>();
            // Reused for each card and cleared before filling.
            ArrayList unpickedFiles = new ArrayList<>();
            for (PackageRecord next : cards) {
                // A null card is marked for removal. The removeAll below then drops every null
                // entry.
                if (next == null) {
                    emptyCards.add(next);
                    continue;
                }
                ArrayList<FileCache> fileCaches = next.getItems();
                if (fileCaches != null && !fileCaches.isEmpty()) {
                    unpickedFiles.clear();
                    for (FileCache fileCache : fileCaches) {
                        // Null files stay in the card. Files that pass isFilePickFileType are
                        // kept; the rest are collected and removed.
                        if (fileCache == null || isFilePickFileType(fileCache)) {
                            continue;
                        }
                        unpickedFiles.add(fileCache);
                    }
                    if (!unpickedFiles.isEmpty()) {
                        fileCaches.removeAll(unpickedFiles);
                    }
                    // A card whose files were all removed is dropped, so no empty title row is
                    // built for it.
                    if (fileCaches.isEmpty()) {
                        emptyCards.add(next);
                    }
                    continue;
                }
                emptyCards.add(next);
            }
            if (!emptyCards.isEmpty()) {
                cards.removeAll(emptyCards);
            }
        }
    }

    /**
     * Decides whether a file may be picked. A cloud file (isFromDalneTia) counts as available only
     * with a cache path; any other file always does. The MIME type then has to match pickMimeTypes
     * in second-pick mode, or pickMimeType otherwise.
     */
    public boolean isFilePickFileType(FileCache fileCache) {
        boolean fromDalneTia = fileCache.isFromDalneTia();
        boolean available;
        if (fromDalneTia) {
            available = !TextUtils.isEmpty(fileCache.getCachePath());
        } else {
            available = true;
        }
        String mimeType = resolveMimeType(fileCache, fromDalneTia, fileCache.getMimeType());
        if (this.isFromSecPick) {
            if (fileCache.isFile()) {
                ArrayList<String> mimeTypes = this.pickMimeTypes;
                if (mimeTypes != null && mimeTypes.contains("*/*")) {
                    return available;
                }
            }
            // Reached only when neither the stored MIME nor the name lookup gave one. The
            // extension is lower-cased for MimeTypeMap, and "application/octet-stream" is used
            // when the extension is unknown.
            if (TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(fileCache.getFilePath()) && fileCache.isFile()) {
                mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                    FileUtils2.getExtension(fileCache.getFilePath()).toLowerCase(Locale.getDefault()));
                if (TextUtils.isEmpty(mimeType)) {
                    mimeType = "application/octet-stream";
                }
            }
            return available && FileTypeResolver.matchesAny(mimeType, this.pickMimeTypes);
        }
        return available && FileTypeResolver.matches(mimeType, this.pickMimeType);
    }

    /**
     * Keeps a stored MIME type. Otherwise it is taken from the file name for cloud files and from
     * the full path for local files.
     */
    public final String resolveMimeType(FileCache fileCache, boolean fromDalneTia, String mimeType) {
        return TextUtils.isEmpty(mimeType)
            ? FileTypeResolver.getTypeByName(fromDalneTia ? fileCache.getFileName() : fileCache.getFilePath(), false).getMimeType()
            : mimeType;
    }

    // Checks in the background which files still exist and reports the cards back through the handler.
    public static class RefreshThread extends Thread {
        /**
         * volatile so a flag set on the UI thread by cancelRefresh is seen here. It is checked
         * before each non-favorite file and after each card.
         */
        public volatile boolean cancelled = false;

        public ArrayList<PackageRecord> cards;

        public Handler handler;

        /**
         * refreshFiles passes isRecentMode(). It changes how a zero-length file is marked below.
         */
        public boolean checkCloudOnly;

        public RefreshThread(ArrayList<PackageRecord> cards, Handler handler, boolean checkCloudOnly) {
            // A shallow clone copies the list, not its items. The PackageRecord and FileCache
            // objects are the ones on screen, and this thread changes their flags and sizes.
            this.cards = (ArrayList) cards.clone();
            this.handler = handler;
            this.checkCloudOnly = checkCloudOnly;
        }

        @Override
        public void run() {
            boolean changed;
            try {
                Iterator<PackageRecord> iterator = this.cards.iterator();
                changed = false;
                while (iterator.hasNext()) {
                    PackageRecord packageRecord = iterator.next();
                    Iterator<FileCache> it = packageRecord.getItems().iterator();
                    boolean hasMissing = false;
                    while (it.hasNext()) {
                        FileCache next = it.next();
                        // Bookmarked favorites are not checked, so their state stays as it was.
                        if (next.isFavorite()) {
                            continue;
                        }
                        if (this.cancelled) {
                            this.cards.clear();
                            return;
                        }
                        File file = next.getFile();
                        // File.length() returns 0 for a path that does not exist, so a missing
                        // file and a zero-byte file both take the branch below.
                        long length = file != null ? file.length() : 0L;
                        if (length == 0L) {
                            // Without checkCloudOnly the file is always marked missing. With it,
                            // the file is marked missing unless isEmpty() is true and it is not a
                            // cloud file. For example, in recent mode an empty local placeholder
                            // stays not missing.
                            next.setNoExist(!this.checkCloudOnly || !next.isEmpty() || next.isFromDalneTia());
                            changed = true;
                            hasMissing = true;
                            continue;
                        }
                        next.setNoExist(false);
                        next.setFileSize(length);
                    }
                    // updateCards filters only the cards flagged here; other cards pass through
                    // unchanged.
                    packageRecord.setNeedRefresh(hasMissing);
                    if (this.cancelled) {
                        this.cards.clear();
                        return;
                    }
                }
            } catch (Exception unused) {
                FileLog.e("RecentBaseRecyclerAdapter", "RefreshThread exception");
                // On any exception the result is dropped and no message is sent, so
                // notifyRefreshDone does not run for this refresh.
                this.cards.clear();
                return;
            }
            Handler targetHandler = this.handler;
            if (targetHandler != null) {
                Message obtainMessage = targetHandler.obtainMessage(1);
                // The cards are sent only when something was marked missing. Otherwise the handler
                // gets null and skips updateCards.
                obtainMessage.obj = changed ? this.cards : null;
                this.handler.sendMessage(obtainMessage);
            }
        }
    }

    /**
     * Cancels any running refresh first, so only the newest thread can deliver cards. The thread
     * works on a snapshot of mCardBeans.
     */
    public void refreshFiles() {
        cancelRefresh();
        RefreshThread thread = new RefreshThread(this.mCardBeans, this.updateHandler, isRecentMode());
        this.refreshThread = thread;
        thread.start();
    }

    public void recordCardsInfo() {
        ArrayList<PackageRecord> cards = this.mCardBeans;
        if (cards != null) {
            this.recordedCardCount = cards.size();
        }
    }

    /**
     * Clears data while the lists still exist, then drops references. No other method should be
     * called after this.
     */
    public void destroy() {
        clearData();
        this.headerViews.clear();
        this.footerViews.clear();
        this.headerViews = null;
        this.footerViews = null;
        this.mShowingItems = null;
        this.mCardBeans = null;
        this.mInflater = null;
        this.context = null;
        this.onItemLongClickListener = null;
        this.onItemClickListener = null;
        this.res = null;
        this.checkedStats = null;
        this.localBitmapCache = null;
        this.gridIconHelper = null;
        this.refreshThread = null;
    }

    /**
     * Sets the cancel flag that the thread polls, then removes any result already queued, so an
     * older refresh cannot replace cards shown later.
     */
    public final void cancelRefresh() {
        RefreshThread thread = this.refreshThread;
        if (thread != null) {
            thread.cancelled = true;
            this.refreshThread.interrupt();
        }
        Handler handler = this.updateHandler;
        if (handler != null) {
            handler.removeMessages(1);
        }
    }

    /**
     * Hands both consumers and the two callbacks to UIUtil.dispatchCallbacks, which decides when
     * the list is redrawn.
     */
    public final void notifyRefreshDone() {
        UIUtil.dispatchCallbacks(this.dataPositionConsumer, this.scrollViewConsumer,
            obj -> superNotifyDataSetChanged(obj), obj -> clearDataPositionConsumer(obj));
    }

    // Footer view types start at 20000.
    public void addFooterView(View view) {
        SparseArray<View> footers = this.footerViews;
        // Keys run 20000, 20001, and so on, by the number of footers present.
        footers.put(footers.size() + 20000, view);
        notifyDataSetChanged();
    }

    public void removeFooterView(View view) {
        // SparseArray.indexOfValue compares by identity, so only the exact View instance added is
        // removed. The list is redrawn even if nothing was found.
        int index = this.footerViews.indexOfValue(view);
        if (index >= 0) {
            this.footerViews.removeAt(index);
        }
        notifyDataSetChanged();
    }

    // Header view types start at 10000 and must stay below the footer range.
    public void addHeaderView(View view) {
        // The first header gets key 10000, the second 10001. getItemViewType relies on keyAt(i)
        // following this order.
        int key = this.headerViews.size() + 10000;
        if (key > 20000) {
            return;
        }
        this.headerViews.put(key, view);
        notifyDataSetChanged();
    }

    public SparseArray<View> getHeaderViews() {
        return this.headerViews;
    }

    public SparseArray<View> getFooterViews() {
        return this.footerViews;
    }

    public int getFooterViewsCount() {
        return this.footerViews.size();
    }

    public void clearData() {
        // The refresh is cancelled first, so a thread still running cannot bring the cleared cards
        // back through the handler.
        cancelRefresh();
        this.isBusy = false;
        this.isThumbnailBusy = false;
        // Runs before the card lists are emptied, because uncheckAll resets flags on the files
        // still referenced by selectedCaches.
        clearSelectedData();
        this.mCardBeans.clear();
        this.mShowingItems.clear();
        this.recentCloudFileMap.clear();
    }

    /**
     * Whether a file row may be tapped or checked. Once the selection reaches pickNum, every file
     * that is not yet checked is refused; a checked one still passes, so it can be unchecked. For
     * example, with pickNum 3 and 3 selected, an unchecked file gives false.
     */
    public boolean isFileClickEnable(FileCache fileCache) {
        if (this.isFromSecPick) {
            // In second-pick mode the count comes from FileSecPickManager, so selections made on
            // other screens of the same pick count too.
            if (FileSecPickManager.getInstance().getSelectFileCount(this.fromSecPickId) == this.pickNum && !fileCache.isChecked()) {
                return false;
            }
            return isFilePickFileType(fileCache);
        }
        // In normal pick mode the count comes from selectedCaches, and special disks have no cap.
        if (!HiDiskCommonUtil.isSpecialDisk(this.pickFrom) && this.isFromPick
            && getCheckedSelectedInMultiMode().size() == this.pickNum && !fileCache.isChecked()) {
            return false;
        }
        return isFilePickFileType(fileCache);
    }

    /**
     * Undoes increaseFileStats for one file. A directory changes only the folder count; a file
     * changes the file count and, where they apply, the DRM, APK, cloud and downloaded counters.
     */
    private void decreaseFileStats(FileCache fileCache) {
        if (fileCache.isDirectory()) {
            this.checkedStats.setFolderCount(this.checkedStats.getFolderCount() - 1);
        } else {
            this.checkedStats.setFileCount(this.checkedStats.getFileCount() - 1);
            if (fileCache.isDrm()) {
                // DRM status is queried again here, so the available count follows the file's
                // rights at this moment.
                DrmUtils.checkDrmStatus(fileCache);
                if (fileCache.isAvailable()) {
                    this.checkedStats.setDrmAvailableCount(this.checkedStats.getDrmAvailableCount() - 1);
                }
                if (!isVisibleFile(fileCache.getFile())) {
                    this.checkedStats.setDrmInvisibleCount(this.checkedStats.getDrmInvisibleCount() - 1);
                }
            }
            if (fileCache.isApk()) {
                this.checkedStats.setApkCount(this.checkedStats.getApkCount() - 1);
            }
            if (fileCache.isFromDalneTia()) {
                this.checkedStats.setCloudCount(this.checkedStats.getCloudCount() - 1);
                if (fileCache.isDownloaded()) {
                    this.checkedStats.setDownloadedCount(this.checkedStats.getDownloadedCount() - 1);
                }
            }
        }
    }

    /**
     * Counts one newly selected file into checkedStats, using the same categories as
     * decreaseFileStats.
     */
    public void increaseFileStats(FileCache fileCache) {
        if (fileCache.isDirectory()) {
            this.checkedStats.setFolderCount(this.checkedStats.getFolderCount() + 1);
        } else {
            this.checkedStats.setFileCount(this.checkedStats.getFileCount() + 1);
            if (fileCache.isDrm()) {
                DrmUtils.checkDrmStatus(fileCache);
                if (fileCache.isAvailable()) {
                    this.checkedStats.setDrmAvailableCount(this.checkedStats.getDrmAvailableCount() + 1);
                }
                if (!isVisibleFile(fileCache.getFile())) {
                    this.checkedStats.setDrmInvisibleCount(this.checkedStats.getDrmInvisibleCount() + 1);
                }
            }
            if (fileCache.isApk()) {
                this.checkedStats.setApkCount(this.checkedStats.getApkCount() + 1);
            }
            if (fileCache.isFromDalneTia()) {
                this.checkedStats.setCloudCount(this.checkedStats.getCloudCount() + 1);
                if (fileCache.isDownloaded()) {
                    this.checkedStats.setDownloadedCount(this.checkedStats.getDownloadedCount() + 1);
                }
            }
        }
    }

    /**
     * A null file counts as visible. With DRM on, a regular file is visible unless it is
     * forward-locked. In every other case the result is the rights check, which is true whenever
     * DRM or the rights check is turned off.
     */
    private boolean isVisibleFile(File file) {
        if (file == null) {
            return true;
        }
        boolean drmEnabled = ConfigConstants.DRM_ENABLED;
        boolean visible = false;
        boolean allowed = !drmEnabled || !ConfigConstants.DRM_RIGHTS_CHECK || DrmUtils.getDrmAdapter().isRightAvailable(file.getPath());
        if (drmEnabled && file.isFile()) {
            try {
                visible = !DrmUtils.isForwardLocked(file.getPath());
            } catch (Exception e) {
                // keep the file treated as not visible
            }
        } else {
            visible = allowed;
        }
        return visible;
    }

    /**
     * Classifies by the File object, not by the stored MIME type or file type.
     */
    public boolean isImg(FileCache fileCache) {
        return FileTypeResolver.getTypeByFile(fileCache.getFile()).isImage();
    }

    /**
     * Returns the live selection list, not a copy.
     */
    public ArrayList<FileCache> getSelectedCaches() {
        return this.selectedCaches;
    }

    /**
     * Checks or unchecks one file row and then updates its card's checked flag. If no card holds
     * the file, or a view is null, nothing changes.
     */
    public final void setItemChecked(FileCache fileCache, int position, HwCheckBox ivChk, HwImageView ivIcon, boolean forceCheck, boolean fromSlide, boolean checked) {
        CopyOnWriteArrayList<FileCache> cardFiles = new CopyOnWriteArrayList<>();
        Iterator<PackageRecord> it = this.mCardBeans.iterator();
        PackageRecord packageRecord = null;
        while (it.hasNext()) {
            packageRecord = it.next();
            cardFiles.clear();
            // cardFiles holds a snapshot of the candidate card's items, used to count checked
            // files after the flag changes.
            ArrayList<FileCache> cardList = packageRecord.getItems();
            if (cardList == null || cardList.isEmpty()) {
                continue;
            }
            cardFiles.addAll(cardList);
            if (cardList.contains(fileCache)) {
                break;
            }
            packageRecord = null;
        }
        if (packageRecord == null || ivChk == null || ivIcon == null) {
            return;
        }
        // From a tap (fromSlide false), forceCheck forces a check and otherwise the current state toggles. From a
        // slide (fromSlide true), the caller's checked is used as given.
        if (!fromSlide) {
            checked = forceCheck ? true : !fileCache.isChecked();
        }
        // Announces the new state for accessibility before the views change.
        if (!checked) {
            CommonUtil.announceForAccessibility(this.res.getString(StringResources.no_checked));
        } else {
            CommonUtil.announceForAccessibility(this.res.getString(StringResources.checked));
        }
        ivChk.setChecked(checked, false);
        ivChk.jumpDrawablesToCurrentState();
        byte fileType = fileCache.getFileType();
        // Only picture-type files (0 and 2) have their icon dimmed when checked. The dimming to
        // 0.38 is skipped in second-pick mode.
        if (fileType == 2 || fileType == 0) {
            if (checked) {
                ivIcon.setForeground(null);
                setViewAlpha(ivIcon, !this.isFromSecPick ? 0.38f : 1.0f);
            } else {
                ivIcon.setForeground(this.res.getDrawable(DrawableIds.transparent_bg));
                setViewAlpha(ivIcon, 1.0f);
            }
        }
        fileCache.setChecked(checked);
        fileCache.setPosition(position);
        // Updates selectedCaches, the bookmark split, checkedStats and, in second-pick mode,
        // FileSecPickManager.
        updateChecked(fileCache);
        int checkedCount = 0;
        for (FileCache item : cardFiles) {
            if (item.isChecked()) {
                checkedCount++;
            }
        }
        boolean wasChecked = packageRecord.isChecked();
        // The card counts as checked only when every file in the snapshot is checked. For example,
        // with 3 files of which 2 are checked, checking the third flips the card. The list is
        // redrawn only when the card flag actually changes, so the title checkbox is rebound.
        if (checkedCount == cardFiles.size()) {
            packageRecord.setChecked(true);
            if (!wasChecked) {
                notifyDataSetChanged();
            }
        } else {
            packageRecord.setChecked(false);
            if (wasChecked) {
                notifyDataSetChanged();
            }
        }
    }

    /**
     * Puts a file in, or takes it out of, the bookmarked or normal half of the selection. The half
     * is chosen by whether its path is a key in BookMarkManager's bookmark map.
     */
    private void updateBookmarkSelection(FileCache fileCache, boolean selected) {
        if (fileCache == null || TextUtils.isEmpty(fileCache.getFilePath())) {
            FileLog.e("RecentBaseRecyclerAdapter", "fileCache or filePath is null");
            return;
        }
        boolean bookmarked = BookMarkManager.getInstance().bookMarks.get(fileCache.getFilePath()) != null;
        // Four cases: bookmarked and selected adds to selectedBookmarked; bookmarked and
        // unselected removes from it; the other two do the same on selectedNormal.
        if (bookmarked && selected) {
            this.selectedBookmarked.add(fileCache);
        } else if (bookmarked && !selected) {
            this.selectedBookmarked.remove(fileCache);
        } else if (!bookmarked && selected) {
            this.selectedNormal.add(fileCache);
        } else {
            this.selectedNormal.remove(fileCache);
        }
    }

    public boolean isHeaderPosition(int position) {
        return position < this.headerViews.size();
    }

    /**
     * For example, with 1 header and 5 rows, positions 6 and above are footers.
     */
    public boolean isFooterViewPosition(int position) {
        return position >= this.headerViews.size() + this.mShowingItems.size();
    }

    /**
     * Maps an adapter position to its row. Header, footer and out-of-range positions give null; a
     * negative position counts as a header position. With 2 headers, position 2 gives row 0.
     */
    public Object getItem(int position) {
        if (position < this.headerViews.size()) {
            return null;
        }
        int dataIndex = position - this.headerViews.size();
        if (dataIndex >= this.mShowingItems.size()) {
            return null;
        }
        return this.mShowingItems.get(dataIndex);
    }

    public boolean isFileObject(int position) {
        // Any negative position counts as a file.
        return position < 0 || getItem(position) instanceof FileCache;
    }

    public int getIndexOnGroup(int position) {
        // The rank index is the 0-based place inside the card, set by addCardsToShowing. Non-file
        // rows give -1.
        Object item = getItem(position);
        return item instanceof FileCache ? ((FileCache) item).getRankIndex() : -1;
    }

    public int getDataCount() {
        List items = this.mShowingItems;
        return items != null ? items.size() : 0;
    }

    @Override
    public int getItemCount() {
        // Null checks let it return 0 after destroy has dropped the collections.
        SparseArray<View> headers = this.headerViews;
        int count = headers != null ? headers.size() : 0;
        List items = this.mShowingItems;
        int total = count + (items != null ? items.size() : 0);
        SparseArray<View> footers = this.footerViews;
        return total + (footers != null ? footers.size() : 0);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row object's hashCode widened to long, and -1 for headers and footers.
        int dataPosition = getDataPosition(position);
        if (dataPosition >= 0 && dataPosition < this.mShowingItems.size()) {
            Object obj = this.mShowingItems.get(dataPosition);
            if (obj != null) {
                return obj.hashCode();
            }
        }
        return -1L;
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // With header keys 10000 + i added in order, keyAt(position) returns the key of the
            // header at that position.
            return this.headerViews.keyAt(position);
        }
        if (isFooterViewPosition(position)) {
            // size is the footer's index within the footer block; footers are also looked up by
            // sorted key order.
            int size = position - this.headerViews.size() - this.mShowingItems.size();
            if (this.footerViews.size() > size) {
                return this.footerViews.keyAt(size);
            }
        }
        int dataIndex = position - this.headerViews.size();
        if (dataIndex < this.mShowingItems.size() && dataIndex >= 0) {
            Object obj = this.mShowingItems.get(dataIndex);
            if (obj instanceof GroupTitleItem) {
                return TYPE_RECENT_HEADER;
            }
            if (obj instanceof GroupHeaderItem) {
                return TYPE_RECENT_TITLE;
            }
            if (obj instanceof CardEndItem) {
                return TYPE_RECENT_MORE;
            }
            if (obj instanceof FileCache) {
                FileCache fileCache = (FileCache) obj;
                byte fileType = fileCache.getFileType();
                // In recent mode the file type is ignored. The row is empty, grid or list only
                // according to isEmpty() and isGrid().
                if (isRecentMode()) {
                    if (fileCache.isEmpty()) {
                        return TYPE_RECENT_EMPTY;
                    }
                    if (isGrid()) {
                        return TYPE_RECENT_FILE_GRID;
                    }
                    return TYPE_RECENT_FILE;
                }
                // In card mode, types 0 and 2 become picture cells, 20 and 21 guide and operator
                // rows, and everything else a list row.
                if (fileType != 2 && fileType != 0) {
                    if (fileType == 20) {
                        return TYPE_RECENT_GUIDE;
                    }
                    if (fileType == 21) {
                        return TYPE_RECENT_OPERATOR;
                    }
                    return TYPE_RECENT_FILE;
                }
                return TYPE_RECENT_PICTURE;
            }
        }
        // 0 matches no view type handled by onCreateViewHolder.
        return 0;
    }

    /**
     * Base value is false. Subclasses return true to switch to recent mode: a single storage-root
     * card, no day titles or card ends, cloud status icons, and the cloud header.
     */
    public boolean isRecentMode() {
        return false;
    }

    public boolean isGrid() {
        return this.isGridMode;
    }

    public boolean isFromPick() {
        return this.isFromPick;
    }

    public void setIsFromPick(boolean fromPick) {
        this.isFromPick = fromPick;
    }

    public void setPickMimeType(String mimeType) {
        if (mimeType != null) {
            this.pickMimeType = mimeType.toLowerCase(Locale.ENGLISH);
        }
    }

    public void setPickMimeTypes(String[] mimeTypes) {
        ArrayList<String> currentTypes = this.pickMimeTypes;
        if (currentTypes != null) {
            // The old entries are cleared even when mimeTypes is null, leaving an empty list.
            currentTypes.clear();
        }
        if (mimeTypes == null) {
            return;
        }
        // A new list replaces the old one. These entries are not lower-cased, unlike
        // setPickMimeType.
        this.pickMimeTypes = new ArrayList<>(Arrays.asList(mimeTypes));
    }

    public ArrayList<String> getPickMimeTypes() {
        return this.pickMimeTypes;
    }

    public void setPickFrom(String pickFrom) {
        this.pickFrom = pickFrom;
    }

    public void setIsGrid(boolean gridMode) {
        this.isGridMode = gridMode;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setCloudHeadState(CloudHeaderView.HeaderState cloudHeadState) {
        this.cloudHeadState = cloudHeadState;
    }

    /**
     * Empties only the bookmark split; selectedCaches and the counters stay as they are.
     */
    public void clearFavData() {
        this.selectedBookmarked.clear();
        this.selectedNormal.clear();
    }

    /**
     * Sorts each card's files in place by FileCache's natural order, then rebuilds all rows.
     */
    public void sortData() {
        ArrayList<PackageRecord> cards = this.mCardBeans;
        if (cards != null) {
            for (PackageRecord packageRecord : cards) {
                ArrayList<FileCache> files = packageRecord.getItems();
                ArrayList<FileCache> sortedFiles = files.stream()
                    .peek(fileCache -> resetSortPosition(fileCache))
                    .sorted()
                    .collect(Collectors.toCollection(ArrayList::new));
                files.clear();
                files.addAll(sortedFiles);
            }
            // The copy becomes mCardBeans through the replacing call, so removals made there act
            // on the copy and not on the list walked above.
            ArrayList<PackageRecord> cardsCopy = new ArrayList<>();
            cardsCopy.addAll(this.mCardBeans);
            addRecentCardList(cardsCopy, true);
        }
    }

    /**
     * Sets the span count and the picture group size, then rebuilds the rows only when the group
     * size changed. For example, going from span 4 to span 6 changes the group from 8 to 12.
     */
    public void calcPictureDimen(int spanCount, boolean picDimenFlag) {
        int oldGroupNum = this.mPicGroupNum;
        this.spanCount = spanCount;
        this.picDimenFlag = picDimenFlag;
        this.mPicGroupNum = spanCount * 2;
        // A change of picDimenFlag alone, with the same span count, does not rebuild the rows.
        if (oldGroupNum != this.mPicGroupNum) {
            GridLayoutManager manager = this.gridLayoutManager;
            if (manager != null) {
                manager.setSpanCount(spanCount);
            }
            // Rebuilding from mCardBeans caps each picture card again at the new group size.
            addRecentCardList(this.mCardBeans, true);
            notifyDataSetChanged();
        }
    }

    /**
     * Collects checked files by walking every file of every card, including files not shown
     * because of a card's cap. The result follows card order, not the order they were checked.
     */
    public ArrayList<FileCache> checkSelectedFileInMultiMode() {
        CopyOnWriteArrayList<FileCache> checkedFiles = new CopyOnWriteArrayList<>();
        ArrayList<FileCache> result = new ArrayList<>();
        ArrayList<PackageRecord> cards = new ArrayList<>(this.mCardBeans);
        CopyOnWriteArrayList<FileCache> cardFiles = new CopyOnWriteArrayList<>();
        for (PackageRecord packageRecord : cards) {
            ArrayList<FileCache> files = packageRecord.getItems();
            if (files != null) {
                cardFiles.addAll(files);
                for (FileCache fileCache : cardFiles) {
                    if (fileCache != null && fileCache.isChecked()) {
                        checkedFiles.add(fileCache);
                    }
                }
                cardFiles.clear();
            }
        }
        result.addAll(checkedFiles);
        return result;
    }

    @Override
    public ArrayList<FileCache> getCheckedSelectedInMultiMode() {
        // Returns the live selection list in check order. Unlike checkSelectedFileInMultiMode, it
        // is not recomputed from the cards.
        return this.selectedCaches;
    }

    /**
     * Counts checked files and also stores in checkedNumTotal how many files were counted. In
     * recent mode favorites are left out of both. For example, a card of 5 with 1 favorite and 2
     * checked returns 2 and sets the total to 4.
     */
    @Override
    public int getCheckedNumInMultiMode() {
        int checkedCount = 0;
        this.checkedNumTotal = 0;
        try {
            ArrayList<PackageRecord> cards = this.mCardBeans;
            if (cards != null) {
                for (PackageRecord packageRecord : cards) {
                    List<FileCache> fileCaches = packageRecord.getItems();
                    if (fileCaches != null) {
                        for (FileCache next : fileCaches) {
                            if (isRecentMode() && next.isFavorite()) {
                                continue;
                            }
                            if (next.isChecked()) {
                                checkedCount++;
                            }
                            this.checkedNumTotal++;
                        }
                    }
                }
            }
        } catch (Exception unused) {
            FileLog.e("RecentBaseRecyclerAdapter", "getCheckedNumInMultiMode exception");
        }
        return checkedCount;
    }

    /**
     * Valid only after getCheckedNumInMultiMode has run, because that method is the only writer.
     */
    public int getTotalCount() {
        return this.checkedNumTotal;
    }

    /**
     * Counts non-favorite files, and only in recent mode; in card mode it always returns 0.
     */
    public int getMyFileNum() {
        int count = 0;
        try {
            ArrayList<PackageRecord> cards = this.mCardBeans;
            if (cards != null) {
                for (PackageRecord packageRecord : cards) {
                    List<FileCache> fileCaches = packageRecord.getItems();
                    if (fileCaches != null) {
                        for (FileCache next : fileCaches) {
                            if (isRecentMode() && !next.isFavorite()) {
                                count++;
                            }
                        }
                    }
                }
            }
        } catch (Exception unused) {
            FileLog.e("RecentBaseRecyclerAdapter", "getCheckedNumInMultiMode exception");
        }
        return count;
    }

    /**
     * The selected and bookmarked counts are refreshed from the lists on each call. The other
     * counters are kept up to date as files are checked and unchecked.
     */
    @Override
    public FileStatistics getCheckedCountInMultiMode() {
        this.checkedStats.setSelectedCount(this.selectedCaches.size());
        this.checkedStats.setBookmarkCount(this.selectedBookmarked.size());
        return this.checkedStats;
    }

    @Override
    public Object getSelected(int index) {
        // Indices outside the selection give null instead of throwing.
        if (index >= 0 && index < this.selectedCaches.size()) {
            return this.selectedCaches.get(index);
        }
        return null;
    }

    /**
     * Returns every non-favorite file of every card, checked or not. A null mCardBeans gives an
     * empty list.
     */
    public ArrayList<FileCache> getSelectedFiles() {
        CopyOnWriteArrayList<FileCache> files = new CopyOnWriteArrayList<>();
        ArrayList<FileCache> result = new ArrayList<>();
        if (this.mCardBeans == null) {
            return result;
        }
        ArrayList<PackageRecord> cards = new ArrayList<>(this.mCardBeans);
        CopyOnWriteArrayList<FileCache> cardFiles = new CopyOnWriteArrayList<>();
        for (PackageRecord packageRecord : cards) {
            ArrayList<FileCache> items = packageRecord.getItems();
            if (items != null && !items.isEmpty()) {
                cardFiles.addAll(items);
                for (FileCache fileCache : cardFiles) {
                    if (fileCache != null && !fileCache.isFavorite()) {
                        files.add(fileCache);
                    }
                }
                cardFiles.clear();
            }
        }
        result.addAll(files);
        return result;
    }

    /**
     * Adds up getSize of every checked file on all cards, favorites included. For example, checked
     * files of 2 and 3 units give 5.
     */
    @Override
    public long getCheckedSizeInMultiMode() {
        ArrayList<PackageRecord> cards = this.mCardBeans;
        long totalSize = 0L;
        if (cards == null) {
            return 0L;
        }
        for (PackageRecord packageRecord : cards) {
            List<FileCache> files = packageRecord.getItems();
            if (files != null) {
                for (FileCache fileCache : files) {
                    if (fileCache.isChecked()) {
                        totalSize += fileCache.getSize();
                    }
                }
            }
        }
        return totalSize;
    }

    /**
     * Resets the flag only on files in selectedCaches. Card flags and FileSecPickManager are not
     * touched, and the list itself is kept.
     */
    public final void uncheckAll() {
        Iterator<FileCache> it = this.selectedCaches.iterator();
        while (it.hasNext()) {
            FileCache next = it.next();
            if (next != null && next.isChecked()) {
                next.setChecked(false);
            }
        }
    }

    /**
     * uncheckAll must run before selectedCaches is cleared, since it walks that list to reset the
     * flags.
     */
    @Override
    public void clearSelectedData() {
        this.checkedStats.reset();
        uncheckAll();
        this.selectedCaches.clear();
        this.selectedBookmarked.clear();
        this.selectedNormal.clear();
    }

    /**
     * Second-pick rows always show the checkbox. Otherwise it shows in multi mode outside pick, or
     * in pick mode for an enabled file when more than one may be chosen. When hidden, pick mode
     * uses INVISIBLE to keep the space and the file's checked flag is cleared; selectedCaches is
     * not touched here.
     */
    public void switchCheckbox(HwCheckBox hwCheckBox, FileCache fileCache) {
        if (this.isFromSecPick) {
            hwCheckBox.setVisibility(View.VISIBLE);
            hwCheckBox.setChecked(fileCache.isChecked(), false);
            hwCheckBox.jumpDrawablesToCurrentState();
            return;
        }
        if ((this.isMultiMode && !this.isFromPick)
            || (this.isFromPick && isFileClickEnable(fileCache) && !HiDiskCommonUtil.isSingleSelection(this.pickNum))) {
            hwCheckBox.setVisibility(View.VISIBLE);
            hwCheckBox.setChecked(fileCache.isChecked(), false);
            hwCheckBox.jumpDrawablesToCurrentState();
        } else {
            hwCheckBox.setVisibility(this.isFromPick ? View.INVISIBLE : View.GONE);
            hwCheckBox.setChecked(false, false);
            fileCache.setChecked(false);
        }
    }

    public final void setViewAlpha(View view, float alpha) {
        if (view != null) {
            view.setAlpha(alpha);
        }
    }

    /**
     * In recent mode the title is returned unchanged. In card mode it is formatted with
     * recent_item_title and a category label chosen by recordType, for example 2 for the video
     * label. Types outside 0 to 3 use the others label.
     */
    public final String buildTitleText(String title, int recordType) {
        if (isRecentMode()) {
            return title;
        }
        Context appContext = AppManager.getInstance().getContext();
        String categoryLabel = recordType == 0 ? appContext.getString(StringResources.image_category)
            : recordType == 1 ? appContext.getString(StringResources.audio_category)
            : recordType == 2 ? appContext.getString(StringResources.video_category)
            : recordType == 3 ? appContext.getString(StringResources.document_category)
            : appContext.getString(StringResources.file_category_others);
        if (appContext != null) {
            title = appContext.getString(StringResources.recent_item_title, title, categoryLabel);
        }
        // Right-to-left mark keeps the title ordered correctly in RTL layouts.
        return CommonUtil.isRtlLocale(this.context) ? "\u200f" + title : title;
    }

    /**
     * The order sets priority. Summary tips win first, then collapsed details while sync is on,
     * then cloud tips; otherwise the header is hidden.
     */
    private CloudHeaderView.HeaderState resolveCloudHeaderState() {
        // Summary tips need summary support, a switch state of 0, and a guide flag not yet stored
        // as true. Once any of these fails, the checks below decide.
        if (AppInfo2.isSummarySupported() && SummaryViewManager.getSummarySwitchState(this.context) == 0
            && !SharedPreferenceUtil.getBoolean(this.context, "summary_view", "key_summary_view_guide", false)) {
            return CloudHeaderView.HeaderState.SHOW_SUMMARY_TIPS;
        }
        if (CloudSyncManager.getInstance().isFileSyncEnabled()) {
            return CloudHeaderView.HeaderState.HIDE_DETAILS;
        }
        // The cloud switch defaults to on when nothing is stored. The guide must not have been
        // dismissed.
        if (CloudUtils.isHonorCloudInstalled(this.context)
            && SharedPreferenceUtil.getBoolean(this.context, "cloud_switch", "switch", true)
            && !CloudHeaderView.isGuideDismissed()) {
            return CloudHeaderView.HeaderState.SHOW_TIPS;
        }
        return CloudHeaderView.HeaderState.NONE;
    }

    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void setTitleLayout(TitleViewHolder titleViewHolder) {
        Context ctx = this.context;
        Activity activity = ctx instanceof Activity ? (Activity) ctx : null;
        if (activity == null) {
            return;
        }
        boolean tabletScreen = CommonUtils.isTabletWidth(ctx);
        boolean foldExpanded = UIUtil.isFoldableLargeScreen();
        boolean largeScreen = LayoutUtils.splitModeEnabled && !this.isFromSecPick;
        int rotation = NotchUtils.getDisplayRotation(activity);
        // Rotation 0 or 2 counts as upright here.
        boolean upright = rotation == 0 || rotation == 2;
        boolean largeDeviceLayout = HiDiskCommonUtil.isTablet() && (CommonUtils.isInMultiWindowMode(activity) || upright);
        boolean isFoldable = HwFoldScreenManagerEx.isFoldable();
        // && binds tighter than ||. The layout is vertical only when all three hold: tablet width
        // or an unfolded large screen; split mode outside second-pick mode; and a tablet in
        // multi-window or upright, or a foldable device. Otherwise it is horizontal.
        if (!tabletScreen && !foldExpanded || !largeScreen || !largeDeviceLayout && !isFoldable) {
            setTitleLayoutParams(LinearLayout.HORIZONTAL, titleViewHolder, 0,
                this.context.getResources().getDimensionPixelSize(DimenResourceIds.rectification_styles_six_dp));
        } else {
            setTitleLayoutParams(LinearLayout.VERTICAL, titleViewHolder,
                this.context.getResources().getDimensionPixelSize(DimenResourceIds.rectification_styles_eight_dp), 0);
        }
    }

    /**
     * orientation is a LinearLayout orientation (0 horizontal, 1 vertical). sideMargin is used both as the bookmark
     * start margin and as the label end margin.
     */
    public final void setTitleLayoutParams(int orientation, TitleViewHolder titleViewHolder, int topMargin, int sideMargin) {
        titleViewHolder.mineFileContainer.setOrientation(orientation);
        ViewGroup.LayoutParams layoutParams = titleViewHolder.bookmarkLayout.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams bookmarkParams = (LinearLayout.LayoutParams) layoutParams;
            bookmarkParams.setMarginStart(sideMargin);
            bookmarkParams.topMargin = topMargin;
            titleViewHolder.bookmarkLayout.setLayoutParams(bookmarkParams);
        }
        ViewGroup.LayoutParams labelParams = titleViewHolder.labelLayout.getLayoutParams();
        if (labelParams instanceof LinearLayout.LayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (LinearLayout.LayoutParams) labelParams;
            marginLayoutParams.setMarginEnd(sideMargin);
            titleViewHolder.labelLayout.setLayoutParams(marginLayoutParams);
        }
    }

    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public static class DayTitleViewHolder extends RecyclerView.ViewHolder {
        public HwTextView dayTitle;

        public View headerLayout;

        public DayTitleViewHolder(@NonNull View itemView) {
            super(itemView);
            this.dayTitle = (HwTextView) itemView.findViewById(ResourceIds.day_title);
            this.headerLayout = ViewUtil.findChildView(itemView, ResourceIds.recent_header_ll);
        }
    }

    /**
     * Each header key wraps one fixed View instance. Marking the holder not recyclable keeps that
     * View out of the recycled-view pool.
     */
    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    /**
     * Same reasoning as HeaderViewHolder: a footer key wraps a single View instance.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(View itemView) {
            super(itemView);
            setIsRecyclable(false);
        }
    }

    public static class OperatorViewHolder extends RecyclerView.ViewHolder {
        public HwImageView operatorImage;

        public HwTextView operatorRemark;

        public OperatorViewHolder(View v) {
            super(v);
            this.operatorImage = (HwImageView) v.findViewById(ResourceIds.operator_image);
            this.operatorRemark = (HwTextView) v.findViewById(ResourceIds.operator_remark);
        }
    }

    public static class GuideViewHolder extends RecyclerView.ViewHolder {
        public HwImageView guideImage;

        public GuideViewHolder(View v) {
            super(v);
            this.guideImage = (HwImageView) v.findViewById(ResourceIds.guide_image);
        }
    }

    /**
     * Views of a card title row. The checkbox starts not clickable, so taps go to the row or title
     * layout.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {
        public View fileInfoView;

        public HwImageView cardArrow;

        public HwTextView typeTitle;

        public HwTextView cardNum;

        public HwCheckBox checkBox;

        public CloudHeaderView cloudHeaderView;

        public LinearLayout mineFileContainer;

        public LinearLayout bookmarkLayout;

        public LinearLayout labelLayout;

        public HwImageView labelImage;

        public HwTextView labelName;

        public HwImageView bookmarkImage;

        public HwTextView bookmarkName;

        public LinearLayout cardNumLayout;

        public LinearLayout titleLayout;

        public TitleViewHolder(View v) {
            super(v);
            this.fileInfoView = v.findViewById(ResourceIds.file_info_view);
            this.cardArrow = (HwImageView) v.findViewById(ResourceIds.recent_card_arrow);
            this.typeTitle = (HwTextView) v.findViewById(ResourceIds.type_title);
            this.cardNum = (HwTextView) v.findViewById(ResourceIds.text_card_num);
            this.checkBox = (HwCheckBox) v.findViewById(ResourceIds.file_chk);
            this.cloudHeaderView = (CloudHeaderView) v.findViewById(ResourceIds.cloud_header_view);
            this.mineFileContainer = (LinearLayout) v.findViewById(ResourceIds.mine_file_container);
            this.bookmarkLayout = (LinearLayout) v.findViewById(ResourceIds.bookmark);
            this.labelLayout = (LinearLayout) v.findViewById(ResourceIds.label);
            this.labelImage = (HwImageView) v.findViewById(ResourceIds.label_image);
            this.labelName = (HwTextView) v.findViewById(ResourceIds.label_name);
            this.bookmarkImage = (HwImageView) v.findViewById(ResourceIds.bookmark_image);
            this.bookmarkName = (HwTextView) v.findViewById(ResourceIds.bookmark_name);
            // Sound is off because check sounds are not wanted on this box; setOnClickListener in
            // multi mode makes the box clickable again.
            this.checkBox.setSoundEffectsEnabled(false);
            this.checkBox.setClickable(false);
            this.cardNumLayout = (LinearLayout) v.findViewById(ResourceIds.recent_card_num_layout);
            this.titleLayout = (LinearLayout) v.findViewById(ResourceIds.recent_title);
        }
    }

    /**
     * Views of a list file row. Views found through ViewUtil.findChildView may be null for layouts
     * without them.
     */
    public static class ListFileViewHolder extends RecyclerView.ViewHolder {
        public HwImageView fileIcon;

        public HwTextView videoDuration;

        public HwTextView fileName;

        public HwTextView summaryView;

        public HwImageView dirOpen;

        public LinearLayout emptyLayout;

        public HwTextView createText;

        public HwTextView subInfo;

        public HwCheckBox checkBox;

        public HwImageView cloudIcon;

        public HwImageView upCloudIcon;

        public HwImageView appIcon;

        public RelativeLayout fileStart;

        public HwImageView downloadImage;

        public HwImageView loadingBar;

        public HwImageView uploadFailImage;

        public CircularProgressView copyUpProgress;

        public CircularProgressView copyDownloadProgress;

        public View maskView;

        public RelativeLayout detailLayout;

        public LinearLayout divider;

        public LinearLayout labelParent;

        public LabelView labelView;

        public ListFileViewHolder(View v, Context context) {
            super(v);
            this.fileIcon = (HwImageView) v.findViewById(ResourceIds.file_icon);
            this.videoDuration = (HwTextView) v.findViewById(ResourceIds.video_duration);
            this.fileName = (HwTextView) v.findViewById(ResourceIds.file_name);
            this.summaryView = (HwTextView) v.findViewById(ResourceIds.file_summary_view);
            this.dirOpen = (HwImageView) v.findViewById(ResourceIds.list_dict_open);
            this.emptyLayout = (LinearLayout) v.findViewById(ResourceIds.recent_empty);
            this.createText = (HwTextView) v.findViewById(ResourceIds.create);
            this.subInfo = (HwTextView) v.findViewById(ResourceIds.file_subinfo);
            this.checkBox = (HwCheckBox) v.findViewById(ResourceIds.file_chk);
            this.cloudIcon = (HwImageView) v.findViewById(ResourceIds.cloud_icon);
            this.upCloudIcon = (HwImageView) v.findViewById(ResourceIds.up_cloud_icon);
            this.appIcon = (HwImageView) v.findViewById(ResourceIds.file_app_icon);
            this.fileStart = (RelativeLayout) v.findViewById(ResourceIds.file_start);
            this.downloadImage = (HwImageView) v.findViewById(ResourceIds.netdisk_file_image_downLoad);
            this.loadingBar = (HwImageView) ViewUtil.findChildView(v, ResourceIds.loadingBar);
            this.uploadFailImage = (HwImageView) ViewUtil.findChildView(v, ResourceIds.netdisk_file_image_uploadFail);
            this.copyUpProgress = (CircularProgressView) ViewUtil.findChildView(v, ResourceIds.copy_up_progress);
            this.copyDownloadProgress = (CircularProgressView) ViewUtil.findChildView(v, ResourceIds.copy_download_progress);
            this.maskView = ViewUtil.findChildView(v, ResourceIds.mask_view);
            this.detailLayout = (RelativeLayout) ViewUtil.findChildView(v, ResourceIds.layout_file_detail);
            ViewUtil.disableFocusHighlight(this.detailLayout);
            this.divider = (LinearLayout) ViewUtil.findChildView(v, ResourceIds.view_file_item_divider);
            this.checkBox.setSoundEffectsEnabled(false);
            this.checkBox.setClickable(false);
            this.labelParent = (LinearLayout) ViewUtil.findChildView(v, ResourceIds.label_parent);
            // The label strip is created in code and fills label_parent (-1 is MATCH_PARENT). It
            // is added only when that parent exists.
            LabelView newLabelView = new LabelView(context);
            newLabelView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            this.labelView = newLabelView;
            ViewGroup parent = this.labelParent;
            if (parent != null) {
                parent.addView(newLabelView);
            }
        }
    }

    /**
     * Views of a picture cell. durationText and videoDuration look up the same view id.
     */
    public static class PictureViewHolder extends RecyclerView.ViewHolder {
        public Context context;

        public View rootView;

        public RoundRectImageView fileIcon;

        public HwImageView defaultIcon;

        public HwImageView playerIcon;

        public HwTextView videoDuration;

        public HwCheckBox checkBox;

        public RelativeLayout checkBoxLayout;

        public HwImageView previewImage;

        public HwImageView favouriteStatus;

        public HwTextView durationText;

        public HwImageView upCloudIcon;

        public HwImageView downloadImage;

        public HwImageView loadingBar;

        public HwImageView uploadFailImage;

        public CircularProgressView copyUpProgress;

        public CircularProgressView copyDownloadProgress;

        public View maskView;

        public RelativeLayout videoLayout;

        public RelativeLayout cloudStatusLayout;

        public LinearLayout labelParent;

        public LabelView labelView;

        public View bottomView;

        public PictureViewHolder(View view, Context context) {
            super(view);
            this.context = context;
            this.rootView = view;
            this.fileIcon = (RoundRectImageView) view.findViewById(ResourceIds.file_icon);
            this.defaultIcon = (HwImageView) view.findViewById(ResourceIds.file_icon_default);
            this.playerIcon = (HwImageView) view.findViewById(ResourceIds.file_image_player);
            this.videoDuration = (HwTextView) view.findViewById(ResourceIds.video_duration);
            this.checkBox = (HwCheckBox) view.findViewById(ResourceIds.file_chk);
            this.checkBoxLayout = (RelativeLayout) view.findViewById(ResourceIds.checkBox_layout);
            this.previewImage = (HwImageView) ViewUtil.findChildView(view, ResourceIds.img_preview);
            this.favouriteStatus = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_favourater_status);
            this.durationText = (HwTextView) view.findViewById(ResourceIds.video_duration);
            this.upCloudIcon = (HwImageView) view.findViewById(ResourceIds.up_cloud_icon);
            this.downloadImage = (HwImageView) view.findViewById(ResourceIds.netdisk_file_image_downLoad);
            this.checkBox.setSoundEffectsEnabled(false);
            this.checkBox.setClickable(false);
            this.loadingBar = (HwImageView) ViewUtil.findChildView(view, ResourceIds.loadingBar);
            this.uploadFailImage = (HwImageView) ViewUtil.findChildView(view, ResourceIds.netdisk_file_image_uploadFail);
            this.copyUpProgress = (CircularProgressView) ViewUtil.findChildView(view, ResourceIds.copy_up_progress);
            this.copyDownloadProgress = (CircularProgressView) ViewUtil.findChildView(view, ResourceIds.copy_download_progress);
            this.maskView = ViewUtil.findChildView(view, ResourceIds.grid_mask_view);
            this.videoLayout = (RelativeLayout) ViewUtil.findChildView(view, ResourceIds.rel_video);
            this.cloudStatusLayout = (RelativeLayout) ViewUtil.findChildView(view, ResourceIds.layout_cloud_status);
            this.bottomView = ViewUtil.findChildView(view, ResourceIds.bottomView);
            // The field's type already is RoundRectImageView, so this test is false only when the
            // view is missing.
            if (this.fileIcon instanceof RoundRectImageView) {
                this.fileIcon.setFavourIcon(this.favouriteStatus);
            }
            this.labelParent = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.label_parent);
            LabelView newLabelView = new LabelView(context);
            newLabelView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            this.labelView = newLabelView;
            ViewGroup parent = this.labelParent;
            if (parent != null) {
                parent.addView(newLabelView);
            }
        }
    }

    /**
     * Views of a grid file cell in recent grid mode. fileIcon and checkBox must exist in the
     * layout, because they are used without null checks.
     */
    public static class GridFileViewHolder extends RecyclerView.ViewHolder {
        public RoundRectImageView fileIcon;

        public HwImageView videoIcon;

        public HwImageView cornerImage;

        public HwCheckBox checkBox;

        public HwImageView cloudIcon;

        public HwImageView pressedBackground;

        public HwTextView fileName;

        public HwTextView subInfo;

        public HwTextView lastModified;

        public HwTextView videoDuration;

        public HwImageView previewImage;

        public RelativeLayout thumbsBackground;

        public View maskView;

        public RelativeLayout videoLayout;

        public HwImageView appIcon;

        public HwImageView favouriteStatus;

        public RelativeLayout detailLayout;

        public LinearLayout emptyLayout;

        public RelativeLayout fileStart;

        public LinearLayout labelParent;

        public LabelView labelView;

        public GridFileViewHolder(View v, Context context) {
            super(v);
            this.fileIcon = (RoundRectImageView) ViewUtil.findChildView(v, ResourceIds.file_icon);
            this.videoIcon = (HwImageView) ViewUtil.findChildView(v, ResourceIds.file_icon_video);
            this.cornerImage = (HwImageView) ViewUtil.findChildView(v, ResourceIds.corner_iv);
            this.checkBox = (HwCheckBox) ViewUtil.findChildView(v, ResourceIds.file_chk);
            this.cloudIcon = (HwImageView) v.findViewById(ResourceIds.cloud_icon);
            this.pressedBackground = (HwImageView) ViewUtil.findChildView(v, ResourceIds.item_image_background_pressed);
            this.fileName = (HwTextView) ViewUtil.findChildView(v, ResourceIds.file_name);
            this.subInfo = (HwTextView) ViewUtil.findChildView(v, ResourceIds.file_subinfo);
            this.lastModified = (HwTextView) ViewUtil.findChildView(v, ResourceIds.last_modified_tv);
            this.videoDuration = (HwTextView) ViewUtil.findChildView(v, ResourceIds.video_duration);
            this.previewImage = (HwImageView) ViewUtil.findChildView(v, ResourceIds.img_preview);
            this.thumbsBackground = (RelativeLayout) ViewUtil.findChildView(v, ResourceIds.images_thumbs_background);
            this.maskView = ViewUtil.findChildView(v, ResourceIds.mask_view);
            this.videoLayout = (RelativeLayout) ViewUtil.findChildView(v, ResourceIds.rel_video);
            this.appIcon = (HwImageView) ViewUtil.findChildView(v, ResourceIds.file_app_icon);
            this.favouriteStatus = (HwImageView) ViewUtil.findChildView(v, ResourceIds.file_favourater_status);
            this.detailLayout = (RelativeLayout) ViewUtil.findChildView(v, ResourceIds.layout_file_detail);
            this.emptyLayout = (LinearLayout) v.findViewById(ResourceIds.recent_empty);
            this.fileStart = (RelativeLayout) v.findViewById(ResourceIds.file_start);
            this.checkBox.setSoundEffectsEnabled(false);
            this.checkBox.setClickable(false);
            // The round icon gets the cloud status icon as its cloud button.
            this.fileIcon.setCloudBtn(this.cloudIcon);
            View corner = this.cornerImage;
            if (corner != null) {
                corner.setVisibility(View.GONE);
            }
            RoundRectImageView icon = this.fileIcon;
            if (icon instanceof RoundRectImageView) {
                icon.setBorderEnable(true);
                // A 1.8 border width is set together with turning the border on.
                this.fileIcon.setRealBorderWidth(1.8f);
            }
            this.labelParent = (LinearLayout) ViewUtil.findChildView(v, ResourceIds.label_parent);
            LabelView newLabelView = new LabelView(context);
            newLabelView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            this.labelView = newLabelView;
            ViewGroup parent = this.labelParent;
            if (parent != null) {
                parent.addView(newLabelView);
            }
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    /**
     * Uses the counts from checkedStats, which getCheckedCountInMultiMode refreshes, so that
     * method should run first. When every selected file is bookmarked, the user is asked to remove
     * them. Otherwise only the non-bookmarked ones are bookmarked and the callback runs at once.
     * For example, 3 selected with 3 bookmarked opens the dialog; with 2 bookmarked, 1 file is
     * added.
     */
    public void handleMultiBookMark(BookMarkMenuHandler.BookmarkRemoveCallBack bookmarkRemoveCallBack) {
        if (this.checkedStats.getSelectedCount() != 0 && this.checkedStats.getSelectedCount() == this.checkedStats.getBookmarkCount()) {
            WidgetBuilder.createDialog(this.context)
                .setMessage(this.context.getResources().getString(StringResources.cancel_collection))
                .setPositiveButton(StringResources.conform,
                    (dialogInterface, i) -> confirmRemoveBookmarks(bookmarkRemoveCallBack, dialogInterface, i))
                .setNegativeButton(StringResources.cancel, (dialogInterface, i) -> onCancelRemove(dialogInterface, i))
                .show();
        } else {
            // The handler is bound to the calling thread's Looper, so this must run on a Looper
            // thread.
            BookMarkManager.getInstance().addBookMarks(this.selectedNormal, new BookmarkHandler(Looper.myLooper(), 0, this.context));
            if (bookmarkRemoveCallBack != null) {
                bookmarkRemoveCallBack.call();
            }
        }
    }

    /**
     * Positive button: asks BookMarkManager to remove the bookmarked part of the selection, then
     * calls the callback.
     */
    public final void confirmRemoveBookmarks(BookMarkMenuHandler.BookmarkRemoveCallBack bookmarkRemoveCallBack,
        DialogInterface dialogInterface, int i) {
        BookMarkManager.getInstance().removeBookMarks(this.selectedBookmarked, new BookmarkHandler(Looper.myLooper(), 1, this.context));
        if (bookmarkRemoveCallBack != null) {
            bookmarkRemoveCallBack.call();
        }
    }

    /**
     * Negative button: shows a short toast and changes nothing. A context that is not an Activity
     * is passed as null.
     */
    public final void onCancelRemove(DialogInterface dialogInterface, int i) {
        Context context2 = this.context;
        ToastUtils.showToast(context2 instanceof Activity ? (Activity) context2 : null,
            StringResources.honor_strongbox_unbind_account_success, Toast.LENGTH_SHORT);
    }

    /**
     * Applies the label change to every selected file, with the new and previous label types
     * passed through.
     */
    public void handleMultiLabel(LabelSetConfirmHandler.LabelOperateCallBack callBack, int labelType, int oldLabelType) {
        LabelManager.getInstance().addMultiLabel(this.selectedCaches,
            new LabelHandler(Looper.myLooper(), this.context, callBack), labelType, oldLabelType);
    }

    public void setMineBtnListener(OnMineBtnClickListener onMineBtnClickListener) {
        this.mineBtnListener = onMineBtnClickListener;
    }

    /**
     * Tap path. A title row toggles its whole card, a file row toggles or, with forceCheck,
     * checks. Other rows are ignored.
     */
    public void setChecked(int position, HwCheckBox hwCheckBox, HwImageView hwImageView, boolean forceCheck) {
        Object item = getItem(position);
        if (item instanceof GroupHeaderItem) {
            setGroupChecked((GroupHeaderItem) item, position, hwCheckBox, false, false);
        } else if (item instanceof FileCache) {
            setItemChecked((FileCache) item, position, hwCheckBox, hwImageView, forceCheck, false, false);
        }
    }

    /**
     * Slide path: forces the state to checked. Card titles do not take part in recent mode.
     */
    public void setCheckedFromSlide(View view, int position, boolean checked) {
        // Views are looked up inside the row. A missing view makes setItemChecked return without
        // changing anything.
        HwCheckBox hwCheckBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.file_chk);
        HwImageView hwImageView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.file_icon);
        Object item = getItem(position);
        if (item instanceof GroupHeaderItem) {
            if (isRecentMode()) {
                return;
            }
            setGroupChecked((GroupHeaderItem) item, position, hwCheckBox, true, checked);
        } else if (item instanceof FileCache) {
            setItemChecked((FileCache) item, position, hwCheckBox, hwImageView, false, true, checked);
        }
    }

    /**
     * Like setItemChecked but without views or a redraw. The card is checked when its checked
     * count equals its file count, minus favorites in recent mode. For example, 4 files with 1
     * favorite and 3 checked make the card checked.
     */
    public void setChildChecked(FileCache fileCache, int position, boolean forceCheck) {
        PackageRecord packageRecord = null;
        ArrayList<FileCache> list = null;
        for (PackageRecord next : this.mCardBeans) {
            list = next.getItems();
            if (list.contains(fileCache)) {
                packageRecord = next;
                break;
            }
        }
        if (packageRecord == null) {
            return;
        }
        boolean checked;
        // forceCheck forces a check; otherwise the state toggles.
        if (forceCheck) {
            checked = true;
        } else {
            checked = !fileCache.isChecked();
        }
        if (!checked) {
            CommonUtil.announceForAccessibility(this.res.getString(StringResources.no_checked));
        } else {
            CommonUtil.announceForAccessibility(this.res.getString(StringResources.checked));
        }
        fileCache.setChecked(checked);
        fileCache.setPosition(position);
        updateChecked(fileCache);
        int size = list.size();
        int checkedCount = 0;
        for (FileCache cardFile : list) {
            if (cardFile.isChecked()) {
                checkedCount++;
            }
            if (isRecentMode() && cardFile.isFavorite()) {
                size--;
            }
        }
        if (checkedCount == size) {
            packageRecord.setChecked(true);
        } else {
            packageRecord.setChecked(false);
        }
    }

    @Override
    public void updateChecked(Object obj) {
        if (obj instanceof FileCache) {
            FileCache fileCache = (FileCache) obj;
            boolean isChecked = fileCache.isChecked();
            boolean added = false;
            if (isChecked) {
                if (!this.selectedCaches.contains(fileCache)) {
                    this.selectedCaches.add(fileCache);
                    added = true;
                    updateBookmarkSelection(fileCache, true);
                }
                if (this.isFromSecPick) {
                    FileSecPickManager.getInstance().addSelectFile(this.fromSecPickId, fileCache);
                }
                // A newly added file increments the statistics. A checked file never reaches the
                // decrement below.
                if (added) {
                    increaseFileStats(fileCache);
                }
                return;
            } else {
                this.selectedCaches.remove(fileCache);
                FileSecPickManager.getInstance().removeSelectFile(this.fromSecPickId, fileCache);
                updateBookmarkSelection(fileCache, false);
            }
            decreaseFileStats(fileCache);
        }
    }

    public void setDataManager(SelectionState selectionState) {
        this.selectionState = selectionState;
    }

    public void setHoverListener(ItemOnHoverListener itemOnHoverListener) {
        this.hoverListener = itemOnHoverListener;
    }

    public void setOnImgPreviewClickListener(OnImgPreviewClickListener onImgPreviewClickListener) {
        this.onImgPreviewListener = onImgPreviewClickListener;
    }

    /**
     * Same picture types that getItemViewType sends to TYPE_RECENT_PICTURE.
     */
    public boolean isImgType(int fileType) {
        return fileType == 0 || fileType == 2;
    }

    public boolean isRemote() {
        return this.remoteFlag;
    }

    /**
     * Inverse of getRealPosition. With 2 headers, adapter position 5 is data position 3.
     */
    public int getDataPosition(int position) {
        return position - this.headerViews.size();
    }

    public int getRealPosition(int dataPosition) {
        return dataPosition + this.headerViews.size();
    }

    @Override
    public void selectAll(boolean z) {
    }

    @Override
    public int getCardPaddingEnd(int i) {
        return 0;
    }

    @Override
    public int getCardPaddingStart(int i) {
        return 0;
    }

    @Override
    public boolean isNeedSetInterfaceColor() {
        return false;
    }

    /**
     * Checks or unchecks every file of a card from its title row. fromSlide marks a slide gesture whose
     * target state is checked; otherwise the card's current state is toggled.
     */
    public final void setGroupChecked(GroupHeaderItem groupHeaderItem, int position, HwCheckBox hwCheckBox, boolean fromSlide, boolean checked) {
        // Nothing changes when the card or the checkbox is missing; the checkbox test comes after
        // the target state is worked out.
        PackageRecord record = GroupHeaderItem.recordOf(groupHeaderItem);
        if (record == null) {
            return;
        }
        if (!fromSlide) {
            checked = !record.isChecked();
        }
        if (hwCheckBox == null) {
            return;
        }
        hwCheckBox.setChecked(checked, false);
        hwCheckBox.jumpDrawablesToCurrentState();
        record.setChecked(checked);
        if (!checked) {
            CommonUtil.announceForAccessibility(this.res.getString(StringResources.no_checked));
        } else {
            CommonUtil.announceForAccessibility(this.res.getString(StringResources.checked));
        }
        List<FileCache> files = record.getItems();
        if (files != null) {
            if (checked) {
                for (FileCache fileCache : files) {
                    // Favorites and files already checked are skipped, so no file is counted
                    // twice. pickNum is not applied on this path.
                    if (fileCache.isFavorite() || fileCache.isChecked()) {
                        continue;
                    }
                    fileCache.setChecked(checked);
                    // Every file gets the title row's position, not its own row position.
                    fileCache.setPosition(position);
                    this.selectedCaches.add(fileCache);
                    if (this.isFromSecPick) {
                        FileSecPickManager.getInstance().addSelectFile(this.fromSecPickId, fileCache);
                    }
                    updateBookmarkSelection(fileCache, true);
                    increaseFileStats(fileCache);
                }
            } else {
                // Unchecking touches every file of the card, including collect items, and
                // decrements the counters for those that were checked.
                for (FileCache fileCache : files) {
                    boolean wasChecked = fileCache.isChecked();
                    fileCache.setChecked(checked);
                    fileCache.setPosition(position);
                    this.selectedCaches.remove(fileCache);
                    if (this.isFromSecPick) {
                        FileSecPickManager.getInstance().removeSelectFile(this.fromSecPickId, fileCache);
                    }
                    updateBookmarkSelection(fileCache, false);
                    if (wasChecked) {
                        decreaseFileStats(fileCache);
                    }
                }
            }
        }
        // One full redraw so every file row of the card shows its new checkbox.
        notifyDataSetChanged();
    }

    @Override
    public boolean isInMultiMode() {
        return this.isMultiMode;
    }

    @Override
    public void changeEachCheckedState(boolean checked) {
        // The current selection is kept only when isFromPick, isFromSecPick and checked are all true. In
        // every other case the counters and selectedCaches start over before the loop.
        if (!this.isFromPick || !this.isFromSecPick || !checked) {
            this.checkedStats.reset();
            this.selectedCaches.clear();
        }
        // Each card's flag is set even when the card is empty or the walk stops early below.
        for (PackageRecord packageRecord : this.mCardBeans) {
            packageRecord.setChecked(checked);
            List<FileCache> files = packageRecord.getItems();
            CopyOnWriteArrayList<FileCache> filesCopy = new CopyOnWriteArrayList<>();
            if (files == null || files.isEmpty()) {
                // An empty or null card is skipped, and the cards after it are still visited.
                continue;
            }
            filesCopy.addAll(files);
            for (FileCache fileCache : filesCopy) {
                // Guide items (type 20) and, in recent mode, favorites are never checked or
                // unchecked here.
                if (fileCache.getFileType() == 20 || isRecentMode() && fileCache.isFavorite()) {
                    continue;
                }
                if (this.isFromPick) {
                    if (checked && !isFileClickEnable(fileCache) || this.selectedCaches.contains(fileCache)) {
                        continue;
                    }
                    // In pick mode the walk stops as soon as the cap is reached. Cards not yet
                    // visited keep their file flags, though the loop had not yet set their card
                    // flag. For example, with pickNum 2 and 5 eligible files, 2 are checked.
                    if (!HiDiskCommonUtil.isSpecialDisk(this.pickFrom) && this.selectedCaches.size() == this.pickNum) {
                        return;
                    }
                }
                if (this.isFromSecPick) {
                    if (checked && !isFileClickEnable(fileCache)
                        || FileSecPickManager.getInstance().containFile(this.fromSecPickId, fileCache)) {
                        continue;
                    }
                    if (!HiDiskCommonUtil.isSpecialDisk(this.pickFrom)
                        && FileSecPickManager.getInstance().getSelectFileCount(this.fromSecPickId) == this.pickNum) {
                        return;
                    }
                }
                // Must run before setChecked, because it reads the file's old flag to find newly
                // checked files.
                syncSelectionOnCheck(fileCache, checked);
                fileCache.setChecked(checked);
                if (checked) {
                    // Only checking adds to the lists. Unchecking relies on the reset above and
                    // leaves FileSecPickManager entries alone.
                    this.selectedCaches.add(fileCache);
                    if (this.isFromSecPick) {
                        FileSecPickManager.getInstance().addSelectFile(this.fromSecPickId, fileCache);
                    }
                    increaseFileStats(fileCache);
                }
            }
        }
    }

    /**
     * Adds a file to the bookmark split only when it is being newly checked. Unchecking leaves
     * selectedBookmarked and selectedNormal as they are.
     */
    public final void syncSelectionOnCheck(FileCache fileCache, boolean checked) {
        if (!checked) {
            return;
        }
        if (fileCache.isChecked()) {
            return;
        }
        updateBookmarkSelection(fileCache, true);
    }

    @Override
    public void changeMultiState(boolean multiMode) {
        // Entering or leaving multi mode unchecks everything through
        // changeEachCheckedState(false).
        this.isMultiMode = multiMode;
        changeEachCheckedState(false);
    }

    /**
     * Hook called at the end of updateCards; it does nothing here.
     */
    public void showEmptyIfNeed() {
    }

    public ArrayList<PackageRecord> filterShowList(ArrayList<PackageRecord> cards) {
        // In recent mode only the first storage-root card is kept. In card mode, or for null
        // input, the same list is returned.
        return isRecentMode() && cards != null
            ? cards.stream().filter(card -> isStorageRoot(card)).limit(1L).collect(Collectors.toCollection(ArrayList::new))
            : cards;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (isHeaderPosition(position)) {
            // Header Views arrive fully built, so nothing is bound and the base card styling is
            // skipped too.
            return;
        }
        if (isFooterViewPosition(position)) {
            // Footers are hidden in recent mode but stay in the count.
            viewHolder.itemView.setVisibility(isRecentMode() ? View.GONE : View.VISIBLE);
            return;
        }
        if (position == 0) {
            // Binding from the top resets the title tracker used for picture numbering.
            this.lastTitlePosition = 0;
        }
        Object item = getItem(position);
        if (item instanceof GroupTitleItem) {
            bindDayTitle((GroupTitleItem) item, viewHolder);
        } else if (item instanceof GroupHeaderItem) {
            // Recorded before binding, so pictures bound after this title are numbered from it.
            this.lastTitlePosition = position;
            bindTitleViewHolder((GroupHeaderItem) item, viewHolder, position);
        } else if (item instanceof CardEndItem) {
            bindCardEndViewHolder((CardEndItem) item, viewHolder, position);
        } else if (item instanceof FileCache) {
            FileCache fileCache = (FileCache) item;
            byte fileType = fileCache.getFileType();
            if (isRecentMode()) {
                bindFileViewHolder(fileCache, viewHolder, position);
            } else if (fileType != 2 && fileType != 0) {
                if (fileType == 20) {
                    bindGuideViewHolder(viewHolder, position);
                } else if (fileType == 21) {
                    bindOperatorViewHolder(viewHolder, position);
                } else {
                    bindFileViewHolder(fileCache, viewHolder, position);
                }
            } else {
                // Content description first, then binding, which sets click and checkbox state
                // from the file.
                setPictureContentDescription(viewHolder, position, fileCache, fileType);
                bindPictureViewHolder(fileCache, viewHolder, position);
            }
        }
        // The base card adapter's binding runs after the row content has been set.
        super.onBindViewHolder(viewHolder, position);
    }

    /**
     * Numbers a picture within its card for TalkBack. When binding moves upward past the last
     * title seen, it walks back to the nearest title row. For example, a title at 10 makes the
     * picture at 13 number 3. In multi mode the checked state is added.
     */
    public final void setPictureContentDescription(RecyclerView.ViewHolder viewHolder, int position, FileCache fileCache, int fileType) {
        int titlePosition = this.lastTitlePosition;
        if (position < titlePosition) {
            for (int index = position; index >= 0; index--) {
                if (getItem(index) instanceof GroupHeaderItem) {
                    titlePosition = index;
                    break;
                }
            }
        }
        String description = HiDiskCommonUtil.buildTalkbackText(fileType, fileCache.getLastModified(), position - titlePosition, this.res);
        String checkedText;
        if (this.isMultiMode) {
            checkedText = this.res.getString(fileCache.isChecked() ? StringResources.checked : StringResources.no_checked);
        } else {
            checkedText = "";
        }
        viewHolder.itemView.setContentDescription(description + checkedText);
    }

    public final void bindDayTitle(GroupTitleItem groupTitleItem, RecyclerView.ViewHolder viewHolder) {
        if (groupTitleItem == null) {
            FileLog.info("RecentBaseRecyclerAdapter", "bindDayViewHolder item is null");
            return;
        }
        DayTitleViewHolder dayTitleViewHolder = (DayTitleViewHolder) viewHolder;
        dayTitleViewHolder.dayTitle.setText(groupTitleItem.getTitle());
        // Second-pick screens get a transparent day heading background.
        if (this.isFromSecPick) {
            View headerLayout = dayTitleViewHolder.headerLayout;
            if (headerLayout != null) {
                headerLayout.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Binds a card title. Guide and operator cards are bound by their own methods and return
     * early; other cards get the checkbox, count, cloud header and the bookmark and label buttons.
     */
    public void bindTitleViewHolder(GroupHeaderItem groupHeaderItem, RecyclerView.ViewHolder viewHolder, int position) {
        if (groupHeaderItem == null) {
            return;
        }
        TitleViewHolder titleHolder = (TitleViewHolder) viewHolder;
        PackageRecord record = groupHeaderItem.getRecord();
        if (record == null) {
            return;
        }
        int gone = View.GONE;
        if (titleHolder.mineFileContainer != null) {
            // The bookmark and label container is shown only in recent mode, and its layout is
            // refreshed for the screen on each bind.
            titleHolder.mineFileContainer.setVisibility(isRecentMode() ? View.VISIBLE : View.GONE);
            setTitleLayout(titleHolder);
        }
        if (bindGuideTitle(record, titleHolder, position)) {
            return;
        }
        if (bindOperatorTitle(record, titleHolder, position)) {
            return;
        }
        ViewUtil.setVisibility(titleHolder.checkBox, this.isMultiMode);
        ViewUtil.setVisibility(titleHolder.cardNumLayout, !this.isMultiMode);
        // Both views carry the position, because onClick and onLongClick find the row through the
        // Integer tag.
        titleHolder.fileInfoView.setTag(Integer.valueOf(position));
        titleHolder.itemView.setTag(Integer.valueOf(position));
        // The row itself has no click handler, so taps act only on the title layout or checkbox;
        // long-press covers the whole row.
        titleHolder.itemView.setOnClickListener(null);
        titleHolder.itemView.setOnLongClickListener(this);
        ArrayList<FileCache> files = record.getItems();
        setTitleWidth(titleHolder, this.context);
        if (files != null) {
            if (isRecentMode()) {
                switch (resolveCloudHeaderState()) {
                    case HIDE_DETAILS:
                        // With sync on, details already expanded stay expanded; otherwise they are
                        // collapsed.
                        if (this.cloudHeadState == CloudHeaderView.HeaderState.SHOW_DETAILS) {
                            titleHolder.cloudHeaderView.showDetails();
                            this.cloudHeadState = CloudHeaderView.HeaderState.SHOW_DETAILS;
                            break;
                        }
                        titleHolder.cloudHeaderView.hideDetails();
                        this.cloudHeadState = CloudHeaderView.HeaderState.HIDE_DETAILS;
                        break;
                    case SHOW_TIPS:
                        titleHolder.cloudHeaderView.showTips(CloudHeaderView.HeaderState.SHOW_TIPS);
                        this.cloudHeadState = CloudHeaderView.HeaderState.SHOW_TIPS;
                        break;
                    case SHOW_SUMMARY_TIPS:
                        titleHolder.cloudHeaderView.showTips(CloudHeaderView.HeaderState.SHOW_SUMMARY_TIPS);
                        this.cloudHeadState = CloudHeaderView.HeaderState.SHOW_SUMMARY_TIPS;
                        break;
                    case NONE:
                        titleHolder.cloudHeaderView.resetView();
                        this.cloudHeadState = CloudHeaderView.HeaderState.NONE;
                        break;
                    default:
                        break;
                }
            } else {
                titleHolder.cloudHeaderView.resetView();
                this.cloudHeadState = CloudHeaderView.HeaderState.NONE;
            }
            titleHolder.cloudHeaderView.invalidate();
            String title = buildTitleText(groupHeaderItem.getName(), record.getType());
            titleHolder.typeTitle.setText(title);
            int size = files.size();
            // The plural form is chosen by the card's full file count, not by the capped number
            // shown.
            String quantityString = this.res.getQuantityString(StringRes2.netdisk_notification_count, size, size);
            if (isRecentMode()) {
                titleHolder.cardNum.setVisibility(View.GONE);
                titleHolder.cardArrow.setVisibility(View.GONE);
            } else {
                titleHolder.cardArrow.setVisibility(View.VISIBLE);
                titleHolder.cardNum.setVisibility(View.VISIBLE);
                titleHolder.cardNum.setText(quantityString);
            }
        }
        if (this.isMultiMode && !this.isFromSecPick) {
            // setOnClickListener makes the box clickable again, so in multi mode a tap on it
            // reaches onClick with the title position.
            titleHolder.checkBox.setOnClickListener(this);
            titleHolder.checkBox.setTag(Integer.valueOf(position));
            titleHolder.checkBox.setChecked(record.isChecked(), false);
            titleHolder.checkBox.jumpDrawablesToCurrentState();
            titleHolder.titleLayout.setOnClickListener(null);
            if (titleHolder.bookmarkLayout != null) {
                titleHolder.bookmarkLayout.setEnabled(false);
                titleHolder.bookmarkLayout.setClickable(false);
                titleHolder.bookmarkImage.setEnabled(false);
                // The bookmark and label buttons are dimmed to 0.38 and disabled while selecting.
                titleHolder.bookmarkImage.setAlpha(0.38f);
                titleHolder.bookmarkName.setAlpha(0.38f);
            }
            if (titleHolder.labelLayout != null) {
                titleHolder.labelLayout.setEnabled(false);
                titleHolder.labelLayout.setClickable(false);
                titleHolder.labelImage.setEnabled(false);
                titleHolder.labelImage.setAlpha(0.38f);
                titleHolder.labelName.setAlpha(0.38f);
            }
            // In recent mode the title checkbox stays hidden even in multi mode, overriding the
            // visibility set earlier.
            titleHolder.checkBox.setVisibility(!isRecentMode() ? View.VISIBLE : gone);
        } else {
            titleHolder.titleLayout.setTag(Integer.valueOf(position));
            titleHolder.titleLayout.setOnClickListener(this);
            if (titleHolder.bookmarkLayout != null) {
                titleHolder.bookmarkLayout.setOnClickListener(this);
                titleHolder.bookmarkLayout.setEnabled(true);
                titleHolder.bookmarkLayout.setClickable(true);
                titleHolder.bookmarkImage.setEnabled(true);
                titleHolder.bookmarkImage.setAlpha(1.0f);
                titleHolder.bookmarkName.setAlpha(1.0f);
            }
            if (titleHolder.labelLayout != null) {
                titleHolder.labelLayout.setOnClickListener(this);
                titleHolder.labelLayout.setEnabled(true);
                titleHolder.labelLayout.setClickable(true);
                titleHolder.labelImage.setEnabled(true);
                titleHolder.labelImage.setAlpha(1.0f);
                titleHolder.labelName.setAlpha(1.0f);
            }
            titleHolder.checkBox.setChecked(false, false);
            // Outside multi mode, binding a title clears its card's checked flag.
            record.setChecked(false);
        }
    }

    public final void setTitleWidth(TitleViewHolder titleViewHolder, Context context) {
        if (context == null) {
            return;
        }
        int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        // The title takes two thirds of the display width, for example 720 px on a 1080 px
        // display.
        titleViewHolder.typeTitle.setWidth(widthPixels * 2 / 3);
    }

    /**
     * Language codes zh, bo and ug select the _zh guide drawables.
     */
    public boolean isChineseLocale() {
        Locale locale = this.currentLocale;
        if (locale == null) {
            return false;
        }
        String language = locale.getLanguage();
        return TextUtils.equals("zh", language) || TextUtils.equals("bo", language) || TextUtils.equals("ug", language);
    }

    /**
     * Binds a type-20 card title outside pick modes and returns true, so the caller stops. The
     * whole row and the title layout are clickable, with no checkbox.
     */
    public final boolean bindGuideTitle(PackageRecord packageRecord, TitleViewHolder titleViewHolder, int position) {
        if (this.isFromPick || this.isFromSecPick || packageRecord.getType() != 20) {
            return false;
        }
        ViewUtil.setVisibility(titleViewHolder.checkBox, false);
        ViewUtil.setVisibility(titleViewHolder.cardNumLayout, true);
        titleViewHolder.titleLayout.setTag(Integer.valueOf(position));
        titleViewHolder.titleLayout.setOnClickListener(this);
        titleViewHolder.itemView.setTag(Integer.valueOf(position));
        titleViewHolder.itemView.setOnClickListener(this);
        titleViewHolder.typeTitle.setText(StringResources.recent_guide_title);
        if (isRecentMode()) {
            titleViewHolder.cardNum.setText(StringResources.recent_more);
        } else {
            titleViewHolder.cardNum.setText(StringResources.recent_guide_more);
        }
        return true;
    }

    /**
     * Binds a type-21 card title the same way as guide cards, with an empty title text.
     */
    public final boolean bindOperatorTitle(PackageRecord packageRecord, TitleViewHolder titleViewHolder, int position) {
        if (this.isFromPick || this.isFromSecPick || packageRecord.getType() != 21) {
            return false;
        }
        ViewUtil.setVisibility(titleViewHolder.checkBox, false);
        ViewUtil.setVisibility(titleViewHolder.cardNumLayout, true);
        titleViewHolder.titleLayout.setTag(Integer.valueOf(position));
        titleViewHolder.titleLayout.setOnClickListener(this);
        titleViewHolder.itemView.setTag(Integer.valueOf(position));
        titleViewHolder.itemView.setOnClickListener(this);
        titleViewHolder.typeTitle.setText("");
        packageRecord.getItems();
        setTitleWidth(titleViewHolder, this.context);
        if (isRecentMode()) {
            titleViewHolder.cardNum.setText(StringResources.recent_more);
        } else {
            titleViewHolder.cardNum.setText(StringResources.recent_guide_more);
        }
        return true;
    }

    /**
     * Sets the display name, trimmed to a width that depends on mode. A bookmarked path gets a
     * leading icon span and a content description starting with the collection label.
     */
    public final void bindFileName(FileCache fileCache, HwTextView hwTextView) {
        int listTextMaxWidth;
        if (isRecentMode()) {
            if (isGrid()) {
                listTextMaxWidth = getGridTextMaxWidth();
            } else {
                listTextMaxWidth = getListTextMaxWidth();
            }
        } else {
            listTextMaxWidth = getListTextMaxWidth();
        }
        if (BookMarkManager.getInstance().isBookMarkedPath(fileCache.getFilePath())) {
            String name = FileDisplayUtils.getDisplayName(hwTextView, fileCache, listTextMaxWidth, true);
            ImageSpan span = CommonUtil.createFavouriteIcon(this.context);
            // The leading "$" is replaced by the bookmark icon span.
            SpannableString spannableString = new SpannableString("$\u00a0" + name);
            spannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            hwTextView.setText(spannableString);
            hwTextView.setContentDescription(this.res.getString(StringResources.my_collection) + fileCache.getFileName());
        } else {
            hwTextView.setText(FileDisplayUtils.getDisplayName(hwTextView, fileCache, listTextMaxWidth, false));
        }
    }

    /**
     * 20 px narrower than the grid width given; 0 without itemParamInter, which yields -20.
     */
    private int getGridTextMaxWidth() {
        return Optional.ofNullable(this.itemParamInter).map(ItemParamInter::getGridTextViewMaxWidth).orElse(0).intValue() - 20;
    }

    /**
     * 40 px narrower than the list width given; 0 without itemParamInter, which yields -40.
     */
    private int getListTextMaxWidth() {
        return Optional.ofNullable(this.itemParamInter).map(ItemParamInter::getListTextViewMaxWidth).orElse(0).intValue() - 40;
    }

    /**
     * Returns 0 in landscape. Otherwise it returns the last positive side padding; for example,
     * after 24 then 0, it still returns 24.
     */
    public final int getPicPadding() {
        if (ActivityHelper.getSidePadding() > 0) {
            this.cachedPicWidth = ActivityHelper.getSidePadding();
        }
        if (HiDiskCommonUtil.isLandscape(AppManager.getInstance().getContext())) {
            return 0;
        }
        return this.cachedPicWidth;
    }

    public final void bindListLabel(int pos, ListFileViewHolder listFileViewHolder, FileCache fileCache) {
        if (fileCache.getFile() != null && listFileViewHolder.labelParent != null) {
            // The label type is a bitmask. Any non-zero value shows the strip; 0 hides it.
            int labelType = fileCache.getLabelType();
            if (labelType > 0) {
                listFileViewHolder.labelParent.setVisibility(View.VISIBLE);
            } else {
                listFileViewHolder.labelParent.setVisibility(View.GONE);
            }
            String[] labels = SearchServiceLabelManager.bitmaskToLabels(labelType);
            ArrayList<String> colors = new ArrayList<>();
            for (String label : labels) {
                String color = LabelDataController.getLabelColors().get(label);
                // Labels without a configured color are dropped. Each color string must be one
                // Color.parseColor accepts, as that call throws on an unknown format.
                if (!TextUtils.isEmpty(color)) {
                    colors.add(color);
                }
            }
            List colorInts = (List) colors.stream().map(Color::parseColor).collect(Collectors.toList());
            listFileViewHolder.labelView.setColorInts(colorInts);
            listFileViewHolder.labelView.requestLayout();
            return;
        }
        FileLog.w("RecentBaseRecyclerAdapter", "fileCache getFile null or label parent null");
    }

    /**
     * Grid twin of bindListLabel with the same bitmask-to-color steps.
     */
    public final void bindGridLabel(int pos, GridFileViewHolder gridFileViewHolder, FileCache fileCache) {
        if (fileCache.getFile() != null && gridFileViewHolder.labelParent != null) {
            int labelType = fileCache.getLabelType();
            if (labelType > 0) {
                gridFileViewHolder.labelParent.setVisibility(View.VISIBLE);
            } else {
                gridFileViewHolder.labelParent.setVisibility(View.GONE);
            }
            String[] labels = SearchServiceLabelManager.bitmaskToLabels(labelType);
            ArrayList<String> colors = new ArrayList<>();
            for (String label : labels) {
                String color = LabelDataController.getLabelColors().get(label);
                if (!TextUtils.isEmpty(color)) {
                    colors.add(color);
                }
            }
            List colorInts = (List) colors.stream().map(Color::parseColor).collect(Collectors.toList());
            gridFileViewHolder.labelView.setColorInts(colorInts);
            gridFileViewHolder.labelView.requestLayout();
            return;
        }
        FileLog.w("RecentBaseRecyclerAdapter", "fileCache getFile null or label parent null");
    }

    /**
     * Before drawing, it copies the label type from SearchServiceLabelManager's map by absolute
     * path. A path missing from the map sets the type to 0, hiding the labels.
     */
    public final void bindPictureLabel(int pos, PictureViewHolder pictureViewHolder, FileCache fileCache) {
        if (fileCache.getFile() != null && pictureViewHolder.labelParent != null) {
            ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
            if (fileCache.getFile() != null) {
                Integer orDefault = labelMap.getOrDefault(fileCache.getFile().getAbsolutePath(), 0);
                if (orDefault != null) {
                    fileCache.setFileLabelType(orDefault);
                }
            }
            int labelType = fileCache.getLabelType();
            if (labelType > 0) {
                pictureViewHolder.labelParent.setVisibility(View.VISIBLE);
            } else {
                pictureViewHolder.labelParent.setVisibility(View.GONE);
            }
            String[] labels = SearchServiceLabelManager.bitmaskToLabels(labelType);
            ArrayList<String> colors = new ArrayList<>();
            for (String label : labels) {
                String color = LabelDataController.getLabelColors().get(label);
                if (!TextUtils.isEmpty(color)) {
                    colors.add(color);
                }
            }
            List colorInts = (List) colors.stream().map(Color::parseColor).collect(Collectors.toList());
            pictureViewHolder.labelView.setColorInts(colorInts);
            pictureViewHolder.labelView.requestLayout();
            return;
        }
        FileLog.w("RecentBaseRecyclerAdapter", "fileCache getFile null or label parent null");
    }

    /**
     * Binds the guide image: size, drawable, click with the position tag, split-mode highlight,
     * and a TalkBack description.
     */
    public final void bindGuideViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof GuideViewHolder) {
            GuideViewHolder guideViewHolder = (GuideViewHolder) viewHolder;
            guideViewHolder.guideImage.setTag(Integer.valueOf(position));
            adjustPictureSize(guideViewHolder.guideImage);
            guideViewHolder.guideImage.setOnClickListener(this);
            if (!this.isFromSecPick && LayoutUtils.splitModeEnabled) {
                SelectionState state = this.selectionState;
                if (state != null) {
                    // The highlight shows only for the focused position and never in multi mode.
                    if (state.isSelected(position) && !this.isMultiMode) {
                        guideViewHolder.guideImage.setForeground(this.res.getDrawable(DrawableIds.mouse_click_background));
                        guideViewHolder.guideImage.setSelected(true);
                    } else {
                        guideViewHolder.guideImage.setForeground(null);
                        guideViewHolder.guideImage.setSelected(false);
                    }
                }
            }
            Resources resources = this.res;
            if (resources != null) {
                guideViewHolder.guideImage.setContentDescription(resources.getString(StringResources.talkback_newversion_introduction));
            }
        }
    }

    /**
     * Guide grid columns: 3 portrait or 6 landscape on phones, 6 or 9 on tablets and tablet-width
     * screens.
     */
    public final int getGridColumnCount() {
        if (!AppManager.getInstance().isTablet() && !CommonUtils.isTabletWidth(AppManager.getInstance().getContext())) {
            return HiDiskCommonUtil.isLandscape(AppManager.getInstance().getContext()) ? 6 : 3;
        }
        return HiDiskCommonUtil.isLandscape(AppManager.getInstance().getContext()) ? 9 : 6;
    }

    /**
     * Picks the guide drawable and sets the image height to (screen width - 2 × 16 dp - 2 × side
     * padding) / columns. For example, if 16 dp is 48 px, a 1080 px portrait phone with no padding
     * gets (1080 - 96) / 3 = 328. The layout params must be MarginLayoutParams.
     */
    public final void adjustPictureSize(HwImageView hwImageView) {
        if (this.res == null) {
            return;
        }
        boolean isChineseLocale = isChineseLocale();
        if (!AppManager.getInstance().isTablet() && !CommonUtils.isTabletWidth(AppManager.getInstance().getContext())) {
            hwImageView.setBackground(getGuideCardDrawable(isChineseLocale));
        } else {
            hwImageView.setBackground(getGuidePadDrawable(isChineseLocale));
        }
        int height = (HiDiskCommonUtil.getScreenWidth(this.context) - HiDiskCommonUtil.dpToPx(16) * 2 - getPicPadding() * 2)
            / getGridColumnCount();
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) hwImageView.getLayoutParams();
        marginLayoutParams.height = height;
        hwImageView.setLayoutParams(marginLayoutParams);
    }

    /**
     * Phone guide drawable, chosen by Chinese locale and orientation.
     */
    public final Drawable getGuideCardDrawable(boolean chineseLocale) {
        Context appContext = AppManager.getInstance().getContext();
        if (chineseLocale) {
            if (HiDiskCommonUtil.isLandscape(appContext)) {
                return this.res.getDrawable(DrawableIds.recent_guide_card_zh_land);
            }
            return this.res.getDrawable(DrawableIds.recent_guide_card_zh);
        }
        if (HiDiskCommonUtil.isLandscape(appContext)) {
            return this.res.getDrawable(DrawableIds.recent_guide_card_en_land);
        }
        return this.res.getDrawable(DrawableIds.recent_guide_card_en);
    }

    /**
     * Tablet guide drawable, chosen the same way.
     */
    public final Drawable getGuidePadDrawable(boolean chineseLocale) {
        Context appContext = AppManager.getInstance().getContext();
        if (chineseLocale) {
            if (HiDiskCommonUtil.isLandscape(appContext)) {
                return this.res.getDrawable(DrawableIds.recent_guide_card_pad_zh_land);
            }
            return this.res.getDrawable(DrawableIds.recent_guide_card_pad_zh);
        }
        if (HiDiskCommonUtil.isLandscape(appContext)) {
            return this.res.getDrawable(DrawableIds.recent_guide_card_pad_en_land);
        }
        return this.res.getDrawable(DrawableIds.recent_guide_card_pad_en);
    }

    /**
     * Binds a picture cell: size, click, thumbnail, checkbox, preview, dimming, favorite mark,
     * labels, video info, split highlight, and second-pick checkbox wiring. A holder of another
     * type is ignored.
     */
    public void bindPictureViewHolder(FileCache fileCache, RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof PictureViewHolder) {
            PictureViewHolder pictureViewHolder = (PictureViewHolder) viewHolder;
            pictureViewHolder.videoLayout.setVisibility(View.GONE);
            pictureViewHolder.itemView.setTag(Integer.valueOf(position));
            int[] location = new int[2];
            // The window position is recorded when the row is bound, so it reflects where the view
            // sits at that moment.
            pictureViewHolder.itemView.getLocationInWindow(location);
            fileCache.setWindowX(location[0]);
            fileCache.setWindowY(location[1]);
            bindPictureClick(fileCache, pictureViewHolder);
            bindPictureTitle(pictureViewHolder);
            bindThumbnail(pictureViewHolder.fileIcon, fileCache, pictureViewHolder.videoLayout, pictureViewHolder.defaultIcon,
                pictureViewHolder.cloudStatusLayout);
            switchCheckbox(pictureViewHolder.checkBox, fileCache);
            bindPreviewButton(pictureViewHolder, fileCache, position);
            hidePictureExtraViews(pictureViewHolder, fileCache);
            if (fileCache.isChecked()) {
                pictureViewHolder.fileIcon.setForeground(null);
                // A checked picture is dimmed to 0.38 with no foreground, except in second-pick
                // mode. An unchecked one gets the transparent foreground at full alpha.
                setViewAlpha(pictureViewHolder.fileIcon, !this.isFromSecPick ? 0.38f : 1.0f);
            } else {
                pictureViewHolder.fileIcon.setForeground(this.res.getDrawable(DrawableIds.transparent_bg));
                setViewAlpha(pictureViewHolder.fileIcon, 1.0f);
            }
            // Shown for bookmarked paths. It is hidden only when both pick flags are set.
            pictureViewHolder.favouriteStatus.setVisibility(
                BookMarkManager.getInstance().isBookMarkedPath(fileCache.getFilePath()) && (!isFromPick() || !this.isFromSecPick) ? View.VISIBLE : View.GONE);
            bindPictureLabel(position, pictureViewHolder, fileCache);
            if (fileCache.getFileType() == 2) {
                pictureViewHolder.playerIcon.setVisibility(View.VISIBLE);
                // Local videos show their info text, tagged with the path; cloud videos hide it.
                if (!fileCache.isFromDalneTia()) {
                    pictureViewHolder.videoDuration.setTag(fileCache.getFilePath());
                    FileDisplayHelper.setFileSizeText(fileCache, pictureViewHolder.videoDuration);
                } else {
                    pictureViewHolder.videoDuration.setVisibility(View.GONE);
                }
            }
            if (!this.isFromSecPick && LayoutUtils.splitModeEnabled) {
                SelectionState state = this.selectionState;
                if (state != null && !this.isMultiMode) {
                    UIUtil.updateItemAlpha(state, position, pictureViewHolder.fileIcon);
                    if (this.selectionState.isSelected(position)) {
                        pictureViewHolder.rootView.findViewById(ResourceIds.images_thumbs_background)
                            .setForeground(this.res.getDrawable(ColorIds.transparent));
                        pictureViewHolder.fileIcon.setForeground(this.res.getDrawable(DrawableIds.mouse_click_background));
                    }
                }
            }
            // The checkbox is shifted 4 dp, toward the start in RTL and toward the end otherwise.
            int dimensionPixelSize = this.context.getResources().getDimensionPixelSize(DimenResourceIds.cs_4_dp);
            if (CommonUtil.isRtlLocale(this.context)) {
                pictureViewHolder.checkBoxLayout.setTranslationX(-dimensionPixelSize);
            } else {
                pictureViewHolder.checkBoxLayout.setTranslationX(dimensionPixelSize);
            }
            if (this.isFromSecPick) {
                UiHelper.tintCheckBoxCircle(this.context, pictureViewHolder.checkBox);
                pictureViewHolder.checkBox.setClickable(true);
                // In second-pick mode the checkbox handles its own tap and sends it as a child
                // click with the row's position.
                pictureViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ((HwCheckBox) view).isChecked();
                        if (RecentBaseRecyclerAdapter.getItemClickListener(RecentBaseRecyclerAdapter.this) != null) {
                            RecentBaseRecyclerAdapter.getItemClickListener(RecentBaseRecyclerAdapter.this)
                                .onChildViewClick(viewHolder.itemView, pictureViewHolder.checkBox, position, false);
                        }
                    }
                });
                UiHelper.tintCheckBoxCircle(this.context, pictureViewHolder.checkBox);
            }
        }
    }

    // Sizes the picture cell to the current span width.
    public final void bindPictureTitle(PictureViewHolder pictureViewHolder) {
        if (this.context == null) {
            this.context = AppManager.getInstance().getContext();
        }
        Resources resources = this.context.getResources();
        if (resources == null) {
            return;
        }
        // itemSize = (screenWidth - spacing) / spanCount, with spacing = 2 × margin_l + padding_m
        // × (spanCount - 1). For example, 1080 px, margin 48, padding 12 and 4 spans give (1080 -
        // 132) / 4 = 237.
        int spacing = resources.getDimensionPixelSize(DimenResourceIds.margin_l) * 2
            + resources.getDimensionPixelSize(DimenResourceIds.padding_m) * (this.spanCount - 1);
        // In split mode outside second pick, the width comes from the split layout, or from the
        // window inside QuickAccessDetailActivity.
        if (!this.isFromSecPick && LayoutUtils.splitModeEnabled) {
            if (this.isFromQuickAccess) {
                Context ctx = this.context;
                if (ctx instanceof QuickAccessDetailActivity) {
                    this.screenWidth = CommonUtil.getWindowWidth(ctx);
                } else {
                    this.screenWidth = LayoutUtils.getScreenWidth(ctx, false);
                }
            } else {
                this.screenWidth = LayoutUtils.getScreenWidth(this.context, false);
            }
            if (this.picDimenFlag) {
                this.screenWidth -= CommonUtil.getIntelligentCreationContentWidth(this.context);
            }
        } else {
            // Otherwise the window width is used, reduced for the picker in second-pick mode.
            this.screenWidth = CommonUtil.getWindowWidth(this.context);
            adjustSecPickScreenWidth();
        }
        int itemSize = (this.screenWidth - spacing) / this.spanCount;
        View fileIcon = pictureViewHolder.fileIcon;
        View maskView = pictureViewHolder.maskView;
        if (fileIcon != null) {
            ViewGroup.LayoutParams layoutParams = fileIcon.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            fileIcon.setLayoutParams(layoutParams);
        }
        if (maskView != null) {
            ViewGroup.LayoutParams layoutParams = maskView.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            maskView.setLayoutParams(layoutParams);
        }
        View defaultIcon = pictureViewHolder.defaultIcon;
        if (defaultIcon != null) {
            ViewGroup.LayoutParams layoutParams = defaultIcon.getLayoutParams();
            layoutParams.width = itemSize;
            layoutParams.height = itemSize;
            defaultIcon.setLayoutParams(layoutParams);
        }
    }

    /**
     * In second-pick mode with an Activity context, PickerScreenUtil adjusts screenWidth for the
     * picker.
     */
    public final void adjustSecPickScreenWidth() {
        if (this.isFromSecPick) {
            Context ctx = this.context;
            if (ctx instanceof Activity) {
                this.screenWidth = PickerScreenUtil.adjustWidth((Activity) ctx, this.screenWidth);
            }
        }
    }

    /**
     * The preview button is visible only in pick mode for images. In second-pick mode the method
     * returns before wiring any listener.
     */
    public final void bindPreviewButton(PictureViewHolder pictureViewHolder, FileCache fileCache, int position) {
        View previewImage = pictureViewHolder.previewImage;
        if (previewImage == null) {
            return;
        }
        if (isFromPick()) {
            if (isImg(fileCache)) {
                previewImage.setVisibility(View.VISIBLE);
            } else {
                previewImage.setVisibility(View.GONE);
            }
        } else {
            previewImage.setVisibility(View.GONE);
            if (this.isFromSecPick) {
                return;
            }
        }
        previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap opens the preview only when a listener exists and the file passes the pick
                // type check. An empty list is passed with the path and the file.
                if (RecentBaseRecyclerAdapter.getImgPreviewListener(RecentBaseRecyclerAdapter.this) != null) {
                    if (!RecentBaseRecyclerAdapter.this.isFilePickFileType(fileCache)) {
                        return;
                    }
                    ArrayList<FileCache> list = new ArrayList<>();
                    RecentBaseRecyclerAdapter.getImgPreviewListener(RecentBaseRecyclerAdapter.this)
                        .previewImg(list, fileCache.getFilePath(), position, pictureViewHolder.itemView, fileCache);
                }
            }
        });
    }

    /**
     * Resets transfer and status views that a recycled holder may still show.
     */
    public final void hidePictureExtraViews(PictureViewHolder pictureViewHolder, FileCache fileCache) {
        pictureViewHolder.downloadImage.setVisibility(View.GONE);
        pictureViewHolder.uploadFailImage.setVisibility(View.GONE);
        pictureViewHolder.copyDownloadProgress.setVisibility(View.GONE);
        pictureViewHolder.copyUpProgress.setVisibility(View.GONE);
        pictureViewHolder.loadingBar.setVisibility(View.GONE);
        pictureViewHolder.defaultIcon.setVisibility(View.GONE);
        pictureViewHolder.cloudStatusLayout.setVisibility(View.GONE);
    }

    /**
     * Forwards a second-pick list checkbox tap as a child click for the row.
     */
    public final void onListCheckBoxClick(RecyclerView.ViewHolder viewHolder, ListFileViewHolder listFileViewHolder, int position, View view) {
        ((HwCheckBox) view).isChecked();
        OnItemClickListener listener = this.onItemClickListener;
        if (listener != null) {
            listener.onChildViewClick(viewHolder.itemView, listFileViewHolder.checkBox, position, false);
        }
    }

    /**
     * Binds a file row for both list and grid holders. Any other holder becomes a disabled "no
     * file" row. The app icon for favorites and the split-mode highlight are applied at the end
     * for all three cases.
     */
    public void bindFileViewHolder(FileCache fileCache, RecyclerView.ViewHolder viewHolder, int position) {
        HwImageView selectionIcon;
        HwImageView appIcon;
        if (viewHolder instanceof ListFileViewHolder) {
            ListFileViewHolder listFileViewHolder = (ListFileViewHolder) viewHolder;
            if (isRecentMode()) {
                // In recent mode, status values -2, 0, 2, 3 and 4 each get their own cloud icon
                // and any other value hides it. Directories never show one.
                int cloudStatus = fileCache.getCloudStatus();
                if (!fileCache.isDirectory()) {
                    if (cloudStatus == -2) {
                        listFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_syncerror_tint);
                        listFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    } else if (cloudStatus == 0) {
                        listFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_download_tint);
                        listFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    } else if (cloudStatus == 2) {
                        listFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_updatecompleted_tint);
                        listFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    } else if (cloudStatus == 3) {
                        listFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_updating_tint);
                        listFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    } else if (cloudStatus != 4) {
                        listFileViewHolder.cloudIcon.setVisibility(View.GONE);
                    } else {
                        listFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_updateerror_tint);
                        listFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    listFileViewHolder.cloudIcon.setVisibility(View.GONE);
                }
            } else if (listFileViewHolder.cloudIcon != null) {
                listFileViewHolder.cloudIcon.setVisibility(View.GONE);
            }
            listFileViewHolder.summaryView.setTag(fileCache.getFilePath());
            SummaryViewModel.setSummaryView(this.context, this, fileCache, listFileViewHolder.summaryView, getListTextMaxWidth());
            appIcon = listFileViewHolder.appIcon;
            viewHolder.itemView.setEnabled(true);
            viewHolder.itemView.setLongClickable(true);
            // The touch listener never consumes the event, so clicks still work.
            listFileViewHolder.itemView.setOnTouchListener((view, event) -> onListItemTouch(view, event));
            if (listFileViewHolder.fileStart != null) {
                listFileViewHolder.fileStart.setVisibility(View.VISIBLE);
            }
            if (listFileViewHolder.emptyLayout != null) {
                listFileViewHolder.emptyLayout.setVisibility(View.GONE);
            }
            listFileViewHolder.itemView.setTag(Integer.valueOf(position));
            // Sets the click listeners and base alpha. In recent mode the alpha step further down
            // overrides those values for the views it covers.
            bindListClick(fileCache, listFileViewHolder);
            boolean isFromDalneTia = fileCache.isFromDalneTia();
            hideListExtraViews(listFileViewHolder, fileCache);
            bindFileName(fileCache, listFileViewHolder.fileName);
            bindListLabel(position, listFileViewHolder, fileCache);
            String subFileInfo = fileCache.getSubFileInfo();
            // Quick-access rows take any non-empty sub-info. Other rows take it only for non-cloud
            // files. Rows that skip this keep their earlier text until the time binding below.
            if (this instanceof QuickAccessDetailAdapter) {
                if (!TextUtils.isEmpty(subFileInfo)) {
                    listFileViewHolder.subInfo.setText(subFileInfo);
                }
            } else if (!isFromDalneTia && subFileInfo != null) {
                listFileViewHolder.subInfo.setText(subFileInfo);
            }
            if (listFileViewHolder.dirOpen != null) {
                // While browsing, directories show the open arrow and files keep its space with
                // INVISIBLE. Selection and pick modes remove it.
                if (!this.isMultiMode && !this.isFromPick && !this.isFromSecPick) {
                    if (fileCache.isDirectory()) {
                        listFileViewHolder.dirOpen.setVisibility(View.VISIBLE);
                    } else {
                        listFileViewHolder.dirOpen.setVisibility(View.INVISIBLE);
                    }
                } else {
                    listFileViewHolder.dirOpen.setVisibility(View.GONE);
                }
            }
            switchCheckbox(listFileViewHolder.checkBox, fileCache);
            bindThumbnail(listFileViewHolder.fileIcon, fileCache, null, null, null);
            listFileViewHolder.subInfo.setTag(fileCache.getFilePath());
            bindListModifyTime(fileCache, position, listFileViewHolder);
            if (!this.isFromSecPick && LayoutUtils.splitModeEnabled) {
                // In split mode, a long-press on the detail area only shows the pressed state and
                // consumes the event.
                listFileViewHolder.detailLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        listFileViewHolder.detailLayout.setPressed(true);
                        return true;
                    }
                });
            }
            if (isRecentMode()) {
                float alpha;
                if (!this.isMultiMode && !this.isFromPick && !this.isFromSecPick) {
                    listFileViewHolder.checkBox.setVisibility(View.GONE);
                    alpha = 1.0f;
                } else {
                    listFileViewHolder.checkBox.setVisibility(View.VISIBLE);
                    // In selection modes, favorites lose the checkbox and are dimmed to 0.38;
                    // second-pick mode resets the alpha to 1.
                    if (fileCache.isFavorite()) {
                        listFileViewHolder.checkBox.setVisibility(View.GONE);
                        alpha = 0.38f;
                    } else {
                        listFileViewHolder.checkBox.setVisibility(View.VISIBLE);
                        alpha = 1.0f;
                    }
                }
                if (this.isFromSecPick) {
                    alpha = 1.0f;
                }
                setViewAlpha(appIcon, alpha);
                setViewAlpha(listFileViewHolder.dirOpen, alpha);
                setViewAlpha(listFileViewHolder.fileIcon, alpha);
                setViewAlpha(listFileViewHolder.subInfo, alpha);
                setViewAlpha(listFileViewHolder.fileName, alpha);
                setViewAlpha(listFileViewHolder.summaryView, alpha);
            }
            String checkedText;
            if (this.isMultiMode) {
                checkedText = this.res.getString(fileCache.isChecked() ? StringResources.checked : StringResources.no_checked);
            } else {
                checkedText = "";
            }
            String name = listFileViewHolder.fileName.getText().toString();
            // substring(1) drops the first character of the shown text, the placeholder that
            // bindFileName turned into the bookmark icon.
            String description = BookMarkManager.getInstance().isBookMarked(fileCache.getFile())
                ? this.res.getString(StringResources.my_collection) + name.substring(1)
                : name;
            viewHolder.itemView.setContentDescription(description + listFileViewHolder.subInfo.getText() + checkedText);
            if (isRecentMode() && listFileViewHolder.fileStart != null) {
                listFileViewHolder.fileStart.setMinimumHeight(
                    (int) this.context.getResources().getDimension(DimenResourceIds.magic10_list_min_height_56));
                listFileViewHolder.fileStart.setBackground(this.res.getDrawable(DrawableIds.pieview_selector));
                // The divider shows only at the position equal to the first card's file count plus
                // one, for example position 6 when the card has 5 files. mCardBeans must not be
                // empty here.
                ViewUtil.setVisibility(listFileViewHolder.divider, position == this.mCardBeans.get(0).getItems().size() + 1);
            } else {
                if (listFileViewHolder.fileStart != null) {
                    listFileViewHolder.fileStart.setBackgroundColor(this.res.getColor(ColorIds.transparent));
                    listFileViewHolder.fileStart.setMinimumHeight(
                        (int) this.context.getResources().getDimension(DimenResourceIds.magic10_list_min_height_64));
                }
                if (listFileViewHolder.divider != null) {
                    listFileViewHolder.divider.setVisibility(View.GONE);
                }
            }
            Fragment fragment = this.mineMainFragment;
            // Drag listeners are attached only when the fragment's activity is a
            // HiDiskBaseActivity.
            if (fragment != null && fragment.getActivity() instanceof HiDiskBaseActivity) {
                HiDiskBaseActivity activity = (HiDiskBaseActivity) this.mineMainFragment.getActivity();
                View itemView = viewHolder.itemView;
                itemView.setOnDragListener(new DragFileItemListener(this.dragActionListener, activity, fileCache, itemView,
                    this.mineMainFragment, true));
            }
            // The file is tagged on the row so drag handling can find it.
            viewHolder.itemView.setTag(DragViewTags.dragFileTag, fileCache);
            // The icon whose alpha the split-mode selection step changes at the end.
            selectionIcon = listFileViewHolder.fileIcon;
            if (this.isFromSecPick && listFileViewHolder.checkBox != null) {
                // Second-pick checkboxes are made clickable and report taps through
                // onListCheckBoxClick.
                listFileViewHolder.checkBox.setClickable(true);
                listFileViewHolder.checkBox.setSoundEffectsEnabled(true);
                listFileViewHolder.checkBox.setOnClickListener(view -> onListCheckBoxClick(viewHolder, listFileViewHolder, position, view));
                UiHelper.tintCheckBoxCircle(this.context, listFileViewHolder.checkBox);
            }
        } else if (viewHolder instanceof GridFileViewHolder) {
            GridFileViewHolder gridFileViewHolder = (GridFileViewHolder) viewHolder;
            // The type icon offset and scale are adjusted for the file before status icons are
            // chosen.
            this.gridIconHelper.adjustTypeIconTranslation(this.context, fileCache, gridFileViewHolder.cloudIcon);
            this.gridIconHelper.adjustTypeIconScale(this.context, fileCache, gridFileViewHolder.fileIcon);
            if (isRecentMode()) {
                int cloudStatus = fileCache.getCloudStatus();
                if (!fileCache.isDirectory()) {
                    if (cloudStatus == -2) {
                        gridFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_syncerror_tint);
                        gridFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    } else if (cloudStatus == 0) {
                        gridFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_download_tint);
                        gridFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    } else if (cloudStatus == 2) {
                        gridFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_updatecompleted_tint);
                        gridFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    } else if (cloudStatus == 3) {
                        gridFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_updating_tint);
                        gridFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    } else if (cloudStatus != 4) {
                        gridFileViewHolder.cloudIcon.setVisibility(View.GONE);
                    } else {
                        gridFileViewHolder.cloudIcon.setImageResource(DrawableIds.icsvg_public_cloud_updateerror_tint);
                        gridFileViewHolder.cloudIcon.setVisibility(View.VISIBLE);
                    }
                } else {
                    gridFileViewHolder.cloudIcon.setVisibility(View.GONE);
                }
            } else {
                gridFileViewHolder.cloudIcon.setVisibility(View.GONE);
            }
            appIcon = gridFileViewHolder.appIcon;
            // In grid cells the split-mode alpha step acts on the cloud icon, not the thumbnail.
            selectionIcon = gridFileViewHolder.cloudIcon;
            viewHolder.itemView.setEnabled(true);
            viewHolder.itemView.setLongClickable(true);
            gridFileViewHolder.itemView.setOnTouchListener((view, event) -> onGridItemTouch(view, event));
            if (gridFileViewHolder.fileStart != null) {
                gridFileViewHolder.fileStart.setVisibility(View.VISIBLE);
            }
            if (gridFileViewHolder.emptyLayout != null) {
                gridFileViewHolder.emptyLayout.setVisibility(View.GONE);
            }
            gridFileViewHolder.itemView.setTag(Integer.valueOf(position));
            boolean isFromDalneTia = fileCache.isFromDalneTia();
            bindFileName(fileCache, gridFileViewHolder.fileName);
            bindGridLabel(position, gridFileViewHolder, fileCache);
            String subFileInfo = fileCache.getSubFileInfo();
            if (!isFromDalneTia && subFileInfo != null) {
                gridFileViewHolder.subInfo.setText(subFileInfo);
            }
            bindGridClick(fileCache, gridFileViewHolder);
            switchCheckbox(gridFileViewHolder.checkBox, fileCache);
            bindThumbnail(gridFileViewHolder.fileIcon, fileCache, null, null, null);
            gridFileViewHolder.subInfo.setTag(fileCache.getFilePath());
            bindGridModifyTime(fileCache, position, gridFileViewHolder);
            if (!this.isFromSecPick && LayoutUtils.splitModeEnabled) {
                gridFileViewHolder.detailLayout.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View view) {
                        gridFileViewHolder.detailLayout.setPressed(true);
                        return true;
                    }
                });
            }
            String checkedText;
            if (this.isMultiMode) {
                checkedText = this.res.getString(fileCache.isChecked() ? StringResources.checked : StringResources.no_checked);
            } else {
                checkedText = "";
            }
            String name = gridFileViewHolder.fileName.getText().toString();
            // As in the list branch, substring(1) strips the icon placeholder before the
            // collection label is added.
            if (BookMarkManager.getInstance().isBookMarked(fileCache.getFile())) {
                name = this.res.getString(StringResources.my_collection) + name.substring(1);
            }
            float alpha;
            // In multi mode, favorites lose the checkbox and are dimmed to 0.38; second-pick mode
            // resets the alpha to 1.
            if (this.isMultiMode) {
                gridFileViewHolder.checkBox.setVisibility(View.VISIBLE);
                if (fileCache.isFavorite()) {
                    gridFileViewHolder.checkBox.setVisibility(View.GONE);
                    alpha = 0.38f;
                } else {
                    alpha = 1.0f;
                }
            } else {
                gridFileViewHolder.checkBox.setVisibility(View.GONE);
                alpha = 1.0f;
            }
            if (this.isFromSecPick) {
                alpha = 1.0f;
            }
            setViewAlpha(gridFileViewHolder.fileIcon, alpha);
            setViewAlpha(gridFileViewHolder.fileName, alpha);
            setViewAlpha(gridFileViewHolder.subInfo, alpha);
            setViewAlpha(gridFileViewHolder.lastModified, alpha);
            setViewAlpha(appIcon, alpha);
            viewHolder.itemView.setContentDescription(name + gridFileViewHolder.subInfo.getText() + checkedText);
            if (gridFileViewHolder.fileStart != null) {
                // Clears any split-mode highlight left on a recycled cell before the selection
                // step may set it again.
                gridFileViewHolder.fileStart.setForeground(null);
                if (isRecentMode()) {
                    gridFileViewHolder.fileStart.setBackground(this.res.getDrawable(DrawableIds.pieview_selector));
                } else {
                    gridFileViewHolder.fileStart.setBackgroundColor(this.res.getColor(ColorIds.transparent));
                }
            }
            Fragment fragment = this.mineMainFragment;
            if (fragment != null && fragment.getActivity() instanceof HiDiskBaseActivity) {
                HiDiskBaseActivity activity = (HiDiskBaseActivity) this.mineMainFragment.getActivity();
                View itemView = viewHolder.itemView;
                itemView.setOnDragListener(new DragFileItemListener(this.dragActionListener, activity, fileCache, itemView,
                    this.mineMainFragment, true));
            }
            viewHolder.itemView.setTag(DragViewTags.dragFileTag, fileCache);
            if (this.isFromSecPick) {
                gridFileViewHolder.checkBox.setClickable(true);
                gridFileViewHolder.checkBox.setSoundEffectsEnabled(true);
                gridFileViewHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (RecentBaseRecyclerAdapter.getItemClickListener(RecentBaseRecyclerAdapter.this) != null) {
                            RecentBaseRecyclerAdapter.getItemClickListener(RecentBaseRecyclerAdapter.this)
                                .onChildViewClick(viewHolder.itemView, gridFileViewHolder.checkBox, position, false);
                        }
                    }
                });
                UiHelper.tintCheckBoxCircle(this.context, gridFileViewHolder.checkBox);
                // Grid cells hide the preview button in second-pick mode.
                gridFileViewHolder.previewImage.setVisibility(View.GONE);
            }
        } else {
            appIcon = null;
            // Other holders get a disabled row that TalkBack reads as no file.
            viewHolder.itemView.setContentDescription(this.res.getString(StringResources.no_file));
            viewHolder.itemView.setEnabled(false);
            viewHolder.itemView.setLongClickable(false);
            selectionIcon = null;
        }
        if (appIcon != null) {
            // Favorites show a source icon. Automatic bookmarks use the file's own icon; other
            // favorites use the icon of a fixed app package.
            if (fileCache.isFavorite()) {
                appIcon.setVisibility(View.VISIBLE);
                appIcon.setTag(fileCache.getFilePath());
                if (!fileCache.isAutoBookMarkPackage()) {
                    appIcon.setImageDrawable(CommonUtils.getAppIconDrawable(this.context.getPackageManager(), "com.hihonor.collectcenter"));
                } else {
                    FileDisplayHelper.setIconImage(appIcon, fileCache, false);
                }
            } else {
                appIcon.setVisibility(View.GONE);
            }
        }
        if (!this.isFromSecPick && LayoutUtils.splitModeEnabled) {
            SelectionState state = this.selectionState;
            if (state != null && !this.isMultiMode) {
                UIUtil.updateItemAlpha(state, position, selectionIcon);
                // The focused row gets the mouse-click foreground on its file_start view.
                if (this.selectionState.isSelected(position)) {
                    View fileStart = viewHolder.itemView.findViewById(ResourceIds.file_start);
                    if (fileStart != null) {
                        fileStart.setForeground(this.res.getDrawable(DrawableIds.mouse_click_background));
                    }
                }
            }
        }
    }

    /**
     * Clickable files keep both click listeners and hide the mask. Other files keep only the click
     * listener and show the mask, except in second-pick mode. In split mode outside second pick,
     * no listeners are set here.
     */
    public final void bindPictureClick(FileCache fileCache, PictureViewHolder pictureViewHolder) {
        if (isFileClickEnable(fileCache)) {
            if (!LayoutUtils.splitModeEnabled || this.isFromSecPick) {
                pictureViewHolder.itemView.setOnClickListener(this);
                pictureViewHolder.itemView.setOnLongClickListener(this);
            }
            pictureViewHolder.maskView.setVisibility(View.GONE);
        } else {
            if (!LayoutUtils.splitModeEnabled || this.isFromSecPick) {
                pictureViewHolder.itemView.setOnClickListener(this);
                pictureViewHolder.itemView.setOnLongClickListener(null);
            }
            if (this.isFromSecPick) {
                pictureViewHolder.maskView.setVisibility(View.GONE);
            } else {
                pictureViewHolder.maskView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * List version of the same rule. Files that cannot be clicked are dimmed to 0.38, except in
     * second-pick mode. fileStart must exist in the row.
     */
    public final void bindListClick(FileCache fileCache, ListFileViewHolder listFileViewHolder) {
        if (isFileClickEnable(fileCache)) {
            if (!LayoutUtils.splitModeEnabled || this.isFromSecPick) {
                listFileViewHolder.itemView.setOnClickListener(this);
                listFileViewHolder.itemView.setOnLongClickListener(this);
            }
            listFileViewHolder.itemView.setForeground(null);
            listFileViewHolder.fileStart.setForeground(null);
            setViewAlpha(listFileViewHolder.dirOpen, 1.0f);
            setViewAlpha(listFileViewHolder.fileName, 1.0f);
            setViewAlpha(listFileViewHolder.fileIcon, 1.0f);
            setViewAlpha(listFileViewHolder.subInfo, 1.0f);
            setViewAlpha(listFileViewHolder.summaryView, 1.0f);
            setViewAlpha(listFileViewHolder.labelParent, 1.0f);
        } else {
            if (!LayoutUtils.splitModeEnabled || this.isFromSecPick) {
                listFileViewHolder.itemView.setOnClickListener(this);
                listFileViewHolder.itemView.setOnLongClickListener(null);
            }
            listFileViewHolder.itemView.setForeground(null);
            listFileViewHolder.fileStart.setForeground(null);
            setViewAlpha(listFileViewHolder.dirOpen, this.isFromSecPick ? 1.0f : 0.38f);
            setViewAlpha(listFileViewHolder.fileIcon, this.isFromSecPick ? 1.0f : 0.38f);
            setViewAlpha(listFileViewHolder.fileName, this.isFromSecPick ? 1.0f : 0.38f);
            setViewAlpha(listFileViewHolder.subInfo, this.isFromSecPick ? 1.0f : 0.38f);
            setViewAlpha(listFileViewHolder.summaryView, this.isFromSecPick ? 1.0f : 0.38f);
            setViewAlpha(listFileViewHolder.labelParent, !this.isFromSecPick ? 0.38f : 1.0f);
        }
    }

    /**
     * Cloud files are skipped. In recent mode the relative modified time is stored in the file's
     * search query field before the info text is set.
     */
    public final void bindListModifyTime(FileCache fileCache, int position, ListFileViewHolder listFileViewHolder) {
        if (!fileCache.isFromDalneTia()) {
            if (isRecentMode()) {
                fileCache.setSearchQuery(HiDiskCommonUtil.formatRelativeTime(fileCache.getLastModified(), this.calendar, false));
            }
            FileDisplayHelper.setFileInfoText(listFileViewHolder.subInfo, fileCache, this.loadingText, this.isBusy, null, isRecentMode());
        }
    }

    /**
     * Sets the relative modified time and the info text for every grid file, cloud or not, always
     * passing false as the final argument.
     */
    public final void bindGridModifyTime(FileCache fileCache, int position, GridFileViewHolder gridFileViewHolder) {
        String time = HiDiskCommonUtil.formatRelativeTime(fileCache.getLastModified(), this.calendar, false);
        gridFileViewHolder.lastModified.setText(time);
        FileDisplayHelper.setFileInfoText(gridFileViewHolder.subInfo, fileCache, this.loadingText, this.isBusy, null, false);
    }

    public final void hideListExtraViews(ListFileViewHolder listFileViewHolder, FileCache fileCache) {
        listFileViewHolder.downloadImage.setVisibility(View.GONE);
        listFileViewHolder.uploadFailImage.setVisibility(View.GONE);
        listFileViewHolder.copyDownloadProgress.setVisibility(View.GONE);
        listFileViewHolder.copyUpProgress.setVisibility(View.GONE);
        listFileViewHolder.loadingBar.setVisibility(View.GONE);
    }

    /**
     * Clickable cells get no mask. Other cells get a color mask as foreground, except in
     * second-pick mode, using context resources if res has been cleared.
     */
    public final void bindGridClick(FileCache fileCache, GridFileViewHolder gridFileViewHolder) {
        if (isFileClickEnable(fileCache)) {
            if (!LayoutUtils.splitModeEnabled || this.isFromSecPick) {
                gridFileViewHolder.itemView.setOnClickListener(this);
                gridFileViewHolder.itemView.setOnLongClickListener(this);
            }
            gridFileViewHolder.itemView.setForeground(null);
            return;
        }
        if (!LayoutUtils.splitModeEnabled || this.isFromSecPick) {
            gridFileViewHolder.itemView.setOnClickListener(this);
            gridFileViewHolder.itemView.setOnLongClickListener(null);
        }
        if (this.isFromSecPick) {
            gridFileViewHolder.itemView.setForeground(null);
        } else if (this.res != null) {
            gridFileViewHolder.itemView.setForeground(this.res.getDrawable(ColorIds.hidisk_mask_view_color));
        } else if (this.context != null) {
            gridFileViewHolder.itemView.setForeground(this.context.getDrawable(ColorIds.hidisk_mask_view_color));
        }
    }

    /**
     * Draws the file icon or thumbnail. An empty path changes nothing. DRM files get a DRM icon
     * and stop there, and with DRM on but no adapter the method returns without an icon.
     */
    public void bindThumbnail(HwImageView fileIcon, FileCache fileCache, View videoLayout, HwImageView defaultIcon, RelativeLayout cloudStatusLayout) {
        String filePath = fileCache.getFilePath();
        if (TextUtils.isEmpty(filePath)) {
            FileLog.e("RecentBaseRecyclerAdapter", "rdPath is null");
            return;
        }
        if (fileIcon instanceof RoundRectImageView) {
            RoundRectImageView roundRectImageView = (RoundRectImageView) fileIcon;
            if (this.context != null) {
                // Recent list rows use the 4 dp corner radius; grid cells and card mode use
                // corner_bg_size.
                int radiusId = isRecentMode() && !isGrid() ? DimenResourceIds.corner_bg_size_4_dp : DimenResourceIds.corner_bg_size;
                roundRectImageView.setRadius(this.context.getResources().getDimension(radiusId));
            }
        }
        if (ConfigConstants.DRM_ENABLED) {
            DrmManagerAdapter drmAdapter = DrmUtils.getDrmAdapter();
            if (drmAdapter == null) {
                FileLog.e("RecentBaseRecyclerAdapter", "drmAdapter is null");
                return;
            }
            if (drmAdapter.isDrm(new File(filePath))) {
                boolean isRightAvailable = drmAdapter.isRightAvailable(filePath);
                String originalMimeType = drmAdapter.getOriginalMimeType(filePath);
                DrmIconHelper.setDrmIcon(this.context.getResources(), fileIcon, drmAdapter.getDrmType(filePath), originalMimeType, isRightAvailable, filePath);
                return;
            }
        }
        if (fileIcon != null) {
            // The icon is tagged with its path before loading starts.
            fileIcon.setTag(filePath);
            boolean isImgType = isImgType(fileCache.getFileType());
            // In recent mode the grid view decides big icons; in card mode picture types are big.
            boolean isBig = isRecentMode() ? isGrid() : isImgType;
            fileCache.setBig(isBig);
            fileCache.setDisplayMode(isBig ? FileItem.DisplayMode.GRID : FileItem.DisplayMode.LIST);
            // Only local files are loaded here; cloud files keep their current image.
            if (!fileCache.isFromDalneTia()) {
                fileCache.setItemResource(0);
                this.gridIconHelper.showIconByFileTypeWithLayout(fileIcon, filePath, fileCache, this.isThumbnailBusy, isBig, videoLayout);
            }
        }
    }

    /**
     * A GridLayoutManager must already be set on the RecyclerView, because gridLayoutManager is
     * used without a null check at the end.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        addDecorations(recyclerView);
        recyclerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
                // Recompute the screen width only when the width changes.
                if (right - left != oldRight - oldLeft) {
                    // Posted so the width is read after the layout pass that changed it, and the
                    // list is then redrawn with new cell sizes.
                    view.post(new Runnable() {
                        @Override
                        public void run() {
                            RecentBaseRecyclerAdapter adapter = RecentBaseRecyclerAdapter.this;
                            // In split mode without full screen, the split layout width is used.
                            // Otherwise the full screen width is used, reduced for the picker in
                            // second-pick mode.
                            if (!adapter.isFromSecPick && LayoutUtils.splitModeEnabled
                                && !RecentBaseRecyclerAdapter.checkFullScreen(adapter)) {
                                RecentBaseRecyclerAdapter recentBaseRecyclerAdapter = RecentBaseRecyclerAdapter.this;
                                recentBaseRecyclerAdapter.screenWidth = LayoutUtils.getScreenWidth(recentBaseRecyclerAdapter.context, false);
                            } else {
                                RecentBaseRecyclerAdapter recentBaseRecyclerAdapter2 = RecentBaseRecyclerAdapter.this;
                                recentBaseRecyclerAdapter2.screenWidth = CommonUtil.getScreenWidth(recentBaseRecyclerAdapter2.context);
                                RecentBaseRecyclerAdapter.refreshScreenWidth(RecentBaseRecyclerAdapter.this);
                            }
                            RecentBaseRecyclerAdapter.this.notifyDataSetChanged();
                        }
                    });
                }
            }
        });
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager manager = (GridLayoutManager) layoutManager;
            this.gridLayoutManager = manager;
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Pictures and grid file cells take one column; every other row spans the full
                    // width.
                    int itemViewType = RecentBaseRecyclerAdapter.this.getItemViewType(position);
                    if (itemViewType == TYPE_RECENT_PICTURE) {
                        return 1;
                    }
                    if (itemViewType == TYPE_RECENT_FILE_GRID) {
                        return 1;
                    }
                    return RecentBaseRecyclerAdapter.this.spanCount;
                }
            });
        }
        this.gridLayoutManager.setSpanCount(this.spanCount);
    }

    /**
     * Header and footer keys are checked first and wrap their stored Views. Guide and operator
     * types outside allowed modes and unknown types give null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (this.headerViews.get(viewType) != null) {
            return new HeaderViewHolder(this.headerViews.get(viewType));
        }
        if (this.footerViews.get(viewType) != null) {
            return new FooterViewHolder(this.footerViews.get(viewType));
        }
        switch (viewType) {
            case TYPE_RECENT_TITLE:
                return createTitleViewHolder(viewGroup);
            case TYPE_RECENT_FILE:
                return createFileViewHolder(viewGroup);
            case TYPE_RECENT_PICTURE:
                return createPictureViewHolder(viewGroup);
            case TYPE_RECENT_MORE:
                return createCardEndViewHolder(viewGroup);
            case TYPE_RECENT_GUIDE:
                if (!this.isFromPick && !this.isFromSecPick) {
                    return createGuideViewHolder(viewGroup);
                }
                break;
            case TYPE_RECENT_OPERATOR:
                if (!this.isFromPick && !this.isFromSecPick) {
                    return createOperatorViewHolder(viewGroup);
                }
                break;
            case TYPE_RECENT_FILE_GRID:
                // List and grid file types share one factory, which picks the layout from the
                // mode.
                return createFileViewHolder(viewGroup);
            case TYPE_RECENT_EMPTY:
                return createEmptyViewHolder(viewGroup);
            case TYPE_RECENT_HEADER:
                return createHeaderViewHolder(viewGroup);
            default:
                break;
        }
        return null;
    }

    public void addDecorations(RecyclerView recyclerView) {
        if (!isRecentMode()) {
            // Card mode only. The decoration gets the mShowingItems object itself, which this
            // class clears and refills but never replaces before destroy, so it sees the current
            // rows.
            recyclerView.addItemDecoration(new RecentDayItemDecoration(this.context, this.mShowingItems, recyclerView,
                this.isFromSecPick ? "key_from_file_sec_picker" : ""));
        }
    }

    /**
     * Turns cards into rows: a day title when the day changes, the card title, up to N files, then the card end.
     * Cards with no files are skipped.
     */
    public final void addCardsToShowing(ArrayList<PackageRecord> cards) {
        ArrayList<PackageRecord> cardsCopy = new ArrayList<>();
        // Iterates a copy, so the loop is not disturbed if the caller's list changes.
        cardsCopy.addAll(cards);
        String lastDayTitle = "";
        for (PackageRecord packageRecord : cardsCopy) {
            if (packageRecord == null) {
                FileLog.e("RecentBaseRecyclerAdapter", "bean is null");
                continue;
            }
            List files = packageRecord.getItems();
            if (files != null && files.size() != 0) {
                // The card time is in seconds and is multiplied by 1000 for milliseconds. Cards
                // must come in day order for one heading per day.
                String dayTitle = HiDiskCommonUtil.formatRelativeDate(packageRecord.getLastUpdateTime() * 1000L, Calendar.getInstance(), true);
                // A heading is added only when the day text changes from the previous card's.
                if (!isRecentMode() && !TextUtils.equals(dayTitle, lastDayTitle)) {
                    GroupTitleItem groupTitleItem = new GroupTitleItem();
                    groupTitleItem.setTitle(dayTitle);
                    this.mShowingItems.add(groupTitleItem);
                    lastDayTitle = dayTitle;
                }
                GroupHeaderItem groupHeaderItem = new GroupHeaderItem();
                // The header name is set from the path check in that method: the files label for
                // the user files folder in recent mode, otherwise the card title.
                displayForHonor(packageRecord, groupHeaderItem);
                long size = packageRecord.getSize();
                int count = files.size();
                int type = packageRecord.getType();
                groupHeaderItem.setSize(size);
                groupHeaderItem.setItemCount(count);
                groupHeaderItem.setPkgName(packageRecord.getPkgName());
                groupHeaderItem.setType(type);
                groupHeaderItem.setRecord(packageRecord);
                this.mShowingItems.add(groupHeaderItem);
                // Pictures show up to a row pair, guide/operator cards one item, other cards three files.
                if (type != 0 && type != 2) {
                    if (type == 20 || type == 21) {
                        count = 1;
                    } else if (type != 9) {
                        if (count > 3) {
                            count = 3;
                        }
                    }
                } else {
                    // Picture cards are capped at the group size, for example 20 pictures and span
                    // 4 show 8.
                    if (count > this.mPicGroupNum) {
                        count = this.mPicGroupNum;
                    }
                }
                for (int i = 0; i < count; i++) {
                    FileCache fileCache = (FileCache) files.get(i);
                    // The rank index is the file's place within its card, used by getIndexOnGroup.
                    fileCache.setRankIndex(i);
                    fileCache.setLastInGroup(false);
                    if (this.isFromSecPick) {
                        // In second-pick mode the checked flag is restored from
                        // FileSecPickManager, and files picked on other screens are added back to
                        // selectedCaches.
                        boolean picked = FileSecPickManager.getInstance().containFile(this.fromSecPickId, fileCache);
                        fileCache.setChecked(picked);
                        if (picked && !this.selectedCaches.contains(fileCache)) {
                            this.selectedCaches.add(fileCache);
                        }
                    }
                    this.mShowingItems.add(fileCache);
                    if (fileCache.isFromDalneTia()) {
                        this.recentCloudFileMap.put(fileCache.getFileId(), fileCache);
                    }
                    // Only the last shown file of a card is flagged, after all flags were cleared
                    // in the loop.
                    if (i == count - 1) {
                        fileCache.setLastInGroup(true);
                    }
                }
                // The card's end row (TYPE_RECENT_MORE): its more and shield buttons.
                if (!isRecentMode()) {
                    CardEndItem cardEnd = new CardEndItem();
                    cardEnd.record = packageRecord;
                    this.mShowingItems.add(cardEnd);
                }
                continue;
            }
            FileLog.i("RecentBaseRecyclerAdapter", "addRecentCardList return because fileCaches is null or 0");
        }
    }

    public void displayForHonor(PackageRecord packageRecord, GroupHeaderItem groupHeaderItem) {
        // In recent mode, a card under /storage/emulated/<user id> followed by FILES_DIR is named
        // with the files string. Any other card keeps its own title.
        if (packageRecord.getPath().startsWith("/storage/emulated/" + AppInfo2.getUserId() + ConfigConstants.FILES_DIR) && isRecentMode()) {
            groupHeaderItem.setName(this.res.getString(StringResources.files));
        } else {
            groupHeaderItem.setName(packageRecord.getTitle());
        }
    }

    public final RecyclerView.ViewHolder createEmptyViewHolder(ViewGroup viewGroup) {
        View inflate = this.mInflater.inflate(LayoutIds.layout_myfile_empty, viewGroup, false);
        return new EmptyViewHolder(inflate);
    }

    /**
     * Recent grid mode inflates the grid layout. Every other case uses the list layout with a
     * ListFileViewHolder.
     */
    public RecyclerView.ViewHolder createFileViewHolder(ViewGroup viewGroup) {
        if (isRecentMode()) {
            if (isGrid()) {
                View inflate = this.mInflater.inflate(LayoutIds.recent_file_item_recent_grid, viewGroup, false);
                initItemView(inflate);
                return new GridFileViewHolder(inflate, this.context);
            }
            View inflate = this.mInflater.inflate(LayoutIds.recent_file_item_recent, viewGroup, false);
            initItemView(inflate);
            return new ListFileViewHolder(inflate, this.context);
        }
        View inflate = this.mInflater.inflate(LayoutIds.recent_file_item_recent, viewGroup, false);
        initItemView(inflate);
        return new ListFileViewHolder(inflate, this.context);
    }

    /**
     * Applies the hover listener and no focus highlight to each given view. An empty or null array
     * does nothing.
     */
    public final void initItemViews(View... views) {
        if (views != null && views.length > 0) {
            for (View view : views) {
                view.setOnHoverListener(this.hoverListener);
                ViewUtil.disableFocusHighlight(view);
            }
        }
    }

    /**
     * Reads hoverListener at inflation time, so it must be set before rows are created.
     */
    public void initItemView(View view) {
        view.setOnHoverListener(this.hoverListener);
        ViewUtil.disableFocusHighlight(view);
    }

    public final RecyclerView.ViewHolder createPictureViewHolder(ViewGroup viewGroup) {
        View inflate = this.mInflater.inflate(LayoutIds.recent_picture_element, viewGroup, false);
        initItemView(inflate);
        return new PictureViewHolder(inflate, this.context);
    }

    public final RecyclerView.ViewHolder createGuideViewHolder(ViewGroup viewGroup) {
        View inflate = this.mInflater.inflate(LayoutIds.recent_guide_element, viewGroup, false);
        // Only the guide image gets hover and focus handling, not the whole row.
        initItemView(inflate.findViewById(ResourceIds.guide_image));
        return new GuideViewHolder(inflate);
    }

    public final RecyclerView.ViewHolder createOperatorViewHolder(ViewGroup viewGroup) {
        View inflate = this.mInflater.inflate(LayoutIds.recent_opertor_element, viewGroup, false);
        initItemViews(inflate.findViewById(ResourceIds.operator_image), inflate.findViewById(ResourceIds.operator_remark));
        return new OperatorViewHolder(inflate);
    }

    /**
     * Binds the card end row that holds each card's buttons.
     */
    public abstract void bindCardEndViewHolder(CardEndItem cardEndItem, RecyclerView.ViewHolder viewHolder, int position);

    /**
     * Must return a holder for TYPE_RECENT_MORE rows.
     */
    public abstract RecyclerView.ViewHolder createCardEndViewHolder(ViewGroup viewGroup);

    /**
     * Must return a DayTitleViewHolder, because bindDayTitle casts the holder for
     * TYPE_RECENT_HEADER to that type.
     */
    public abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup viewGroup);

    public RecyclerView.ViewHolder createTitleViewHolder(ViewGroup viewGroup) {
        View inflate = this.mInflater.inflate(LayoutIds.recent_title_item, viewGroup, false);
        initTitleView(inflate);
        return new TitleViewHolder(inflate);
    }

    /**
     * Tags the image and remark with the position, so clicks reach onClick, and highlights the
     * focused row in split mode.
     */
    public final void bindOperatorViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof OperatorViewHolder) {
            OperatorViewHolder operatorViewHolder = (OperatorViewHolder) viewHolder;
            FileCache fileCache = (FileCache) getItem(position);
            operatorViewHolder.operatorImage.setTag(Integer.valueOf(position));
            operatorViewHolder.operatorImage.setOnClickListener(this);
            operatorViewHolder.operatorRemark.setTag(Integer.valueOf(position));
            operatorViewHolder.operatorRemark.setOnClickListener(this);
            if (!this.isFromSecPick && LayoutUtils.splitModeEnabled) {
                SelectionState state = this.selectionState;
                if (state != null) {
                    if (state.isSelected(position) && !this.isMultiMode) {
                        operatorViewHolder.operatorImage.setForeground(this.res.getDrawable(DrawableIds.mouse_click_background));
                        operatorViewHolder.operatorImage.setSelected(true);
                    } else {
                        operatorViewHolder.operatorImage.setForeground(null);
                        operatorViewHolder.operatorImage.setSelected(false);
                    }
                }
            }
            Resources resources = this.res;
            if (resources != null) {
                operatorViewHolder.operatorImage.setContentDescription(resources.getString(StringResources.menu_image));
            }
        }
    }

    /**
     * Removes the focus highlight from the title views only when the title, count layout and info
     * view all exist.
     */
    public final void initTitleView(View view) {
        if (view == null) {
            return;
        }
        View typeTitle = view.findViewById(ResourceIds.type_title);
        View cardNumLayout = view.findViewById(ResourceIds.recent_card_num_layout);
        View fileInfoView = view.findViewById(ResourceIds.file_info_view);
        View titleLayout = view.findViewById(ResourceIds.recent_title_ll);
        if (typeTitle != null && cardNumLayout != null && fileInfoView != null) {
            ViewUtil.disableFocusHighlight(typeTitle);
            ViewUtil.disableFocusHighlight(fileInfoView);
            ViewUtil.disableFocusHighlight(cardNumLayout);
            ViewUtil.disableFocusHighlight(titleLayout);
        }
    }

    /**
     * The mine buttons are matched by view id first, and label taps repeated too quickly are
     * ignored. Other taps use the Integer position tag. In split mode only file and title rows are
     * forwarded, so card end taps are ignored there. A title tap in recent mode is also reported.
     */
    @Override
    public void onClick(View view) {
        if (this.mineBtnListener != null) {
            if (view.getId() == ResourceIds.bookmark) {
                this.mineBtnListener.clickBookmark();
                return;
            }
            if (view.getId() == ResourceIds.label) {
                if (BaseCommonUtil.isRepeatedCall()) {
                    return;
                }
                this.mineBtnListener.clickLabel();
                return;
            }
            if (view.getId() == ResourceIds.create) {
                this.mineBtnListener.clickCreate();
                return;
            }
        }
        if (this.onItemClickListener != null) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                Integer num = (Integer) tag;
                Object item = getItem(num);
                if (LayoutUtils.splitModeEnabled && !(item instanceof GroupHeaderItem)) {
                    if (item instanceof FileCache) {
                        this.onItemClickListener.onItemClick(view, num, false);
                    }
                } else {
                    this.onItemClickListener.onItemClick(view, num, false);
                    if (isRecentMode()) {
                        ReportUtil.reportOperateOnly(3);
                    }
                }
            }
        }
    }

    /**
     * Always consumes the long press, even without a listener or position tag.
     */
    @Override
    public boolean onLongClick(View view) {
        if (this.onItemLongClickListener != null) {
            Object tag = view.getTag();
            if (tag instanceof Integer) {
                this.onItemLongClickListener.onItemLongClick(view, (Integer) tag);
            }
        }
        return true;
    }

    /**
     * Removes the rows and cloud map entries only. mCardBeans keeps the files, so the next rebuild
     * from the cards shows them again, and no redraw is requested here.
     */
    public void removeFiles(ArrayList<FileCache> list) {
        List items = this.mShowingItems;
        if (items != null && list != null) {
            items.removeAll(list);
        }
        if (this.recentCloudFileMap != null && list != null) {
            for (FileCache fileCache : list) {
                if (fileCache.isFromDalneTia()) {
                    this.recentCloudFileMap.remove(fileCache.getFileId());
                }
            }
        }
    }

    /**
     * Rebuilds mCardBeans from the refreshed cards. Only flagged cards are filtered: missing local
     * files (other than types 20 and 21) are dropped, and in second-pick mode so are files that
     * cannot be picked. Cards left empty are dropped. For example, a card of 4 with 1 missing
     * keeps 3.
     */
    public final void updateCards(ArrayList<PackageRecord> refreshedCards) {
        ArrayList<PackageRecord> cards = this.mCardBeans;
        if (cards == null) {
            this.mCardBeans = new ArrayList<>();
        } else {
            cards.clear();
        }
        // Iterates a copy, because mCardBeans was just cleared and refreshedCards may share
        // records with it.
        for (PackageRecord packageRecord : new ArrayList<>(refreshedCards)) {
            if (packageRecord.isNeedRefresh()) {
                List<FileCache> files = packageRecord.getItems();
                ArrayList<FileCache> keptFiles = new ArrayList<>();
                for (FileCache next : files) {
                    if (next.isNoExist() && next.getFileType() != 20 && next.getFileType() != 21 && !next.isFromDalneTia()
                        || this.isFromSecPick && !isFilePickFileType(next)) {
                        continue;
                    }
                    keptFiles.add(next);
                }
                packageRecord.setItems(keptFiles);
                files.clear();
                packageRecord.setNeedRefresh(false);
            }
            if (packageRecord.getItems().size() > 0) {
                this.mCardBeans.add(packageRecord);
            }
        }
        // The rows are rebuilt from the new cards before the empty-state hook runs.
        addRecentCardList(this.mCardBeans, true);
        showEmptyIfNeed();
    }

    public interface OnImgPreviewClickListener {
        void previewImg(ArrayList<FileCache> list, String path, int position, View view, FileCache fileCache);
    }

    public interface OnItemClickListener {
        /**
         * Called by second-pick checkboxes with the row's position; the default does nothing.
         */
        default void onChildViewClick(View view, View childView, int position, boolean isLongClick) {
        }

        /**
         * This adapter always passes isLongClick as false.
         */
        void onItemClick(View view, int position, boolean isLongClick);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }

    /**
     * Receives taps on the bookmark, create and label views, matched by view id in onClick.
     */
    public interface OnMineBtnClickListener {
        void clickBookmark();

        void clickCreate();

        void clickLabel();
    }
}
