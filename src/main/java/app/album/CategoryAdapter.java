/*
 * Backs a list of file categories: a caller hands over CategoryItem entries through setItems, and
 * getView builds or reuses a row, stores its view holder in currentHolder, then updateItemView
 * styles that row by category. Application rows show only an arrow, game rows show a hot-game hint
 * and red dot until a stored click flag is set, and every other category shows its count and a
 * divider except on the last row. release drops the list and inflater, and setItems restores both,
 * so the adapter can be reused after release.
 */
package app.album;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common3.SharedPreferenceUtil;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.view.ViewUtil;

import java.util.ArrayList;

@SuppressWarnings("all")
public class CategoryAdapter extends BaseAdapter {

    /**
     * Holder of the row bound most recently by getView; updateItemView reads this field instead of
     * taking a holder, so it must only run after getView has set it for the same row.
     */
    public CategoryViewHolder currentHolder;
    public LayoutInflater inflater = null;
    /**
     * Becomes null after release, which is why getCount, getItem and getView each check for null
     * before touching it.
     */
    public ArrayList<CategoryItem> items = new ArrayList<CategoryItem>();

    public Context context;

    /**
     * Takes the application-wide context from AppManager; the same context later reads the game
     * click flag and rebuilds the inflater in setItems.
     */
    public CategoryAdapter() {
        super();
        context = AppManager.getInstance().getContext();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public CategoryItem getItem(int position) {
        if (items == null) {
            return null;
        }
        // Position -1 and any position at or past the end give null rather than an exception; with
        // three items, position 3 returns null.
        if (position != -1 && position < items.size()) {
            return items.get(position);
        } else {
            return null;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Empties and drops the list and the inflater, then notifies so the attached list sees a count
     * of zero and clears its rows.
     */
    public void release() {
        if (items != null) {
            items.clear();
        }

        items = null;
        inflater = null;
        notifyDataSetChanged();
    }

    /**
     * Picks one of three styles by category and leaves the arrow visible in each; every branch
     * sets each view it touches explicitly, because a recycled row can still carry the visibility
     * left by another item.
     */
    public final void updateItemView(int position, CategoryItem itemInfo) {
        if (CategoryItem.categoryOf(itemInfo) == CategoryEnum.Appplication) { //应用
            currentHolder.numView.setVisibility(View.GONE);
            currentHolder.gamesTextView.setVisibility(View.GONE);
            if (currentHolder.redDotView != null) {
                currentHolder.redDotView.setVisibility(View.GONE);
            }
            currentHolder.arrowView.setImageResource(DrawableIds.hidisk_svg_ic_category_root_right_arrow);
            currentHolder.arrowView.setVisibility(View.VISIBLE);
        } else if (CategoryItem.categoryOf(itemInfo) == CategoryEnum.AppGame) { //游戏
            currentHolder.gamesTextView.setVisibility(View.VISIBLE);
            // The flag defaults to false when it has never been stored, so the hot-game hint and
            // red dot show until something stores true.
            boolean isHotGamesClicked = SharedPreferenceUtil.getBoolean(context, "FileManager_SP", "Key_HotGame_Click", false);
            if (isHotGamesClicked) { //已经被点击过后热门游戏消失，小三角的箭头不会有红点
                currentHolder.redDotView.setVisibility(View.GONE);
                currentHolder.gamesTextView.setVisibility(View.GONE);
                currentHolder.arrowView.setImageResource(DrawableIds.hidisk_svg_ic_category_root_right_arrow); //隐藏后需要重新设置
                currentHolder.arrowView.setVisibility(View.VISIBLE);
            } else {
                currentHolder.redDotView.setVisibility(View.VISIBLE);
                currentHolder.gamesTextView.setVisibility(View.VISIBLE);
                // While the flag is unset, the arrow view shows the hot-game drawable instead of
                // the plain arrow.
                currentHolder.arrowView.setImageResource(DrawableIds.hidisk_hot_game);
                currentHolder.arrowView.setVisibility(View.VISIBLE);
            }
        } else {
            currentHolder.arrowView.setImageResource(DrawableIds.hidisk_svg_ic_category_root_right_arrow);
            currentHolder.arrowView.setVisibility(View.VISIBLE);
            currentHolder.numView.setVisibility(View.VISIBLE);
            currentHolder.gamesTextView.setVisibility(View.GONE);
            // With five items getCount() - 1 is 4, so only the row at position 4 loses its
            // divider.
            if (position == (getCount() - 1)) {
                //最后一行，不显示分割线
                currentHolder.lineView.setVisibility(View.GONE);
            } else {
                currentHolder.lineView.setVisibility(View.VISIBLE);
            }

            // The default count "-1" marks a count that was never set and is shown as empty text
            // instead of the literal value.
            if ("-1".equals(CategoryItem.numOf(itemInfo))) {
                currentHolder.numView.setText("");
            } else {
                currentHolder.numView.setText(CategoryItem.numOf(itemInfo));
            }
        }
    }

    /**
     * Does not call notifyDataSetChanged itself, so the caller has to do so for the list to redraw
     * with the new items.
     */
    public void setItems(ArrayList<CategoryItem> items) {
        if (this.items == null) {
            this.items = new ArrayList<CategoryItem>();
        }
        // Restores the inflater dropped by release so getView can inflate rows again.
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        // Empties the previous list, unless the caller passes that same list, before the adapter
        // switches to holding the caller's list itself. A null list leaves the adapter empty.
        if (this.items != items) {
            this.items.clear();
        }
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryItem itemInfo;
        if (items == null || position >= items.size()) {
            return null;
        }
        itemInfo = getItem(position);
        // A new row takes the game layout for game items and the ordinary layout for all others,
        // and its child views are looked up once and tagged onto the row.
        if (convertView == null) {
            if (CategoryItem.categoryOf(itemInfo) == CategoryEnum.AppGame) {
                convertView = inflater.inflate(LayoutIds.applications_category_list_item_new, null);
            } else {
                convertView = inflater.inflate(LayoutIds.applications_category_list_item, null);
            }
            currentHolder = new CategoryViewHolder();
            currentHolder.nameView = ViewUtil.findChildView(convertView, ResourceIds.app_type_name);
            currentHolder.numView = ViewUtil.findChildView(convertView, ResourceIds.app_type_num);
            currentHolder.gamesTextView = ViewUtil.findChildView(convertView, ResourceIds.app_games_text);
            currentHolder.arrowView = ViewUtil.findChildView(convertView, ResourceIds.list_dict_open);
            currentHolder.redDotView = ViewUtil.findChildView(convertView, ResourceIds.app_ring_red);
            currentHolder.lineView = ViewUtil.findChildView(convertView, ResourceIds.line);
            convertView.setTag(currentHolder);
        } else {
            // A recycled row is never reused for a game item: a fresh game layout and holder
            // replace it, while other items keep the recycled view and read its tagged holder back
            // below.
            if (CategoryItem.categoryOf(itemInfo) == CategoryEnum.AppGame) {
                convertView = inflater.inflate(LayoutIds.applications_category_list_item_new, null);
                currentHolder = new CategoryViewHolder();
                currentHolder.nameView = ViewUtil.findChildView(convertView, ResourceIds.app_type_name);
                currentHolder.numView = ViewUtil.findChildView(convertView, ResourceIds.app_type_num);
                currentHolder.gamesTextView = ViewUtil.findChildView(convertView, ResourceIds.app_games_text);
                currentHolder.arrowView = ViewUtil.findChildView(convertView, ResourceIds.list_dict_open);
                currentHolder.redDotView = ViewUtil.findChildView(convertView, ResourceIds.app_ring_red);
                currentHolder.lineView = ViewUtil.findChildView(convertView, ResourceIds.line);
                convertView.setTag(currentHolder);
            }
            currentHolder = (CategoryViewHolder) convertView.getTag();
        }
        currentHolder.nameView.setText(CategoryItem.nameOf(itemInfo));

        // Runs after currentHolder has been set for this row, so the styling lands on this row and
        // not a previously bound one.
        updateItemView(position, itemInfo);
        return convertView;
    }

    public static class CategoryViewHolder {
        public HwTextView nameView; // 名称
        public HwTextView numView; // 数量
        public HwTextView gamesTextView; // 游戏提示文字
        public HwImageView arrowView; // 箭头图片
        public HwImageView redDotView; // 小红点
        public HwImageView lineView; // 分割线
    }

    /**
     * One category entry: category starts as Unknown and num as "-1" until the creator fills them;
     * the static accessors read these fields directly and throw NullPointerException on a null
     * item.
     */
    public static final class CategoryItem implements Comparable<CategoryItem> {
        public CategoryEnum category = CategoryEnum.Unknown;
        public String name = null;
        public String num = "-1";

        public CategoryEnum getCategory() {
            return category;
        }

        public void setNum(String size) {
            this.num = size;
        }

        public static CategoryEnum categoryOf(CategoryItem item) {
            return item.category;
        }

        public static String nameOf(CategoryItem item) {
            return item.name;
        }

        public static String numOf(CategoryItem item) {
            return item.num;
        }

        /**
         * Ranks every pair as equal, so a stable sort leaves the entries in their existing order.
         */
        @Override
        public int compareTo(CategoryItem another) {
            return 0;
        }

        /**
         * equals and hashCode keep Object's identity semantics, so two entries with the same
         * fields still count as different.
         */
        @Override
        public boolean equals(Object o) {
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            return super.hashCode();
        }
    }
}
