/*
 * Lists the strong boxes a user can pick from, each row showing an icon, name, creation time and
 * storage location, plus a special entry for creating a new box. setData sorts the supplied list,
 * and getView binds a recycled row through BoxViewHolder. It then lets setViewHolderInfo style the
 * row according to whether the entry is an existing box, the box currently in use, or the create
 * entry. A DataManager, which stays absent until setDataManager is called, supplies the selected
 * positions used in split mode and the focus position that decides whether hovering recolors a
 * row. The card group callbacks give every row its own group and fixed divider insets.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.model.strongbox.db.StrongBoxOject;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;

public class SelectBoxViewAdapter extends BaseAdapter implements HnCardGroupCallback {

    /**
     * Once setData runs, this holds the caller's list itself rather than a copy, so sorting and
     * clearData change that list too.
     */
    private ArrayList<StrongBoxOject> mBoxData = new ArrayList();
    private LayoutInflater mInflater;
    private Context mContext;
    private String mCurrentUse;
    private Resources mResource;
    /**
     * Stays null until setDataManager is called; the hover and selection code both check for null
     * and fall back to the plain behavior.
     */
    private DataManager dataManager;
    public SelectBoxViewAdapter(Context context) {
        mContext = context;
        mResource = mContext.getResources();
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final String currentUse = context.getString(R.string.strongbox_current_use);
        // Built once from the "current use" text wrapped by the bracket format string, and later
        // shown under the name of the box in use.
        mCurrentUse = context.getString(R.string.strongbox_bracket, currentUse);
    }

    @Override
    public int getCount() {
        return mBoxData.size();
    }

    @Override
    public Object getItem(int position) {
        Object ret = null;
        if (null == mBoxData) {
            return ret;
        }
        // Returns null for -1 or for any index at or past the end, e.g. position 3 in a list of
        // three boxes.
        if (position == -1 || position >= mBoxData.size()) {
            return ret;
        }
        ret = mBoxData.get(position);
        return ret;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null list is ignored and the previous data stays; otherwise rows follow StrongBoxOject's
     * own ordering.
     */
    public void setData(ArrayList<StrongBoxOject> boxData) {
        if (null == boxData) {
            return;
        }
        mBoxData = boxData;
        Collections.sort(mBoxData);
        notifyDataSetChanged();
    }

    /**
     * Empties the list in place, which is the same list object the caller gave to setData, and
     * refreshes even when there was nothing to clear.
     */
    public void clearData() {
        if (null != mBoxData) {
            mBoxData.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Cached views of one row, stored as the row's tag so that a recycled row skips the lookups.
     */
    private static class BoxViewHolder {

        private HwImageView imageView;
        private HwTextView itemName;
        private HwTextView itemTime;
        private HwTextView itemSubName;
        private HwTextView itemLocation;
        private HwImageView dirOpen;
        private RelativeLayout item_info_view;

        private RelativeLayout itemDetail;
        private RelativeLayout itemDetailSub;
        /**
         * Name colors captured at inflation and restored later, because a recycled row may still
         * carry the accent color used for the create entry.
         */
        private ColorStateList defaultNameColors;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Out-of-range positions get an empty text view, so the list always receives a View.
        if (null == mBoxData || position >= mBoxData.size()) {
            return new HwTextView(mContext);
        }
        BoxViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.box_object_listview_item, parent, false);
            holder = new BoxViewHolder();
            holder.imageView = (HwImageView) ViewUtil.findViewById(view, R.id.item_icon);
            holder.itemName = (HwTextView) ViewUtil.findViewById(view, R.id.item_name);
            // Must be read before any setTextColor call on this view, or the default colors would
            // be lost.
            holder.defaultNameColors = holder.itemName.getTextColors();
            holder.itemSubName = (HwTextView) ViewUtil.findViewById(view, R.id.item_sub_name);
            holder.itemTime = (HwTextView) ViewUtil.findViewById(view, R.id.item_time);
            holder.itemLocation = (HwTextView) ViewUtil.findViewById(view, R.id.item_location);
            holder.dirOpen = (HwImageView) ViewUtil.findViewById(view, R.id.item_dict_open);
            holder.item_info_view = (RelativeLayout) ViewUtil.findViewById(view, R.id.item_info_view);
            holder.itemDetail = (RelativeLayout) ViewUtil.findViewById(view, R.id.box_item_detail);
            holder.itemDetailSub = (RelativeLayout) ViewUtil.findViewById(view, R.id.box_item_detail_sub);
            view.setTag(holder);
        } else {
            holder = (BoxViewHolder) view.getTag();
        }
        if (position >= 0 && position < mBoxData.size()) {
            StrongBoxOject object = mBoxData.get(position);
            holder.imageView.setBackgroundResource(object.getDefaultIcon());
            holder.itemName.setText(object.getBoxName());
            // The arrow is shown by default here; setViewHolderInfo hides it for the current box
            // and for the create entry.
            holder.dirOpen.setVisibility(View.VISIBLE);
            setViewHolderInfo(position, view, holder, object);
        } else {
            return null;
        }
        // Order matters: the pressed background is set first, setSelectedBackground may then
        // replace it in split mode, and the hover listener changes it only on later hover events.
        UIUtil.setListItemPressBg(view, R.id.box_item_detail);
        setSelectedBackground(position, view);
        setHoverListener(position, view);
        view.setFocusable(false);
        return view;
    }

    private void setHoverListener(final int position, View view){
        view.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                // Rows other than the focus position, or every row when no DataManager is set,
                // switch to the hover color on enter and back to the selector drawable on exit.
                // The focused row keeps its background. Returning false leaves the event to other
                // handlers.
                if (dataManager == null || position != dataManager.getFocusPosition()) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                        v.setBackground(mContext.getDrawable(R.drawable.pieview_selector));
                    } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        v.setBackgroundColor(mContext.getColor(R.color.hidisk_upsdk_hover_item_bg));
                    }
                }
                return false;
            }
        });
    }

    private void setSelectedBackground(int position, View view) {
        Resources resources = mContext.getResources();
        // Applies only in split mode with a DataManager: selected positions get the focus color
        // and other rows the selector. Otherwise the background from setListItemPressBg stays.
        if (SplitUtils.isSplitMode && dataManager != null) {
            if (dataManager.mSelectedPositions.size() > 0
                    && dataManager.mSelectedPositions.contains(position)) {
                view.setBackground(resources.getDrawable(R.color.hidisk_upsdk_focus_item_bg));
            } else {
                view.setBackground(mContext.getDrawable(R.drawable.pieview_selector));
            }
        }
    }

    private void setViewHolderInfo(int position, View view, BoxViewHolder holder, StrongBoxOject obj) {
        Resources resource = mContext.getResources();
        // Existing-box branch: the name color is reset first, since this view may have shown the
        // create entry before.
        if (!obj.isNeedCreateBox()) {
            holder.itemName.setTextColor(holder.defaultNameColors);
            // The box in use shows the bracketed "current use" label, hides the arrow and is made
            // non-clickable.
            if (obj.isSameBox(StrongBoxManager.getInstance().getCurrBoxObject())) {
                holder.itemSubName.setVisibility(View.VISIBLE);
                holder.itemSubName.setText(mCurrentUse);
                holder.dirOpen.setVisibility(View.GONE);
                view.setClickable(false);
            } else {
                holder.itemSubName.setVisibility(View.GONE);
                holder.dirOpen.setVisibility(View.VISIBLE);
            }
            holder.itemTime.setVisibility(View.VISIBLE);
            holder.itemLocation.setVisibility(View.VISIBLE);
            // The time line is the localized creation time placed inside the storage-location
            // string and trimmed, followed by " - " and the display name of the box's root path.
            holder.itemTime.setText(mContext
                                    .getString(R.string.strongbox_creat_storage_location,
                                        TimeUtil.formatLocalizedDateTime(obj.getCreateTime()))
                                    .trim()
                                    + " - " + PathManager.getInstance().getDisplayName(obj.getRootPath()));
            if (resource !=null) {
                view.setMinimumHeight(resource.getDimensionPixelSize(R.dimen.magic10_list_min_height_72));
            }
        } else {
            // Create-entry branch: only the name remains, drawn in the accent color, and the row
            // and both detail layouts use the 56 minimum height instead of 72.
            holder.dirOpen.setVisibility(View.GONE);
            holder.itemTime.setVisibility(View.GONE);
            holder.itemLocation.setVisibility(View.GONE);
            holder.itemSubName.setVisibility(View.GONE);
            if (resource != null) {
                holder.itemName.setTextColor(resource.getColor(R.color.magic_accent));
                if(holder.itemDetail != null && holder.itemDetailSub != null) {
                    holder.itemDetail.setMinimumHeight(resource.getDimensionPixelSize(R.dimen.magic10_list_min_height_56));
                    holder.itemDetailSub.setMinimumHeight(resource.getDimensionPixelSize(R.dimen.magic10_list_min_height_56));
                }
                view.setMinimumHeight(resource.getDimensionPixelSize(R.dimen.magic10_list_min_height_56));
            }
        }

        // On tablets the last row gets 14 dp top and bottom margins around its info area, and
        // every other row gets 9 dp. Both branches set the margins because a recycled view may
        // come from either kind of position.
        if (AppManager.getInstance().isTablet()) {
            if (mBoxData.size() - 1 == position) {
                RelativeLayout.LayoutParams item_info_view_param = (RelativeLayout.LayoutParams) ViewUtil
                        .getLayoutParams(holder.item_info_view);
                item_info_view_param.topMargin = HiDiskCommonUtil
                        .dp2px(mContext, 14);
                item_info_view_param.bottomMargin = HiDiskCommonUtil
                        .dp2px(mContext, 14);
                holder.item_info_view.setLayoutParams(item_info_view_param);
            } else {
                RelativeLayout.LayoutParams item_info_view_param = (RelativeLayout.LayoutParams) ViewUtil
                        .getLayoutParams(holder.item_info_view);
                item_info_view_param.topMargin = HiDiskCommonUtil
                        .dp2px(mContext, 9);
                item_info_view_param.bottomMargin = HiDiskCommonUtil
                        .dp2px(mContext, 9);
                holder.item_info_view.setLayoutParams(item_info_view_param);
            }
        }
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    /**
     * Gives the same inset for every row: the maximum start padding, plus the 24 dp dimension,
     * plus the horizontal element margin.
     */
    public int getDividerPaddingStart(int i) {
        return mResource.getDimensionPixelSize(R.dimen.magic10_maxPaddingStart)
                + mResource.getDimensionPixelSize(R.dimen.cs_24_dp)
                + mResource.getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalL);
    }

    public int getDividerPaddingEnd(int i) {
        return mResource.getDimensionPixelSize(R.dimen.magic10_maxPaddingEnd);
    }

    /**
     * Each row forms its own card group, identified by its position.
     */
    public int getCardGroupId(int position) {
        return position;
    }
}
