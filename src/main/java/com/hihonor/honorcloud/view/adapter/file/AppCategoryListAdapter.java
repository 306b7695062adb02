/*
 * Supplies a BaseAdapter list of category rows and uses two layouts, one for the hot-game category
 * and one for all other categories. getView reuses or inflates a row, then setAppCategoryHolder
 * fills it by category. The application row shows only an arrow. The hot-game row shows a red ring
 * and a label until a stored preference flag reads true. Other rows show a count and a divider.
 * The holder field passes the current row from getView to setAppCategoryHolder, and the last
 * hot-game holder is kept so refreshRedRing can clear its ring without a rebind.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import app.common3.SharedPreferenceUtil;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * 应用分类目录项在列表的适配器类，主要用于展示文件分类的数量和类别
 */
public class AppCategoryListAdapter extends BaseAdapter {
    private LayoutInflater mInflater = null;
    private ArrayList<AppCategoryInfo> mAppCategoryList;
    /**
     * Holder of the row being bound. getView sets it and setAppCategoryHolder reads it, so they
     * must run in that order.
     */
    private AppCategoryViewHolder holder;
    /**
     * Last hot-game row holder that was bound, kept for refreshRedRing. Nothing shown here clears
     * it.
     */
    private AppCategoryViewHolder hotGameHolder;
    private Context context;

    /**
     * The application context from AppManager serves both for inflating rows and for reading the
     * hot-game preference.
     */
    public AppCategoryListAdapter() {
        mAppCategoryList = new ArrayList<AppCategoryInfo>();
        context = AppManager.getInstance().getApplicationContext();
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        if (mAppCategoryList != null) {
            return mAppCategoryList.size();
        } else {
            return 0;
        }
    }

    @Override
    public AppCategoryInfo getItem(int position) {
        if (mAppCategoryList == null) {
            return null;
        }
        // Returns null for a missing list, for position -1 or for a position past the end.
        if (position == -1) {
            return null;
        }

        if (position >= mAppCategoryList.size()) {
            return null;
        }
        return mAppCategoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        AppCategoryInfo item = getItem(position);
        // Type 1 is the hot-game category and 0 is everything else, including a position with no
        // item. This matches the two layouts chosen in getView.
        return (item != null && item.mCategoryItem == CategoryEnum.AppGame) ? 1 : 0;
    }

    @Override
    public View getView(int position, View converView, ViewGroup parent) {
        // Returns null once the list is released or when the position is past the end.
        if (mAppCategoryList == null || position >= mAppCategoryList.size()) {
            return null;
        }

        AppCategoryInfo item = getItem(position);
        View convertView = converView;
        // Fresh row: the layout is chosen by category, and its views are looked up once and cached
        // in the tag.
        if (convertView == null) {
            if (item.mCategoryItem == CategoryEnum.AppGame) {
                convertView = mInflater.inflate(R.layout.applications_category_list_item_new, null);
            } else {
                convertView = mInflater.inflate(R.layout.applications_category_list_item, null);
            }
            holder = new AppCategoryViewHolder();
            holder.appName = (HwTextView) ViewUtil.findViewById(convertView, R.id.app_type_name);
            holder.appNumber = (HwTextView) ViewUtil.findViewById(convertView, R.id.app_type_num);
            holder.appGamesText = (HwTextView) ViewUtil.findViewById(convertView, R.id.app_games_text);
            holder.dirOpen = (HwImageView) ViewUtil.findViewById(convertView, R.id.list_dict_open);
            holder.ringRed = (HwImageView) ViewUtil.findViewById(convertView, R.id.app_ring_red);
            holder.ivLine = (HwImageView) ViewUtil.findViewById(convertView, R.id.line);
            convertView.setTag(holder);
        } else {
            // The hot-game row is always inflated again and its holder rebuilt.
            if (item.mCategoryItem == CategoryEnum.AppGame) {//热门游戏
                convertView = mInflater.inflate(R.layout.applications_category_list_item_new, null);
                holder = new AppCategoryViewHolder();
                holder.appName = (HwTextView) ViewUtil.findViewById(convertView, R.id.app_type_name);
                holder.appNumber = (HwTextView) ViewUtil.findViewById(convertView, R.id.app_type_num);
                holder.appGamesText = (HwTextView) ViewUtil.findViewById(convertView, R.id.app_games_text);
                holder.dirOpen = (HwImageView) ViewUtil.findViewById(convertView, R.id.list_dict_open);
                holder.ringRed = (HwImageView) ViewUtil.findViewById(convertView, R.id.app_ring_red);
                holder.ivLine = (HwImageView) ViewUtil.findViewById(convertView, R.id.line);
                convertView.setTag(holder);
            }

            // For a recycled row this reads the holder cached in the tag. For a rebuilt hot-game
            // row it reads the holder just stored.
            holder = (AppCategoryViewHolder) convertView.getTag();
        }

        holder.appName.setText(item.mName);
        // setAppCategoryHolder works on the holder field set above, not on a parameter.
        setAppCategoryHolder(position,item);
        return convertView;
    }

    private void setAppCategoryHolder(int position,AppCategoryInfo item){
        // The application row shows only the arrow. ringRed is null-checked here, unlike in the
        // hot-game branch.
        if (item.mCategoryItem == CategoryEnum.Appplication) {
            holder.appNumber.setVisibility(View.GONE);
            holder.appGamesText.setVisibility(View.GONE);
            if (holder.ringRed != null) {
                holder.ringRed.setVisibility(View.GONE);
            }
            holder.dirOpen.setImageResource(R.drawable.hidisk_svg_ic_category_root_right_arrow);
            holder.dirOpen.setVisibility(View.VISIBLE);
        } else if (item.mCategoryItem == CategoryEnum.AppGame) {//热门游戏
            // Remembered so refreshRedRing can later update this row directly.
            hotGameHolder = holder;
            holder.appGamesText.setVisibility(View.VISIBLE);
            // The flag is read from the FileManager_SP preferences on every bind and defaults to
            // false. Until true is stored, the ring and the label stay visible on each rebind.
            boolean isHotGameClicked = SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "Key_HotGame_Click", false);
            if (isHotGameClicked) { //是否点击过(红色小环)
                holder.ringRed.setVisibility(View.GONE);
                holder.appGamesText.setVisibility(View.GONE);
                holder.dirOpen.setImageResource(R.drawable.hidisk_svg_ic_category_root_right_arrow);
                holder.dirOpen.setVisibility(View.VISIBLE);
            } else {
                holder.ringRed.setVisibility(View.VISIBLE);
                holder.appGamesText.setVisibility(View.VISIBLE);
                holder.dirOpen.setImageResource(R.drawable.hidisk_hot_game);
                holder.dirOpen.setVisibility(View.VISIBLE);
            }
        } else {
            // Every other category shows the arrow and the count. The divider is shown under every
            // row except the last.
            holder.dirOpen.setImageResource(R.drawable.hidisk_svg_ic_category_root_right_arrow);
            holder.dirOpen.setVisibility(View.VISIBLE);
            holder.appNumber.setVisibility(View.VISIBLE);
            holder.appGamesText.setVisibility(View.GONE);
            if (position == getCount() - 1) {
                holder.ivLine.setVisibility(View.GONE);
            } else {
                holder.ivLine.setVisibility(View.VISIBLE);
            }
            // "-1" is the default count of an AppCategoryInfo and is shown as empty text. For
            // example, a row built with the no-argument constructor shows no number.
            if ("-1".equals(item.mNumber)) {
                holder.appNumber.setText("");
            } else {
                holder.appNumber.setText(item.mNumber);
            }
        }
    }

    /**
     * Keeps the caller's list by reference and does not copy it. When a different list is passed,
     * the old one is cleared first, which also empties that list for any caller still holding it.
     * The inflater is rebuilt after releaseData, and no notifyDataSetChanged is issued here.
     */
    public void setCategoryList(ArrayList<AppCategoryInfo> list) {
        if (mAppCategoryList == null) {
            mAppCategoryList = new ArrayList<AppCategoryInfo>();
        }
        if (mInflater == null) {
            mInflater = LayoutInflater.from(context);
        }
        if (mAppCategoryList != list) {
            mAppCategoryList.clear();
        }
        // A null list is accepted, and getCount then returns 0.
        mAppCategoryList = list;
    }

    /**
     * Clears the list object itself, so a list handed to setCategoryList is emptied as well. The
     * inflater is recreated by the next setCategoryList.
     */
    public void releaseData(){
        if (mAppCategoryList != null) {
            mAppCategoryList.clear();
        }
        mAppCategoryList = null;
        mInflater = null;
        notifyDataSetChanged();

    }

    /**
     * 设置热门游戏去掉小环
     *
     * @param isClick 布尔值
     */
    public void refreshRedRing(boolean isClick) {
        // Does nothing when isClick is false or no hot-game row has been bound. It changes views
        // only and does not store the preference flag that setAppCategoryHolder reads.
        if (isClick && hotGameHolder != null) {
            hotGameHolder.ringRed.setVisibility(View.GONE);
            hotGameHolder.appGamesText.setVisibility(View.GONE);
            hotGameHolder.dirOpen.setImageResource(R.drawable.hidisk_svg_ic_category_root_right_arrow);
            hotGameHolder.dirOpen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Category, display name and count text of one row. The count defaults to "-1", which the
     * adapter shows as empty.
     */
    public static final class AppCategoryInfo implements Comparable<AppCategoryInfo> {
        private CategoryEnum mCategoryItem = CategoryEnum.Unknown;
        private String mName = null;
        private String mNumber = "-1";

        public AppCategoryInfo() {
        }

        public AppCategoryInfo(CategoryEnum category, String name, String number) {
            this.mCategoryItem = category;
            this.mName = name;
            this.mNumber = number;
        }

        public final String getName() {
            return this.mName;
        }

        public void setName(String name) {
            this.mName = name;
        }

        public String getNumber() {
            return this.mNumber;
        }

        public void setNumber(String num) {
            this.mNumber = num;
        }

        public CategoryEnum getCategory() {
            return this.mCategoryItem;
        }

        public void setCategory(CategoryEnum category) {
            this.mCategoryItem = category;
        }

        /**
         * equals and hashCode keep the identity comparison from Object.
         */
        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }

        /**
         * Every pair compares as equal, so a stable sort leaves the order unchanged.
         */
        @Override
        public int compareTo(AppCategoryInfo o) {
            return 0;
        }
    }

    /**
     * View references for one row, cached in the row's tag.
     */
    private static class AppCategoryViewHolder {
        HwTextView appName;
        HwTextView appNumber;
        HwTextView appGamesText;
        HwImageView ringRed;
        HwImageView ivLine;
        HwImageView dirOpen;
    }

}
