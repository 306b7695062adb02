/*
 * Adapts a list of menu items into a row of label buttons in a RecyclerView. onBindViewHolder
 * styles each button from its item and picks the selected or unselected background by comparing
 * the position with the static selectedPosition, which every adapter instance shares along with
 * selectedKey. Clicks are handled per holder in onCreateViewHolder: the tapped item's overlay is
 * updated, all rows are rebound, and the position is passed to the OnItemClickListener.
 */
package com.hihonor.honorcloud.view.activity.label;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import java.util.List;

import app.ui2.LayoutUtils;

import ui.menu.MenuItem2;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;

import app.common.CommonUtil;

/**
 * LabelButton's adapter.
 */
public class LabelButtonAdapter extends RecyclerView.Adapter<LabelButtonAdapter.ButtonViewHolder> {
    public Context context;

    public List<MenuItem2> items;

    public OnItemClickListener itemClickListener;

    /**
     * Static, so the value is the same for every instance and survives adapter recreation; it
     * changes only through the setter, not through clicks here.
     */
    public static int selectedPosition = 0;

    public static String selectedKey = "";

    /**
     * Instantiates a new Button adapter.
     *
     * @param context      the context
     * @param items        the items
     * @param itemListener the item listener
     */
    public LabelButtonAdapter(Context context, List<MenuItem2> items, OnItemClickListener itemListener) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemListener;
    }

    /**
     * Gets selected position.
     *
     * @return the selected position
     */
    public static int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Gets selected key.
     *
     * @return the selected key
     */
    public static String getSelectedKey() {
        return selectedKey;
    }

    /**
     * Sets selected position.
     *
     * @param selectedPositionValue the selected position value
     */
    public static void setSelectedPosition(int selectedPositionValue) {
        selectedPosition = selectedPositionValue;
    }

    /**
     * Sets selected key.
     *
     * @param selectedKeyValue the selected key value
     */
    public static void setSelectedKey(String selectedKeyValue) {
        selectedKey = selectedKeyValue;
    }

    @Override
    public void onBindViewHolder(ButtonViewHolder holder, int position) {
        MenuItem2 item = items.get(position);
        holder.labelButton.setText(item.getTitle());
        // The item's sort-order value is used as a color resource id and its menu id as the
        // icon-to-text padding, so items must be built with those values.
        holder.labelButton.setTextColor(context.getResources().getColor(item.getSortOrder()));
        // 设置图标和文本间距。
        holder.labelButton.setCompoundDrawablePadding(item.getMenuId());
        Drawable drawable = item.getIcon();
        // setCompoundDrawables draws each drawable at its own bounds. In split mode every icon
        // except the first gets square bounds from its minimum height; otherwise the first and
        // last are skipped, so with four items only positions 1 and 2 get bounds. A skipped
        // drawable keeps whatever bounds it already had.
        if (LayoutUtils.splitModeEnabled) {
            if (position != 0) {
                drawable.setBounds(0, 0, drawable.getMinimumHeight(), drawable.getMinimumHeight());
            }
        } else {
            if (position == items.size() - 1 || position == 0) {
                // 在最左侧或者最右侧 不添加图标
            } else {
                drawable.setBounds(0, 0, drawable.getMinimumHeight(), drawable.getMinimumHeight());
            }
        }
        // Right-to-left locales place the icon on the end side instead of the start.
        boolean rtl = CommonUtil.isRtlLocale(AppManager.getInstance().getContext());
        if (rtl) {
            holder.labelButton.setCompoundDrawables(null, null, drawable, null);
        } else {
            holder.labelButton.setCompoundDrawables(drawable, null, null, null);
        }
        if (position == selectedPosition) {
            holder.labelButton.setBackground(context.getDrawable(DrawableIds.label_button_selected_bg));
        } else {
            holder.labelButton.setBackground(context.getDrawable(DrawableIds.label_button_not_selected_bg));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.label_button_item, parent, false);
        final ButtonViewHolder holder = new ButtonViewHolder(view);
        holder.labelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getAdapterPosition can be -1 while the layout is updating, and the list may have
                // shrunk, so out-of-range positions are ignored.
                int position = holder.getAdapterPosition();
                if (position >= 0 && position < items.size()) {
                    MenuItem2 item = items.get(position);
                    for (MenuItem2 unselectedItem : items) {
                        if (unselectedItem != item) {
                            unselectedItem.setOverlay(context.getDrawable(DrawableIds.label_button_not_selected_bg));
                        }
                    }
                    // In non-split mode the last tab never gets the selected overlay, even when
                    // tapped; in split mode, and at every other position, the tapped item does.
                    if (LayoutUtils.splitModeEnabled) {
                        item.setOverlay(context.getDrawable(DrawableIds.label_button_selected_bg));
                    } else if (position == items.size() - 1) { // 最后一个Tab
                        item.setOverlay(context.getDrawable(DrawableIds.label_button_not_selected_bg));
                    } else {
                        item.setOverlay(context.getDrawable(DrawableIds.label_button_selected_bg));
                    }
                    // All rows are rebound, but their backgrounds still follow the static
                    // selectedPosition, which this handler does not change.
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            }
        });
        return holder;
    }

    /**
     * On item click listener.
     */
    public interface OnItemClickListener {
        /**
         * On item click.
         *
         * @param position the position
         */
        void onItemClick(int position);
    }

    /**
     * Button view holder.
     */
    public class ButtonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public HwButton labelButton;

        public View itemView;

        public boolean pressed = false;

        /**
         * Instantiates a new Button view holder.
         *
         * @param itemView the item view
         */
        public ButtonViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            // The button, not the item view, carries the adapter's click handling; the item view's
            // own listener below does nothing.
            this.labelButton = (HwButton) itemView.findViewById(ResourceIds.label_button);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {}
    }
}
