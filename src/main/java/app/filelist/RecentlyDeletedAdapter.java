/*
 * Feeds a RecyclerView with deleted-file rows in a grid or list layout, plus an optional blank
 * footer row, and keeps check state, search highlighting and the split-screen selection look in
 * step with those rows. Callers set the grid flag, hover listener and other options, then supply
 * data through the constructor, setData or removeData. getItemCount and getItemViewType decide the
 * row kinds, and onCreateViewHolder inflates a FileViewHolder or a FooterViewHolder.
 * onBindViewHolder sends ordinary file rows through bindFileItem, which fills name, days left,
 * thumbnail, divider, sub info, accessibility text and click listener, in that order.
 * updateChecked mirrors checked items into checkedItems, while split-mode selection counts come
 * from the SelectionState.
 */
package app.filelist;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.LocalBitmapCache;
import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;
import app.common.CommonUtil;
import app.config.AppState;
import app.file2.GridIconHelper;
import app.file4.DrmIconHelper;
import app.filecache.FileCache;
import app.filemanager.ui.FileDisplayUtils;
import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.select.SelectionState;
import app.ui2.LayoutUtils;
import app.util3.CloudUtils;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedItemListener;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.view.callback.ItemParamInter;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import model.FileItem;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;
import java.util.Optional;

/**
 * 管理文件列表显示，处理UI与文件交互
 */
public class RecentlyDeletedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "RecentlyDeletedAdapter";

    /**
     * Row kinds returned by getItemViewType: BASE for a rejected position or a null item, NORMAL
     * for ordinary files, CLOUD for items whose isFromDalneTia is true, and FOOTER for the slot
     * just after the last item. Only NORMAL rows get their file content bound.
     */
    private static final int VIEW_TYPE_BASE = 0;

    private static final int VIEW_TYPE_NORMAL = 1;

    private static final int VIEW_TYPE_CLOUD = 2;

    private static final int VIEW_TYPE_FOOTER = 3;
    /**
     * Built in the constructor from the shared bitmap cache and both folder drawables; it draws
     * non-DRM thumbnails and scales grid type icons.
     */
    private final GridIconHelper thumbLoader;

    /**
     * Amount taken off the reported list text width on phones. Example: a reported maximum of 600
     * leaves 560 for the file name.
     */
    private static final int LIST_TEXT_WIDTH_DECREASE_PHONE = 40;

    /**
     * Amount taken off the reported grid text width. Example: a reported maximum of 200 leaves
     * 180.
     */
    private static final int GRID_TEXT_WIDTH_DECREASE = 20;

    private final FileListFragment fragment;

    /**
     * Backing list in display order: adapter position N shows items[N], and the footer, when
     * shown, takes position items.size().
     */
    private final ArrayList<FileItem> items = new ArrayList<>();

    /**
     * When true, rows show check boxes instead of the remaining-days text, and the accessibility
     * text includes the checked state.
     */
    private boolean multiMode = false;

    /**
     * Split-screen selection source. Binding skips the selection background while it is null, but
     * getCheckedCount(false) reads it directly.
     */
    private SelectionState dataManager;

    /**
     * Recomputed from showFooter on every getItemCount call, so it is 1 only while the footer is
     * shown.
     */
    private int footerCount = 1;

    private boolean showFooter = false;

    private ItemParamInter itemParamInter;

    private Context context;

    private final Resources resources;

    /**
     * Items whose check flag is set, kept free of duplicates by updateChecked; its size drives
     * getCheckedNumInMultiMode and isAllChecked.
     */
    public ArrayList<FileItem> checkedItems = new ArrayList<>();

    private final LocalBitmapCache fileConfig;

    /**
     * Holders read this at construction to choose which views to look up, so existing holders keep
     * the layout they were made with.
     */
    private boolean grid = false;

    private RecentlyDeletedItemListener itemClickListener;

    /**
     * Attached when holders are created, so set it before the first rows are created or those rows
     * get a null listener.
     */
    private ItemOnHoverListener hoverListener;
    private final DrmManagerAdapter drmManager;
    private final Drawable listIcon;

    private final Drawable gridIcon;
    /**
     * Upper-cased search keyword; null or empty means names are shown without highlighting.
     */
    private char[] keywordChars;

    private PrefixHighlighter keywordHighlighter;
    /**
     * Shown only outside multi mode; setMultiMode toggles it.
     */
    private View blankView;

    /**
     * One Calendar shared by every relative-time format call, so none is created per row.
     */
    private Calendar calendar = Calendar.getInstance();

    /**
     * The incoming list is cast as a whole, so each element is expected to be a FileItem; a null
     * list starts the adapter empty. Resources, both folder icons and the DRM adapter are fetched
     * once here and shared by every row.
     */
    public RecentlyDeletedAdapter(FileListFragment fragment, ArrayList<Object> data, Context context) {
        this.fragment = fragment;

        if (data != null) {
            this.items.addAll((Collection<? extends FileItem>) (Collection) data);
        }
        this.context = context;
        resources = context.getResources();
        fileConfig = LocalBitmapCache.getInstance();
        listIcon = resources.getDrawable(DrawableIds.ic_folder_list);
        gridIcon = resources.getDrawable(DrawableIds.ic_folder_grid);
        drmManager = DrmUtils.getDrmAdapter();
        thumbLoader = new GridIconHelper(fileConfig, resources, listIcon, gridIcon);
    }

    /**
     * 根据文件名、子信息、剩余天数和选中状态设置ContentDescription
     *
     * @param holder      viewHolder
     * @param netFileBean 对应文件
     * @param nodeRes     Resources
     */
    private void updateContentDescription(FileViewHolder holder, FileItem netFileBean, Resources nodeRes) {
        // Both grid and list holders look up a detail layout; with none there is nothing to
        // describe.
        if (holder.getDetailLayout() == null) {
            return;
        }
        TextView nameView = holder.getNameView();
        // Missing name or sub-info views set an empty description, which replaces any description
        // the row had from an earlier bind.
        if (nameView == null || holder.getSubInfoView() == null) {
            holder.getDetailLayout().setContentDescription("");
            return;
        }

        String checkBoxState = "";
        if (multiMode) {
            checkBoxState = nodeRes.getString(netFileBean.isChecked() ? StringResources.checked : StringResources.no_checked);
        }
        String numOfDays = "";
        // Days text is included only while visible, and bindNormalItem hides it in multi mode, so
        // in multi mode the check state is read out instead of the days.
        if (holder.getDaysView() != null && holder.getDaysView().getVisibility() == View.VISIBLE) {
            numOfDays = holder.getDaysView().getText().toString();
        }
        // Result is the name, a space and the sub info, followed by the days text and the check
        // state with no separators between them.
        holder.getDetailLayout().setContentDescription(holder.getNameView().getText() + " "
                + holder.getSubInfoView().getText()
                + numOfDays + checkBoxState);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Footer rows get their own holder; every other view type, including BASE and CLOUD, gets
        // a FileViewHolder.
        if (viewType == VIEW_TYPE_FOOTER) {
            View itemView = LayoutInflater.from(context)
                    .inflate(LayoutIds.footer_blank_view, viewGroup, false);
            return new FooterViewHolder(itemView);
        }
        FileViewHolder holder = null;
        try {
            // The grid flag chooses the layout at creation time; list rows use the pad layout on
            // large windows and the phone layout otherwise.
            if (isGrid()) {
                View itemView = LayoutInflater.from(context)
                        .inflate(LayoutIds.recently_deleted_grid_file_item,null);
                holder = new FileViewHolder(itemView);
            } else {
                View itemView = null;
                if (FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                    itemView = LayoutInflater.from(context)
                            .inflate(LayoutIds.view_pad_file_item, null);
                } else {
                    itemView = LayoutInflater.from(context)
                            .inflate(LayoutIds.view_file_item, null);
                }
                holder = new FileViewHolder(itemView);
                // List rows get the hover listener on the whole row, while grid holders attach it
                // to their detail layout in the holder constructor.
                itemView.setOnHoverListener(hoverListener);
            }
        } catch (Exception e) {
            FileLog.error(TAG,"onCreateViewHolder exception");
            throw new IllegalStateException("onCreateViewHolder exception", e);
        }
        return holder;
    }

    /**
     * on bind view holder
     *
     * @param holder   RecyclerView.ViewHolder to bind view
     * @param position current position to bind view
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Anything that is not a file holder is treated as the footer; its visibility follows
        // showFooter, and GONE makes a hidden footer take no space.
        if (!(holder instanceof FileViewHolder)) {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            if (showFooter) {
                footerHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                footerHolder.itemView.setVisibility(View.GONE);
            }
            return;
        }

        FileViewHolder fileHolder = (FileViewHolder) holder;
        // The row carries its adapter position as its tag.
        holder.itemView.setTag(position);
        // Outside split mode a long press goes to the item listener; in split mode
        // setLongClickBehavior shows a pressed state instead.
        if (!LayoutUtils.splitModeEnabled) {
            bindItemLongClick(fileHolder, position);
        }
        int type = getItemViewType(position);
        FileItem item = items.get(position);
        // Null entries are logged and the row is left as it is.
        if (item == null) {
            FileLog.info(TAG,"onBindViewHolder commonFileBean is null");
            return;
        }

        // Only NORMAL rows are filled; CLOUD rows skip file binding and get just the long-press
        // and background handling below.
        if (type == VIEW_TYPE_NORMAL) {
            bindFileItem(fileHolder, position, item);
        }

        setLongClickBehavior(fileHolder);

        // In split mode the row that the SelectionState marks as selected gets the mouse-click
        // background unless multi mode is on. Every other row gets the normal selector, which also
        // resets recycled rows.
        if (LayoutUtils.splitModeEnabled && dataManager != null) {
            if (dataManager.isSelectedInMode(position) && !multiMode) {
                fileHolder.getDetailLayout().setBackground(
                        resources.getDrawable(DrawableIds.mouse_click_background));
            } else {
                fileHolder.getDetailLayout().setBackground(
                        resources.getDrawable(DrawableIds.pieview_selector));
            }
        }
    }

    /**
     * 获取列表模式下文本的最大宽度
     *
     * @return list mode  text view max width
     */
    private int getListTextWidth() {
        // Large windows return -1 instead of a computed width. Otherwise the result is the
        // itemParamInter maximum minus 40, or -40 when no itemParamInter is set.
        if (FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) { //pad 适配层叠卡片
            return -1;
        }
        int textWidth = Optional.ofNullable(itemParamInter)
                .map(ItemParamInter::getListTextViewMaxWidth)
                .orElse(0);
        return textWidth - LIST_TEXT_WIDTH_DECREASE_PHONE;
    }

    /**
     * 执行获取GridTextWidth方法
     *
     * @return grid mode  text view max width
     */
    private int getGridTextWidth() {
        // Grid width has no large-window case: the reported maximum minus 20, or -20 when no
        // itemParamInter is set.
        int textWidth = Optional.ofNullable(itemParamInter)
                .map(ItemParamInter::getGridTextViewMaxWidth)
                .orElse(0);
        return textWidth - GRID_TEXT_WIDTH_DECREASE;
    }

    /**
     * is invalid position
     *
     * @return boolean
     */
    private boolean isInvalidPosition(int position) {
        // A position equal to items.size() is accepted, so getItemViewType can report the footer
        // slot there.
        return null == items || position > items.size() || position < 0;
    }

    /**
     * 注册listener
     *
     * @param listener item click listener
     */
    public void setItemClickListener(RecentlyDeletedItemListener listener) {
        itemClickListener = listener;
    }

    /**
     * is show footer
     *
     * @param isShowFooter footer visibility
     */
    public void setShowFooter(boolean isShowFooter) {
        showFooter = isShowFooter;
    }

    /**
     * TITLE : get item view type
     *
     * @param position currently position to get item view type by num
     * @return int item view type
     */
    @Override
    public int getItemViewType(int position) {
        if (isInvalidPosition(position)) {
            return VIEW_TYPE_BASE;
        }
        // Example: with 5 items and the footer shown, positions 0 to 4 are items and position 5 is
        // the footer.
        if (footerCount != 0 && position == items.size()) {
            return VIEW_TYPE_FOOTER;
        }
        FileItem item = items.get(position);
        if (null == item) {
            return VIEW_TYPE_BASE;
        }
        // The item itself marks cloud rows; onBindViewHolder does not fill their file content.
        if (item.isFromDalneTia()) {
            return VIEW_TYPE_CLOUD;
        }
        return VIEW_TYPE_NORMAL;
    }

    /**
     * TITLE : get data count without footer
     *
     * @return int
     */
    public int getDataCountWithoutFooter() {
        // getItemCount runs before footerCount is read and refreshes it, so the subtraction uses
        // the current footer state. Example: 5 items with the footer shown gives 6 - 1 = 5.
        return getItemCount() - footerCount;
    }

    /**
     * TITLE : get item count
     *
     * @return int
     */
    @Override
    public int getItemCount() {
        // Refreshing here keeps footerCount in step with showFooter before any count or view type
        // is computed from it.
        updateFooterCount();

        // An empty list returns 0, so no footer appears without data; otherwise one extra slot is
        // added while the footer is on.
        if (items != null && !items.isEmpty()) {
            return items.size() + footerCount;
        }

        return 0;
    }

    /**
     * using to get data
     *
     * @return arrayList of FileItem
     */
    public ArrayList<FileItem> getData() {
        // Returns the backing list itself, so changes made through it reach the view only after a
        // notify call.
        return items;
    }

    /**
     * is grid
     *
     * @return isGrid
     */
    public boolean isGrid() {
        return grid;
    }

    /**
     * TITLE : update footer count
     */
    private void updateFooterCount() {
        if (showFooter) {
            footerCount = 1;
        } else {
            footerCount = 0;
        }
    }

    /**
     * 获取指定位置的数据
     *
     * @param position 位置
     * @return 该位置的数据，越界时返回null
     */
    public FileItem getItem(int position) {
        if (position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    /**
     * file item view holder
     */
    private class FileViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found only for list rows on large windows; null for grid rows and phone list rows.
         */
        private HwTextView timeView;

        private HwTextView sizeView;

        /**
         * Grid rows use the grid days view and list rows the list days view.
         */
        private HwTextView daysView;

        private RelativeLayout detailLayout;

        private RelativeLayout wrapperLayout;

        /**
         * Null for grid rows, which is why updateDivider returns before touching it in grid mode.
         */
        private LinearLayout dividerLayout;

        private HwCheckBox checkBox;

        private HwImageView thumb;

        private HwImageView videoIcon;

        private HwTextView nameView;

        private HwTextView subInfoView;

        /**
         * Views shared by both layouts are found first. The check box is made non-clickable so it
         * does not take taps itself.
         */
        private FileViewHolder(@NonNull View itemView) {
            super(itemView);
            thumb = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_icon);
            checkBox = (HwCheckBox) ViewUtil.findChildView(itemView, ResourceIds.file_chk);
            nameView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_name);
            subInfoView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_subinfo);
            videoIcon = (HwImageView) ViewUtil.findChildView(itemView, ResourceIds.file_icon_video);
            checkBox.setClickable(false);
            // Grid holders return early, so sizeView, timeView, wrapperLayout and dividerLayout
            // stay null for them.
            if (isGrid()) {
                this.daysView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.file_grid_days);
                this.detailLayout = (RelativeLayout) ViewUtil.findChildView(itemView,
                        ResourceIds.images_thumbs_background);
                detailLayout.setOnHoverListener(hoverListener);
                if (LayoutUtils.splitModeEnabled) {
                    // Split mode removes the padding around the grid detail layout.
                    detailLayout.setPaddingRelative(0, 0, 0, 0);
                }
                ViewUtil.disableFocusHighlight(detailLayout);
                return;
            }

            // Pad list rows show separate time and size columns and hide the tag hint wrapper.
            if (FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                sizeView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.tv_size);
                timeView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.tv_time);
                wrapperLayout = (RelativeLayout) ViewUtil.findChildView(itemView, ResourceIds.tagHintView_wrapper);
                wrapperLayout.setVisibility(View.GONE);
            }
            daysView = (HwTextView) ViewUtil.findChildView(itemView, ResourceIds.list_days);
            this.dividerLayout = (LinearLayout) ViewUtil.findChildView(itemView, ResourceIds.view_file_item_divider);
            this.detailLayout = (RelativeLayout) ViewUtil.findChildView(itemView, ResourceIds.layout_file_detail);
        }

        private LinearLayout getDividerLayout() {
            return dividerLayout;
        }

        private RelativeLayout getDetailLayout() {
            return detailLayout;
        }

        private HwCheckBox getCheckBox() {
            return checkBox;
        }

        private HwImageView getThumb() {
            return thumb;
        }

        private HwImageView getVideoIcon() {
            return videoIcon;
        }

        public HwTextView getTimeView() {
            return timeView;
        }

        public HwTextView getSizeView() {
            return sizeView;
        }

        public HwTextView getSubInfoView() {
            return subInfoView;
        }

        public HwTextView getNameView() {
            return nameView;
        }

        private HwTextView getDaysView() {
            return daysView;
        }
    }

    /**
     * footer view holder
     */
    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // The footer is a blank full-width row as tall as the navigation bar.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                    HiDiskCommonUtil.getNavigationBarHeight(context)));
        }
    }

    /**
     * Copies one item's current check flag into checkedItems: a checked item is added once and an
     * unchecked one is removed, with membership decided by FileItem.equals. A null item is logged
     * and ignored.
     */
    public void updateChecked(FileItem commonFileBean) {
        if (commonFileBean == null) {
            FileLog.info(TAG,"updateChecked commonFileBean is null");
            return;
        }

        if (commonFileBean.isChecked()) {
            if (!checkedItems.contains(commonFileBean)) {
                checkedItems.add(commonFileBean);
            }
        } else {
            checkedItems.remove(commonFileBean);
        }
    }

    /**
     * data notify change
     *
     * @param data data to adapter
     */
    public void setData(ArrayList<FileItem> data) {
        this.items.clear();
        // Items are kept in the given order, and unlike notifyDataChanged no sort is applied.
        this.items.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * 根据 isChecked 设置 item选中状态
     *
     * @param isChecked 选中状态
     */
    public void changeEachCheckedState(boolean isChecked) {
        // Only the item flags change; checkedItems is left as it is, so callers must update it
        // separately.
        for (FileItem item : items) {
            item.setChecked(isChecked);
        }
    }

    /**
     * 清除数据
     */
    public void clearData() {
        if (items != null && items.size() > 0) {
            items.clear();
        }
        // The refresh runs even when the list was already empty.
        notifyDataSetChanged();
    }

    /**
     * bind thumb
     *
     * @param imageView holder file icon view
     * @param fileName  current bind file path
     * @param fileCache file cache
     * @param videoIcon holder video icon view
     */
    private void bindThumb(HwImageView imageView, String fileName, FileCache fileCache, HwImageView videoIcon) {
        // DRM files have their DRM state loaded and a DRM icon drawn with the fragment's activity
        // resources. Other files go to the thumbnail helper, which also receives the video icon
        // view.
        if (fileCache.isDrm()) {
            DrmUtils.applyDrmInfo(fileCache, drmManager);
            DrmIconHelper.setDrmIcon(fragment.getActivity().getResources(), imageView, fileCache.getDrmDcfType(),
                    fileCache.getDrmMimeType(), fileCache.isAvailable(), fileCache.getFilePath());
        } else {
            thumbLoader.showFileIconWithLayout(imageView, fileName, fileCache, false, isGrid(), videoIcon);
        }
    }

    /**
     * set data manager
     *
     * @param dataManager to adapter
     */
    public void setDataManager(SelectionState dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * set hover listener
     *
     * @param hoverListener to adapter
     */
    public void setHoverListener(ItemOnHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    /**
     * set icon mode
     *
     * @param isGrid true to set current view mode is grid mode
     */
    public void setIsGrid(boolean isGrid) {
        this.grid = isGrid;
    }

    /**
     * 获取选中数量
     *
     * @param selectAll 是否全选
     * @return 选中数量
     */
    public int getCheckedCount(boolean selectAll) {
        // selectAll true counts checkedItems; false counts the SelectionState's selected ids, so
        // setDataManager must have been called first.
        return selectAll ? getCheckedNumInMultiMode() : getFileCount();
    }

    /**
     * 获取数据管理器中已选中项的数量
     *
     * @return selected count
     */
    private int getFileCount() {
        return dataManager.selectedIds.size();
    }

    /**
     * get checked num in multi mode
     *
     * @return checked item count
     */
    public int getCheckedNumInMultiMode() {
        return checkedItems.size();
    }

    /**
     * is all checked
     *
     * @return bool t or f
     */
    public boolean isAllChecked() {
        // Compares sizes only. Example: 3 items and 3 entries in checkedItems gives true.
        return items != null && checkedItems != null && checkedItems.size() == items.size();
    }

    public void setItemParamInter(ItemParamInter itemParamInter) {
        this.itemParamInter = itemParamInter;
    }

    /**
     * set multi mode
     *
     * @param multiMode 是否为多选模式
     */
    public void setMultiMode(boolean multiMode) {
        this.multiMode = multiMode;
        // Rows are not rebound here; check boxes and days text switch over on the next bind.
        if (blankView != null) {
            blankView.setVisibility(multiMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * using to remove data
     *
     * @param data to update adapter
     */
    public void removeData(ArrayList<FileItem> data) {
        // Removes every element equal to one in data, logs whether anything was removed, then
        // refreshes the whole list.
        FileLog.info(TAG, "recent delete removeData: " + this.items.removeAll(data));
        notifyDataSetChanged();
    }

    /**
     * set select state
     *
     * @param isSelected true to set as selected state
     */
    public void setChecked2(ArrayList<FileItem> items, boolean isSelected) {
        // True only sets each item's flag and leaves checkedItems as it is. False clears
        // checkedItems and the item flags.
        if (isSelected) {
            changeEachCheckedState(isSelected);
        } else {
            changeEachCheckedState(isSelected);
            checkedItems.clear();
        }
    }

    public void setBlankView(View blankView) {
        this.blankView = blankView;
    }

    /**
     * 绑定普通容器item
     *
     * @param holder 当前ViewHolder
     * @param file   当前对应文件
     * @param res    当前对应资源
     */
    private void bindNormalItem(FileViewHolder holder, FileItem file, Resources res) {
        // The video badge is reset to hidden before bindThumb runs later in bindFileItem.
        holder.getVideoIcon().setVisibility(View.GONE);
        if (holder.getDaysView() != null) {
            holder.getDaysView().setVisibility(View.VISIBLE);
            if (res != null) {
                // Days left are computed from the current time and the item's last-modified time.
                // The count is passed twice: once to pick the plural form and once as the format
                // argument.
                int days = HiDiskCommonUtil.remainingDays(System.currentTimeMillis(), file.getLastModified(), true);
                holder.getDaysView()
                        .setText(res.getQuantityString(StringRes2.recently_deleted_days_p, days, days));
                holder.getDaysView()
                        .setTextColor(res.getColor(ColorIds.magic_color_text_secondary));
            } else {
                FileLog.info(TAG,"setNormalItem res is null");
            }
        }

        // Multi mode swaps the days text for the check box. The days view was made visible above
        // and is hidden again here, so a recycled row always ends in the state that matches the
        // mode.
        if (multiMode) {
            holder.getCheckBox().setChecked(file.isChecked(), false);
            holder.getCheckBox().setVisibility(View.VISIBLE);
            if (holder.getDaysView() != null) {
                holder.getDaysView().setVisibility(View.GONE);
            }
        } else {
            holder.getCheckBox().setVisibility(View.GONE);
            if (holder.getDaysView() != null) {
                holder.getDaysView().setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 用于获取子信息
     *
     * @param fileCache us it to get sub info
     * @return sub info
     */
    public String buildSubInfo(FileCache fileCache) {
        // Builds "relative time - size" for files, or "relative time - entry count" for
        // directories, where the count is subdirectories plus files; for example, 2 + 5 gives
        // formatRecentFileCount(7).
        String mFilePath = fileCache.getFilePath();
        StringBuilder subInfo = new StringBuilder();
        subInfo.append(HiDiskCommonUtil.formatRelativeTime(TimeUtil.parseDateTimeToMillis(fileCache.getModifyTime()), calendar, false));
        if (fileCache.isDeleteDirectory()) {
            subInfo.append(" - ");
            subInfo.append(HiDiskCommonUtil.formatRecentFileCount(fileCache.getDirCount() + fileCache.getFileCount()));
        } else {
            subInfo.append(" - ");
            subInfo.append(HiDiskCommonUtil.formatSize(fileCache.getFileSize()));
        }

        // A path in portable storage gets the udisk label; otherwise a path in removable storage
        // gets the SD label. A path that is in both gets only the udisk label.
        if (mFilePath != null) {
            if (StoragePathManager.getInstance().isInPortablePaths(mFilePath)) {
                subInfo.append(" - ");
                subInfo.append(context.getResources().getString(StringResources.file_from_the_udisk));
            } else if (StoragePathManager.getInstance().isInRemovablePaths(mFilePath)) {
                subInfo.append(" - ");
                subInfo.append(context.getResources().getString(StringResources.file_from_the_sd));
            }
        }
        return subInfo.toString();
    }

    /**
     * 绑定点击
     *
     * @param holder   点击处的view
     * @param position 当前位置
     * @Description set item on long click listener
     */
    private void bindItemLongClick(FileViewHolder holder, int position) {
        if (null == holder) {
            FileLog.info(TAG,"transmitClickListener viewHolder is null");
            return;
        }

        View itemView = holder.itemView;
        if (itemView == null) {
            FileLog.info(TAG,"transmitClickListener itemView is null");
            return;
        }
        // The listener keeps the position given at bind time and always consumes the press, even
        // when no item listener is set.
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemLongClickListener(v, position);
                }
                return true;
            }
        });
    }

    /**
     * bind item click时需要的任务
     *
     * @param holder   点击所在的view
     * @param position item click position
     * @param file     对应文件类
     * @param res      对应的资源
     */
    private void bindItemClick(FileViewHolder holder, int position, FileItem file, Resources res) {
        // The position is fixed at bind time. In split mode the item listener is skipped and only
        // the accessibility text is refreshed, picking up any changed check state.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!LayoutUtils.splitModeEnabled && itemClickListener != null) {
                    itemClickListener.onItemClickListener(v, position);
                }

                updateContentDescription(holder, file, res);
            }
        });
    }

    /**
     * bind file item
     *
     * @param holder   FileViewHolder to bind view
     * @param position currently position to bind view
     * @param item     current bind FileItem
     */
    private void bindFileItem(FileViewHolder holder, int position, FileItem item) {
        Resources res = context.getResources();
        FileCache fileCache = item instanceof FileCache ? (FileCache) item : null;
        // Only FileCache items are drawn; any other FileItem leaves the holder as it was.
        if (fileCache == null) {
            return;
        }
        // The item records the current layout before its name and icon are drawn.
        fileCache.setBig(isGrid());
        if (isGrid()) {
            fileCache.setDisplayMode(FileItem.DisplayMode.GRID);
        } else {
            fileCache.setDisplayMode(FileItem.DisplayMode.LIST);
        }

        bindFileName(holder, fileCache);

        // Runs before updateContentDescription so that the days view's visibility is final when
        // the description reads it.
        bindNormalItem(holder, item, res);
        // The thumbnail view is tagged with the file path.
        holder.getThumb().setTag(fileCache.getFilePath());

        if (grid) {
            thumbLoader.adjustTypeIconScale(context, fileCache, holder.getThumb());
        }
        //文件图标
        bindThumb(holder.getThumb(), fileCache.getFilePath(), fileCache, holder.getVideoIcon());
        updateDivider(holder, position);

        // Pad rows fill separate time and size views instead of the combined sub-info line.
        if (FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown()) && holder.getTimeView() != null) { //pad 适配层叠卡片
            String localDateString = HiDiskCommonUtil.formatRelativeTime(TimeUtil.parseDateTimeToMillis(fileCache.getModifyTime()), calendar, false);
            holder.getTimeView().setText("" + localDateString);

            // && binds tighter than ||: the size is hidden when the file is a directory, or when
            // hasGuidCache is true and the item reports being a directory. INVISIBLE keeps the
            // size column's space.
            if (fileCache.getFile().isDirectory() || CloudUtils.hasGuidCache(fileCache) && fileCache.isDirectory()) {
                holder.getSizeView().setVisibility(View.INVISIBLE);
            } else {
                String fileSize = CommonUtil.formatFileSize(context, HiDiskCommonUtil.identity(fileCache.getSize()));
                if (fileSize != null) {
                    holder.getSizeView().setText(fileSize);
                    holder.getSizeView().setVisibility(View.VISIBLE);
                }
            }
        } else if (holder.getSubInfoView() != null) {
            holder.getSubInfoView().setTag(fileCache.getFilePath());
            // Directories for which hasGuidCache is true use bindFolderDate; every other row uses
            // buildSubInfo, which adds the storage-origin suffix.
            if (CloudUtils.hasGuidCache(fileCache) && fileCache.isDirectory()) {
                bindFolderDate(fileCache, holder.getSubInfoView());
            } else {
                holder.getSubInfoView().setText(buildSubInfo(fileCache));
            }
        }

        updateContentDescription(holder, item, res);

        // The click listener is bound last and keeps this bind's holder, item and resources.
        bindItemClick(holder, position, item, res);
    }

    /**
     * bind folder date view
     *
     * @param file           adapter bind view
     * @param subInfoTextView adapter bind text
     */
    private void bindFolderDate(FileCache file, HwTextView subInfoTextView) {
        // Produces the same time-and-count text as the directory branch of buildSubInfo, but
        // without the storage-origin suffix.
        StringBuilder subInfo = new StringBuilder();
        subInfo.append(HiDiskCommonUtil.formatRelativeTime(TimeUtil.parseDateTimeToMillis(file.getModifyTime()), calendar, false));
        subInfo.append(" - ");
        subInfo.append(HiDiskCommonUtil.formatRecentFileCount(file.getFileCount() + file.getDirCount()));
        subInfoTextView.setText(subInfo);
    }

    /**
     * 绑定文件名
     *
     * @param holder 显示的holder
     * @param file   对应文件类
     */
    private void bindFileName(FileViewHolder holder, FileCache file) {
        // The width rule follows the current grid flag.
        final int mTextWidth = isGrid() ? getGridTextWidth() : getListTextWidth();
        // Highlighting needs both a non-empty keyword and a highlighter; otherwise the plain
        // display name is shown, fitted to the computed width.
        if (keywordChars == null || keywordChars.length == 0 || keywordHighlighter == null) {
            if (holder.getNameView() != null) {
                holder.getNameView().setText(FileDisplayUtils.getDisplayName(holder.getNameView(), file,
                        mTextWidth, false));
            }
        } else {
            // The highlighter gets the raw file name and the upper-cased keyword characters.
            keywordHighlighter.setText(holder.getNameView(), file.getFileName(),
                    keywordChars, file);
        }
    }

    /**
     * set item search key words
     *
     * @param keyword search key words
     */
    public void setSearchKeyword(String keyword) {
        Activity activity = AppState.getCurrentActivity();
        // With no current activity the call returns early and the previous keyword stays in
        // effect.
        if (activity == null) {
            return;
        }
        if (keyword == null) {
            keywordChars = null;
        } else {
            // Upper-cased with the default locale. The highlighter is created once and reused for
            // later keywords, and rows are not rebound here.
            keywordChars = keyword.toUpperCase(Locale.getDefault()).toCharArray();
            if (keywordHighlighter == null) {
                keywordHighlighter = HiDiskCommonUtil.getHighlightSpanner(activity);
            }
        }
    }

    /**
     * 分屏模式下设置长按时的按压效果
     */
    private void setLongClickBehavior(FileViewHolder holder) {
        // Only split mode changes long-press handling: the detail layout then shows a pressed
        // state and consumes the press without notifying the item listener.
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }

        holder.getCheckBox().setClickable(false);
        holder.getDetailLayout().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                holder.getDetailLayout().setPressed(true);

                return true;
            }
        });
    }

    /**
     * 更新底部分割线
     *
     * @param holder   item显示区域所在viewHolder
     * @param position 当前位置
     */
    private void updateDivider(FileViewHolder holder, int position) {
        if (isGrid()) {
            return;
        }
        // Hides the divider under the last data row. getItemCount runs first and refreshes
        // footerCount; example: 5 items with the footer shown gives 6 - (1 + 1) = 4, the last
        // item's index.
        if (position == getItemCount() - (footerCount + 1)) {
            holder.getDividerLayout().setVisibility(View.GONE);
        } else {
            holder.getDividerLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * data notify change
     */
    public void notifyDataChanged() {
        if (items != null && items.size() > 0) {
            try {
                // Sorted by FileItem's natural order; a sort failure is logged and the refresh
                // still runs.
                Collections.sort(items);
            } catch (Exception e) {
                FileLog.error(TAG,"notifyDataChanged sort error");
            }
        }
        super.notifyDataSetChanged();
    }

    /** Set when a row's check box has been toggled by the user since the list was bound. */
    public boolean checkChanged;

    public void setCheckChanged(boolean checkChanged) {
        this.checkChanged = checkChanged;
    }
}
