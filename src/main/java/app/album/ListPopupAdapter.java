/*
 * Supplies rows for a popup menu of text labels with optional icons. measureContentWidth inflates
 * a spare row to size the popup. getView binds each label and icon, reapplies an inset divider to
 * the popup's list, and swallows hover events. iconIds is a public field that this class never
 * assigns, so icons appear only if a caller sets it.
 */
package app.album;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.common.view.widget.DividerTextView;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.hwspinner.widget.HwDropDownListView;
import com.hihonor.uikit.hwspinner.widget.HwListPopupWindow;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.CommonUtils;
import app.util3.HiDiskCommonUtil;
import app.log3.FileLog;
import app.view.ViewUtil;

/**
 * listPopup的适配器
 */
public class ListPopupAdapter extends BaseAdapter {
    public Context mContext;

    public String[] labels;

    /**
     * When set, it needs one drawable id per label, read at the same position in getView.
     */
    public int[] iconIds;

    public HwListPopupWindow popupWindow;

    public ListPopupAdapter(Context context, String[] labels, HwListPopupWindow popupWindow) {
        this.mContext = context;
        // Labels are copied so later changes to the caller's array do not alter the menu.
        this.labels = labels.clone();
        this.popupWindow = popupWindow;
    }

    /**
     * 测量内容的宽度
     * @return 菜单弹出框的宽度
     */
    public int measureContentWidth() {
        // Each label is measured at its natural width, since a spec of 0 means unspecified, and
        // margins are added on both sides. With icons, the minimum row height is added as the icon
        // slot. For example, a widest label of 150 px with a 16 px margin gives 182 px. The result
        // is then raised to at least 120 dp and capped at the screen width.
        int maxWidth = 0;
        int margin = mContext.getResources().getDimensionPixelSize(
            DimenResourceIds.margin_l);
        int listMinHeight = mContext.getResources().getDimensionPixelSize(
            DimenResourceIds.magic10_list_min_height_40);
        RelativeLayout popupListItem = (RelativeLayout) View.inflate(mContext,
            LayoutIds.list_popup_bottom_item, null);
        HwTextView item = ViewUtil.<HwTextView>findChildView(popupListItem,
            ResourceIds.itemTextView);
        HwImageView itemIcon = ViewUtil.<HwImageView>findChildView(popupListItem,
            ResourceIds.ivIcon);
        for (String label : labels) {
            item.setText(label);
            item.measure(0, 0);
            maxWidth = Math.max(maxWidth, item.getMeasuredWidth() + 2 * margin);
        }
        // 如果有图标，就要再加上图标的宽度
        maxWidth = iconIds != null ? maxWidth + listMinHeight : maxWidth;
        // 菜单弹出框的最小宽度 120dp
        final int minWidthPopupItem = 120;
        maxWidth = Math.max(maxWidth, CommonUtils.dpToPx(mContext, minWidthPopupItem));
        // 不超过屏幕最大宽度
        return Math.min(maxWidth, HiDiskCommonUtil.getScreenWidthPixels(mContext));
    }

    /**
     * 设置分隔线
     * @param listView ListView
     */
    public final void applyDivider(ListView listView) {
        // The 1 px line is inset by the large margin on both sides, so it does not reach the popup
        // edges.
        int dividerColor = mContext.getResources().getColor(ColorIds.magic_color_divider_horizontal);
        int margin = mContext.getResources().getDimensionPixelSize(
            DimenResourceIds.margin_l);
        listView.setDivider(new InsetDrawable(new ColorDrawable(dividerColor),
            margin, 0, margin, 0));
        listView.setDividerHeight(1);
    }

    @Override
    public int getCount() {
        return labels == null ? 0 : labels.length;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            return labels[position];
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        PopupItemHolder holder;
        if (view == null) {
            holder = new PopupItemHolder();
            view = LayoutInflater.from(mContext).inflate(LayoutIds.list_popup_bottom_item,
                viewGroup, false);
            view.setTag(holder);
            holder.textView = ViewUtil.<HwTextView>findChildView(view, ResourceIds.itemTextView);
            holder.iconView = ViewUtil.<HwImageView>findChildView(view, ResourceIds.ivIcon);
        } else {
            holder = (PopupItemHolder) view.getTag();
        }
        // 给Popup设置分隔线
        HwDropDownListView popupListView = popupWindow.getListView();
        final String tag = "ListPopupWindowAdapter";
        if (popupListView != null) {
            FileLog.info(tag, "popupListView setDivider");
            applyDivider(popupListView);
        }
        // 菜单名称
        if (labels != null) {
            String text = labels[position];
            if (holder.textView != null) {
                holder.textView.setText(text);
                // The text view's own line is hidden, so only the list divider draws a separator.
                if (holder.textView instanceof DividerTextView) {
                    ((DividerTextView) holder.textView).setLineShow(false);
                }
            }
        }
        // 菜单图标
        if (iconIds != null) {
            // Icons are looked up by the same position as the label.
            holder.iconView.setVisibility(View.VISIBLE);
            int iconId = iconIds[position];
            holder.iconView.setImageDrawable(mContext.getDrawable(iconId));
        } else {
            holder.iconView.setVisibility(View.GONE);
        }
        // A new listener is set on each bind, and it consumes every hover event so rows show no
        // hover response.
        view.setOnHoverListener(new View.OnHoverListener() {
            // 将悬停事件屏蔽掉
            @Override
            public boolean onHover(View v, MotionEvent event) {
                return true;
            }
        });
        return view;
    }

    public static class PopupItemHolder {
        /**
         * 菜单名称
         */
        public HwTextView textView;

        /**
         * 图标
         */
        public HwImageView iconView;

        public PopupItemHolder() {
        }
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount();
    }

    @Override
    public boolean isEnabled(int position) {
        return super.isEnabled(position);
    }
}
