/*
 * Builds the rows of a right-click popup menu, either from plain menu names or, in select mode,
 * from labels whose checked state comes from a bitmask. The measure methods size the popup by
 * inflating and measuring rows the same way getView does. getView inflates a fresh row every call
 * and hands it to bindViewHolder, which fills in the name, the icon looked up in iconMap, the
 * arrow, the divider and the label color, and tags the row for onMouseHover. onMouseHover paints
 * the hover background by row position and asks MouseRightClickManager to open the submenu for tag
 * entries. In select mode, setLabels must run after construction to fill items, and toggleLabel
 * keeps items, checkedCount and checkedMask in step.
 */
package ui.popmenu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.view.mouserightclick.MouseRightClickManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.HashMap;

import app.resources.ColorIds;
import app.resources.DimenIds;
import app.resources.DrawableIds;
import app.resources.ResourceIds;
import app.resources.LayoutIds2;
import app.resources.StringIds2;

import app.util3.HiDiskCommonUtil;

import app.common.CommonUtil;

import app.view.ViewUtil;

import app.log3.FileLog;

import format.NumberFormatUtil;

/**
 * right click menu adapter
 */
public class PopMenuAdapter extends BaseAdapter {
    /**
     * Maps the localized menu text to its icon drawable id, so a row gets an icon only when its
     * label text matches a key exactly.
     */
    public HashMap<String, Integer> iconMap;

    /**
     * Rows in display order; a row whose label is null is drawn as a divider and skipped by width
     * measuring.
     */
    public ArrayList<MenuItem2> items = new ArrayList<>();

    /**
     * When true, rows show a label color dot and a check state instead of an icon and arrow, and
     * items come from setLabels rather than the constructor.
     */
    public boolean selectMode;

    /**
     * Removes the arrow width from measureWidth and, like selectMode, makes a hovered non-submenu
     * row report itself handled.
     */
    public boolean hideArrow;

    public Context context;

    public Resources resources;

    /**
     * Parallel to items in select mode: bindViewHolder reads labels.get(position), so every label
     * row needs a label at the same index.
     */
    public ArrayList<EntityLabel> labels = new ArrayList<>();

    /**
     * Bit n set means label n is checked; toggleLabel can only record indexes 0 to 31 here.
     */
    public int checkedMask;

    /**
     * Number of checked rows, kept at or below 8 by toggleLabel.
     */
    public int checkedCount;

    /**
     * Set by toggleLabel so the caller can tell whether the user changed the label selection
     * before the menu closed.
     */
    public boolean labelsChanged = false;

    /**
     * In select mode menuArray is ignored and items stay empty until setLabels; otherwise every
     * name becomes an unchecked row.
     */
    public PopMenuAdapter(Context context, ArrayList<String> menuArray, boolean selectMode) {
        this.selectMode = false;
        this.hideArrow = false;

        this.context = context;
        this.resources = context.getResources();
        if (selectMode) {
            this.selectMode = selectMode;
        } else {
            for (String menuName : menuArray) {
                items.add(new MenuItem2(menuName));
            }
        }

        // Runs last because the map keys are resolved through resources, which is assigned above.
        initIconMap();
    }

    public int getCheckedMask() {
        return this.checkedMask;
    }

    /**
     * @return 菜单视图的高度
     */
    public int measureHeight() {
        // Starts with top and bottom padding, each one large horizontal dimension.
        int height = 2 * context.getResources().getDimensionPixelSize(DimenIds.magic_dimens_element_horizontal_large);
        for (int i = 0; i < getCount(); i++) {
            // Each row, divider rows included, is built fresh with no parent and measured
            // unconstrained; for example padding 16px and three 48px rows give 32 + 144 + 2 = 178.
            View view = getView(i, null, null);
            view.measure(0, 0);
            height += view.getMeasuredHeight();
        }

        // 加上item之间的分隔线
        height += getCount() - 1;

        return height;
    }

    public int measureWidth() {
        // A null or empty menu measures as zero width.
        if (items == null || items.isEmpty()) {
            return 0;
        }

        int paddingStart = context.getResources().getDimensionPixelSize(
                DimenIds.magic_dimens_element_horizontal_large);
        // One scratch row is inflated and its name view reused to measure every label in turn.
        View view = View.inflate(context, LayoutIds2.right_click_popmenu_item, null);
        HwTextView itemName = view.findViewById(ResourceIds.item_name);
        int maxTextWidth = 0;
        for (int i = 0; i < items.size(); i++) {
            String itemText = items.get(i).getLabel();
            if (itemText == null) {
                continue;
            }
            itemName.setText(itemText);
            //get text's width
            itemName.measure(0, 0);
            int textMaxWidth = itemName.getMeasuredWidth();
            // Each label's text width gets an extra 18dp before the widest one is kept.
            textMaxWidth += HiDiskCommonUtil.dpToPxForAppContext(18);
            maxTextWidth = Math.max(maxTextWidth, textMaxWidth);
        }

        HwImageView iconImg = ViewUtil.findChildView(view, ResourceIds.img_icon);
        iconImg.measure(0, 0);
        // For example, with padding 16px, widest text 120px, icon 24px and arrow 24px, a normal
        // menu is 16 + 120 + 24 + 24 + 16 = 200px before the window clamp.
        int width = paddingStart + maxTextWidth + iconImg.getMeasuredWidth();
        if (!selectMode && !hideArrow) {
            HwImageView arrowView =
                    ViewUtil.findChildView(view, ResourceIds.arrow_image);
            arrowView.measure(0, 0);
            width += arrowView.getMeasuredWidth();
        }
        // Select mode makes room for the 24dp check-state image instead of the arrow.
        if (selectMode) {
            width += HiDiskCommonUtil.dpToPxForAppContext(24);
        }

        width += paddingStart;

        // The popup is never wider than the current window bounds.
        width = Math.min(width, CommonUtil.getWindowBounds(this.context).width());

        return width;
    }

    /**
     * Keys are the resolved strings, so matching depends on the current locale; several entries
     * share a drawable, and if two strings resolved to the same text the later put would replace
     * the earlier one.
     */
    public final void initIconMap() {
        iconMap = new HashMap<String, Integer>() {
            {
                put(resources.getString(StringIds2.menu_share), DrawableIds.popup_menu_share_selector);
                put(resources.getString(StringIds2.menu_move), DrawableIds.popup_menu_move_selector);
                put(resources.getString(StringIds2.menu_copy), DrawableIds.popup_menu_copy_selector);
                put(resources.getString(StringIds2.hidisk_menu_favorite_new), DrawableIds.popup_menu_favorite_selector);
                put(resources.getString(StringIds2.hidisk_menu_delete_favorite_new), DrawableIds.popup_unfavorite_selector);
                put(resources.getString(StringIds2.menu_rename), DrawableIds.popup_menu_rename_selector);
                put(resources.getString(StringIds2.labels), DrawableIds.pop_tags_selector);
                put(resources.getString(StringIds2.compress), DrawableIds.popup_compress_selector);
                put(resources.getString(StringIds2.hidisk_preview_extract), DrawableIds.popup_compress_selector);
                put(resources.getString(StringIds2.menu_shortcut), DrawableIds.popup_shortcut_selector);
                put(resources.getString(StringIds2.strongbox_move_file_to_box), DrawableIds.popup_strongbox_selector);
                put(resources.getString(StringIds2.cloud_disk_open_with_other_app), DrawableIds.popup_open_type_selector);
                put(resources.getString(StringIds2.box_file_decrypt), DrawableIds.strongbox_image_decrypt_btn_selected);
                put(resources.getString(StringIds2.menu_detail), DrawableIds.popup_menu_details_selector);
                put(resources.getString(StringIds2.delete), DrawableIds.popup_delete_selector);
                put(resources.getString(StringIds2.menu_select_all), DrawableIds.popup_select_all_selected);
                put(resources.getString(StringIds2.menu_add_hnoffice), DrawableIds.pupup_add_hnoffice_selsected);
                put(resources.getString(StringIds2.new_folder), DrawableIds.popup_create_folder_selector);
                put(resources.getString(StringIds2.recycle_reduction), DrawableIds.popup_status_restored_selector);
                put(resources.getString(StringIds2.menu_pdf_string), DrawableIds.popup_printer_selector);
                put(resources.getString(StringIds2.menu_setsource), DrawableIds.popup_setsorce_selector);
                put(resources.getString(StringIds2.menu_set_as), DrawableIds.popup_setsorce_selector);
                put(resources.getString(StringIds2.paste), DrawableIds.popup_paste_selector);
                put(resources.getString(StringIds2.menu_uninstall), DrawableIds.popup_delete_selector);
                put(resources.getString(StringIds2.menu_app_info), DrawableIds.popup_app_info_selector);
                put(resources.getString(StringIds2.create_docx), DrawableIds.popup_create_docx_selector);
                put(resources.getString(StringIds2.create_xls), DrawableIds.popup_create_xls_selector);
                put(resources.getString(StringIds2.create_pptx), DrawableIds.popup_create_dpptx_selector);
                put(resources.getString(StringIds2.create_pdf), DrawableIds.popup_create_pdf_selector);
            }
        };
    }

    public boolean isLabelsChanged() {
        return labelsChanged;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Never recycles the passed view: each call inflates a new divider row for a null label or a
     * new menu row that is then bound through a new ViewHolder.
     */
    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View itemView, ViewGroup viewGroup) {
        if (items.get(position).getLabel() == null) {
            // 分隔线
            itemView = LayoutInflater.from(context)
                    .inflate(LayoutIds2.list_popup_more_divider, viewGroup, false);
        } else {
            itemView = LayoutInflater.from(context)
                    .inflate(LayoutIds2.right_click_popmenu_item, viewGroup, false);

            if (null != itemView) {
                ViewHolder viewHolder = new ViewHolder(itemView);
                bindViewHolder(viewHolder, position, itemView);
            }
        }

        return itemView;
    }

    /**
     * Rows for labels or adding to the office app are treated as submenu entries: they get an
     * arrow and open a second menu on hover; a null or empty name is never one.
     */
    public final boolean isTagMenu(String menuName) {
        if (TextUtils.isEmpty(menuName)) {
            return false;
        }
        return menuName.equals(resources.getString(StringIds2.labels))
                || menuName.equals(resources.getString(StringIds2.menu_add_hnoffice));
    }

    public final boolean onMouseHover(View view, MotionEvent event) {
        // A null view is logged and the event is left unconsumed.
        if (view == null) {
            FileLog.info("MouseRightClickAdapter", "view is null.");
            return false;
        }

        // Only hover enter and exit are handled; any other action returns false so it passes to
        // other listeners.
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                // The position comes from the tag bindViewHolder stores and falls back to 0 when
                // the tag is absent or not an Integer.
                int position = 0;
                Object typeObject = view.getTag(ResourceIds.mouse_type_position);
                if (typeObject instanceof Integer) {
                    position = (int) typeObject;
                }

                // The background matches the row's place in the popup: a lone row gets the fully
                // rounded drawable, the first the top-rounded one, the last the bottom-rounded
                // one, any other a flat color; positions count divider rows too.
                if (items.size() == 1 && position == 0) {
                    // 只有一项
                    view.setBackground(context.getDrawable(
                            DrawableIds.mouse_hover_pressed));
                } else if (items.size() > 1 && position == 0) {
                    // 第一项
                    view.setBackground(context.getDrawable(
                            DrawableIds.mouse_hover_top_pressed));
                } else if (items.size() > 1 && position == items.size() - 1) {
                    // 最后一项
                    view.setBackground(context.getDrawable(
                            DrawableIds.mouse_hover_bottom_pressed));
                } else {
                    // 其他
                    view.setBackgroundColor(context.getColor(
                            ColorIds.magic_clickeffic_default_color));
                }

                Object objTypeName = view.getTag(ResourceIds.mouse_type_menu_name);
                String menuName = "";
                if (objTypeName instanceof String) {
                    menuName = (String) objTypeName;
                }
                // A submenu row asks the manager to show its second menu after 300 ms; any other
                // row reports handled as true only in select mode or with the arrow hidden.
                if (isTagMenu(menuName)) {
                    MouseRightClickManager.getInstance().showMenuDelayed(menuName, view, 300);
                } else {
                    // 非二级菜单
                    MouseRightClickManager.getInstance().setItemHandled(selectMode || hideArrow);
                }
                break;
            case MotionEvent.ACTION_HOVER_EXIT:
                // Leaving a row clears its highlight and asks the manager to dismiss after 300 ms.
                view.setBackground(context.getDrawable(DrawableIds.transparent_bg));
                MouseRightClickManager.getInstance().dismissDelayed(300);
                break;
            default:
                return false;
        }

        return true;
    }

    /**
     * Appends unchecked rows after the existing ones; no redraw is requested here.
     */
    public void addItems(ArrayList<String> menuArray) {
        for (String menuName : menuArray) {
            items.add(new MenuItem2(menuName));
        }
    }

    public void setHideArrow(boolean hideArrow) {
        this.hideArrow = hideArrow;
    }

    /**
     * Leaves the row as inflated, logging only, when the position is out of range, the label is
     * null or empty, or iconMap is not built.
     */
    public final void bindViewHolder(ViewHolder viewHolder, int position, View itemView) {
        if (position < 0 || position >= items.size() ||
                TextUtils.isEmpty(items.get(position).getLabel()) || iconMap == null) {
            FileLog.info("MouseRightClickAdapter", "setPopViewHolder error.");
            return;
        }

        String menuName = items.get(position).getLabel();
        // These tags are what onMouseHover reads back to choose the hover background and detect
        // submenu rows.
        itemView.setTag(ResourceIds.mouse_type_position, position);
        itemView.setTag(ResourceIds.mouse_type_menu_name, menuName);
        ViewHolder.getNameView(viewHolder).setText(menuName);

        // Hover events on the content child are routed to onMouseHover.
        ViewHolder.getContentView(viewHolder).setOnHoverListener((view, event) -> onMouseHover(view, event));

        // The divider under a row shows unless the row is last or the next row is a divider; for
        // [Copy, null, Delete], Copy and Delete both hide theirs.
        if (position != items.size() - 1 &&
                !(position < items.size() - 1 && items.get(position + 1).getLabel() == null)) {
            ViewHolder.getDividerView(viewHolder).setVisibility(View.VISIBLE);
        } else {
            // 最后一项或下一项为分隔线时隐藏
            ViewHolder.getDividerView(viewHolder).setVisibility(View.GONE);
        }

        if (selectMode) { // select label menu
            GradientDrawable background = new GradientDrawable();
            // The dot color is parsed from the label's labelColor string by Color.parseColor, so
            // that string must be a color format it accepts.
            background.setColor(Color.parseColor(labels.get(position).labelColor));
            background.setShape(GradientDrawable.OVAL);
            ViewHolder.getLabelColorView(viewHolder).setBackgroundDrawable(background);
            ViewHolder.getLabelColorView(viewHolder).setVisibility(View.VISIBLE);
            ViewHolder.getArrowView(viewHolder).setVisibility(View.GONE);
            ViewHolder.getChooseStateView(viewHolder).setVisibility(View.VISIBLE);
            // Only checked rows get the confirm drawable; unchecked rows keep whatever image the
            // layout defines.
            if (items.get(position).isChecked()) {
                ViewHolder.getChooseStateView(viewHolder).setImageDrawable(
                        resources.getDrawable(DrawableIds.icsvg_public_comfirm));
            }
        } else { // right click menu
            ViewHolder.getLabelColorView(viewHolder).setVisibility(View.GONE);
            // 二级菜单标志
            if (isTagMenu(menuName)) {
                ViewHolder.getArrowView(viewHolder).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.getArrowView(viewHolder).setVisibility(View.GONE);
            }
            Integer iconId = iconMap.get(menuName);
            if (!selectMode) {
                if (iconId != null) {
                    // The icon is tinted with the secondary color using SRC_IN and set as the
                    // view's background; labels missing from iconMap leave the icon view in its
                    // layout state.
                    Drawable drawable = resources.getDrawable(iconId);
                    drawable.setColorFilter(resources.getColor(
                            ColorIds.magic_color_secondary), PorterDuff.Mode.SRC_IN);
                    ViewHolder.getIconView(viewHolder).setVisibility(View.VISIBLE);
                    ViewHolder.getIconView(viewHolder).setBackground(drawable);
                }
            } else {
                ViewHolder.getIconView(viewHolder).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Flips one label's checked state; checking is refused with a toast once 8 labels are checked.
     */
    public void toggleLabel(int index) {
        // Does nothing outside select mode or when index is greater than the row count.
        if (!selectMode || index > items.size()) {
            return;
        }
        if (items.get(index).isChecked()) {
            checkedCount--;
            items.get(index).setChecked(false);
            // For example, unchecking index 3 with mask 0b1010 leaves 0b0010; for index 32 or more
            // the mask is left unchanged.
            checkedMask &= index < Integer.SIZE ? ~(1 << index) : ~0;
        } else {
            // The toast shows the limit 8 formatted for the current locale, and the row stays
            // unchecked.
            if (checkedCount + 1 > 8) {
                String info =
                        context.getString(StringIds2.max_label_count_toast_info_message,
                        NumberFormatUtil.formatNumber(8));
                Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
            } else {
                checkedCount++;
                items.get(index).setChecked(true);
                checkedMask |= index < Integer.SIZE ? (1 << index) : 0;
            }
        }
        // Every call that passes the guard marks the labels changed and redraws, including a
        // refused check.
        labelsChanged = true;
        this.notifyDataSetChanged();
    }

    /**
     * Appends one row per label rather than replacing items, so it is meant to run once on an
     * adapter built in select mode.
     */
    public void setLabels(ArrayList<EntityLabel> labels, int labelsCheckedMask) {
        this.labels = labels;
        this.checkedMask = labelsCheckedMask;
        this.checkedCount = 0;
        int index = 0;
        // bit n of the mask marks label n as checked
        while (index < labels.size()) {
            // The mask is shifted right each step, so its lowest bit always belongs to the current
            // label; for mask 5 and three labels the rows are checked, unchecked, checked and
            // checkedCount becomes 2.
            if ((labelsCheckedMask & 1) != 0) {
                items.add(new MenuItem2(labels.get(index).labelName, true));
                checkedCount++;
            } else {
                items.add(new MenuItem2(labels.get(index).labelName));
            }
            index++;
            // The unsigned shift brings in zeros, so a set top bit does not mark later labels as
            // checked.
            labelsCheckedMask >>>= 1;
        }
    }

    /**
     * Holds the child views of one menu row, found once in the constructor and read through the
     * static getters during binding.
     */
    public static class ViewHolder {

        public final HwImageView iconView;

        public View iconContainer;

        public final HwTextView nameView;

        public View contentView;

        public HwImageView labelColorView;

        public View dividerView;

        public HwImageView arrowView;

        public HwImageView chooseStateView;

        /**
         * Each child is looked up by id under the given row, so the row must come from the
         * right-click menu item layout.
         */
        public ViewHolder(@NonNull View itemView) {
            iconView = ViewUtil.findChildView(itemView, ResourceIds.img_icon);
            labelColorView = ViewUtil.findChildView(itemView, ResourceIds.label_color_img);
            nameView = ViewUtil.findChildView(itemView, ResourceIds.item_name);
            arrowView = ViewUtil.findChildView(itemView, ResourceIds.arrow_image);
            contentView = ViewUtil.findChildView(itemView, ResourceIds.item_content);
            dividerView = ViewUtil.findChildView(itemView, ResourceIds.more_menu_item_divider);
            chooseStateView = ViewUtil.findChildView(itemView, ResourceIds.label_choose_state);
            iconContainer = ViewUtil.findChildView(itemView, ResourceIds.img_icon_container);
        }

        public static HwTextView getNameView(ViewHolder holder) {
            return holder.nameView;
        }

        public static View getContentView(ViewHolder holder) {
            return holder.contentView;
        }

        public static View getDividerView(ViewHolder holder) {
            return holder.dividerView;
        }

        public static HwImageView getLabelColorView(ViewHolder holder) {
            return holder.labelColorView;
        }

        public static HwImageView getArrowView(ViewHolder holder) {
            return holder.arrowView;
        }

        public static HwImageView getChooseStateView(ViewHolder holder) {
            return holder.chooseStateView;
        }

        public static HwImageView getIconView(ViewHolder holder) {
            return holder.iconView;
        }
    }
}
