/*
 * Drives the category grid of file sources as a card adapter with drag reordering, split-screen
 * selection highlighting and opening of a detail page. Rows are bound from displayList, a copy of
 * sourceList made in the constructor and in updateSource. Labels and icons are resolved as in the
 * plain grid, plus an all-sources entry. A click opens QuickAccessDetailActivity unless an
 * OnItemClickListener is set, in which case handleItemClick records the selection and notifies the
 * listener. ItemDragTouchListener starts an HnItemTouchHelper drag after a held move, and in split
 * mode each row also gets a DragCategoryGridItemListener once setRecyclerView has been called.
 */
package com.hihonor.honorcloud.view.adapter.file;

import app.common3.BaseCommonUtil;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.LocalBitmapCache;
import app.drive.cloud.SourceBeanUtil;
import app.ui2.LayoutUtils;
import app.drag.DragCategoryGridItemListener;
import app.file2.FileDisplayHelper;
import app.log3.FileLog;
import app.select.SelectionState;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.uikit.hweffect.engine.HnShadowLayout;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

public class SourceSlideAdapter extends HnAbsCardAdapter<SourceSlideAdapter.SlideViewHolder> {

    /**
     * Source of the item count; displayList is rebuilt from it whenever it is replaced.
     */
    private ArrayList<SourceBean> sourceList;

    private Context context;

    private OnItemClickListener itemClickListener;

    /**
     * Title size in pixels passed to each new holder; -1 leaves the layout's size.
     */
    private float textSize = -1;

    /**
     * Copy of sourceList that rows are bound from; onBindViewHolder checks positions against its
     * own size.
     */
    private ArrayList<SourceBean> displayList;

    public boolean hasChanged = false;

    /**
     * Index of the highlighted row in split mode, -1 for none; set by handleItemClick, and by
     * updateSource after an addition.
     */
    public int selectedPosition = -1;

    private ItemOnHoverListener hoverListener;

    HwRecyclerView recyclerView;

    SelectionState dataManager;

    /**
     * When true in split mode, rows are dimmed and disabled, and handleItemClick ignores clicks.
     */
    private boolean editMode;

    private HnItemTouchHelper itemTouchHelper;

    public SourceSlideAdapter(Context context, ArrayList<SourceBean> sourceList, HnItemTouchHelper itemTouchHelper) {
        this.context = context;
        this.sourceList = sourceList;
        // Copied so that binding reads its own snapshot, while the count still comes from
        // sourceList.
        this.displayList = new ArrayList<>(sourceList);
        this.itemTouchHelper = itemTouchHelper;
        this.hasChanged = false;
    }

    @NonNull
    @Override
    public SourceSlideAdapter.SlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = null;
        // Split mode uses a separate pad layout; the hover listener is attached at creation, so
        // one set later reaches only holders created afterwards.
        if (LayoutUtils.splitModeEnabled) {
            itemView = LayoutInflater.from(context).inflate(LayoutIds.browser_category_grid_item_pad, parent, false);
        } else {
            itemView = LayoutInflater.from(context).inflate(LayoutIds.browser_category_grid_item, parent, false);
        }
        itemView.setOnHoverListener(hoverListener);
        ViewUtil.disableFocusHighlight(itemView);
        return new SourceSlideAdapter.SlideViewHolder(itemView, textSize);
    }

    @Override
    public void onBindViewHolder(@NonNull SlideViewHolder sourceViewHolder, final int position) {
        // Guards positions outside displayList, whose size can differ from the count taken from
        // sourceList; such rows are logged and left unchanged.
        if (displayList == null || position < 0 || position >= displayList.size()) {
            FileLog.error("SourceSlideAdapter", "onBindViewHolder return");
            return;
        }
        SourceBean sourceBean = displayList.get(position);
        String pkgName = sourceBean.getPkgName();
        String label = HiDiskCommonUtil.getAppLabel(context, pkgName);
        // Reset because holders are recycled and custom-source rows switch to CENTER_INSIDE.
        sourceViewHolder.icon.setScaleType(sourceViewHolder.defaultScaleType);
        // Fixed packages override the app label, the all-sources entry gets its own title here,
        // and an empty result falls back to the bean's display name.
        if ("com.hihonor.honorcloud.favorite".equals(pkgName)) {
            sourceViewHolder.icon.setImageResource(DrawableIds.hidisk_svg_list_favorite);
            label = context.getString(StringResources.my_collection);
        } else if ("com.hihonor.HnMultiScreenShot".equals(pkgName)) {
            label = context.getResources().getString(StringResources.hidisk_screenshot_display_name);
        } else if (pkgName.startsWith("CUSTOM_SOURCE:")){
            sourceViewHolder.icon.setImageResource(DrawableIds.ic_folder);
            sourceViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if ("com.android.providers.downloads".equals(pkgName)) {
            label = context.getResources().getString(StringResources.download);
        } else if ("com.hihonor.all.sourcebean".equals(pkgName)) {
            label = context.getResources().getString(StringResources.hidisk_quick_access_allsource);
        }
        if (TextUtils.isEmpty(label)) {
            label = sourceBean.getDisplayName();
        }
        sourceViewHolder.title.setText(label);
        sourceViewHolder.title.setContentDescription(label + context.getResources().getString(StringResources.button));

        // The default click opens the detail page; when an item listener is set, the next call
        // replaces this handler, so the two never both run.
        sourceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openDetailPage(sourceBean);
            }
        });
        if (itemClickListener != null) {
            sourceViewHolder.itemView.setOnClickListener(v -> handleItemClick(position, v));
        }
        // In split mode the selected row gets the selected background, and edit mode dims every
        // row to 0.38 alpha and disables it; outside split mode rows are always fully opaque and
        // enabled.
        if (LayoutUtils.splitModeEnabled) {
            if (position == selectedPosition) {
                sourceViewHolder.contentLayout.setBackgroundDrawable(context.getDrawable(DrawableIds.pad_item_select));
            } else {
                sourceViewHolder.contentLayout.setBackgroundDrawable(context.getDrawable(DrawableIds.pad_item_normal));
            }
            if (isEditMode()) {
                // 分类标签置灰
                setItemAlpha(sourceViewHolder, 0.38f, false);
            } else {
                setItemAlpha(sourceViewHolder, 1.0f, true);
            }
        } else {
            setItemAlpha(sourceViewHolder, 1.0f, true);
        }

        // Each bind installs a new touch listener that tracks its own press time for the drag
        // delay.
        sourceViewHolder.itemView.setOnTouchListener(new ItemDragTouchListener(sourceViewHolder));

        if (LayoutUtils.splitModeEnabled && recyclerView != null) {
            View.OnDragListener itemDragListener = new DragCategoryGridItemListener(sourceViewHolder.itemView, sourceViewHolder, recyclerView);
            sourceViewHolder.itemView.setOnDragListener(itemDragListener);
        }

        // Only when SourceBeanUtil sets no icon does loadIcon run, followed by the base card
        // adapter's bind step.
        if (!SourceBeanUtil.setSourceIcon(pkgName, sourceViewHolder.icon)) {
            loadIcon(sourceViewHolder, pkgName, position);
            super.onBindViewHolder(sourceViewHolder, position);
        }
    }

    private boolean isEditMode() {
        return editMode;
    }


    /**
     * Example: in split mode, a click for which checkInterval(300L) returns true is dropped;
     * otherwise, outside edit mode, position 3 becomes selectedPosition, the listener is told, and
     * a full redraw moves the highlight.
     */
    private void handleItemClick(int position, View v) {
        if (LayoutUtils.splitModeEnabled && BaseCommonUtil.checkInterval(300L)) {
            return;
        }
        if (isEditMode()) {
            return;
        }
        selectedPosition = position;
        itemClickListener.onItemClick(v, position);
        notifyDataSetChanged();
    }

    /**
     * Alpha applies to the icon and title only; the item view's enabled and clickable states
     * follow isClickable.
     */
    private void setItemAlpha(SlideViewHolder sourceViewHolder, float alpha, boolean isClickable) {
        sourceViewHolder.icon.setAlpha(alpha);
        sourceViewHolder.title.setAlpha(alpha);
        sourceViewHolder.itemView.setEnabled(isClickable);
        sourceViewHolder.itemView.setClickable(isClickable);
    }


    /**
     * A usable cached bitmap is set directly; a miss, a recycled bitmap, or
     * HiDiskCommonUtil.copyInProgress sends the view to FileDisplayHelper.loadImageDelayed for
     * this position. Custom sources skip this because binding already gave them the folder icon.
     */
    private void loadIcon(SlideViewHolder sourceViewHolder, String pkgName, int position) {
        // 以 CUSTOM_SOURCE: 开头的自定义分类不加载应用图标
        if (!(TextUtils.isEmpty(pkgName) || pkgName.startsWith("CUSTOM_SOURCE:"))) {
            Bitmap bitmap = null;
            boolean isReadIconCache = false;

            BitmapDrawable bitmapDrawable = LocalBitmapCache.getInstance().getCacheBitmap(pkgName);
            if (bitmapDrawable != null) {
                bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    isReadIconCache = true;
                }
            }

            if (!isReadIconCache || HiDiskCommonUtil.copyInProgress) {
                FileDisplayHelper.loadImageDelayed(position, sourceViewHolder.icon, pkgName);
            } else {
                sourceViewHolder.icon.setImageBitmap(bitmap);
            }
        }
    }
    @Override
    public int getItemCount() {
        FileLog.info("SourceSlideAdapter", "getItemCount mData.size() = " + sourceList.size());
        return sourceList == null ? 0 : sourceList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }

    public void setOnHoverListener(ItemOnHoverListener hoverListener){
        this.hoverListener = hoverListener;
    }

    public void setRecyclerView(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    public static class SlideViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout contentLayout;

        public HwImageView icon;

        public HwTextView title;

        public HnShadowLayout iconFrame;

        private ImageView.ScaleType defaultScaleType;
        /**
         * A textSize of -1 keeps the layout's size; any other value is applied in pixels when the
         * title view exists.
         */
        public SlideViewHolder(@NonNull View itemView, float textSize) {
            super(itemView);
            contentLayout = itemView.findViewById(ResourceIds.content_layout);
            icon = itemView.findViewById(ResourceIds.icon);
            defaultScaleType = icon.getScaleType();
            title = itemView.findViewById(ResourceIds.title);
            iconFrame = itemView.findViewById(ResourceIds.icon_frame);
            if (textSize != -1 && title != null) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    /**
     * Custom sources are passed through HiDiskCommonUtil.copySourceBean and others as the bean
     * itself, under the same extra key, with open_from naming this adapter.
     */
    private void openDetailPage(SourceBean sourceBean) {
        Intent intent = new Intent();
        intent.setClass(context, QuickAccessDetailActivity.class);
        if (sourceBean.getPkgName().startsWith("CUSTOM_SOURCE:")) {
            intent.putExtra("common_source_detail_data", HiDiskCommonUtil.copySourceBean(sourceBean));
        } else {
            intent.putExtra("common_source_detail_data", sourceBean);
        }
        intent.putExtra("open_from", "SourceSlideAdapter");
        startActivitySafely(intent, 5);
    }
    /**
     * Launch failures are logged and swallowed, so a missing or failing target leaves the grid as
     * it is.
     */
    private void startActivitySafely(Intent intent, int requestCode) {
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FileLog.error("SourceSlideAdapter", "no activity");
        } catch (Exception e) {
            FileLog.error("SourceSlideAdapter", "start right page error");
        }
    }

    /**
     * A null list is logged and ignored, keeping the current data. With isAdded true and five
     * items, selectedPosition becomes 4, highlighting the last entry before the full redraw.
     */
    public void updateSource(ArrayList<SourceBean> sourceList, boolean isAdded) {
        if (sourceList == null) {
            FileLog.error("SourceSlideAdapter", "updateSource mData is null");
            return;
        }
        this.sourceList = sourceList;
        if (isAdded) {
            selectedPosition = this.sourceList.size() - 1;
        }
        this.displayList = new ArrayList<>(sourceList);
        notifyDataSetChanged();
    }

    public void setDataManager(SelectionState dataManager) {
        this.dataManager = dataManager;
    }

    private class ItemDragTouchListener implements View.OnTouchListener {
        private SlideViewHolder holder;
        private long lastDownTime;

        public ItemDragTouchListener(SlideViewHolder holder) {
            this.holder = holder;
        }

        /**
         * Never consumes the event, so clicks and other handlers still receive it; while
         * SwitchStateManager reports enabled, presses are not tracked and no drag starts.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (SwitchStateManager.getInstance().isEnabled()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastDownTime = System.currentTimeMillis();
                    return false;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    lastDownTime = 0;
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // A move more than 200 ms after the recorded press starts a drag of this
                    // holder; for example, a press at 1000 and a move at 1250 gives 250.
                    if (itemTouchHelper != null && System.currentTimeMillis() - lastDownTime > 200) {
                        // 开始拖动
                        itemTouchHelper.startDrag(holder);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    @Override
    public int getGroupId(int position) {
        return -1;
    }

    @Override
    public int getDividerPaddingStart(int groupPosition) {
        return -1;
    }

    @Override
    public int getDividerPaddingEnd(int groupPosition) {
        return -1;
    }
}
