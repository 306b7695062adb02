/*
 * Turns a list of CategoryItem entries into grid cards and lets the user tap a category or drag it
 * to a new place. It picks a tablet (split mode) or phone layout for each card. Binding reads
 * icons, titles and spoken text from originalItems, while the item count comes from items. onSwap
 * reorders originalItems and sets dataChanged, and backupItems and restoreItems copy one list into
 * the other. A tap records selectedPosition, forwards to the OnItemClickListener and rebinds every
 * card. DragTouchListener asks the HnItemTouchHelper to start a drag once a finger has stayed down
 * for more than 200 ms and then moves.
 */
package com.hihonor.honorcloud.view.adapter.file;

import app.common3.BaseCommonUtil;
import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.presenter.manager.SwitchStateManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.view.widget.DragSortListener;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.hwrecyclerview.card.touchhelper.HnItemTouchHelper;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import filecache.CategoryItem;
import app.common.CommonUtil;
import app.drag.DragCategoryGridItemListener;
import app.resources.DrawableIds;
import app.ui2.LayoutUtils;
import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.select.SelectionState;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Browse category adapter
 *
 */
public class BrowserCategoryAdapter extends HnAbsCardAdapter<BrowserCategoryAdapter.CategoryViewHolder> implements DragSortListener {

    /**
     * The caller's own list, not a copy, so restoreItems changes that list in place; here it
     * drives getItemCount and is the source or target of backup and restore.
     */
    public ArrayList<CategoryItem> items;
    /**
     * The adapter's private copy, made in the constructor and setItems; every bind reads from it
     * and onSwap reorders it, so it holds the order the cards are drawn in.
     */
    public ArrayList<CategoryItem> originalItems;
    /**
     * Set true only by onSwap; a caller reads it with isDataChanged and resets it with
     * setDataChanged.
     */
    public boolean dataChanged = false;
    /**
     * Adapter position of the last tapped card, -1 until a tap; only split-mode binding reads it,
     * to choose the selected background.
     */
    public int selectedPosition = -1;
    /**
     * Title size in pixels handed to each new CategoryViewHolder; -1 keeps the size from the
     * layout.
     */
    public float textSize = -1;

    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         */
        void onItemClick(View view, int pos);
    }

    /**
     * Returns -1 for every position, as the two divider padding methods below do.
     */
    @Override
    public int getGroupId(int groupPosition) {
        return -1;
    }

    @Override
    public int getDividerPaddingStart(int positionInGroup) {
        return -1;
    }

    @Override
    public int getDividerPaddingEnd(int positionInGroup) {
        return -1;
    }

    public OnItemClickListener itemClickListener;
    public ItemOnHoverListener hoverListener;
    public HwRecyclerView recyclerView;
    public HnItemTouchHelper touchHelper;
    /**
     * 长按item的状态
     */
    public boolean selectMode;

    public SelectionState dataManager;

    public Context context;

    /**
     * 构造函数
     *
     */
    public BrowserCategoryAdapter(Context context, ArrayList<CategoryItem> items, HnItemTouchHelper touchHelper) {
        this.context = context;
        this.items = items;
        // A separate copy, so reordering originalItems in onSwap leaves items untouched until
        // backupItems or restoreItems copies between them.
        this.originalItems = new ArrayList<>(items);
        this.touchHelper = touchHelper;
        dataChanged = false;
    }

    /**
     * Throws away the contents of items and refills it from originalItems, which carries any order
     * set by onSwap.
     */
    public void restoreItems() {
        items.clear();
        items.addAll(originalItems);
    }

    /**
     * Replaces the list reference and takes a fresh copy for originalItems; dataChanged keeps its
     * current value.
     */
    public void setItems(ArrayList<CategoryItem> items) {
        this.items = items;
        this.originalItems = new ArrayList<>(items);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return items == null ? 0 : items.size();
    }

    /**
     * 绑定视图数据
     *
     */
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
        // The item's getCount value is passed as the icon's drawable resource id, and
        // getCategoryId as the title's string resource id; the spoken description is that title
        // followed by the button string.
        holder.icon.setImageResource(originalItems.get(position).getCount());
        holder.title.setText(originalItems.get(position).getCategoryId());
        holder.title.setContentDescription(context.getResources().getString(originalItems.get(position).getCategoryId()) +
                context.getResources().getString(StringResources.button));
        // The click handler is attached only if a listener was set before this bind; a listener
        // set later takes effect on the next bind.
        if (itemClickListener != null) {
            holder.itemView.setOnClickListener((v) -> handleItemClick(position, v));
        }
        // In split mode the card at selectedPosition gets the selected background and every other
        // card the normal one; outside split mode the background is left as inflated and the card
        // is always fully opaque and enabled.
        if (LayoutUtils.splitModeEnabled) {
            if (position == selectedPosition) {
                holder.contentLayout.setBackgroundDrawable(context.getDrawable(DrawableIds.pad_item_select));
            } else {
                holder.contentLayout.setBackgroundDrawable(context.getDrawable(DrawableIds.pad_item_normal));
            }
            if (isSelectMode()) {
                // 编辑状态半透明显示
                updateItemState(holder, 0.38f, false);
            } else {
                updateItemState(holder, 1.0f, true);
            }
        } else {
            updateItemState(holder, 1.0f, true);
        }
        // A fresh touch listener per bind, so each bound card keeps its own lastTouchTime.
        holder.itemView.setOnTouchListener(new DragTouchListener(holder));
        // Drop targets are wired only in split mode and only after setRecyclerView has supplied
        // the list view.
        if (LayoutUtils.splitModeEnabled && recyclerView != null) {
            holder.itemView.setOnDragListener(new DragCategoryGridItemListener(holder.itemView, holder, recyclerView));
        }
        super.onBindViewHolder(holder, position);
    }

    /**
     * In split mode, a tap for which BaseCommonUtil.checkInterval(300L) returns true is dropped;
     * in select mode every tap is ignored.
     */
    public final void handleItemClick(int position, View v) {
        if (LayoutUtils.splitModeEnabled) {
            // 点击防抖
            if (BaseCommonUtil.checkInterval(300L)) {
                return;
            }
        }
        if (isSelectMode()) {
            return;
        }
        selectedPosition = position;
        itemClickListener.onItemClick(v, position);
        // Rebinds all cards so the old selection loses its highlight and the new one gains it.
        notifyDataSetChanged();
    }

    /**
     * Select mode passes 0.38 and false, so cards look dimmed and take no clicks; normal mode
     * passes 1.0 and true.
     */
    public final void updateItemState(CategoryViewHolder holder, float alpha, boolean enabled) {
        holder.icon.setAlpha(alpha);
        holder.title.setAlpha(alpha);
        holder.itemView.setEnabled(enabled);
        holder.itemView.setClickable(enabled);
    }

    /**
     * Always returns false from onTouch, so the click listener and other handlers still receive
     * each event.
     */
    public class DragTouchListener implements View.OnTouchListener {
        public long lastTouchTime;
        public CategoryViewHolder holder;

        public DragTouchListener(CategoryViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // While SwitchStateManager reports enabled, no time is recorded and no drag starts.
            if (SwitchStateManager.getInstance().isEnabled()) {
                return false;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    lastTouchTime = System.currentTimeMillis();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    lastTouchTime = 0;
                    break;
                // With ACTION_DOWN at 1000 ms, a move at 1150 ms does nothing and a move at 1250
                // ms calls startDrag; each later move in the same gesture calls it again.
                case MotionEvent.ACTION_MOVE:
                    if (getTouchHelper(BrowserCategoryAdapter.this) != null &&
                            (System.currentTimeMillis() - lastTouchTime > 200)) {
                        getTouchHelper(BrowserCategoryAdapter.this).startDrag(holder);
                    }
                    break;
                default:
                    break;
            }
            return false;
        }
    }

    /**
     * 创建视图
     *
     */
    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Split mode inflates the pad layout; otherwise the phone grid layout is used.
        if (LayoutUtils.splitModeEnabled) {
            view = LayoutInflater.from(context).
                    inflate(LayoutIds.browser_category_grid_item_pad, parent, false);
        } else {
            view = LayoutInflater.from(context).
                    inflate(LayoutIds.browser_category_grid_item, parent, false);
        }
        // The hover listener is read when a card is created, so setOnHoverListener must run before
        // cards are created.
        view.setOnHoverListener(hoverListener);
        ViewUtil.disableFocusHighlight(view);
        return new CategoryViewHolder(view, textSize);
    }

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public HwImageView icon;
        public HwTextView title;
        public RelativeLayout contentLayout;

        public CategoryViewHolder(View itemView, float textSize) {
            super(itemView);
            contentLayout = itemView.findViewById(ResourceIds.content_layout);
            icon = itemView.findViewById(ResourceIds.icon);
            title = itemView.findViewById(ResourceIds.title);
            // Only a size other than the -1 default is applied, in pixels.
            if (textSize != -1 && title != null) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            }
        }
    }

    /**
     * Makes the current contents of items the new baseline that restoreItems will return to.
     */
    public void backupItems() {
        originalItems.clear();
        originalItems.addAll(items);
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    public void setDataChanged(boolean isDataChanged) {// 设置数组改变状态值
        dataChanged = isDataChanged;
    }

    /**
     * 设置自定义item点击事件
     *
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * setOnHoverListener.
     *
     * @param hoverListener hoverListener
     */
    public void setOnHoverListener(ItemOnHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    public static HnItemTouchHelper getTouchHelper(BrowserCategoryAdapter adapter) {
        return adapter.touchHelper;
    }

    public void setRecyclerView(HwRecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onSwap(int fromPos, int toPos) {
        FileLog.info("BrowserCategoryAdapter", "onSwap,orinPos:"+fromPos+",desPos:"+toPos);
        // Equal positions need no move or announcement.
        if (fromPos == toPos) {
           return;
        }
        // A position outside originalItems leaves the list unchanged and sends no announcement.
        if (originalItems.size() <= fromPos || originalItems.size() <= toPos) {
            return;
        }
        // The announcement names the item currently at toPos, which is the one being passed.
        // Repeated adjacent swaps move one item and shift the rest by one. For example, moving
        // from 1 to 4 turns [A,B,C,D,E] into [A,C,D,E,B].
        if (fromPos < toPos) {
            CommonUtil.announceForAccessibility(
                    context.getResources().getString(StringResources.move_to_back,
                    context.getResources().getString(originalItems.get(toPos).getCategoryId())));
            for (int i = fromPos; i < toPos; i++) {
                Collections.swap(originalItems, i, i + 1);
            }
        }else{
            CommonUtil.announceForAccessibility(
                    context.getResources().getString(StringResources.move_to_front,
                            context.getResources().getString(originalItems.get(toPos).getCategoryId())));
            for (int i = fromPos; i > toPos; i--) {
                Collections.swap(originalItems, i, i - 1);
            }
        }
        // A single move notice matches the shift done by the swap loop; dataChanged tells the
        // caller the order differs from the last baseline.
        notifyItemMoved(fromPos, toPos);
        dataChanged = true;
    }

    /**
     * Only stores the flag; cards show the new state when they are next bound.
     */
    public void setSelectMode(boolean mode) {
        selectMode = mode;
    }

    private boolean isSelectMode() {
        return selectMode;
    }

    public void setDataManager(SelectionState dataManager) {
        this.dataManager = dataManager;
    }
}
