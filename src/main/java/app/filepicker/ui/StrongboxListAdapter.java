/*
 * Lists strongbox entries in a card-group list. Each row shows an icon and a name and, for entries
 * not yet added, the creation time with the storage location, while added entries appear as a
 * compact row with an accent-colored name. setItems replaces the list and sorts it by StrongBox's
 * natural order. getView inflates or reuses a row through ItemViewHolder, and bindItemState,
 * updateItemBackground and attachHoverListener then style it in that order. Selection highlighting
 * uses the optional SelectionState given to setSelection. The card-group callbacks give each
 * position its own group id and compute divider paddings from dimension resources.
 */
package app.filepicker.ui;

import android.annotation.SuppressLint;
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
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Collections;

import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.select.SelectionState;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;
import storage.StrongBox;
import strongbox.StrongBoxManager;

/**
 * <p>保险箱列表Adapter</p >
 */
@SuppressLint({"NewApi", "MagicNewApi"})
public class StrongboxListAdapter extends BaseAdapter implements HnCardGroupCallback {
    /**
     * 当前使用标签
     */
    public String currentUseLabel;

    // Starts empty so getCount works before setItems. setItems stores the caller's list by
    // reference, and clear empties it in place.
    public ArrayList<StrongBox> items = new ArrayList<>();
    public Context context;
    public LayoutInflater inflater;
    public SelectionState selection;
    public Resources resources;

    // Text colors of the first name view inflated, captured before any binding changes them. This
    // lets a reused row that was accent-colored for an added entry get its original colors back.
    private ColorStateList defaultNameColors;

    // May stay null. updateItemBackground and the hover listener check for that.
    public void setSelection(SelectionState selection) {
        this.selection = selection;
    }

    // Caches resources and the inflater. The current-use label is formatted once here by placing
    // the current-use string into the bracket template.
    public StrongboxListAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取当前使用标签字符串。
        currentUseLabel = context.getString(StringResources.strongbox_bracket,
                context.getString(StringResources.strongbox_current_use));
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (items == null) {
            return null;
        }
        if (position != -1 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 返回数据 Item 展示Item 的内容。
     *
     * @param position int
     * @return View
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Positions at or past the end get an empty text view; negative positions pass this check
        // and are turned away further down.
        if (items == null || position >= items.size()) {
            return new HwTextView(context);
        }
        ItemViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(LayoutIds.box_object_listview_item, parent, false);
            viewHolder = new ItemViewHolder();
            viewHolder.setIcon((HwImageView) ViewUtil.findChildView(convertView, ResourceIds.item_icon));
            viewHolder.setName((HwTextView) ViewUtil.findChildView(convertView, ResourceIds.item_name));
            // Captured only once, from the first view inflated, while its colors are still the
            // layout defaults.
            if (defaultNameColors == null) {
                defaultNameColors = viewHolder.getName().getTextColors();
            }
            viewHolder.setSubName((HwTextView) ViewUtil.findChildView(convertView, ResourceIds.item_sub_name));
            viewHolder.setTime((HwTextView) ViewUtil.findChildView(convertView, ResourceIds.item_time));
            viewHolder.setLocation((HwTextView) ViewUtil.findChildView(convertView, ResourceIds.item_location));
            viewHolder.setDictOpen(
                    (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.item_dict_open));
            viewHolder.setInfoView(
                    (RelativeLayout) ViewUtil.findChildView(convertView, ResourceIds.item_info_view));
            viewHolder.setDetailView(
                    (RelativeLayout) ViewUtil.findChildView(convertView, ResourceIds.box_item_detail));
            viewHolder.setDetailSubView(
                    (RelativeLayout) ViewUtil.findChildView(convertView, ResourceIds.box_item_detail_sub));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ItemViewHolder) convertView.getTag();
        }

        // Reached only by negative positions, after the holder has been set up.
        if (position < 0 || position >= items.size()) {
            return null;
        }

        final StrongBox item = items.get(position);
        viewHolder.getIcon().setBackgroundResource(item.getIconRes());
        viewHolder.getName().setText(item.getBoxName());
        // Visible by default; bindItemState hides it for added entries and for the box currently
        // in use.
        viewHolder.getDictOpen().setVisibility(View.VISIBLE);
        bindItemState(position, convertView, viewHolder, item);
        //设置自定义棒棒糖效果背景
        UIUtil.setSelectorBackground(convertView, ResourceIds.box_item_detail);
        // Runs after the selector background so that split-mode selection decides the final
        // background.
        updateItemBackground(position, convertView);
        attachHoverListener(position, convertView);
        convertView.setFocusable(false);
        return convertView;
    }

    // Styles a row in one of two ways depending on item.isAdded(). An entry not yet added gets the
    // default name color, visible time and location views, a time line joining the trimmed
    // creation-time string with the display name of the box's card root path (shown as "time -
    // location") and the larger minimum height. An added entry hides those details, uses the
    // accent color and the smaller minimum height. Both cases then set the info view margins.
    public final void bindItemState(int position, View convertView, ItemViewHolder viewHolder,
        StrongBox item) {
        Resources useResources = context.getResources();
        if (!item.isAdded()) {
            viewHolder.getName().setTextColor(defaultNameColors);
            // The box that matches StrongBoxManager's current box info shows the current-use label
            // and no open indicator, and its row is made non-clickable.
            if (item.isSameBox(StrongBoxManager.getInstance().getBoxInfo())) {
                viewHolder.getSubName().setVisibility(View.VISIBLE);
                viewHolder.getSubName().setText(currentUseLabel);
                viewHolder.getDictOpen().setVisibility(View.GONE);
                convertView.setClickable(false);
            } else {
                viewHolder.getSubName().setVisibility(View.GONE);
                viewHolder.getDictOpen().setVisibility(View.VISIBLE);
            }
            viewHolder.getTime().setVisibility(View.VISIBLE);
            viewHolder.getLocation().setVisibility(View.VISIBLE);
            viewHolder.getTime().setText(context
                    .getString(StringResources.strongbox_creat_storage_location,
                            TimeUtil.formatLocalizedDateTime(item.getCreateTime())).trim()
                    + " - " + StoragePathManager.getInstance()
                    .getDisplayNameOfPath(item.getCardRootPath()));
            // When resources are null, the minimum height is left unchanged.
            if (useResources != null) {
                convertView.setMinimumHeight(useResources
                        .getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_72));
            }
        } else {
            viewHolder.getDictOpen().setVisibility(View.GONE);
            viewHolder.getTime().setVisibility(View.GONE);
            viewHolder.getLocation().setVisibility(View.GONE);
            viewHolder.getSubName().setVisibility(View.GONE);
            if (useResources != null) {
                viewHolder.getName().setTextColor(useResources.getColor(ColorIds.magic_accent));
                // The detail views are adjusted only if both were found when the row was inflated.
                if (viewHolder.getDetailView() != null && viewHolder.getDetailSubView() != null) {
                    viewHolder.getDetailView().setMinimumHeight(useResources
                            .getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_56));
                    viewHolder.getDetailSubView().setMinimumHeight(useResources
                            .getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_56));
                }
                convertView.setMinimumHeight(useResources
                        .getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_56));
            }
        }

        // Margins change only after the agreement is confirmed. The last row gets 14dp above and
        // below and every other row gets 9dp. Example: with 4 items, only position 3 gets 14dp.
        if (AppManager.getInstance().isAgreementConfirmed()) {
            if (items.size() - 1 == position) {
                // The cast requires infoView's parent to be a RelativeLayout, since a view's
                // layout params take their type from its parent.
                RelativeLayout.LayoutParams info =
                        (RelativeLayout.LayoutParams) ViewUtil.getLayoutParamsOf(
                                viewHolder.getInfoView());
                info.topMargin = HiDiskCommonUtil.dpToPx(context, 14);
                info.bottomMargin = HiDiskCommonUtil.dpToPx(context, 14);
                viewHolder.getInfoView().setLayoutParams(info);
            } else {
                RelativeLayout.LayoutParams info =
                        (RelativeLayout.LayoutParams) ViewUtil.getLayoutParamsOf(
                                viewHolder.getInfoView());
                info.topMargin = HiDiskCommonUtil.dpToPx(context, 9);
                info.bottomMargin = HiDiskCommonUtil.dpToPx(context, 9);
                viewHolder.getInfoView().setLayoutParams(info);
            }
        }
    }

    @Override
    public int getCardGroupId(int cardPosition) {
        // Each position is its own card group.
        return cardPosition;
    }

    @Override
    public int getDividerPaddingStart(int cardPosition) {
        // Start padding is the sum of the maximum start padding, the 24dp dimension and the large
        // horizontal element margin.
        return resources.getDimensionPixelSize(DimenResourceIds.magic10_maxPaddingStart) + resources
                .getDimensionPixelSize(DimenResourceIds.cs_24_dp) + resources
                .getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
    }

    @Override
    public int getDividerPaddingEnd(int cardPosition) {
        return resources
                .getDimensionPixelSize(DimenResourceIds.magic10_maxPaddingEnd);
    }

    /**
     * 清空数据
     */
    public void clear() {
        if (items != null) {
            items.clear();
        }
        // Notifies even when items is null, unlike the base file adapter's clear.
        notifyDataSetChanged();
    }

    // A null list is ignored and the current items are kept. Otherwise the caller's list is stored
    // by reference and sorted in place, so the caller sees the new order too.
    public void setItems(ArrayList<StrongBox> newItems) {
        if (newItems == null) {
            return;
        }
        items = newItems;
        Collections.sort(items);
        notifyDataSetChanged();
    }

    /**
     * 为Item添加HOVER监听器
     *
     * @param pos  pos
     * @param view view
     */
    public final void attachHoverListener(final int pos, View view) {
        // Acts only when there is no selection or the row is not the focused position. It finds
        // the detail sub view, and if that view is missing it changes nothing. Hover exit sets the
        // transparent background and hover enter sets the hover drawable; the event is never
        // consumed.
        view.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                if (selection == null || pos != selection.getFocusPosition()) {
                    View boxDetailSub = v.findViewById(ResourceIds.box_item_detail_sub);
                    if (boxDetailSub == null) {
                        return false;
                    }
                    if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                        boxDetailSub.setBackground(context.getDrawable(DrawableIds.transparent_bg));
                    } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        boxDetailSub.setBackground(
                                context.getDrawable(DrawableIds.hover_click_background));
                    }
                }
                return false;
            }
        });
    }

    // Acts only in split mode with a non-null selection. A selected position gets the mouse-click
    // drawable and any other gets pieview_selector. The local resources variable shadows the
    // field.
    public final void updateItemBackground(int position, View view) {
        Resources resources = context.getResources();
        if (LayoutUtils.splitModeEnabled && selection != null) {
            if (selection.isSelectedInMode(position)) {
                view.setBackground(resources.getDrawable(DrawableIds.mouse_click_background));
            } else {
                view.setBackground(context.getDrawable(DrawableIds.pieview_selector));
            }
        }
    }

    /**
     * ItemViewHolder
     */
    public static class ItemViewHolder {
        /**
         * Filled once when a row is inflated. detailView and detailSubView are checked for null
         * before bindItemState uses them.
         */
        public HwImageView icon;
        public HwTextView name;
        public HwTextView subName;
        public HwTextView time;
        public HwTextView location;
        public HwImageView dictOpen;
        public RelativeLayout infoView;
        public RelativeLayout detailView;
        public RelativeLayout detailSubView;

        public HwImageView getIcon() {
            return icon;
        }

        public HwImageView setIcon(HwImageView icon) {
            this.icon = icon;
            return icon;
        }

        public HwTextView getName() {
            return name;
        }

        public HwTextView setName(HwTextView name) {
            this.name = name;
            return name;
        }

        public HwTextView getSubName() {
            return subName;
        }

        public HwTextView setSubName(HwTextView subName) {
            this.subName = subName;
            return subName;
        }

        public HwTextView getTime() {
            return time;
        }

        public HwTextView setTime(HwTextView time) {
            this.time = time;
            return time;
        }

        public HwTextView getLocation() {
            return location;
        }

        public HwTextView setLocation(HwTextView location) {
            this.location = location;
            return location;
        }

        public HwImageView getDictOpen() {
            return dictOpen;
        }

        public HwImageView setDictOpen(HwImageView dictOpen) {
            this.dictOpen = dictOpen;
            return dictOpen;
        }

        public RelativeLayout getInfoView() {
            return infoView;
        }

        public RelativeLayout setInfoView(RelativeLayout infoView) {
            this.infoView = infoView;
            return infoView;
        }

        public RelativeLayout getDetailView() {
            return detailView;
        }

        public RelativeLayout setDetailView(RelativeLayout detailView) {
            this.detailView = detailView;
            return detailView;
        }

        public RelativeLayout getDetailSubView() {
            return detailSubView;
        }

        public RelativeLayout setDetailSubView(RelativeLayout detailSubView) {
            this.detailSubView = detailSubView;
            return detailSubView;
        }
    }
}
