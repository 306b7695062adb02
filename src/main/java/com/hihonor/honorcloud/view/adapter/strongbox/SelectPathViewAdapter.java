/*
 * Lists storage locations to pick from, one SelectPathItem per row, drawn in three styles chosen
 * by item type. SELECTPATH rows show name and info without an icon and adjust margins for tablets.
 * ROOT rows show an icon, an optional recommended-path hint, and either the free size or an
 * insert-card message depending on mount state. Other rows show icon, name and size. In split mode
 * with a DataManager set, selected positions get a focus background, and each bind installs a
 * hover listener that tints the row unless it is the manager's focus position.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import app.util3.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.model.strongbox.been.SelectPathItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * 选择存放保险箱的适配器类<br>
 *
 */
public class SelectPathViewAdapter extends BaseAdapter {
    /**
     * Starts empty and is replaced by reference in setData.
     */
    private ArrayList<SelectPathItem> mPathData = new ArrayList<SelectPathItem>();

    private Context mContext;

    private LayoutInflater mInflater;

    protected Resources mResource;

    /**
     * Optional; without it split-mode highlighting and hover tinting are skipped.
     */
    private DataManager dataManager;

    /**
     * Both texts are resolved once in the constructor and reused for every ROOT row.
     */
    private String mAdviseStr = "";

    private String mInsertSDStr = "";

    /**
     * 构造函数
     *
     * @param context
     *            context
     */
    public SelectPathViewAdapter(Context context) {
        this.mContext = context;
        mResource = context.getResources();
        mInflater = (LayoutInflater) this.mContext.getSystemService(
            Context.LAYOUT_INFLATER_SERVICE);
        String recommendPathText = context.getString(R.string.strongbox_creat_recommend_path);
        // The recommend text is inserted into the bracket format string to form the hint.
        mAdviseStr = context.getString(R.string.strongbox_bracket,
            recommendPathText);
        mInsertSDStr = context.getString(R.string.strongbox_no_sdcard_new);
    }

    /**
     * 获取项数量
     *
     * @return 返回项数量
     */
    @Override
    public int getCount() {
        return mPathData.size();
    }

    /**
     * 获取子项
     *
     * @param position
     *            子项位置
     * @return 返回子项
     */
    @Override
    public Object getItem(int position) {
        // A position past the end returns null instead of throwing.
        if (position >= mPathData.size()) {
            return null;
        }
        return mPathData.get(position);
    }

    /**
     * 获取子项编号
     *
     * @param position
     *            编号
     * @return 返回编号
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 设置数据
     *
     * @param pathData
     *            列表数据
     */
    public void setData(ArrayList<SelectPathItem> pathData) {
        // A null list is ignored and the previous data stays. The list is kept by reference, not
        // copied, so clearData later empties the caller's list as well.
        if (pathData == null) {
            return;
        }
        mPathData = pathData;
        notifyDataSetChanged();
    }

    /**
     * 清空数据
     */
    public void clearData() {
        if (mPathData != null) {
            mPathData.clear();
        }
        this.notifyDataSetChanged();
    }

    /**
     * 获取展示出的界面
     *
     * @param position
     *            项位置
     * @param convertView
     *            展示该项界面
     * @param parent
     *            父控件
     * @return 返回展示出的界面
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions past the end get an empty text view instead of null, so the list still
        // receives a view.
        if (mPathData == null || position >= mPathData.size()) {
            return new HwTextView(mContext);
        }
        PathViewHolder holder;
        if (convertView == null) {
            // The holder is built once per inflated row and stored as the plain tag, so recycled
            // rows skip the view lookups.
            convertView = mInflater.inflate(R.layout.box_select_path_list_item, null);
            holder = new PathViewHolder();
            holder.itemIcon = ViewUtil.findViewById(convertView, R.id.item_icon);
            holder.itemName = ViewUtil.findViewById(convertView, R.id.item_name);
            holder.itemSubName = ViewUtil.findViewById(convertView, R.id.item_sub_name);
            holder.itemInfo = ViewUtil.findViewById(convertView, R.id.item_subinfo);
            holder.itemOpen = ViewUtil.findViewById(convertView, R.id.item_open);
            holder.line = ViewUtil.findViewById(convertView, R.id.box_select_path_list_line);
            holder.item_info_view = ViewUtil.findViewById(convertView, R.id.item_info_view);
            convertView.setTag(holder);
        } else {
            holder = (PathViewHolder) convertView.getTag();
        }
        // Only a negative position reaches the else branch, since positions past the end returned
        // earlier.
        if (0 <= position && position < mPathData.size()) {
            UIUtil.setListItemPressBg(convertView, R.id.box_select_item_layout);
            setPathWithType(mPathData.get(position), holder, position);
            Resources resources = mContext.getResources();
            // The background is overridden only in split mode; outside it the background set by
            // setListItemPressBg is left as is.
            if (SplitUtils.isSplitMode && dataManager != null) {
                // Example: with selected positions {2}, row 2 gets the focus color and every other
                // row the default selector.
                if (dataManager.mSelectedPositions.size() > 0 && dataManager.mSelectedPositions.contains(position)) {
                    convertView.setBackground(resources.getDrawable(R.color.hidisk_upsdk_focus_item_bg));
                } else {
                    convertView.setBackground(mContext.getDrawable(R.drawable.pieview_selector));
                }
            }
            setLineGone(holder.line);
            // A new listener is set on each bind so it captures the current position, which
            // matters on recycled views. Hover exit restores the selector; hover enter sends a
            // focus accessibility event and applies the hover color. The focus row is left
            // untouched, and returning false leaves the event unconsumed.
            convertView.setOnHoverListener(new View.OnHoverListener() {
                @Override
                public boolean onHover(View v, MotionEvent event) {
                    if (dataManager != null && position != dataManager.getFocusPosition()) {
                        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                            v.setBackground(mContext.getDrawable(R.drawable.pieview_selector));
                        } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                            v.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED);
                            v.setBackgroundColor(mContext.getColor(R.color.hidisk_upsdk_hover_item_bg));
                        }
                    }
                    return false;
                }
            });
            convertView.setFocusable(false);
            return convertView;
        } else {
            return null;
        }
    }

    /**
     * Chooses the row style from the item type; SELECTPATH and ROOT rows also set the divider for
     * the last row.
     */
    private void setPathWithType(SelectPathItem item, PathViewHolder holder, int position) {
        if (item.getType() == BoxLocalFileItem.ITEMTYPE.SELECTPATH) {
            holder.itemIcon.setVisibility(View.GONE);
            holder.itemSubName.setVisibility(View.GONE);
            String name = item.getFileName();
            String value = item.getPathItemInfo();
            holder.itemName.setText(name);
            holder.itemInfo.setText(value);
            setPathMargin(holder, position);
        } else if (item.getType() == BoxLocalFileItem.ITEMTYPE.ROOT) {
            holder.itemIcon.setVisibility(View.VISIBLE);
            operatePath(item, holder);
            if (mPathData.size() - 1 == position) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
        } else {
            int iconId = item.getDefaultIcon();
            String name = item.getFileName();
            String value = item.getFileSize();
            holder.itemIcon.setImageResource(iconId);
            holder.itemName.setText(name);
            holder.itemInfo.setText(value);
            holder.itemIcon.setVisibility(View.VISIBLE);
            holder.itemSubName.setVisibility(View.GONE);
        }
    }

    /**
     * Fills a ROOT row with icon and name, a red hint when the item is the recommended path, and
     * the info line. Both mount states use the same primary and secondary colors; only the info
     * text differs, with the free size when mounted and the insert-card message when not.
     */
    private void operatePath(SelectPathItem item, PathViewHolder holder) {
        int iconId = item.getDefaultIcon();
        String name = item.getFileName();
        holder.itemIcon.setImageResource(iconId);
        holder.itemName.setText(name);
        Resources resources = mContext.getResources();

        // 推荐路径时显示提示语
        if (item.isAdviseSelected()) {
            int colorWarn = resources.getColor(R.color.hidisk_control_warn_red);
            holder.itemSubName.setVisibility(View.VISIBLE);
            holder.itemSubName.setText(mAdviseStr);
            holder.itemSubName.setTextColor(colorWarn);
        } else {
            holder.itemSubName.setVisibility(View.GONE);
        }
        if (!item.isMounted()) {
            int colorValue = resources.getColor(R.color.magic_color_text_primary);
            int colorInfo = resources.getColor(R.color.magic_color_text_secondary);
            holder.itemName.setTextColor(colorValue);
            holder.itemInfo.setTextColor(colorInfo);
            holder.itemInfo.setText(mInsertSDStr);
        } else {
            int colorValue = resources.getColor(R.color.magic_color_text_primary);
            int colorInfo = resources.getColor(R.color.magic_color_text_secondary);
            holder.itemName.setTextColor(colorValue);
            holder.itemInfo.setTextColor(colorInfo);
            String value = item.getFileSize();
            holder.itemInfo.setText(value);
        }
    }

    /**
     * On tablets item_info_view gets fresh MATCH_PARENT params with 9 dp top and bottom and 8 dp
     * left margins, which drops any rules its layout declared, and the open icon gets an 8 dp
     * right margin. On phones the existing params are kept and both right margins are set to 0.
     * Both paths center the info view vertically, and the last row hides its divider.
     */
    private void setPathMargin(PathViewHolder holder, int position) {
        if (AppManager.getInstance().isTablet()) {
            RelativeLayout.LayoutParams openParam = ViewUtil
                    .getLayoutParams(holder.itemOpen);
            RelativeLayout.LayoutParams itemInfoParam = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            openParam.rightMargin = HiDiskCommonUtil.dpToPx(mContext, 8);
            itemInfoParam.topMargin = HiDiskCommonUtil.dpToPx(mContext, 9);
            itemInfoParam.bottomMargin = HiDiskCommonUtil.dpToPx(mContext, 9);
            itemInfoParam.leftMargin = HiDiskCommonUtil.dpToPx(mContext, 8);
            itemInfoParam.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.item_info_view.setLayoutParams(itemInfoParam);
            holder.itemOpen.setLayoutParams(openParam);
        } else {
            RelativeLayout.LayoutParams openParam = ViewUtil
                    .getLayoutParams(holder.itemOpen);
            RelativeLayout.LayoutParams itemInfoParam = ViewUtil
                    .getLayoutParams(holder.item_info_view);
            openParam.rightMargin = HiDiskCommonUtil.dpToPx(mContext, 0);
            itemInfoParam.rightMargin = HiDiskCommonUtil.dpToPx(mContext, 0);
            itemInfoParam.addRule(RelativeLayout.CENTER_VERTICAL);
            holder.item_info_view.setLayoutParams(itemInfoParam);
            holder.itemOpen.setLayoutParams(openParam);
        }
        if (mPathData.size() - 1 == position) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
    }

    void setLineGone(LinearLayout line) {}

    private static class PathViewHolder {
        private HwImageView itemIcon;

        private HwTextView itemName;

        private HwTextView itemSubName;

        private HwTextView itemInfo;

        private HwImageView itemOpen;

        private LinearLayout line;

        private RelativeLayout item_info_view;
    }

    /**
     * Returns the manager given to setDataManager, or null if none was set.
     */
    public DataManager getDataManager() {
        return dataManager;
    }

    /**
     * 设置数据管理类
     *
     * @param dataManager
     *            管理类
     */
    public void setDataManager(DataManager dataManager) {
        // Selection highlighting is read only when a row is bound, while the hover listener reads
        // the current manager at event time.
        this.dataManager = dataManager;
    }

}
