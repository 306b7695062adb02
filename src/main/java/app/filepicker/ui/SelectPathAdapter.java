/*
 * Lists PinnedFileItem rows in a single layout, with a ViewHolder stored as each row's plain tag.
 * getView binds each row through bindItem, which branches on the item kind. SELECTPATH rows hide
 * the icon and sub-name and adjust their margins, ROOT rows go through bindRootItem for the pinned
 * and locked hints, and other kinds show icon, name and size. In split mode with a SelectionState
 * set, the row background marks the selected position, and hovering changes the background of rows
 * other than the focused one. After binding, getView calls the hideDivider hook, which subclasses
 * can use to override the divider visibility.
 */
package app.filepicker.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

import app.filemodel.LocalFileItem.FileKind;
import app.filemodel.PinnedFileItem;
import app.ui2.LayoutUtils;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.select.SelectionState;
import app.view.ViewUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class SelectPathAdapter extends BaseAdapter {
    public Context context;
    public Resources resources;
    public LayoutInflater inflater;
    /**
     * setItems replaces this list by reference and never sets it to null.
     */
    public ArrayList<PinnedFileItem> items = new ArrayList<PinnedFileItem>();
    /**
     * Built in the constructor by formatting the recommend-path string into the bracket string. It
     * is shown as the sub-name of pinned root rows.
     */
    public String creatPathHint = "";
    public String noSdcardHint = "";
    /**
     * Optional. While it is null, getView applies no split-mode selection background and the hover
     * listener does nothing.
     */
    public SelectionState selectionHelper;

    public SelectPathAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        creatPathHint = context.getString(StringResources.strongbox_creat_recommend_path);
        Object[] formatArgs = new Object[]{creatPathHint};
        // The second lookup wraps the first hint, so creatPathHint ends up holding the bracketed
        // form, not the raw string.
        creatPathHint = context.getString(StringResources.strongbox_bracket, formatArgs);
        noSdcardHint = context.getString(StringResources.strongbox_no_sdcard_new);
    }

    /**
     * Notifies observers even when the list was already empty.
     */
    public void clearItems() {
        if (items != null) {
            items.clear();
        }

        notifyDataSetChanged();
    }

    /**
     * Pinned items show the bracketed create-path hint in warning red. The sub-info line shows the
     * no-SD-card hint when the item is not locked and the formatted size when it is, with the same
     * text colors in both cases.
     */
    public final void bindRootItem(PinnedFileItem item, ViewHolder holder) {
        int imageId = item.getIconRes();
        String title = item.getName();
        ViewHolder.getIcon(holder).setImageResource(imageId);
        ViewHolder.getName(holder).setText(title);
        Resources resources = context.getResources();
        if (item.isPinned()) {
            int titleRender = resources.getColor(ColorIds.hidisk_control_warn_red);
            ViewHolder.getSubName(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSubName(holder).setText(creatPathHint);
            ViewHolder.getSubName(holder).setTextColor(titleRender);
        } else {
            ViewHolder.getSubName(holder).setVisibility(View.GONE);
        }
        if (!item.isLocked()) {
            int titleRender = resources.getColor(ColorIds.magic_color_text_primary);
            int subInfoRender = resources.getColor(ColorIds.magic_color_text_secondary);
            ViewHolder.getName(holder).setTextColor(titleRender);
            ViewHolder.getSubInfo(holder).setTextColor(subInfoRender);
            ViewHolder.getSubInfo(holder).setText(noSdcardHint);
        } else {
            int titleRender = resources.getColor(ColorIds.magic_color_text_primary);
            int subInfoRender = resources.getColor(ColorIds.magic_color_text_secondary);
            ViewHolder.getName(holder).setTextColor(titleRender);
            ViewHolder.getSubInfo(holder).setTextColor(subInfoRender);
            String folderSize = item.getFormattedSize();
            ViewHolder.getSubInfo(holder).setText(folderSize);
        }
    }

    public void setItems(ArrayList<PinnedFileItem> items) {
        // A null list is ignored and the current rows stay. Otherwise the caller's list becomes
        // the backing list without being copied, so later changes to it need another notify.
        if (items == null) {
            return;
        }
        this.items = items;
        notifyDataSetChanged();
    }

    public void setSelectionHelper(SelectionState selectionHelper) {
        this.selectionHelper = selectionHelper;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end yield null rather than an item.
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a given id refers to a different item whenever the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Out-of-range rows get an empty placeholder text view instead of a bound row.
        if (items == null || position >= items.size()) {
            return new HwTextView(context);
        }

        ViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The holder is stored as the plain tag, so a reused row
            // must come from this adapter's layout for the cast below to hold.
            convertView = inflater.inflate(LayoutIds.box_select_path_list_item, null);
            holder = new ViewHolder();
            ViewHolder.setIcon(holder, ViewUtil.findChildView(convertView, ResourceIds.item_icon));
            ViewHolder.setName(holder, ViewUtil.findChildView(convertView, ResourceIds.item_name));
            ViewHolder.setSubName(holder, ViewUtil.findChildView(convertView, ResourceIds.item_sub_name));
            ViewHolder.setSubInfo(holder, ViewUtil.findChildView(convertView, ResourceIds.item_subinfo));
            ViewHolder.setOpenArrow(holder, ViewUtil.findChildView(convertView, ResourceIds.item_open));
            ViewHolder.setDivider(holder, ViewUtil.findChildView(convertView, ResourceIds.box_select_path_list_line));
            ViewHolder.setInfoView(holder, ViewUtil.findChildView(convertView, ResourceIds.item_info_view));
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The upper bound was already checked above, so this only rejects negative positions.
        if (position < 0 || position >= items.size()) {
            return null;
        }
        // The default selector is applied first so that the split-mode branch below can replace
        // it.
        UIUtil.setSelectorBackground(convertView, ResourceIds.box_select_item_layout);
        PinnedFileItem item = items.get(position);
        bindItem(item, holder, position);
        Resources resources = context.getResources();
        // The selected row gets the click background and every other row gets the selector
        // drawable.
        if (LayoutUtils.splitModeEnabled && selectionHelper != null) {
            if (selectionHelper.isSelectedInMode(position)) {
                convertView.setBackground(resources.getDrawable(DrawableIds.mouse_click_background));
            } else {
                convertView.setBackground(context.getDrawable(DrawableIds.pieview_selector));
            }
        }
        // Called after bindItem, so a subclass hook can hide the divider whatever visibility
        // bindItem set.
        hideDivider(ViewHolder.getDivider(holder));
        // A new listener is attached on each bind and captures this row's position. The focused
        // row is skipped, so its background is left alone.
        convertView.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                if (selectionHelper != null && position != selectionHelper.getFocusPosition()) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                        Drawable background = context.getDrawable(DrawableIds.pieview_selector);
                        v.setBackground(background);
                    } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        // Entering sends a focus accessibility event and swaps in the hover
                        // background. Exiting restores the plain selector.
                        v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                        Drawable background = context.getDrawable(DrawableIds.hover_click_background);
                        v.setBackground(background);
                    }
                }
                // Returning false leaves the hover event unconsumed.
                return false;

            }
        });
        convertView.setFocusable(false);


        return convertView;
    }

    /**
     * No-op hook. Subclasses override it to change the divider after binding.
     */
    public void hideDivider(LinearLayout divider) {

    }

    /**
     * Sets margins for the row's arrow and info view, then sets the divider: hidden on the last
     * row, visible otherwise. With 3 items, only position 2 loses it.
     */
    public final void updateDividerMargins(ViewHolder holder, int position) {
        RelativeLayout.LayoutParams layoutParamsArrow;
        RelativeLayout.LayoutParams layoutParamsLayout;
        // If the agreement is confirmed, the info view gets new MATCH_PARENT params with 9 dp top
        // and bottom margins and an 8 dp left margin, replacing its inflated params with
        // CENTER_VERTICAL as the only rule; the arrow gets an 8 dp right margin. Otherwise both
        // views keep their existing params, with right margins set to 0.
        if (AppManager.getInstance().isAgreementConfirmed()) {
            layoutParamsArrow = ViewUtil.getLayoutParamsOf(ViewHolder.getOpenArrow(holder));
            layoutParamsLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParamsArrow.rightMargin = HiDiskCommonUtil.dpToPx(context, 8);

            layoutParamsLayout.topMargin = HiDiskCommonUtil.dpToPx(context, 9);
            layoutParamsLayout.bottomMargin = HiDiskCommonUtil.dpToPx(context, 9);
            layoutParamsLayout.leftMargin = HiDiskCommonUtil.dpToPx(context, 8);
            layoutParamsLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            ViewHolder.getInfoView(holder).setLayoutParams(layoutParamsLayout);
            ViewHolder.getOpenArrow(holder).setLayoutParams(layoutParamsArrow);
        } else {
            layoutParamsArrow = ViewUtil.getLayoutParamsOf(ViewHolder.getOpenArrow(holder));
            layoutParamsLayout = ViewUtil.getLayoutParamsOf(ViewHolder.getInfoView(holder));
            layoutParamsArrow.rightMargin = HiDiskCommonUtil.dpToPx(context, 0);
            layoutParamsLayout.rightMargin = HiDiskCommonUtil.dpToPx(context, 0);
            layoutParamsLayout.addRule(RelativeLayout.CENTER_VERTICAL);
            ViewHolder.getInfoView(holder).setLayoutParams(layoutParamsLayout);
            ViewHolder.getOpenArrow(holder).setLayoutParams(layoutParamsArrow);
        }

        if (this.items.size() - 1 == position) {
            ViewHolder.getDivider(holder).setVisibility(View.GONE);
        } else {
            ViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
        }
    }

    public final void bindItem(PinnedFileItem item, ViewHolder holder, int position) {
        // Path rows hide the icon and sub-name and show the summary as sub-info. Root rows show
        // the icon and hand the text to bindRootItem. Other kinds show icon, name and size.
        if (item.getKind() == FileKind.SELECTPATH) {
            ViewHolder.getIcon(holder).setVisibility(View.GONE);
            ViewHolder.getSubName(holder).setVisibility(View.GONE);
            String title = item.getName();
            String subInfo = item.getSummary();
            ViewHolder.getName(holder).setText(title);
            ViewHolder.getSubInfo(holder).setText(subInfo);
            updateDividerMargins(holder, position);
        } else if (item.getKind() == FileKind.ROOT) {
            ViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
            bindRootItem(item, holder);
            if (this.items.size() - 1 == position) {
                ViewHolder.getDivider(holder).setVisibility(View.GONE);
            } else {
                ViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
            }
        } else {
            // This branch does not touch the divider, so only the hideDivider call in getView may
            // change it for these rows.
            int imageId = item.getIconRes();
            String title = item.getName();
            String subinfo = item.getFormattedSize();
            ViewHolder.getIcon(holder).setImageResource(imageId);
            ViewHolder.getName(holder).setText(title);
            ViewHolder.getSubInfo(holder).setText(subinfo);
            ViewHolder.getIcon(holder).setVisibility(View.VISIBLE);
            ViewHolder.getSubName(holder).setVisibility(View.GONE);
        }
    }

    /**
     * Holder for the row's seven child views, accessed through static getters and setters.
     */
    public static class ViewHolder {
        public HwImageView icon;
        public HwTextView name;
        public HwTextView subName;
        public HwTextView subInfo;
        public HwImageView openArrow;
        public LinearLayout divider;
        public RelativeLayout infoView;

        public static HwImageView getIcon(ViewHolder viewHolder) {
            return viewHolder.icon;
        }

        public static HwImageView setIcon(ViewHolder viewHolder, HwImageView icon) {
            viewHolder.icon = icon;
            return icon;
        }

        public static HwTextView getName(ViewHolder viewHolder) {
            return viewHolder.name;
        }

        public static HwTextView setName(ViewHolder viewHolder, HwTextView name) {
            viewHolder.name = name;
            return name;
        }

        public static HwTextView getSubName(ViewHolder viewHolder) {
            return viewHolder.subName;
        }

        public static HwTextView setSubName(ViewHolder viewHolder, HwTextView subName) {
            viewHolder.subName = subName;
            return subName;
        }

        public static HwTextView getSubInfo(ViewHolder viewHolder) {
            return viewHolder.subInfo;
        }

        public static HwTextView setSubInfo(ViewHolder viewHolder, HwTextView subInfo) {
            viewHolder.subInfo = subInfo;
            return subInfo;
        }

        public static HwImageView getOpenArrow(ViewHolder viewHolder) {
            return viewHolder.openArrow;
        }

        public static HwImageView setOpenArrow(ViewHolder viewHolder, HwImageView openArrow) {
            viewHolder.openArrow = openArrow;
            return openArrow;
        }

        public static LinearLayout getDivider(ViewHolder viewHolder) {
            return viewHolder.divider;
        }

        public static LinearLayout setDivider(ViewHolder viewHolder, LinearLayout divider) {
            viewHolder.divider = divider;
            return divider;
        }

        public static RelativeLayout getInfoView(ViewHolder viewHolder) {
            return viewHolder.infoView;
        }

        public static RelativeLayout setInfoView(ViewHolder viewHolder, RelativeLayout infoView) {
            viewHolder.infoView = infoView;
            return infoView;
        }
    }
}
