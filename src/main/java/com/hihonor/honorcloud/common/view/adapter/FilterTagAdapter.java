/*
 * Binds a list of FilterItem tags to buttons in a RecyclerView and enforces the selection rules
 * when a tag is tapped. Index 0 is the "all" tag. Selecting it clears every other tag, and
 * selecting any other tag clears it. Clearing the last other tag selects index 0 again, or, when
 * index 0 is shielded, selects the positions whose document type appears in
 * FilterDialog.mFileTypeList. Labels come from a lazily built map from filter key to localized
 * string, falling back to the raw key. The list passed in is changed in place, and the last tapped
 * position is a static field shared by all instances.
 */
package com.hihonor.honorcloud.common.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.model.FilterItem;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.FilterUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.view.dialog.FilterDialog;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 筛选界面tag列表适配器
 */
public class FilterTagAdapter extends RecyclerView.Adapter<FilterTagAdapter.ViewHolder> {
    /**
     * Held by reference. Click handling and the reset methods change the selection of its items
     * directly, so the caller's list sees every change.
     */
    private List<FilterItem> mFilterTagList;

    private Context mContext;

    /**
     * 过滤项对应的文字资源
     */
    private HashMap<String, String> filterShowMap;

    /**
     * 当前焦点项
     */
    private static int mCurrentFocusPosition = 0;

    public FilterTagAdapter(@NonNull Context con) {
        mContext = con;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewItem = LayoutInflater.from(mContext).inflate(R.layout.filter_tag_item, parent, false);
        // In split mode the button gets a 56dp minimum width, and the item is clipped to a rounded
        // rectangle with a 28dp corner radius.
        if (SplitUtils.isSplitMode) {
            HwButton hwButton = viewItem.findViewById(R.id.filter_tag_content_tv);
            hwButton.setMinWidth(HiDiskCommonUtil.dp2px(parent.getContext(), 56));
            viewItem.setClipToOutline(true);
            viewItem.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // Uses the view's current width and height each time the outline is requested,
                    // so the rounded shape follows size changes.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), HiDiskCommonUtil.dp2px(parent.getContext(), 28));
                }
            });
        }
        return new ViewHolder(viewItem);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Nothing is bound while the list is null. getItemCount also returns 0 in that case.
        if (mFilterTagList != null) {
            // Each bind installs a new listener that captures this position, replacing the
            // listener left on a recycled button.
            holder.mTagContentTv.setOnClickListener(new OnFilterItemClickListener(position, mFilterTagList));
            String showStr = getFilterTypeItem(position, mFilterTagList);
            holder.mTagContentTv.setText(showStr);
            holder.mTagContentTv.setContentDescription(showStr);
            if (mFilterTagList.get(position).isSelected()) {
                holder.mTagContentLl.setBackground(mContext.getDrawable(R.drawable.filter_selected_bg));
            } else {
                holder.mTagContentLl.setBackground(mContext.getDrawable(R.drawable.filter_not_selected_bg));
            }
            // Shielded items use the tertiary text color and are disabled so taps are ignored.
            // Other items get back the colors saved when the holder was created, which a recycled
            // holder needs after it has shown a shielded item.
            if (mFilterTagList.get(position).isShield()) {
                holder.mTagContentTv.setTextColor(mContext.getResources().getColor(R.color.magic_color_text_tertiary));
                holder.mTagContentTv.setEnabled(false);
            } else {
                holder.mTagContentTv.setTextColor(holder.mDefaultTextColors);
                holder.mTagContentTv.setEnabled(true);
            }
            // In split mode, the item at the last tapped position takes focus again after the
            // redraw that follows the tap.
            if (SplitUtils.isSplitMode && position == mCurrentFocusPosition) {
                holder.mTagContentLl.requestFocus();
            }
        }
    }

    @Override
    public int getItemCount() {
        return mFilterTagList == null ? 0 : mFilterTagList.size();
    }

    /**
     * 设置筛选项tag列表
     *
     * @param filterTagList 筛选项列表
     */
    public void setFilterTagList(List<FilterItem> filterTagList) {
        // Only stores the list. No redraw is triggered here.
        mFilterTagList = filterTagList;
    }

    /**
     * 根据列表索引获取筛选项显示文字
     *
     * @param index          列表索引
     * @param filterTagItems 筛选项列表
     * @return 返回显示文字，无对应文字时返回筛选项本身
     */
    private String getFilterTypeItem(int index, List<FilterItem> filterTagItems) {
        // For the key "log" the label is the filter_document_suggestion3 string. A key with no map
        // entry is shown as the key itself.
        String key = filterTagItems.get(index).getFilterItem();
        String filterShow = getResIdForFilter(key);
        if (filterShow == null) {
            return key;
        }
        return filterShow;
    }

    /**
     * 重置选中项
     *
     * @param items 要重置的列表
     */
    public void resetSelectedItems(List<FilterItem> items) {
        // Selects index 0, clears every other item, then redraws the whole list. An empty list
        // only causes the redraw.
        for (int i = 0; i < items.size(); i++) {
            FilterItem tempItem = items.get(i);
            if (i == 0) {
                tempItem.setSelected(true);
            } else {
                if (tempItem.isSelected()) {
                    tempItem.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    private String getResIdForFilter(String filterItem) {
        // The map is built once on the first lookup and then reused. If Resources was null at that
        // moment, the map stays empty and every label falls back to its key.
        if (filterShowMap == null) {
            initShowMap();
        }

        return filterShowMap.get(filterItem);
    }

    /**
     * 初始化文字Map
     */
    @SuppressLint("StringFormatInvalid")
    private void initShowMap() {
        filterShowMap = new HashMap<>();
        Resources res = mContext.getResources();
        if (res == null) {
            return;
        }
        filterShowMap.put("all", res.getString(R.string.all));
        filterShowMap.put("others", res.getString(R.string.menu_other));
        // This entry passes the literal "1", while the other duration ranges format their numbers
        // through NumberUtil.getNumberFormat.
        filterShowMap.put("inOneMinute",
                res.getString(R.string.filter_video_suggestion1, "1"));
        filterShowMap.put("oneToTen",
                res.getString(R.string.filter_video_suggestion2, NumberUtil.getNumberFormat(Integer.valueOf(1)), NumberUtil.getNumberFormat(Integer.valueOf(10))));
        filterShowMap.put("tenToSixty",
                res.getString(R.string.filter_video_suggestion3, NumberUtil.getNumberFormat(Integer.valueOf(10)), NumberUtil.getNumberFormat(Integer.valueOf(60))));
        filterShowMap.put("moreThanSixty",
                res.getString(R.string.filter_video_suggestion4, NumberUtil.getNumberFormat(Integer.valueOf(60))));
        filterShowMap.put("officeDocument",
                res.getString(R.string.filter_document_suggestion1));
        filterShowMap.put("eBook",
                res.getString(R.string.filter_document_suggestion2));
        filterShowMap.put("log",
                res.getString(R.string.filter_document_suggestion3));
        filterShowMap.put("music",
                res.getString(R.string.backup_music));
        filterShowMap.put("normalRecording",
                res.getString(R.string.filter_audio_suggestion2));
        filterShowMap.put("phoneRecorder",
                res.getString(R.string.filter_audio_suggestion1));
    }

    /**
     * 按给定的类型重置选中项
     *
     * @param list          要重置的列表
     * @param selectedTypes 需要选中的类型
     */
    public void resetSelectedItemsForNoteImport(List<FilterItem> list, ArrayList<String> selectedTypes) {
        // Item i is selected only when selectedTypes contains FilterUtil.FILTER_DOC_TYPES[i], so
        // list positions must line up with that array and the list may not be longer than it. For
        // example, if FILTER_DOC_TYPES[2] is in selectedTypes, item 2 becomes selected and every
        // unmatched item is cleared.
        for (int i = 0; i < list.size(); i++) {
            FilterItem tempItem = list.get(i);
            if (selectedTypes.contains(FilterUtil.FILTER_DOC_TYPES[i])) {
                tempItem.setSelected(true);
            } else {
                if (tempItem.isSelected()) {
                    tempItem.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final HwButton mTagContentTv;
        private final LinearLayout mTagContentLl;
        private final ColorStateList mDefaultTextColors;

        public ViewHolder(@NonNull View item) {
            super(item);
            mTagContentTv = item.findViewById(R.id.filter_tag_content_tv);
            mTagContentLl = item.findViewById(R.id.filter_tag_content_ll);
            // Saves the button's original text colors so binding can restore them after a shielded
            // item has set the tertiary color.
            mDefaultTextColors = mTagContentTv.getTextColors();
        }
    }

    /**
     * 过滤项点击事件处理类
     */
    private class OnFilterItemClickListener implements View.OnClickListener {
        private int mIndex;
        private List<FilterItem> filterItemList;

        public OnFilterItemClickListener(int index, List<FilterItem> filterItemList) {
            mIndex = index;
            this.filterItemList = filterItemList;
        }

        @Override
        public void onClick(View view) {
            // Stored in the static field so the next bind in split mode puts focus back on this
            // item.
            mCurrentFocusPosition = mIndex;
            // Stays empty when the already selected index 0 is tapped, because that tap changes
            // nothing. The empty string is still reported.
            String params = "";
            FilterItem filterItem = filterItemList.get(mIndex);
            // Tapping a selected item other than index 0 clears it and may restore the defaults.
            // Tapping index 0 while it is selected leaves it selected.
            if (filterItem.isSelected()) {
                if (mIndex != 0) {
                    filterItem.setSelected(false);
                    checkIfResetAllItem();
                    // The report text is the raw filter key followed by the localized checked or
                    // unchecked word.
                    params = filterItem.getFilterItem() + mContext.getString(R.string.no_checked);
                }
            } else {
                filterItem.setSelected(true);
                params = filterItem.getFilterItem() + mContext.getString(R.string.checked);
                // Example with items all, A, B where A is selected. Tapping B selects B and clears
                // all. Tapping all selects it and clears A and B.
                if (mIndex == 0) {
                    resetItemsSelected();
                } else {
                    filterItemList.get(0).setSelected(false);
                }
            }
            // Every tap is reported and the whole list redrawn, including taps that change
            // nothing.
            CommonUtil.cavvReport(params);
            notifyDataSetChanged();
        }

        /**
         * 当所有其它项都没选中时，恢复默认选中项
         */
        private void checkIfResetAllItem() {
            // Called after an item other than index 0 was cleared. It acts only when none of items
            // 1 onward remain selected.
            if (!isItemSelected()) {
                // A shielded index 0 cannot be the default. Instead, each position i whose
                // FilterUtil.FILTER_DOC_TYPES[i] is in FilterDialog.mFileTypeList is selected,
                // which requires the list to be at least as long as that array.
                if (filterItemList.get(0).isShield()) {
                    for (int i = 0; i < FilterUtil.FILTER_DOC_TYPES.length; i++) {
                        if (FilterDialog.mFileTypeList.contains(FilterUtil.FILTER_DOC_TYPES[i])) {
                            filterItemList.get(i).setSelected(true);
                        }
                    }
                } else {
                    filterItemList.get(0).setSelected(true);
                }
            }
        }

        /**
         * 把除全部之外的项都设为不选中
         */
        private void resetItemsSelected() {
            // Starts at 1 so index 0, which the caller has just selected, stays selected.
            for (int j = 1; j < filterItemList.size(); j++) {
                FilterItem tempItem = filterItemList.get(j);
                tempItem.setSelected(false);
            }
        }

        /**
         * 判断除全部之外是否有选中项
         *
         * @return 返回是否存在有选中项
         */
        private boolean isItemSelected() {
            boolean isItemSelected = false;
            // Skips index 0 and stops at the first selected item found.
            for (int j = 1; j < filterItemList.size(); j++) {
                FilterItem tempItem = filterItemList.get(j);
                if (tempItem.isSelected()) {
                    isItemSelected = true;
                    break;
                }
            }
            return isItemSelected;
        }
    }
}
