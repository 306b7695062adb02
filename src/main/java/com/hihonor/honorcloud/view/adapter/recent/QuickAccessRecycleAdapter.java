/*
 * Builds the vertical list of a file browser home page. Row 0 holds a reorderable category grid.
 * It is followed by a source title, a source grid, an optional storage title, the storage entries,
 * an optional location title, the other locations and a blank footer. getItemCount recomputes the
 * section boundaries that getItemViewType, getGroupId and onBindViewHolder read, so it must run
 * before them, as RecyclerView does. Every tap reaches one OnItemClickListener with a numeric type
 * code. switchEditState flips an edit state that gates the category guide, saves the category
 * order as JSON and commits or reverts the Samba switch.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.drive.cloud.SourceBeanUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.interfaces.CategoryGuideListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.DragActionListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.view.widget.BrowserStateListener;
import com.hihonor.honorcloud.common.view.widget.Observerable;
import com.hihonor.honorcloud.common.constants.ReporterConstant;
import com.hihonor.honorcloud.view.adapter.file.BrowserCategoryAdapter;
import com.hihonor.honorcloud.view.adapter.file.SourceAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.menu.RecyclerDragCallback;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

import app.util3.CloudPrefs;

import app.bitmap.LocalBitmapCache;

import app.cache2.RecentFileUtil;

import app.filecache.FileCache;
import filecache.CategoryItem;
import app.select.SelectionState;
import app.view.ViewUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.ui2.LayoutUtils;
import app.preference.ItemSelector;
import app.common3.AppInfo2;
import app.util.DragViewTags;
import app.file2.FileDisplayHelper;
import app.files.ops.RecycleBinManager;
import app.sourcebean.SourceBeanUtils;
import app.common.CommonUtil;
import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;

public class QuickAccessRecycleAdapter extends HnAbsCardAdapter<RecyclerView.ViewHolder> implements BrowserStateListener {
    /**
     * Shared by initCategoryList and switchEditState to read and write the category order as a
     * JSON array of CategoryEnum names.
     */
    public static final Gson gson = new Gson();

    private static final String TAG = "QuickAccessRecycleAdapter";

    /**
     * Applied to storage and location rows while SwitchStateManager reports disabled; ALPHA_ENABLE
     * brings them back to full opacity.
     */
    private static final float ALPHA_DISABLE = 0.38f;

    private static final float ALPHA_ENABLE = 1f;

    /**
     * Path of the one location entry whose icon is also dimmed in setLocationItemState; every
     * other row keeps its icon opacity when disabled.
     */
    private static final String BAIDU_TAG = "/BaiduNetDisk";

    /**
     * Path that marks the recycle folder entry, which gets its text from bindRecycleInfo instead
     * of hiding its info line.
     */
    private static final String ROOT_RECYCLE = "/File_Recycle/";

    /**
     * Path of the Samba root entry. It is taken out of the location list while Samba is hidden,
     * and it stays enabled when the other rows are dimmed.
     */
    private static final String SMB_ROOT = "/ui_smb_root";

    /**
     * View type codes. Codes 0, 4 and 6 double as the itemType sent for category, storage and
     * location taps and as the itemId understood by computePosition.
     */
    private static final int TYPE_CATEGORY_GRID = 0;

    private static final int TYPE_SOURCE_TITLE = 1;

    private static final int TYPE_SOURCE_ROOT = 2;

    private static final int TYPE_STORAGE_TITLE = 3;

    private static final int TYPE_STORAGE_ITEM = 4;

    private static final int TYPE_LOCATION_TITLE = 5;

    private static final int TYPE_LOCATION_ITEM = 6;

    private static final int TYPE_BLANK = 7;

    /**
     * Static, so every adapter instance shares it. bindCategoryGrid replaces it on each bind of
     * the grid row, and the guide checks return early while it is still null.
     */
    public static LinearLayoutManager mLayoutMgr;
    /**
     * Persisted Samba visibility, read once when the class loads and written only in
     * updateSambaVisibility. sambaChecked holds the pending switch value until that method saves
     * or reverts it.
     */
    public static boolean sambaShow = CloudPrefs.isBrowserSambaShow();
    public HnItemTouchHelper itemTouchHelper;

    /**
     * Adapter position and view type last stored by computeSourcePosition; refreshScrollPosition
     * turns them back into a flattened index.
     */
    public int sourcePosition;
    public int groupType;

    public Context mContext;

    public CategoryGuideListener categoryGuideListener;

    public Resources mResources;

    public int mItemSourceCount = 0;

    public ArrayList<SourceBean> mSourceList;

    public View.OnClickListener editClickListener;

    /**
     * Filled only by setStorageItems: paths starting with "/storage/" go to mStorageList and every
     * other accepted path comes here.
     */
    public ArrayList<FileCache> mLocationList = new ArrayList<>();

    public ArrayList<FileCache> mStorageList = new ArrayList<>();

    public int screenUsableWidth;

    /**
     * defaultDataManager tracks the selection inside the category grid, and dataManager tracks the
     * selection of the outer rows. scrollToGroup and scrollToPosition select in one and clear the
     * other. While dataManager is null, those calls do nothing.
     */
    public SelectionState defaultDataManager;
    public SelectionState dataManager;
    public boolean mNotifyFlag = false;
    public boolean sortFlag = false;

    public RecyclerDragCallback dragHelperHolder;
    public boolean fromShare = false;
    public boolean fromSecPick = false;

    /**
     * Flipped between 1 and 0 by switchEditState and mirrored into SwitchStateManager. It starts
     * at 1, and the category guide can only appear while it is 1.
     */
    public int editState = 1;
    /**
     * Set by the first check that finds the category list at its end; that check shows no guide,
     * but later checks may.
     */
    public boolean mCategoryGuideShown = false;
    public HashMap<String, Integer> categoryPositionMap = new HashMap<>();

    public ArrayList<CategoryEnum> categoryOrder;
    public String currentPath = null;
    /**
     * Pending Samba switch value written by SambaSwitchListener; hasChanges reports a change while
     * it differs from sambaShow.
     */
    public boolean sambaChecked = sambaShow;
    public SourceAdapter sourceAdapter;
    /**
     * Entry and index taken out by removeSambaItem, kept so restoreSambaItem can put the entry
     * back at the same place.
     */
    public FileCache removedSambaItem;
    public int removedSambaIndex;

    /**
     * Gains one entry per LocationItemHolder made in onCreateViewHolder; refreshObservers calls
     * each before a full rebind.
     */
    public ArrayList<Observerable> observers;

    /**
     * Section boundaries in adapter positions, recomputed by getItemCount and updateItemCounts.
     * Storage rows span categoryStartPosition up to mRootStorageEndPosition (exclusive), location
     * rows span mLocationStartPosition up to mLocationEndPosition (exclusive), and the footer sits
     * at mLocationEndPosition.
     */
    public int mStorageItemCount;
    public int mLocationItemCount;
    public int mTotalItemCount;
    public int mRootStorageEndPosition;
    public int mLocationStartPosition;
    public int mLocationEndPosition;
    public View rootView;
    public BrowserCategoryAdapter categoryAdapter;
    public ItemOnHoverListener itemHoverListener;
    public ArrayList<CategoryItem> browserCategories;

    public ArrayList<CategoryItem> getCategories() {
        return browserCategories;
    }

    /**
     * Pixel width of one category card; computeSpanCount divides the usable screen width by it.
     */
    public int browserCardWidth;
    public int gridSpanCount;
    public String lastPath = null;
    /**
     * Despite its name, this is the adapter position of the first storage row, set to 4 in the
     * constructor.
     */
    public int categoryStartPosition;
    public int sourceRootPosition;
    public LocalBitmapCache categoryManager;
    public final int gridItemWidthA;
    public final int gridItemWidthB;

    public QuickAccessRecycleAdapter(Context context, boolean fromShare, View rootView) {
        mContext = context;
        mResources = context.getResources();
        // One card is 100 dp plus 6 dp, each converted separately and truncated to whole pixels
        // before adding.
        browserCardWidth = (int) CommonUtil.dpToPx(mContext, 100) + (int) CommonUtil.dpToPx(mContext, 6);

        int marginProgress = mResources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
        int paddingCircle = mResources.getDimensionPixelSize(DimenResourceIds.cs_12_dp);
        int imageRadius = mResources.getDimensionPixelSize(DimenResourceIds.cs_12_dp);
        int locationWidth = mResources.getDimensionPixelSize(DimenResourceIds.cs_36_dp);
        locationWidth += mResources.getDimensionPixelSize(DimenResourceIds.margin_xl);
        locationWidth += mResources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
        // Sum of five dimensions: the horizontal L margin twice, cs_12_dp twice, and cs_36_dp plus
        // margin_xl.
        gridItemWidthA = marginProgress + paddingCircle + imageRadius + locationWidth;

        int sourceItemWidth = mResources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
        int lastPadding = mResources.getDimensionPixelSize(DimenResourceIds.cs_12_dp);
        int maxScale = mResources.getDimensionPixelSize(DimenResourceIds.category_grid_nine);
        // Doubles the horizontal L margin and adds category_grid_nine, so gridItemWidthB ends up
        // as 2 × margin + grid size + cs_12_dp.
        sourceItemWidth += sourceItemWidth + maxScale;
        gridItemWidthB = sourceItemWidth + lastPadding;

        this.rootView = rootView;
        categoryManager = LocalBitmapCache.getInstance();
        this.fromShare = fromShare;
        defaultDataManager = new SelectionState();
        // positions: category grid, source title, source root, storage title
        sourceRootPosition = 2;
        // Grid row 0, source title 1, source root 2 and storage title 3 come first, so storage
        // rows start at 4.
        categoryStartPosition = 2 + 1 + 1;

        dragHelperHolder = new RecyclerDragCallback(mContext);
        itemTouchHelper = new HnItemTouchHelper(dragHelperHolder);
        // Must run before BrowserCategoryAdapter is built below, because that adapter receives
        // browserCategories.
        initCategoryList();

        // Takes the first list returned by SourceBeanUtils and keeps what filterInstalledSources
        // returns for it; setSourceList applies the same filter on later updates.
        mSourceList = SourceBeanUtil.filterInstalledSources((ArrayList<SourceBean>) SourceBeanUtils.getSourceBeanList().get(0), 4);
        sourceAdapter = new SourceAdapter(mContext, mSourceList);
        categoryAdapter = new BrowserCategoryAdapter(mContext, browserCategories, itemTouchHelper);

        observers = new ArrayList<>();

        // Runs last because computeSpanCount returns its fallback of 4 while categoryAdapter is
        // still null.
        gridSpanCount = computeSpanCount();
    }

    /**
     * Builds browserCategories from the stored category order when the stored JSON parses to a
     * non-empty list. Otherwise, including on any parsing exception, it uses the six default
     * categories. The result feeds BrowserCategoryAdapter and later gets serialized back by
     * switchEditState.
     */
    private void initCategoryList() {
        String source = RecentFileUtil.getClassificationCard();
        if (!TextUtils.isEmpty(source)) {
            Type type = new TypeToken<ArrayList<CategoryEnum>>() {
             }.getType();
            try {
                categoryOrder = gson.fromJson(source, type);
                // A null or empty parse result falls through to the defaults below, just as an
                // exception caught at the end does.
                if (categoryOrder != null && categoryOrder.size() > 0) {
                    // Categories this grid does not show are removed before the size is logged;
                    // createCategoryItem would return null for them anyway.
                    if (categoryOrder.contains(CategoryEnum.Bookmark)) {
                        categoryOrder.remove(CategoryEnum.Bookmark);
                    }

                    if (categoryOrder.contains("ReceiveAndDownload")) {
                        categoryOrder.remove("ReceiveAndDownload");
                    }

                    if (categoryOrder.contains(CategoryEnum.CommonSource)) {
                        categoryOrder.remove(CategoryEnum.CommonSource);
                    }

                    if (categoryOrder.contains(CategoryEnum.HonorShare)) {
                        categoryOrder.remove(CategoryEnum.HonorShare);
                    }

                    FileLog.info(TAG, "initGridItemList,size:" + categoryOrder.size());
                    browserCategories = new ArrayList<>(categoryOrder.size());
                    // Entries createCategoryItem cannot map, null ones included, are skipped. For
                    // example, a stored [Image, Bookmark, Video] yields 2 items. A list with
                    // nothing mappable yields an empty grid instead of the defaults.
                    for (CategoryEnum categoryEnum : categoryOrder) {
                        CategoryItem item = createCategoryItem(categoryEnum);
                        if (item != null) {
                            browserCategories.add(item);
                        }
                    }
                    // Returning here keeps the default list below from replacing a parsed order.
                    return;
                }
            } catch (Exception e) {
                FileLog.info(TAG, "initGridItemList from json error");
            }
        }

        // Default order: image, video, document, audio, application, compress.
        FileLog.info(TAG, "initGridItemList default");
        browserCategories = new ArrayList<>();
        browserCategories.add(new CategoryItem(StringResources.image_category, DrawableIds.hidisk_category_public_photo_filled_icon, CategoryEnum.Image, ColorIds.vajra_position_picture_bg));
        browserCategories.add(new CategoryItem(StringResources.video_category, DrawableIds.hidisk_category_public_play_norm_filled_icon, CategoryEnum.Video, ColorIds.vajra_position_video_bg));
        browserCategories.add(new CategoryItem(StringResources.document_category, DrawableIds.hidisk_category_public_file_filled_icon, CategoryEnum.Document, ColorIds.vajra_position_document_bg));
        browserCategories.add(new CategoryItem(StringResources.audio_category, DrawableIds.hidisk_category_public_music_filled_icon, CategoryEnum.Audio, ColorIds.vajra_position_music_bg));
        browserCategories.add(new CategoryItem(StringResources.tab_item_application, DrawableIds.hidisk_category_public_appstore_filled_icon, CategoryEnum.Appplication, ColorIds.vajra_position_app_bg));
        browserCategories.add(new CategoryItem(StringResources.compress_category, DrawableIds.hidisk_category_public_compress_filled_icon, CategoryEnum.Compress, ColorIds.vajra_position_package_bg));
    }

    /**
     * Turns off the focus highlight on a storage or location row and, when the row has one, on its
     * edit container; called once when such a row is created.
     */
    private void hideEditContainer(View detailLayout) {
        ViewUtil.disableFocusHighlight(detailLayout);
        RelativeLayout containerView = (RelativeLayout) ViewUtil.findChildView(detailLayout, ResourceIds.quick_access_edit_container);
        if (containerView != null) {
            ViewUtil.disableFocusHighlight(containerView);
        }
    }

    public int getGroupType() {
        return groupType;
    }

    public ArrayList<SourceBean> getSourceList() {
        return mSourceList;
    }

    public ArrayList<FileCache> getStorageList() {
        return mStorageList;
    }

    /**
     * Shows the category guide anchored on the last completely visible category once the list
     * can't scroll further in reading direction. The first time the end is reached, only
     * mCategoryGuideShown gets set. After that, it also needs: the guide not recorded by
     * RecentFileUtil, a listener, the guide not hidden by ConfigConstants, and editState 1.
     */
    public final void checkGuideDisplay(@NonNull RecyclerView recyclerView) {
        if (mLayoutMgr == null) {
            return;
        }

        // In right-to-left layouts forward scrolling is toward negative offsets, so
        // canScrollHorizontally(-1) decides there.
        boolean isRtl = mResources != null && mResources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        boolean scrollable = recyclerView.canScrollHorizontally(1);
        boolean scrollableLeft = recyclerView.canScrollHorizontally(-1); // RTL: scroll forward
        scrollable = isRtl ? scrollableLeft : scrollable;
        int firstVisible = mLayoutMgr.findFirstCompletelyVisibleItemPosition();
        int lastVisible = mLayoutMgr.findLastCompletelyVisibleItemPosition();
        if (lastVisible - firstVisible == mLayoutMgr.getItemCount()) {
            FileLog.info(TAG, "list show all");
        }

        if (!mCategoryGuideShown && !scrollable) {
            mCategoryGuideShown = true;
            return;
        }

        if (!scrollable && mContext != null && !RecentFileUtil.isCategoryGuide() && categoryGuideListener != null && !ConfigConstants.hideCategoryGuide && editState == 1) {
            View view = mLayoutMgr.findViewByPosition(lastVisible);
            categoryGuideListener.showCategoryGuide(view);
        }
    }

    /**
     * Removes the listener stored on the holder before adding a new one, so rebinding the same
     * holder keeps one scroll listener on the category list.
     */
    public final void addScrollListener(CategoryGridHolder holder) {
        holder.categoryRecycler.removeOnScrollListener(holder.scrollListener);
        holder.categoryRecycler.addOnScrollListener(holder.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                boolean isRtl = mResources != null && mResources.getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
                boolean scrollable = recyclerView.canScrollHorizontally(1);
                boolean scrollableLeft = recyclerView.canScrollHorizontally(-1); // RTL: scroll forward
                scrollable = isRtl ? scrollableLeft : scrollable;

                if (!mCategoryGuideShown && !scrollable) {
                    mCategoryGuideShown = true;
                    return;
                }

                // Same conditions as checkGuideDisplay, but only when a drag starts and with a
                // non-null mLayoutMgr; it passes 1 as the extra argument to showCategoryGuide.
                if (!scrollable && mContext != null && !RecentFileUtil.isCategoryGuide() && editState == 1 && mLayoutMgr != null && newState == RecyclerView.SCROLL_STATE_DRAGGING && categoryGuideListener != null && !ConfigConstants.hideCategoryGuide) {
                    View view = mLayoutMgr.findViewByPosition(mLayoutMgr.findLastCompletelyVisibleItemPosition());
                    categoryGuideListener.showCategoryGuide(view, 1);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll step reruns the end-of-list check.
                checkGuideDisplay(recyclerView);
            }
        });
    }

    /**
     * Looks up the view's layout position in one of the two selection states. getChildViewHolder
     * throws IllegalArgumentException for a view that isn't a direct child of parent. In that case
     * holder stays null and the grid selection is consulted instead of dataManager.
     */
    public boolean isViewSelected(View view, RecyclerView parent) {
        if (view == null || parent == null) {
            return false;
        } else if (dataManager == null) {
            return false;
        }

        RecyclerView.ViewHolder holder = null;
        try{
            holder = parent.getChildViewHolder(view);
        } catch (IllegalArgumentException e) {
            FileLog.info(TAG, "not found ViewHolder");
        }

        int adapterPosition = parent.getChildLayoutPosition(view);
        return holder == null
                ? defaultDataManager.isSelected(adapterPosition)
                : dataManager.isSelected(adapterPosition);
    }

    /**
     * Called by switchEditState after editState has flipped. At 1, saved copies sambaChecked into
     * sambaShow and CloudPrefs, while not saved reverts sambaChecked; a hidden Samba entry then
     * leaves the location list. At 0 with Samba hidden, restoreSambaItem puts the entry back.
     */
    public final void updateSambaVisibility(boolean saved) {
        if (editState == 1) {
            if (!saved) {
                sambaChecked = sambaShow;
            } else {
                CloudPrefs.setBrowserSambaShow(sambaShow = sambaChecked);
            }

            if (!sambaShow) {
                removeSambaItem(getLocationList());
            }
        } else if (!sambaShow) {
            restoreSambaItem();
        }
    }

    /**
     * Does nothing while Samba is shown. Otherwise it takes entries whose path is SMB_ROOT out of
     * the given list, remembering the removed entry and its index. The size is logged either way.
     */
    public void removeSambaItem(ArrayList<FileCache> removeFileList) {
        if (!sambaShow) {
            for (int i = 0; i < removeFileList.size(); i++) {
                if (removeFileList.get(i).getFilePath().equals(SMB_ROOT)) {
                    removedSambaItem = removeFileList.remove(i);
                    removedSambaIndex = i;
                }
            }
        }

        FileLog.info(TAG, "removeSambaFileCache isSambaShow = " + sambaShow + "  size = " + removeFileList.size());
    }

    /**
     * True when a sort was flagged, the grid adapter reports changed data, or the Samba switch
     * differs from the persisted value.
     */
    public boolean hasChanges() {
        boolean categoryChanged = categoryAdapter != null ? categoryAdapter.isDataChanged() : false;
        return sortFlag || categoryChanged || (sambaShow != sambaChecked);
    }

    /**
     * Records only the pending switch value in sambaChecked; nothing is persisted until
     * updateSambaVisibility(true).
     */
    public class SambaSwitchListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isOpen) {
            sambaChecked = isOpen;
        }
    }

    /**
     * The notify methods forward taps to onItemClickListener with a type code. Those codes are: 0
     * with the category index, 1 for the source title, 2 with a source index, 4 with a storage
     * index, 6 with a location index, and 5 for the edit entry. Codes 1 and 5 carry position -1.
     * Nothing happens without a listener.
     */
    public final void notifyCategoryClick(View view, int position) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, 0);
        }
    }

    public final void notifySourceRootClick(View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, -1, 1);
        }
    }

    public final void notifySourceClick(View view, int pos) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, pos, 2);
        }
    }

    public final void notifyStorageClick(int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, 4);
        }
    }

    public final void notifyLocationClick(int position, View view) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(view, position, 6);
        }
    }

    public final void notifyEditClick(View view) {
        if (onItemClickListener != null) {
            // The edit event is reported only when a listener is set, before the listener runs.
            ReportUtil.reportHiEvent(ReporterConstant.EDIT_SOURCE_ID, "");
            onItemClickListener.onItemClick(view, -1, 5);
        }
    }

    /**
     * Lets each location holder reapply its edit-state visibilities, then rebinds every row.
     */
    public void refreshObservers() {
        for (Observerable obs : observers) {
            obs.onChanged(this);
        }
        notifyDataSetChanged();
    }

    /**
     * Applies the same filter as the constructor and passes the result to sourceAdapter; this
     * adapter itself is not notified.
     */
    public void setSourceList(ArrayList<SourceBean> sourceList) {
        mSourceList = SourceBeanUtil.filterInstalledSources(sourceList, 4);
        sourceAdapter.updateSourceList(mSourceList);
    }

    public ArrayList<FileCache> getLocationList() {
        return mLocationList;
    }

    /**
     * Turns the stored adapter position into a flattened index: grid entries (groupType 0) keep
     * their category index, outer rows add the category count minus 1. With 6 categories, a
     * storage row at 5 gives 10, which scrollToPosition maps back to 5.
     */
    public void refreshScrollPosition() {
        scrollToPosition(sourcePosition + (groupType == 0 ? 0 : getCategoryPosition() - 1));
    }

    /**
     * itemId is a view type: for the grid (0) groupId is selected in the grid's selection,
     * otherwise the adapter position from computeSourcePosition is selected in dataManager. The
     * caller has to redraw, because nothing is notified here.
     */
    public void scrollToGroup(int groupId, int itemId) {
        if (dataManager == null) {
            return;
        }

        int pos = computeSourcePosition(groupId, itemId);
        if (itemId == 0) {
            defaultDataManager.selectOnly(pos);
            dataManager.clearSelection();
        } else {
            defaultDataManager.clearSelection();
            dataManager.selectOnly(pos);
        }
    }

    /**
     * pos is a flattened index in which the grid row is expanded into its categories. Grid entries
     * are selected as they are, and every other index is first converted back to an adapter
     * position. Ends with a full rebind.
     */
    public void scrollToPosition(int pos) {
        if (dataManager == null) {
            return;
        } else if (getItemTypeAt(pos) == TYPE_CATEGORY_GRID) {
            defaultDataManager.selectOnly(pos);
            dataManager.clearSelection();
        } else {
            // For example, with 6 categories the flattened index 10 gives 10 - 6 + 1 = 5.
            int position = pos - getCategoryPosition() + 1;
            defaultDataManager.clearSelection();
            dataManager.selectOnly(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Maps an index within a section to an adapter position. Storage adds categoryStartPosition,
     * so index 1 gives 5; location adds mLocationStartPosition; the grid returns its index
     * unchanged; any other type gives 0.
     */
    public int computePosition(int groupId, int itemId) {
        int addition = 0;
        switch(itemId) {
            case TYPE_LOCATION_ITEM:
                addition = mLocationStartPosition;
                break;
            case TYPE_CATEGORY_GRID:
                return groupId;
            case TYPE_STORAGE_ITEM:
                addition = categoryStartPosition;
                break;
            default:
                return 0;
        }
        return addition + groupId;
    }

    /**
     * Besides returning the position, keeps it and the type for refreshScrollPosition.
     */
    public int computeSourcePosition(int groupId, int itemId) {
        sourcePosition = computePosition(groupId, itemId);
        groupType = itemId;
        return sourcePosition;
    }

    public void resetCurrentPath(int position, String name) {
        currentPath = null;
    }

    /**
     * Clearing sortFlag stops hasChanges from counting an earlier sort.
     */
    public void resetNotifyFlags(boolean notifyFlag) {
        sortFlag = false;
        mNotifyFlag = notifyFlag;
    }

    public void setEditClickListener(View.OnClickListener listener) {
        this.editClickListener = listener;
    }

    public void setDragListener(DragActionListener dragListener) {
        this.dragActionListener = dragListener;
    }

    public void setCategoryGuideListener(CategoryGuideListener listener) {
        categoryGuideListener = listener;
    }

    public void setDataManager(SelectionState dataManager) {
        this.dataManager = dataManager;
    }

    public void setIsFromSecPick(boolean fromSecPick) {
        this.fromSecPick = fromSecPick;
    }

    /**
     * Same boundary computation as getItemCount, without returning the count.
     */
    public void updateItemCounts() {
        mLocationItemCount = mLocationList == null ? 0 : mLocationList.size();
        mStorageItemCount = mStorageList == null ? 0 : mStorageList.size();
        mRootStorageEndPosition = categoryStartPosition;
        mRootStorageEndPosition = mStorageItemCount + mRootStorageEndPosition;

        // add space layout count
        mLocationStartPosition = mRootStorageEndPosition;
        // A title row is reserved before the locations only when storage rows exist. With no
        // storage rows, slot 3 (the storage title slot) becomes the location title, as
        // getItemViewType shows.
        mLocationStartPosition = (mStorageItemCount != 0) ? mLocationStartPosition + 1 : mLocationStartPosition;
        mLocationEndPosition = mLocationStartPosition + mLocationItemCount;
        mTotalItemCount = mLocationEndPosition + 1; // add the blank footer item
    }

    /**
     * Splits the entries: null entries, null paths and ConfigConstants.excludedStoragePath are
     * skipped, paths starting with "/storage/" go to storage and the rest to locations. Both lists
     * are cleared first, so each call replaces their contents.
     */
    public void setStorageItems(ArrayList<FileCache> fileCaches) {
        if (fileCaches != null) {
            mStorageList.clear();
            mLocationList.clear();
            for(FileCache cache : fileCaches) {
                if (cache != null && cache.getFilePath() != null && !TextUtils.equals(cache.getFilePath(), ConfigConstants.excludedStoragePath)) {
                    if (cache.getFilePath().startsWith("/storage/")) {
                        mStorageList.add(cache);
                    } else {
                        mLocationList.add(cache);
                    }
                }
            }
            // Runs after the split, so a hidden Samba root never reaches the location section; the
            // counts are taken afterwards.
            removeSambaItem(mLocationList);
            mStorageItemCount = mStorageList.size();
            mLocationItemCount = mLocationList.size();
            FileLog.info(TAG, "setStorageList storageList.size() = " + fileCaches.size() + "  mItemStorageCount = " + mStorageItemCount + " mItemLocationCount = " + mLocationItemCount);
        } else {
            FileLog.error(TAG, "setStorageList storageList == null");
        }
        // Also runs on null input, redrawing with the unchanged lists.
        notifyDataSetChanged();
    }

    /**
     * Position of the footer, which equals the number of rows before it as of the last count.
     */
    public int getTotalBeans() {
        return mLocationEndPosition;
    }

    /**
     * Count in the flattened index, where the grid row is replaced by its categories. For example,
     * 11 rows with 6 categories give 16.
     */
    public int getTotalCount() {
        return getItemCount() + getCategoryPosition() - 1;
    }

    public int getCategoryPosition() {
        if (categoryAdapter == null) {
            return 0;
        }
        return categoryAdapter.getItemCount();
    }

    /**
     * Example: 2 storage and 3 location entries give mRootStorageEndPosition 6, location title 6,
     * mLocationStartPosition 7, locations 7 to 9, footer 10 and a total of 11.
     */
    @Override
    public int getItemCount() {
        mLocationItemCount = mLocationList == null ? 0 : mLocationList.size();
        mStorageItemCount = mStorageList == null ? 0 : mStorageList.size();
        mRootStorageEndPosition = categoryStartPosition;
        mRootStorageEndPosition = mStorageItemCount + mRootStorageEndPosition;
        mLocationStartPosition = mRootStorageEndPosition;

        // add space layout count
        mLocationStartPosition = (mStorageItemCount != 0) ? mLocationStartPosition + 1 : mLocationStartPosition;
        mLocationEndPosition = mLocationStartPosition + mLocationItemCount;
        mTotalItemCount = mLocationEndPosition + 1; // add the blank footer item
        return mTotalItemCount;
    }

    /**
     * Branch order matters, because later tests rely on earlier ones having failed. A reserved
     * title slot with no rows under it falls to TYPE_LOCATION_ITEM. Examples are slot 3 when both
     * lists are empty, or slot 6 with 2 storage and 0 location entries. bindLocationItem then gets
     * index -1 and only hides the open icon.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 1) {
            return TYPE_CATEGORY_GRID;
        } else if (position < sourceRootPosition) {
            return TYPE_SOURCE_TITLE;
        } else if (position == sourceRootPosition) {
            return TYPE_SOURCE_ROOT;
        } else if (position < categoryStartPosition && mStorageList != null && !mStorageList.isEmpty()) {
            return TYPE_STORAGE_TITLE;
        } else if (position >= categoryStartPosition && position < mRootStorageEndPosition) {
            return TYPE_STORAGE_ITEM;
        } else if (position < mLocationStartPosition && mLocationList != null && !mLocationList.isEmpty()) {
            return TYPE_LOCATION_TITLE;
        }

        if (position >= mLocationStartPosition && position < mLocationEndPosition) {
            return TYPE_LOCATION_ITEM;
        } else if (position >= mLocationEndPosition) {
            return TYPE_BLANK;
        }
        return TYPE_LOCATION_ITEM;
    }

    /**
     * Returns TYPE_STORAGE_ITEM (4) for storage rows, TYPE_LOCATION_ITEM (6) for location rows and
     * -1 for the grid, titles, source rows and footer.
     */
    @Override
    public int getGroupId(int position) {
        if (position < 1) {
            return -1;
        } else if (position < categoryStartPosition) {
            return -1;
        } else if (position >= categoryStartPosition && position < mRootStorageEndPosition) {
            return TYPE_STORAGE_ITEM;
        } else if (position >= mLocationStartPosition && position < mLocationEndPosition) {
            return TYPE_LOCATION_ITEM;
        }
        return -1;
    }

    /**
     * The new column count only takes effect when the full rebind reaches bindCategoryGrid, which
     * builds the next layout manager from gridSpanCount.
     */
    public void onConfigChanged(Configuration config) {
        gridSpanCount = computeSpanCount();
        notifyDataSetChanged();
    }

    @Override
    public void onSwitch(int mode) {
    }

    /**
     * Storage and location rows inflate the same layout and get the hover listener known at
     * creation time. An unknown type returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        FileLog.debug(TAG, "onCreateViewHolder,viewType:" + viewType);
        if (viewType == TYPE_CATEGORY_GRID) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutIds.quick_access_grid_item, parent, false);
            holder = new CategoryGridHolder(itemView);
        } else if (viewType == TYPE_SOURCE_TITLE) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutIds.source_title, parent, false);
            holder = new SourceTitleHolder(itemView);
        } else if (viewType == TYPE_SOURCE_ROOT) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutIds.view_source_root_item, parent, false);
            holder = new SourceRootHolder(itemView);
        } else if (viewType == TYPE_STORAGE_TITLE) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutIds.storage_location_title, parent, false);
            holder = new StorageTitleHolder(itemView);
        } else if (viewType == TYPE_STORAGE_ITEM) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutIds.view_category_root_item, parent, false);
            itemView.setOnHoverListener(itemHoverListener);
            hideEditContainer(itemView);
            holder = new StorageItemHolder(itemView);
        } else if (viewType == TYPE_LOCATION_TITLE) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutIds.quick_access_location_item, parent, false);
            holder = new LocationEmptyHolder(itemView);
        } else if (viewType == TYPE_LOCATION_ITEM) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutIds.view_category_root_item, parent, false);
            itemView.setOnHoverListener(itemHoverListener);
            hideEditContainer(itemView);
            LocationItemHolder locationHolder = new LocationItemHolder(itemView);
            // Each created location holder stays in observers so refreshObservers can reach it.
            observers.add(locationHolder);
            holder = locationHolder;
        } else if (viewType == TYPE_BLANK) {
            View itemView = LayoutInflater.from(mContext).inflate(LayoutIds.browser_end_blank, parent, false);
            holder = new BrowserFootHolder(itemView);
        }
        return holder;
    }

    /**
     * Wires the nested category list on every bind: a fresh grid layout manager, the drag
     * callback, the grid selection state, the touch helper, click forwarding with code 0 and the
     * guide scroll listener. The title shows only while SwitchStateManager reports disabled.
     */
    public final void bindCategoryGrid(CategoryGridHolder holder) {
        if (fromSecPick && holder.container != null) {
            holder.container.setBackgroundColor(Color.TRANSPARENT);
        }

        FileLog.info(TAG, "setCategoryGridItemHolder");
        holder.titleView.setVisibility(SwitchStateManager.getInstance().isDisabled() ? View.VISIBLE : View.GONE);
        if (holder.categoryRecycler == null) {
            FileLog.info(TAG, "recycleView in CategoryGridItemHolder is null");
            return;
        }

        // A new manager with the current gridSpanCount replaces the static mLayoutMgr, so the
        // guide checks read the list bound most recently.
        createLayoutManager();
        holder.categoryRecycler.enableOverScroll(false);
        holder.categoryRecycler.setLayoutManager(mLayoutMgr);
        categoryAdapter.setOnHoverListener(itemHoverListener);

        if (dragHelperHolder != null) {
            // Reorders from dragging are reported to categoryAdapter; the touch helper is then
            // attached to the nested list below.
            dragHelperHolder.setDragSortListener(categoryAdapter);
        }
        // Grid selection lives in defaultDataManager, apart from the outer rows' dataManager.
        categoryAdapter.setDataManager(defaultDataManager);
        holder.categoryRecycler.setAdapter(categoryAdapter);
        itemTouchHelper.attachToRecyclerView(holder.categoryRecycler);

        if (fromSecPick) {
            holder.categoryRecycler.setBackgroundColor(Color.TRANSPARENT);
        }
        categoryAdapter.setOnItemClickListener((view, pos) -> notifyCategoryClick(view, pos));
        addScrollListener(holder);
    }

    /**
     * Holders are matched by class, and storage and location rows get an index within their
     * section. For example, position 5 becomes storage index 1. Selection state is applied after
     * the type-specific binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileLog.debug(TAG, "onBindViewHolder,position:" + position);
        if (holder instanceof CategoryGridHolder) {
            bindCategoryGrid((CategoryGridHolder) holder);
        }

        if (holder instanceof SourceTitleHolder) {
            bindSourceTitle((SourceTitleHolder) holder);
        }

        if (holder instanceof SourceRootHolder) {
            bindSourceRoot((SourceRootHolder) holder);
        }

        if (holder instanceof StorageItemHolder) {
            bindStorageItem((StorageItemHolder) holder, position - categoryStartPosition);
        }

        if (holder instanceof StorageTitleHolder) {
            bindStorageTitle((StorageTitleHolder) holder);
        }

        if (holder instanceof LocationItemHolder) {
            bindLocationItem((LocationItemHolder) holder, position - mLocationStartPosition);
        }

        updateHolderState(holder, position);
        super.onBindViewHolder(holder, position);
    }

    /**
     * Source entries use a 4-column vertical grid built anew on each bind; their taps are
     * forwarded with code 2.
     */
    public final void bindSourceRoot(SourceRootHolder holder) {
        holder.recyclerView.enableOverScroll(false);
        if (sourceAdapter != null) {
            holder.recyclerView.setAdapter(sourceAdapter);
            holder.recyclerView.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
            sourceAdapter.setOnItemClickListener((view, pos) -> notifySourceClick(view, pos));
        }

    }

    public final void bindSourceTitle(SourceTitleHolder holder) {
        if (fromSecPick) {
            holder.layout.setBackgroundColor(Color.TRANSPARENT);
        }
        holder.layout.setOnClickListener(view -> notifySourceRootClick(view));
    }

    /**
     * The edit entry stays hidden for secondary pick, share, or when AppInfo2 hides editing.
     * Otherwise it shows only while SwitchStateManager reports enabled, and its taps are forwarded
     * with code 5.
     */
    public final void bindStorageTitle(StorageTitleHolder holder) {
        int state;
        if (fromSecPick || fromShare || AppInfo2.isEditHidden()) {
            holder.cleanView.setVisibility(View.GONE);
            if (fromSecPick) {
                holder.itemView.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            state = SwitchStateManager.getInstance().isEnabled() ? View.VISIBLE : View.GONE;
            holder.cleanView.setVisibility(state);
            holder.cleanView.setOnClickListener(view -> notifyEditClick(view));
            holder.cleanView.setOnHoverListener((view, event) -> onHoverEvent(view, event));
        }
    }

    /**
     * Positions outside the storage list, such as an unmatched slot, only hide the open icon.
     */
    public final void bindStorageItem(StorageItemHolder holder, int pos) {
        if (pos < 0 || pos >= mStorageItemCount || mStorageList == null) {
            if (holder.openIcon != null) {
                holder.openIcon.setVisibility(View.GONE);
            }
            return;
        }

        FileCache fileCache = mStorageList.get(pos);
        holder.name.setText(fileCache.getFileName());
        if (mResources != null) {
            int screenWidth = CommonUtil.getScreenWidth(AppManager.getInstance().getContext());
            // Integer math: a 1080 px screen gives 1080 / 3 * 2 = 720, minus four dimensions, as
            // the name's maximum width.
            int rootPadding = (screenWidth / 3 * 2)
                    - mResources.getDimensionPixelSize(DimenResourceIds.magic10_margin_start_24)
                    - mResources.getDimensionPixelSize(DimenResourceIds.category_grid_nine)
                    - mResources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                    - mResources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalM);
            holder.name.setMaxWidth(rootPadding);

            try {
                Drawable drawable = mResources.getDrawable(fileCache.getIconRid());
                holder.icon.setImageDrawable(drawable);
            } catch (Exception e) {
                FileLog.error(TAG, "setImageDrawable error");
            }
        }

        bindStorageSpace(holder, fileCache, pos);
        holder.checkBox.setVisibility(View.GONE);
        // bindStorageSpace already set the open icon from the disabled state; here it is forced
        // visible when enabled.
        if (holder.openIcon != null && SwitchStateManager.getInstance().isEnabled()) {
            holder.openIcon.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(view -> notifyStorageClick(pos, view));
        holder.itemView.setTag(DragViewTags.dragFileTag, fileCache);

        // While disabled, every storage row is dimmed and made unclickable except the Samba root.
        if (SwitchStateManager.getInstance().isDisabled() && !fileCache.getFilePath().equals(SMB_ROOT)) {
            setStorageEnabled(holder, ALPHA_DISABLE, false);
        } else {
            setStorageEnabled(holder, ALPHA_ENABLE, true);
        }
    }

    /**
     * Rows with an empty path, the excluded path or "/Netdisk" keep the 56 dp minimum height and
     * hide the used-space line. Every other row grows to 64 dp and has its space text filled by
     * FileDisplayHelper.
     */
    public final void bindStorageSpace(StorageItemHolder holder, FileCache fileCache, int position) {
        if (holder.openIcon != null) {
            holder.openIcon.setVisibility(SwitchStateManager.getInstance().isDisabled() ? View.GONE : View.VISIBLE);
        }
        holder.subInfo.setVisibility(View.GONE);
        holder.switchView.setVisibility(View.GONE);

        String filePath = fileCache.getFilePath();
        holder.detailLayout.setMinimumHeight((int) mContext.getResources().getDimension(DimenResourceIds.magic10_list_min_height_56));

        if (TextUtils.isEmpty(filePath) || filePath.equals(ConfigConstants.excludedStoragePath) || filePath.equals("/Netdisk")) {
            StorageItemHolder.getUsedSpaceView(holder).setVisibility(View.GONE);
        } else {
            holder.detailLayout.setMinimumHeight((int) (mContext.getResources().getDimension(DimenResourceIds.magic10_list_min_height_64)));
            StorageItemHolder.getUsedSpaceView(holder).setVisibility(View.VISIBLE);
            setSpaceTextColor(holder, false);
            // The section index is stored on the FileCache and the path on subInfo before the text
            // is filled in.
            fileCache.setPosition(position);
            holder.subInfo.setTag(filePath);
            FileDisplayHelper.setSubInfoText(StorageItemHolder.getUsedSpaceView(holder), fileCache);
            FileLog.info(TAG, "spaceInfo  position = " + position + " +  StorageAvailableSize = " + fileCache.getSubFileInfo());
        }
    }

    /**
     * Applies one alpha to the used-space text and name and one enabled flag to the icon and row;
     * the icon's alpha is left unchanged.
     */
    public final void setStorageEnabled(StorageItemHolder holder, float alpha, boolean state) {
        holder.icon.setEnabled(state);
        StorageItemHolder.getUsedSpaceView(holder).setAlpha(alpha);
        holder.name.setAlpha(alpha);
        holder.itemView.setEnabled(state);
        holder.itemView.setClickable(state);
    }

    /**
     * Falls back to the application context when mContext is null; the critical flag picks the red
     * text color, otherwise the secondary one.
     */
    public final void setSpaceTextColor(StorageItemHolder holder, boolean isCritical) {
        if (mContext == null) {
            mContext = AppManager.getInstance().getContext();
        }

        Resources res = mContext.getResources();
        if (res == null) {
            return;
        }

        if (isCritical) {
            holder.subInfo.setTextColor(res.getColor(ColorIds.hidisk_color_failed_red));
        } else {
            holder.subInfo.setTextColor(res.getColor(ColorIds.magic_color_text_secondary));
        }
    }

    /**
     * Mirrors bindStorageItem for the location list, with location info, code 6 taps and
     * setLocationItemState instead.
     */
    public final void bindLocationItem(LocationItemHolder holder, int pos) {
        if (pos < 0 || pos >= mLocationItemCount || mLocationList == null) {
            if (holder.openIcon != null) {
                holder.openIcon.setVisibility(View.GONE);
            }
            return;
        }

        FileCache fileCache = mLocationList.get(pos);
        holder.name.setText(fileCache.getFileName());

        if (mResources != null) {
            int screenWidth = CommonUtil.getScreenWidth(AppManager.getInstance().getContext());
            int rootPadding = (screenWidth / 3 * 2)
                    - mResources.getDimensionPixelSize(DimenResourceIds.magic10_margin_start_24)
                    - mResources.getDimensionPixelSize(DimenResourceIds.category_grid_nine)
                    - mResources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                    - mResources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalM);
            holder.name.setMaxWidth(rootPadding);

            try {
                Drawable drawable = mResources.getDrawable(fileCache.getIconRid());
                holder.icon.setImageDrawable(drawable);
            } catch (Exception e) {
                FileLog.error(TAG, "setImageDrawable error");
            }
        }

        bindLocationInfo(holder, fileCache, pos);

        holder.checkBox.setVisibility(View.GONE);
        if (holder.openIcon != null && SwitchStateManager.getInstance().isEnabled()) {
            holder.openIcon.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(view -> notifyLocationClick(pos, view));
        // LocationItemHolder.onChanged reads this FileCache back to decide whether the row is the
        // Samba root.
        holder.itemView.setTag(DragViewTags.dragFileTag, fileCache);

        if (SwitchStateManager.getInstance().isDisabled() && !fileCache.getFilePath().equals(SMB_ROOT)) {
            setLocationItemState(holder, ALPHA_DISABLE, false, fileCache.getFilePath());
        } else {
            setLocationItemState(holder, ALPHA_ENABLE, true, fileCache.getFilePath());
        }
    }

    public final void bindLocationInfo(LocationItemHolder holder, FileCache fileCache, int position) {
        // Set 3 point icon visibility
        if (holder.openIcon != null) {
            holder.openIcon.setVisibility(SwitchStateManager.getInstance().isDisabled() ? View.GONE : View.VISIBLE);
        }
        holder.subInfo.setVisibility(View.GONE);
        holder.switchView.setVisibility(View.GONE);

        String filePath = fileCache.getFilePath();
        holder.detailLayout.setMinimumHeight((int) (mContext.getResources().getDimension(DimenResourceIds.magic10_list_min_height_56)));

        // The switch shows only while SwitchStateManager is not enabled and reflects the pending
        // sambaChecked. A new listener on each bind writes only sambaChecked.
        if (ConfigConstants.getSambaRootPath().equals(filePath) || SMB_ROOT.equals(filePath)) {
            // Samba roots show their visibility switch
            holder.switchView.setVisibility(SwitchStateManager.getInstance().isEnabled() ? View.GONE : View.VISIBLE);
            holder.switchView.setChecked(sambaChecked);
            holder.switchView.setOnCheckedChangeListener(new SambaSwitchListener());
            hideSpaceInfo(holder);
        } else if (ROOT_RECYCLE.equals(filePath)) {
            bindRecycleInfo(holder, fileCache, false);
            FileLog.info(TAG, "setRecycleInfo  position = " + position + " +  deleteCount = " + RecycleBinManager.getCurrentPath());
        } else {
            hideSpaceInfo(holder);
        }
    }

    /**
     * subInfo becomes visible only while enabled; its text is first set from
     * RecycleBinManager.getCurrentPath and then handed to FileDisplayHelper.setTextAsync with
     * needReInit.
     */
    public final void bindRecycleInfo(LocationItemHolder holder, FileCache fileCache, boolean needReInit) {
        if (SwitchStateManager.getInstance().isEnabled()) {
            holder.subInfo.setVisibility(View.VISIBLE);
        }

        holder.subInfo.setTag(ROOT_RECYCLE);
        holder.subInfo.setText(RecycleBinManager.getCurrentPath());
        holder.subInfo.setTextColor(ContextCompat.getColor(mContext, ColorIds.magic_color_text_secondary));
        LocationItemHolder.getUsedSpaceView(holder).setVisibility(View.GONE);
        FileDisplayHelper.setTextAsync(holder.subInfo, fileCache, needReInit);
    }

    public final void hideSpaceInfo(LocationItemHolder holder) {
        holder.subInfo.setVisibility(View.GONE);
        LocationItemHolder.getUsedSpaceView(holder).setVisibility(View.GONE);
    }

    /**
     * Like setStorageEnabled, except the icon's alpha changes only for the BAIDU_TAG path.
     */
    public final void setLocationItemState(LocationItemHolder holder, float alpha, boolean state, String path) {
        holder.icon.setEnabled(state);

        if (TextUtils.equals(BAIDU_TAG, path)) {
            holder.icon.setAlpha(alpha);
        }

        LocationItemHolder.getUsedSpaceView(holder).setAlpha(alpha);
        holder.name.setAlpha(alpha);
        holder.itemView.setEnabled(state);
        holder.itemView.setClickable(state);
    }

    /**
     * Columns are the usable width (pop window width in split mode, screen width otherwise)
     * divided by the card width, capped at the category count. For example, 1080 / 318 = 3 columns
     * with 6 categories, and 2000 / 318 = 6.
     */
    public final int computeSpanCount() {
        if (categoryAdapter == null || browserCardWidth == 0) {
            FileLog.error(TAG, "mCategoryAdapter is null");
            return 4;
        }
        if (LayoutUtils.splitModeEnabled) {
            screenUsableWidth = CommonUtil.getPopWindowWidth(mContext);
        } else {
            screenUsableWidth = CommonUtil.getScreenWidth(mContext);
        }
        FileLog.info(TAG, "mScreenUsableWidth:" + screenUsableWidth);
        FileLog.info(TAG, "browserCardWidth:" + browserCardWidth);
        int spanCount = browserCardWidth != 0 ? (screenUsableWidth / browserCardWidth) : 1;
        // A result of zero, from an empty grid or a width narrower than one card, becomes 1.
        spanCount = Math.min(spanCount, browserCategories.size()) != 0 ? Math.min(spanCount, browserCategories.size()) : 1;
        return spanCount;
    }

    /**
     * Maps a flattened index to a view type, or -1 when it is beyond getTotalCount or there is no
     * grid adapter. With 6 categories, 0 to 5 are grid entries and 6 maps to adapter position 1,
     * the source title.
     */
    public int getItemTypeAt(int position) {
        if (position >= getTotalCount() || categoryAdapter == null) {
            return -1;
        }

        int categorySize = categoryAdapter.getItemCount();
        if (position < categorySize) {
            return TYPE_CATEGORY_GRID;
        }
        return getItemViewType(position - categorySize + 1);
    }

    /**
     * Item rows highlight their detail layout; other rows use the whole item view.
     */
    public final View getItemViewOf(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        if (holder instanceof LocationItemHolder) {
            view = ((LocationItemHolder) holder).detailLayout;
        } else if (holder instanceof StorageItemHolder) {
            view = ((StorageItemHolder) holder).detailLayout;
        }
        return view;
    }

    /**
     * Flips editState regardless of state and pushes it to SwitchStateManager; state says whether
     * changes are saved on the way back to 1. updateSambaVisibility runs last, after the flip.
     */
    public void switchEditState(boolean state) {
        editState = (editState == 0) ? 1 : 0;
        FileLog.info(TAG, "change state,state to:" + editState);
        SwitchStateManager.getInstance().setState(editState);
        if (categoryAdapter == null) {
            FileLog.error(TAG, "mCategoryAdapter is null");
            return;
        }
        if (browserCategories != null && browserCategories.size() > 0 && editState == 1 && state) {
            // Saving: the grid adapter restores its items and clears its changed flag,
            // categoryOrder is rebuilt from browserCategories and stored as JSON for the next
            // initCategoryList, and PadBrowserFragment is told to refresh labels.
            categoryAdapter.restoreItems();
            categoryAdapter.setDataChanged(false);
            if (categoryOrder == null) {
                categoryOrder = new ArrayList<>(browserCategories.size());
            }
            categoryOrder.clear();
            for(CategoryItem item : browserCategories) {
                categoryOrder.add(item.getCategory());
            }
            FileLog.info(TAG, "saveClassificationCardSort:" + categoryOrder.size());
            String text = gson.toJson(categoryOrder);
            RecentFileUtil.setClassificationCard(text);
            onCategorySaved(text);
            PadBrowserFragment.setNeedLabelRefresh(true);
        }

        // Reaching 1 without saving calls backupItems instead.
        if (editState == 1 && !state) {
            categoryAdapter.backupItems();
        }
        updateSambaVisibility(state);
    }

    public final void onCategorySaved(String text) {
        TextUtils.isEmpty(text);
    }

    /**
     * Re-inserts the entry last removed by removeSambaItem at its old index; does nothing if none
     * was removed.
     */
    public void restoreSambaItem() {
        if (removedSambaItem != null) {
            mLocationList.add(removedSambaIndex, removedSambaItem);
        }
    }

    /**
     * Maps six categories to their label, icon, enum and background color; any other category and
     * null give null, which callers skip.
     */
    public final CategoryItem createCategoryItem(CategoryEnum categoryEnum) {
        if (categoryEnum == null) {
            return null;
        }

        switch(categoryEnum) {
            case Audio:
                return new CategoryItem(StringResources.audio_category, DrawableIds.hidisk_category_public_music_filled_icon, CategoryEnum.Audio, ColorIds.vajra_position_music_bg);
            case Compress:
                return new CategoryItem(StringResources.compress_category, DrawableIds.hidisk_category_public_compress_filled_icon, CategoryEnum.Compress, ColorIds.vajra_position_package_bg);
            case Image:
                return new CategoryItem(StringResources.image_category, DrawableIds.hidisk_category_public_photo_filled_icon, CategoryEnum.Image, ColorIds.vajra_position_picture_bg);
            case Video:
                return new CategoryItem(StringResources.video_category, DrawableIds.hidisk_category_public_play_norm_filled_icon, CategoryEnum.Video, ColorIds.vajra_position_video_bg);
            case Appplication:
                return new CategoryItem(StringResources.tab_item_application, DrawableIds.hidisk_category_public_appstore_filled_icon, CategoryEnum.Appplication, ColorIds.vajra_position_app_bg);
            case Document:
                return new CategoryItem(StringResources.document_category, DrawableIds.hidisk_category_public_file_filled_icon, CategoryEnum.Document, ColorIds.vajra_position_document_bg);
            default:
                return null;
        }
    }

    /**
     * Only in split mode with dataManager set. A selected outer row past position 0 clears the
     * grid selection, and the grid row then redraws its nested items.
     */
    private void updateHolderState(RecyclerView.ViewHolder holder, final int position) {
        if (!LayoutUtils.splitModeEnabled || dataManager == null) {
            return;
        }

        View view = getItemViewOf(holder);
        if (dataManager.getFirstSelected() > 0) {
            defaultDataManager.clearSelection();
        }

        if (holder instanceof CategoryGridHolder) {
            BrowserCategoryAdapter gridAdapter = (BrowserCategoryAdapter) ((CategoryGridHolder) holder).categoryRecycler.getAdapter();
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        } else if (holder instanceof LocationItemHolder || holder instanceof StorageItemHolder) {
            ItemSelector selector = (ItemSelector) view.getTag();
        }
    }

    /**
     * Takes the last id in iteration order of the outer selection and converts it to a flattened
     * index; with 6 categories, 5 gives 10. Otherwise it returns the last grid selection as is, or
     * -1 when nothing is selected. dataManager must be set.
     */
    public int getLastPosition() {
        int position = -1;
        if (dataManager.selectedIds.size() > 0) {
            for (int index : dataManager.selectedIds) {
                position = index;
            }
            position = position + getCategoryPosition() - 1;
        } else if (defaultDataManager.selectedIds.size() > 0) {
            for (int index : defaultDataManager.selectedIds) {
                position = index;
            }
        }
        return position;
    }

    /**
     * Needs a forced call or a confirmed agreement, and the guide not yet recorded. The guide
     * shows only when the last item is completely visible, such as 6 items with last visible index
     * 5. Only a forced call records the guide as done.
     */
    public void showCategoryGuideIfNeeded(boolean force) {
        if ((force || AppManager.getInstance().isAgreementConfirmed()) && !RecentFileUtil.isCategoryGuide()) {
            LinearLayoutManager manager = mLayoutMgr;
            if (manager != null) {
                int lastVisible = manager.findLastCompletelyVisibleItemPosition();
                int itemCount = mLayoutMgr.getItemCount();
                if (!(mLayoutMgr instanceof LinearLayoutManager)) {
                    return;
                }
                if (lastVisible + 1 == itemCount) {
                    FileLog.info(TAG, "list show all");
                    if (categoryGuideListener != null && !ConfigConstants.hideCategoryGuide && editState == 1) {
                        LinearLayoutManager guideManager = mLayoutMgr;
                        View view = guideManager.findViewByPosition(guideManager.findLastCompletelyVisibleItemPosition());
                        categoryGuideListener.showCategoryGuide(view);
                        if (force) {
                            RecentFileUtil.setCategoryGuide(true);
                        }
                    }
                }
            }
        }
    }

    /**
     * Vertical grid with the current gridSpanCount, stored in the static field that every guide
     * check reads.
     */
    public final void createLayoutManager() {
        FileLog.info(TAG, "switchClassState");
        mLayoutMgr = new GridLayoutManager(mContext, gridSpanCount, GridLayoutManager.VERTICAL, false);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public OnItemClickListener onItemClickListener;

    public void setOnHoverListener(ItemOnHoverListener hoverListener) {
        this.itemHoverListener = hoverListener;
    }

    /**
     * Hover enter sends a focus accessibility event and sets the hover background, and hover exit
     * clears it; true is returned only for those two actions.
     */
    public boolean onHoverEvent(View v, MotionEvent event) {
        // Other actions are left to default handling.
        switch(event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                v.setBackground(mContext.getDrawable(DrawableIds.hover_click_background));
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                v.setBackground(mContext.getDrawable(ColorIds.transparent));
                break;
            default:
                return false;
        }
        return true;
    }

    /**
     * itemType carries the codes listed above the notify methods, and position is -1 for the
     * source title and the edit entry.
     */
    public interface OnItemClickListener {
        void onItemClick(View v, int position, int itemType);

        void sortImageTouchEvent(RecyclerView.ViewHolder v);
    }

    public static class SourceTitleHolder extends RecyclerView.ViewHolder {

        public LinearLayout layout;

        public SourceTitleHolder(@NonNull View itemView) {
            super(itemView);
            layout = (LinearLayout) ViewUtil.findChildView(itemView, ResourceIds.source_all_layout);
        }
    }

    public static class SourceRootHolder extends RecyclerView.ViewHolder {

        public HwRecyclerView recyclerView;

        public SourceRootHolder(@NonNull View itemView) {
            super(itemView);
            recyclerView = (HwRecyclerView) ViewUtil.findChildView(itemView, ResourceIds.source_rv);
        }
    }

    /**
     * Looks up the same view ids as LocationItemHolder, since both row types inflate the same
     * layout.
     */
    public static class StorageItemHolder extends RecyclerView.ViewHolder {
        public HwImageView icon;

        public HwTextView name;

        public HwTextView subInfo;

        public HwCheckBox checkBox;

        public HwImageView openIcon;

        public HwTextView usedSpaceProgress;

        public HwSwitch switchView;

        public static HwTextView getUsedSpaceView(StorageItemHolder holder) {
            return holder.usedSpaceProgress;
        }

        public RelativeLayout detailLayout;

        public StorageItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_icon);
            name = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_name);
            subInfo = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_subinfo);
            checkBox = (HwCheckBox) ViewUtil.findChildView(itemView, ResourceIds.file_chk);
            openIcon = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.list_dict_open);
            usedSpaceProgress = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.used_space_progress);
            switchView = (HwSwitch) ViewUtil.findChildView(itemView, ResourceIds.samba_switch);
            detailLayout = (RelativeLayout) ViewUtil.findChildView(itemView, ResourceIds.layout_file_detail);
        }
    }

    /**
     * Holder for the location title row; onBindViewHolder binds nothing to it.
     */
    public static class LocationEmptyHolder extends RecyclerView.ViewHolder {
        public LocationEmptyHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public DragActionListener dragActionListener;
    /**
     * scrollListener is kept so addScrollListener can remove the previous listener before adding
     * another.
     */
    public static class CategoryGridHolder extends RecyclerView.ViewHolder {
        public HwRecyclerView categoryRecycler;
        public HwTextView titleView;
        public View container;
        public RecyclerView.OnScrollListener scrollListener;

        public CategoryGridHolder(View itemView) {
            super(itemView);
            categoryRecycler = (HwRecyclerView) ViewUtil.findChildView(itemView, ResourceIds.category_grid_item);
            titleView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.tvDragTitle);
            container = ViewUtil.findChildView(itemView, ResourceIds.parent_grid_item_lyt);
        }
    }
    /**
     * Inner class so it can read the adapter's mContext. The footer height becomes 80 dp plus the
     * navigation bar height, applied only when the footer's params are RelativeLayout params.
     */
    public class BrowserFootHolder extends RecyclerView.ViewHolder {
        public BrowserFootHolder(View itemView) {
            super(itemView);
            footView = ViewUtil.findChildView(itemView, ResourceIds.browser_foot_blank_view);
            if (footView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams relativeLayoutParams = (RelativeLayout.LayoutParams) footView.getLayoutParams();
                relativeLayoutParams.height = HiDiskCommonUtil.dpToPxForAppContext(80) + HiDiskCommonUtil.getNavigationBarHeight(QuickAccessRecycleAdapter.this.mContext);
                footView.setLayoutParams(relativeLayoutParams);
            }
        }
        public View footView;
    }

    /**
     * cleanView is the edit entry that bindStorageTitle shows or hides.
     */
    public static class StorageTitleHolder extends RecyclerView.ViewHolder {

        public HwTextView titleView;

        public HwTextView cleanView;

        public StorageTitleHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.storage_location_title);
            cleanView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.iv_clean);
        }
    }

    /**
     * Registered in observers when created, so refreshObservers can update it after an edit state
     * change without a rebind.
     */
    public static class LocationItemHolder extends RecyclerView.ViewHolder implements Observerable {

        public HwImageView icon;
        public HwTextView name;
        public HwTextView subInfo;
        public HwCheckBox checkBox;
        public HwImageView openIcon;
        public HwTextView usedSpaceProgress;
        public HwSwitch switchView;
        public RelativeLayout detailLayout;

        public LocationItemHolder(@NonNull View itemView) {
            super(itemView);
            icon = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_icon);
            name = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_name);
            subInfo = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_subinfo);
            checkBox = (HwCheckBox) ViewUtil.findChildView(itemView, ResourceIds.file_chk);
            openIcon = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.list_dict_open);
            usedSpaceProgress = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.used_space_progress);
            switchView = (HwSwitch) ViewUtil.findChildView(itemView, ResourceIds.samba_switch);
            detailLayout = (RelativeLayout) ViewUtil.findChildView(itemView, ResourceIds.layout_file_detail);
        }

        public static HwTextView getUsedSpaceView(LocationItemHolder viewHolder) {
            return viewHolder.usedSpaceProgress;
        }

        @Override
        public void onChanged(BrowserStateListener callback) {
            // Reapplies the open icon and info line visibility from the current switch state.
            openIcon.setVisibility(SwitchStateManager.getInstance().isDisabled() ? View.GONE : View.VISIBLE);
            subInfo.setVisibility(SwitchStateManager.getInstance().isDisabled() ? View.GONE : View.VISIBLE);

            // Holders never bound by bindLocationItem carry no FileCache tag and stop here.
            Object data = itemView.getTag(DragViewTags.dragFileTag);
            if (!(data instanceof FileCache)) {
                return;
            }

            FileCache fileCache = (FileCache) data;
            // The Samba root's switch takes the persisted sambaShow here, not the pending
            // sambaChecked that bindLocationInfo uses.
            if (fileCache.getFilePath().equals(SMB_ROOT)) {
                switchView.setVisibility(SwitchStateManager.getInstance().isEnabled() ? View.GONE : View.VISIBLE);
                switchView.setChecked(sambaShow);
            }
        }
    }
}
