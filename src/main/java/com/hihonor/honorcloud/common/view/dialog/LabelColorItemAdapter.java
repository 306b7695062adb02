/*
 * Shows a list of label color swatches in a RecyclerView and tracks which swatch is selected.
 * selectedPosition is shared state: the swatch click handler writes it, and onBindViewHolder reads
 * it to pick the selected or normal drawable and the padding for each row. A click also tells the
 * SpacingItemDecoration which position to skip, redraws every row, and then notifies the optional
 * listener. Each bound swatch is reported to accessibility services as a button named by its
 * color's string resource.
 */
package com.hihonor.honorcloud.common.view.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwrecyclerview.widget.HwRecyclerView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.dialogs.LabelColorItem;
import app.dialogs.SpacingItemDecoration;
import app.log3.FileLog;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.util3.HiDiskCommonUtil;

import java.util.List;

/**
 * Adapter showing the selectable label colors.
 */
public class LabelColorItemAdapter extends RecyclerView.Adapter<LabelColorItemAdapter.LabelColorViewHolder> {
    public Context context;

    public List<LabelColorItem> items;

    public OnItemClickListener itemClickListener;

    /**
     * A negative value matches no row in onBindViewHolder, so nothing is highlighted, while
     * getSelectedPosition reports 0.
     */
    public int selectedPosition;

    public HwRecyclerView recyclerView;

    /**
     * On each click, it receives the clicked position through setSkipPosition.
     */
    public SpacingItemDecoration selectionManager;

    /**
     * Listener for clicks on a color item.
     */
    public interface OnItemClickListener {
        /**
         * onItemClick
         *
         * @param position position
         */
        void onItemClick(int position);
    }

    /**
     * Holds the views of one color item.
     */
    public class LabelColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public HwImageView colorImage;

        public View rootView;

        /**
         * Selection changes come from the listener that onCreateViewHolder attaches to colorImage.
         */
        public LabelColorViewHolder(View rootView) {
            super(rootView);
            this.rootView = rootView;
            this.colorImage = rootView.findViewById(ResourceIds.label_color_img);
            rootView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

        }
    }

    public LabelColorItemAdapter(Context context, List<LabelColorItem> items,
                                 OnItemClickListener itemClickListener, int posision,
                                 HwRecyclerView recyclerView, SpacingItemDecoration selectionManager) {
        this.context = context;
        this.items = items;
        this.itemClickListener = itemClickListener;
        this.selectedPosition = posision;
        this.recyclerView = recyclerView;
        this.selectionManager = selectionManager;
    }

    /**
     * getSelectedPosition
     *
     * @return selectedPosition, or 0 if it is negative
     */
    public int getSelectedPosition() {
        if (selectedPosition < 0) return 0;
        return selectedPosition;
    }

    @Override
    public LabelColorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                LayoutIds2.label_color_item, parent, false);
        final LabelColorViewHolder holder = new LabelColorViewHolder(itemView);
        holder.colorImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than bind time, so it is still correct
                // after rows move. NO_POSITION while the holder is being removed or laid out makes
                // the click a no-op.
                int position = holder.getAdapterPosition();
                if (position == RecyclerView.NO_POSITION) return;
                selectionManager.setSkipPosition(position);
                LabelColorItem item = items.get(position);
                // Sets the drawable immediately. notifyDataSetChanged then rebinds every row, so
                // the previously selected row gets its normal drawable and 2dp padding back.
                holder.colorImage.setBackgroundDrawable(item.getSelectedDrawable());
                selectedPosition = position;
                notifyDataSetChanged();
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(LabelColorViewHolder holder, final int position) {
        LabelColorItem item = items.get(position);
        // The selected swatch has zero padding so its drawable fills the view. The others are
        // inset by 2dp on each side.
        int padding = HiDiskCommonUtil.dpToPx(context, 2);
        if (position == selectedPosition) {
            holder.colorImage.setBackgroundDrawable(item.getSelectedDrawable());
            holder.colorImage.setPadding(0, 0, 0, 0);
        } else {
            holder.colorImage.setBackgroundDrawable(item.getNormalDrawable());
            holder.colorImage.setPadding(padding, padding, padding, padding);
        }
        // A new delegate is made on each bind and uses the position captured by that bind. An
        // IllegalArgumentException is logged, and the node keeps whatever was set before it.
        holder.colorImage.setAccessibilityDelegate(new View.AccessibilityDelegate() {
            @Override
            public void onInitializeAccessibilityNodeInfo(@NonNull View host, @NonNull AccessibilityNodeInfo info) {
                try {
                    super.onInitializeAccessibilityNodeInfo(host, info);
                    info.setClassName(Button.class.getName());
                    info.setText(context.getString(items.get(position).getNameResId()));
                } catch (IllegalArgumentException e) {
                    FileLog.e("LabelColorItemAdapter",
                            "IllegalArgumentException in onInitializeAccessibilityNodeInfo");
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // items is the list passed to the constructor, held by reference, so later changes to it
        // need a notify call to show.
        return this.items.size();
    }
}
