/*
 * Backs a fixed four-row list of strongbox categories, each row showing an icon, a name and a file
 * count from StrongBoxManager.getBoxFileSetInfo. getItem maps positions 0 to 3 to the codes 1, 4,
 * 2 and 8, the same codes getView passes to getBoxFileSetInfo for each row. A SelectionState set
 * from outside drives the split-mode highlight in getView and stops the hover highlight on the
 * focused row. Rows are reused through a CategoryViewHolder stored as the view's tag.
 */
package app.filepicker.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

import app.filemodel.BoxFileInfo;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.DimenResourceIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.select.SelectionState;
import app.ui2.LayoutUtils;
import app.util3.UIUtil;
import app.view.ViewUtil;
import format.NumberFormatUtil;
import strongbox.StrongBoxManager;

/**
 * 保险箱分类列表适配器
 */
@SuppressLint({"NewApi", "MagicNewApi"})
public class BoxCategoryListAdapter extends BaseAdapter implements HnCardGroupCallback {
    public LayoutInflater inflater;
    public Resources resources;
    public Context context;
    public int selectedPosition = 0;

    // Set from outside through setSelectionModel. getView checks it for null before highlighting.
    public SelectionState selectionModel;

    public BoxCategoryListAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.resources = context.getResources();
    }

    // Static accessors used by the anonymous hover listener to reach this adapter's state.
    public static SelectionState getSelectionModel(BoxCategoryListAdapter adapter) {
        return adapter.selectionModel;
    }

    public static Context getContext(BoxCategoryListAdapter adapter) {
        return adapter.context;
    }

    public void setSelectionModel(SelectionState selectionModel) {
        this.selectionModel = selectionModel;
    }

    // On hover enter the detail sub-layout gets the hover background, and on hover exit it gets
    // the transparent one. Other hover actions leave it unchanged. Rows at the selection model's
    // focus position are skipped. Returning false leaves the event unconsumed, so other handlers
    // still see it.
    public final void attachHoverListener(int position, View itemView) {
        itemView.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View hoverView, MotionEvent event) {
                if (position != BoxCategoryListAdapter.getSelectionModel(BoxCategoryListAdapter.this).getFocusPosition()) {
                    View detailLayout = hoverView.findViewById(ResourceIds.box_item_detail_sub);
                    if (detailLayout != null) {
                        if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                            detailLayout.setBackground(BoxCategoryListAdapter.getContext(BoxCategoryListAdapter.this).getDrawable(DrawableIds.transparent_bg));
                        } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                            detailLayout.setBackground(BoxCategoryListAdapter.getContext(BoxCategoryListAdapter.this).getDrawable(DrawableIds.hover_click_background));
                        }
                    }
                }
                return false;
            }
        });
    }

    // Every row returns group 0, so all four rows form one card group.
    public int getCardGroupId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        // The count is fixed at 4 and does not depend on how many files any category holds.
        return 4;
    }

    public int getDividerPaddingEnd(int position) {
        // End padding is the sum of two dimensions.
        return this.resources.getDimensionPixelSize(DimenResourceIds.margin_l) + this.resources.getDimensionPixelSize(DimenResourceIds.cs_12_dp);
    }

    public int getDividerPaddingStart(int position) {
        // Start padding adds the start padding, the icon size and the horizontal element margin,
        // which lines the divider up with the text after the icon.
        return this.resources.getDimensionPixelSize(DimenResourceIds.magic10_maxPaddingStart) + this.resources.getDimensionPixelSize(DimenResourceIds.svg_regular_size) + this.resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
    }

    @Override
    public Object getItem(int position) {
        // Example: position 1 returns 4, the code getView uses to fetch the audio list. Negative
        // positions and positions of 4 or more fall through to null.
        if (position < 4) {
            if (position == 0) {
                return 1;
            }
            if (position == 1) {
                return 4;
            }
            if (position == 2) {
                return 2;
            }
            if (position == 3) {
                return 8;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CategoryViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent. The holder caches the three child views so that later
            // binds skip the lookups.
            convertView = this.inflater.inflate(LayoutIds.box_category_item, null);
            holder = new CategoryViewHolder();
            holder.icon = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.box_category_icon);
            holder.name = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.box_category_name);
            holder.count = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.box_category_count);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }
        // The hover listener is attached on every bind, so a reused view tracks its current row.
        attachHoverListener(position, convertView);
        UIUtil.setSelectorBackground(convertView, ResourceIds.layout_file_detail);
        ArrayList<BoxFileInfo> fileList;
        // The default label is placed in the middle but is still used only when no case matches.
        // It shows the document category with a different icon and logs the call. Every branch
        // except the last one, case 0, ends in break.
        switch (position) {
            case 3:
                holder.icon.setImageResource(DrawableIds.hidisk_svg_box_list_document);
                holder.name.setText(StringResources.files);
                fileList = StrongBoxManager.getInstance().getBoxFileSetInfo(8);
                break;
            default:
                FileLog.info("BoxCategoryListAdapter", "getView default");
                holder.icon.setImageResource(DrawableIds.hidisk_strongbox_category_icon_document2);
                holder.name.setText(StringResources.files);
                fileList = StrongBoxManager.getInstance().getBoxFileSetInfo(8);
                break;
            case 2:
                holder.icon.setImageResource(DrawableIds.hidisk_svg_box_list_video);
                holder.name.setText(StringResources.video_category);
                fileList = StrongBoxManager.getInstance().getBoxFileSetInfo(2);
                break;
            case 1:
                holder.icon.setImageResource(DrawableIds.hidisk_svg_box_list_music);
                holder.name.setText(StringResources.audio_category);
                fileList = StrongBoxManager.getInstance().getBoxFileSetInfo(4);
                break;
            case 0:
                holder.icon.setImageResource(DrawableIds.hidisk_svg_box_list_picture);
                holder.name.setText(StringResources.image_category);
                fileList = StrongBoxManager.getInstance().getBoxFileSetInfo(1);
        }

        // A null list counts as 0. Example: 3 files give the formatted number "3" and quantity 3,
        // which selects the plural form of recent_file_unit.
        Object[] countArgs = new Object[]{NumberFormatUtil.formatNumber(fileList != null ? fileList.size() : 0)};
        holder.count.setText(this.context.getResources().getQuantityString(StringRes2.recent_file_unit, fileList != null ? fileList.size() : 0, countArgs));
        Resources res = this.context.getResources();
        View subLayout = convertView.findViewById(ResourceIds.box_item_detail_sub);
        // Outside split mode, or without a selection model or sub-layout, the sub-layout
        // background is not set here.
        if (LayoutUtils.splitModeEnabled && this.selectionModel != null && subLayout != null) {
            if (this.selectionModel.isSelectedInMode(position)) {
                subLayout.setBackground(res.getDrawable(DrawableIds.mouse_click_background));
            } else {
                subLayout.setBackground(this.context.getDrawable(DrawableIds.pieview_selector));
            }
        }
        // Focus is turned off on the row view itself.
        convertView.setFocusable(false);
        return convertView;
    }

    public static class CategoryViewHolder {
        public HwImageView icon;
        public HwTextView name;
        public HwTextView count;
    }
}
