/*
 * Builds the rows of a more-options popup list from groups of menu items. The constructor flattens
 * the groups into one list of headers, items and dividers, and getCount, getItem and
 * getItemViewType index that list by position. getView inflates one of three layouts for each row
 * kind. For menu item rows it also sets the text, the selection icon, the switch and the enabled
 * look, reusing a ViewHolder kept in the view tag. computeContentWidth measures item texts in a
 * throwaway inflated row, so the constructor must have run first. The popup window is shared:
 * getView zeroes its list's divider height, and the details-card switch dismisses it.
 */
package app.album;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hihonor.honorcloud.common.view.widget.DividerTextView;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupBase;
import com.hihonor.honorcloud.view.fragment.menu.MoreGroupInter.GroupType;
import com.hihonor.honorcloud.view.fragment.menu.MoreItem;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

import app.details.card.DetailsCardPrefs;
import app.resources.ColorIds;
import app.util3.CommonUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

/**
 * List menu adapter
 */
public class MorePopupAdapter extends BaseAdapter {

    /**
     * Used for inflating layouts, reading resources and reading or writing the details-card
     * preferences.
     */
    public Context context;

    /**
     * getView calls getListView on it without a null check, so it must not be null by the time
     * rows are drawn; the details-card switch also dismisses it.
     */
    public HwListPopupWindow popupWindow;

    /**
     * Holds GroupHeader, MoreItem and DividerItem objects in display order, and an index here is
     * the adapter position.
     */
    public ArrayList<Object> items;

    /**
     * Flattens the groups into one list of GroupHeader, MoreItem and DividerItem entries.
     * Example: two titled groups of 2 and 3 items give a header, 2 items, a divider, a header and
     * 3 items, so 8 entries.
     */
    public MorePopupAdapter(Context context, ArrayList<MoreGroupBase> grouplist,
        HwListPopupWindow popupWindow) {
        this.context = context;
        this.popupWindow = popupWindow;
        items = new ArrayList<Object>();
        // The group count decides two things: headers appear only when it is above 1, and no
        // divider follows the last group.
        int size = grouplist.size();
        for (int i = 0; i < size; i++) {
            MoreGroupBase group = grouplist.get(i);

            String groupTitle = group.getGroupTitle();
            if (!TextUtils.isEmpty(groupTitle)) {
                // Group titles are only shown when there are several groups
                if (size > 1) {
                    GroupHeader groupHeader = new GroupHeader();
                    groupHeader.setTitle(groupTitle);
                    items.add(groupHeader);
                }
            }
            ArrayList<MoreItem> itemList = group.getList();
            int listSize = itemList.size();
            for (int j = 0; j < listSize; j++) {
                MoreItem item = itemList.get(j);
                // This mutates the caller's MoreItem objects. The details-card switch callback
                // later reads this listener back through getClickListener.
                item.setClickListener(group.getOnMoreMenuItemClickListener());
                items.add(item);
            }

            // Dividers go only between groups, so n groups give n - 1 dividers and a single group
            // gives none.
            if (i != size - 1) {
                items.add(new DividerItem());
            }
        }
    }

    /**
     * Calculates the popup width from the widest menu item
     *
     * @return width in pixels
     */
    public int computeContentWidth() {
        // The border is added twice per item, once for each side of the text.
        int bgBorder = context.getResources().getDimensionPixelSize(DimenResourceIds.margin_l);
        int iconWidth = context.getResources().getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_40);

        int width = 0;
        // The row is inflated with no parent only for measuring and is never attached. If its root
        // is not a LinearLayout, the method returns 0.
        View itemView = View.inflate(context, LayoutIds.list_popup_more_item, null);
        if (itemView instanceof LinearLayout) {
            LinearLayout linearLayout = (LinearLayout) itemView;
            HwTextView tvItemText = (HwTextView) ViewUtil.findChildView(linearLayout, ResourceIds.itemTextView);
            HwImageView imageView = (HwImageView) ViewUtil.findChildView(linearLayout, ResourceIds.ivIcon);
            HwSwitch mswitch = (HwSwitch) ViewUtil.findChildView(linearLayout, ResourceIds.more_menu_switch);

            for (int i = 0; i < getCount(); i++) {
                Object object = getItem(i);
                if (object instanceof MoreItem) {
                    MoreItem menuItem = (MoreItem) object;
                    tvItemText.setText(menuItem.getMenuName());
                    // measure(0, 0) passes an UNSPECIFIED spec, so the result is the text's
                    // natural width with no width limit.
                    tvItemText.measure(0, 0);
                    int tempWidth = tvItemText.getMeasuredWidth() + bgBorder * 2;
                    // Details-card rows reserve half the switch's measured width in addition to
                    // their text.
                    if (menuItem.getType() == GroupType.TYPE_DETAILS_CARD) {
                        mswitch.measure(0, 0);
                        tempWidth += (mswitch.getMeasuredWidth()/2);
                    }
                    if (tempWidth > width) {
                        width = tempWidth;
                    }
                }
            }
            // The icon allowance is added once to the widest row, then the result is clamped.
            // Example: 200 px of text with a 24 px border gives 248; a 40 px allowance makes 288,
            // which is then kept within 120 dp and the screen width.
            width = width + iconWidth;
            // min width is 120dp
            width = Math.max(width, CommonUtils.dpToPx(context, 120));
            // The screen clamp runs last, so on a screen narrower than 120 dp the screen width
            // wins over the minimum.
            width = Math.min(width, HiDiskCommonUtil.getScreenWidthPixels(context));
        }
        return width;
    }

    /**
     * Divider entry between two groups
     *
     */
    public static class DividerItem {

    }

    /**
     * Inner classes, MenuItem Item requires different components according to different types of
     * encapsulation
     *
     */
    public static class ViewHolder {
        public HwTextView textView;

        public HwImageView iconView;

        public View dividerView;

        public HwSwitch switchView;

        public ColorStateList defaultTextColors;

        public boolean defaultTextClickable;
    }

    /**
     * Group title entry
     *
     */
    public static class GroupHeader {

        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of throwing. getView then treats the row as
        // an item row and leaves it unbound, because null is not a MoreItem.
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // divider, title and item views
        return 3;
    }

    /**
     * Dividers map to 0, headers to -1 and everything else to 1. ListView treats -1 as its ignore
     * type, so header rows are not offered back as convertView for reuse.
     */
    @Override
    public int getItemViewType(int position) {
        if (position < 0 || position >= getCount()) {
            return 1;
        }
        Object item = items.get(position);
        if (item instanceof DividerItem) {
            return 0;
        }
        if (item instanceof GroupHeader) {
            return -1;
        }
        return 1;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever entries shift.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Remove the list's own dividers
        ListView listView = popupWindow.getListView();
        if (listView != null) {
            // This runs on every getView call; setting the height again to 0 has no further
            // effect.
            listView.setDividerHeight(0);
        }
        Object object = getItem(position);
        // Divider rows carry no data, so a recycled divider view is returned unchanged.
        if (getItemViewType(position) == 0) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(LayoutIds.list_popup_more_divider,
                    parent, false);
            }
            return convertView;
        } else if (getItemViewType(position) == -1) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(LayoutIds.list_popup_more_title, parent, false);
            }
            if (object instanceof GroupHeader) {
                GroupHeader groupHeader = (GroupHeader) object;
                TextView title = (HwTextView) convertView.findViewById(ResourceIds.group_title);
                View divider = convertView.findViewById(ResourceIds.group_divider);
                title.setText(groupHeader.getTitle());
                // Only a header at position 0 shows its own divider line. Any later header always
                // follows a DividerItem, which already separates it from the previous group.
                if (position == 0) {
                    divider.setVisibility(View.VISIBLE);
                } else {
                    divider.setVisibility(View.GONE);
                }
            }
            return convertView;
        }

        ViewHolder holder = null;
        // A fresh item view caches its child views in a ViewHolder. It also records the text
        // view's original colors and clickability, so flagged styling can be undone when the view
        // is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutIds.list_popup_more_item, parent, false);
            holder = new ViewHolder();
            holder.textView = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.itemTextView);
            holder.iconView = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.ivIcon);
            holder.dividerView = ViewUtil.findChildView(convertView, ResourceIds.item_divider);
            holder.switchView = (HwSwitch) convertView.findViewById(ResourceIds.more_menu_switch);
            if (holder.textView != null) {
                // These values are captured before any binding has changed them, so they are the
                // layout's defaults.
                holder.defaultTextColors = holder.textView.getTextColors();
                holder.defaultTextClickable = holder.textView.isClickable();
            }
            convertView.setTag(holder);
        } else {
            Object viewHolder = convertView.getTag();
            if (viewHolder instanceof ViewHolder) {
                holder = (ViewHolder) viewHolder;
            } else {
                // A recycled view whose tag is not a ViewHolder is returned without binding.
                return convertView;
            }
        }

        if (object instanceof MoreItem) {
            final ViewHolder finalHolder = holder;
            final MoreItem menuItem = (MoreItem) object;
            Resources resourcesResource = context.getResources();
            // The arrow strings serve twice: they are stripped from the sort labels, and they
            // choose the sort icon further down.
            String up = resourcesResource.getString(StringResources.up_arrow);
            String down = resourcesResource.getString(StringResources.down_arrow);
            if (items != null) {
                String menuItemText = menuItem.getMenuName();
                if (finalHolder.textView != null) {
                    if (menuItem.getType() == GroupType.TYPE_SORT) {
                        // For sort items the arrows and the check mark are removed from the
                        // displayed text, and the direction is shown by the icon instead. Example:
                        // a name ending in the up arrow is shown without it, together with the
                        // ascending icon.
                        menuItemText = menuItemText.replace(up, "").replace(down, "")
                        .replace(" \u221A ", "");
                    }
                    finalHolder.textView.setText(menuItemText);
                    // Hide the text view's own divider line
                    if (finalHolder.textView instanceof DividerTextView) {
                        ((DividerTextView) finalHolder.textView).setLineShow(false);
                    }
                }
                // The item's own divider is hidden for the last item of its group. Example: with
                // getMax() of 3, only getIndex() 2 hides it.
                if (menuItem.getIndex() == menuItem.getMax() - 1) {
                    finalHolder.dividerView.setVisibility(View.GONE);
                } else {
                    finalHolder.dividerView.setVisibility(View.VISIBLE);
                }
            }
            if (menuItem.getType() == GroupType.TYPE_DETAILS_CARD) {
                finalHolder.switchView.setVisibility(View.VISIBLE);
                finalHolder.iconView.setVisibility(View.GONE);
                // The red dot appears while the bubble preference is still false; the switch
                // callback below sets it to true.
                boolean switchState = DetailsCardPrefs.getDetailsSwitchState(context, false);
                boolean haveShow = DetailsCardPrefs.getBubbleRedPoint(context, false);
                finalHolder.switchView.setChecked(switchState);
                if (!haveShow) {
                    finalHolder.textView.setCompoundDrawablePadding(8);
                    finalHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, DrawableIds.ui_red_dot, 0);
                }
            } else {
                // Clear the details card item red point
                finalHolder.textView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                finalHolder.switchView.setVisibility(View.GONE);

                // The icon shows only for items that are selected and not flagged.
                boolean itemSelected = menuItem.isSelected() && !menuItem.isFlag();
                if (itemSelected) {
                    finalHolder.iconView.setVisibility(View.VISIBLE);
                } else {
                    finalHolder.iconView.setVisibility(View.GONE);
                }
            }
            // Flagged items are not clickable and use the tertiary text color
            if (menuItem.isFlag()) {
                finalHolder.textView.setClickable(false);
                finalHolder.textView.setOnClickListener(null);
                finalHolder.textView
                    .setTextColor(context.getResources().getColor(ColorIds.magic_color_text_tertiary));
            } else {
                // Restoring the captured defaults makes a view that was flagged in an earlier bind
                // look and act normal again.
                finalHolder.textView.setClickable(finalHolder.defaultTextClickable);
                if (finalHolder.defaultTextColors != null) {
                    finalHolder.textView.setTextColor(finalHolder.defaultTextColors);
                }
            }

            if (menuItem.getType() == GroupType.TYPE_SORT) {
                // The icon comes from the unstripped name: one ending in the up arrow gets
                // ascending, one ending in the down arrow gets descending, and any other gets the
                // confirm icon. Whether the icon is visible was already decided above.
                if (menuItem.getMenuName().endsWith(up)) {
                    finalHolder.iconView
                        .setImageDrawable(resourcesResource.getDrawable(DrawableIds.ic_sort_asc));
                } else if (menuItem.getMenuName().endsWith(down)) {
                    finalHolder.iconView
                        .setImageDrawable(resourcesResource.getDrawable(DrawableIds.ic_sort_des));
                } else {
                    finalHolder.iconView.setImageDrawable(
                        resourcesResource.getDrawable(DrawableIds.icsvg_public_comfirm));
                }
            } else if (menuItem.getType() == GroupType.TYPE_DETAILS_CARD) {
                // The listener is replaced on every bind, so the callback captures this row's
                // menuItem and holder rather than those of an earlier row.
                finalHolder.switchView.setOnClickListener(null);
                finalHolder.switchView.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (null != popupWindow) {
                        // The popup closes first. Then the new state is read back from the switch
                        // and saved, the red dot is marked as seen, and the item's listener is
                        // notified last.
                        popupWindow.dismiss();
                    }
                    // Save the details card switch state
                    DetailsCardPrefs.setDetailsSwitchState(context, finalHolder.switchView.isChecked());
                    // Mark the red point as shown
                    DetailsCardPrefs.setBubbleRedPoint(context, true);
                    if (menuItem.getClickListener() != null) {
                        menuItem.getClickListener().onItemClick(menuItem);
                    }
                });
            } else {
                finalHolder.iconView
                    .setImageDrawable(resourcesResource.getDrawable(DrawableIds.icsvg_public_comfirm));
            }
            // Returning true consumes hover events on item rows, so the view's own hover handling
            // does not run.
            convertView.setOnHoverListener(new View.OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    return true;
                }
            });
        }
        // Rows whose entry is not a MoreItem, such as an out-of-range position, come back with
        // their holder untouched.
        return convertView;
    }
}
