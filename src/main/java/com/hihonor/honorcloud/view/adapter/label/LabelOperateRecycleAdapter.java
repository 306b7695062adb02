/*
 * Shows each label as a row with a checkbox tinted in that label's colour. Selection is kept in a
 * set that starts as the labels the item already has. Checkbox changes add or remove the bound
 * label. A tap anywhere on the row toggles the checkbox, so it goes through the same path.
 * getSelectEntityLabels returns a fresh list of the current selection. getHasLabeledEntityLabels
 * returns the initial list unchanged, so a caller can read both the current and the starting
 * selection.
 */
package com.hihonor.honorcloud.view.adapter.label;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 标签选中或者取消
 */
public class LabelOperateRecycleAdapter extends RecyclerView.Adapter<LabelOperateRecycleAdapter.LabelItemHolder> {
    private Context mContext;
    /**
     * This initial set is replaced in the constructor, so it only matters before construction
     * finishes.
     */
    private Set<EntityLabel> mSelectLabels = new HashSet<>();
    private List<EntityLabel> mEntityLabels;
    /**
     * The adapter never changes this list, and the getter returns this same list object.
     */
    private List<EntityLabel> mHasLabeledEntityLabels;

    public LabelOperateRecycleAdapter(Context context, List<EntityLabel> list, List<EntityLabel> hasLabeledList) {
        mContext = context;
        mEntityLabels = list;
        mHasLabeledEntityLabels = hasLabeledList;
        //item选中
        mSelectLabels = new HashSet<>(hasLabeledList);
    }

    /**
     * 获取当前选中的标签
     */
    public List<EntityLabel> getSelectEntityLabels() {
        // Builds a new list on each call, so callers can change it without touching the set. Its
        // order follows HashSet iteration, not the display order.
        List<EntityLabel> checkLabel = new ArrayList<>();
        checkLabel.addAll(mSelectLabels);
        return checkLabel;
    }

    /**
     * 原始选中标签
     */
    public List<EntityLabel> getHasLabeledEntityLabels() {
        return mHasLabeledEntityLabels;
    }

    @NonNull
    @Override
    public LabelOperateRecycleAdapter.LabelItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.label_operate_item, parent, false);
        return new LabelOperateRecycleAdapter.LabelItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LabelOperateRecycleAdapter.LabelItemHolder holder, int position) {
        EntityLabel entityLabel = mEntityLabels.get(position);
        // 标签文件名
        holder.textView.setText(entityLabel.labelName);
        //标签颜色,和编辑界面区别化
        Drawable drawable = holder.checkBox.getButtonDrawable();
        // Tints only when the button drawable is a LayerDrawable; otherwise the default look
        // stays. Color.parseColor throws IllegalArgumentException for a colour string it cannot
        // parse.
        if (drawable instanceof LayerDrawable) {
            LayerDrawable layerDrawable = (LayerDrawable) drawable;
            Drawable circleBg = layerDrawable.findDrawableByLayerId(R.id.circle_bg);
            Drawable uncheckRing = layerDrawable.findDrawableByLayerId(R.id.uncheck_ring);
            circleBg.setTint(Color.parseColor(entityLabel.labelColor));
            uncheckRing.setTint(Color.parseColor(entityLabel.labelColor));
        }
        //一行一个标签
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    mSelectLabels.add(entityLabel);
                } else {
                    mSelectLabels.remove(entityLabel);
                }
            }
        });
        // Only the last row hides its divider; INVISIBLE keeps the divider's space, so row heights
        // stay equal.
        if (position == getItemCount() - 1) {
            holder.underLine.setVisibility(View.INVISIBLE);
        } else {
            holder.underLine.setVisibility(View.VISIBLE);
        }
        if (mSelectLabels != null && mSelectLabels.contains(entityLabel)) {
            holder.checkBox.setChecked(true);
        } else {
            holder.checkBox.setChecked(false);
        }
        //整行可以选中
        holder.labelItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggling here fires the checkbox listener, so row taps and checkbox taps update
                // the set the same way.
                holder.checkBox.setChecked(!holder.checkBox.isChecked());
            }
        });
        // A new background drawable is set on every bind, so recycled rows do not share selector
        // state.
        holder.labelItem.setBackground(mContext.getResources().getDrawable(R.drawable.pieview_selector));
    }

    @Override
    public int getItemCount() {
        return mEntityLabels.size();

    }

    public List<EntityLabel> getEntityLabels() {
        return mEntityLabels;
    }

    /**
     * Looks up the four row views once per holder, so binding does no view searches.
     */
    public static class LabelItemHolder extends RecyclerView.ViewHolder {

        HwCheckBox checkBox;
        HwTextView textView;
        LinearLayout underLine;
        RelativeLayout labelItem;

        public LabelItemHolder(@NonNull View itemView) {

            super(itemView);
            checkBox = ViewUtil.findViewById(itemView, R.id.label_checkbox);
            textView = ViewUtil.findViewById(itemView, R.id.label_name);
            underLine = ViewUtil.findViewById(itemView, R.id.label_operate_item_divider);
            labelItem = ViewUtil.findViewById(itemView, R.id.label_item);
        }
    }


}
