/*
 * Binds each local file to a grid cell that holds only a thumbnail, loaded through the ImageLoader
 * obtained and initialized in the constructor, and passes the current sortType to each load. In
 * split mode, a cell whose position is in dataManager.selectedIds gets a focus color drawn over
 * its thumbnail. Each bind also installs a hover listener and turns off focus for the cell and its
 * children. The base class recognizes this subclass and skips both the sort in
 * notifyDataSetChanged and its own hover listener, so cells keep the order given to setData.
 */
package app.filepicker.ui;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

import app.filemodel.LocalFileItem;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.ui2.LayoutUtils;
import app.view.ViewUtil;
import strongbox.ImageLoader;

/**
 * <p>GridAdapter</p >
 */
public class LocalFileGridAdapter extends LocalFileBaseAdapter {
    /**
     * sortType 排序类型
     */
    public byte sortType;
    /**
     * mode 显示模式
     */
    public int mode2;

    /**
     * Visible item count and first visible position from the last updateIndex call that triggered
     * a refresh; both start at 0.
     */
    public int lastIndex = 0;
    public int lastPosition = 0;
    public ImageLoader imageLoader;

    public LocalFileGridAdapter(Bundle param) {
        super(param);
        imageLoader = ImageLoader.getInstance();
        imageLoader.initLoader();
    }

    /**
     * 在使用 GridView 实现文件展示的时候采用
     *
     * @param position    int
     * @param convertView View
     * @param parent      ViewGroup
     * @return View
     */
    @Override
    public View getItemView(final int position, View convertView, ViewGroup parent) {
        // 防止越界
        if (position < 0 || position >= data.size()) {
            // data must already be set, because data.size() is read without a null check.
            return null;
        }

        LocalFileItem fileItem = data.get(position);

        GridViewHolder viewHolder;
        // Inflates a cell only when there is no view to reuse and caches its thumbnail view in the
        // holder stored as the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    LayoutIds.box_local_file_grid_item, parent, false);
            viewHolder = new GridViewHolder();
            viewHolder.thumbnail = (HwImageView) ViewUtil
                    .findChildView(convertView, ResourceIds.box_local_image);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GridViewHolder) convertView.getTag();
        }
        // 为缩略图设置Tag
        viewHolder.thumbnail.setTag(position);
        // 使用ImageLoader加载缩略图
        imageLoader.loadFileThumbnail(fileItem, fileItem.getPath(), position,
                viewHolder.thumbnail, sortType);
        Resources resources = getContext().getResources();
        // The thumbnail color filter is changed only in split mode with a non-null dataManager.
        if (LayoutUtils.splitModeEnabled && dataManager != null) {
            //控件式多选
            if (dataManager.selectedIds.size() > 0 && dataManager.selectedIds.contains(position)) {
                // SRC_OVER draws the focus color on top of the thumbnail.
                viewHolder.thumbnail
                        .setColorFilter(resources.getColor(ColorIds.hidisk_upsdk_focus_item_bg),
                                PorterDuff.Mode.SRC_OVER);
            } else {
                viewHolder.thumbnail.setColorFilter(1);
            }
        }
        // Unlike the base class listener, hover exit restores pieview_selector instead of clearing
        // the background. A selected position keeps its background, and the event is never
        // consumed.
        convertView.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                if (dataManager.selectedIds.size() > 0 && dataManager.selectedIds
                        .contains(position)) {
                    return false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                        v.setBackground(getContext().getDrawable(DrawableIds.pieview_selector));
                    } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        v.setBackground(getContext().getDrawable(DrawableIds.hover_click_background));
                    }
                }
                return false;
            }
        });
        // The cell takes no focus, and the block below stops its children from taking focus as
        // well.
        convertView.setFocusable(false);

        // 阻止子控件获取焦点
        if (convertView instanceof ViewGroup) {
            ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }

        ViewUtil.disableFocusHighlight(convertView);
        return convertView;
    }

    /**
     * 返回mode
     *
     * @return int
     */
    @Override
    public int getMode() {
        return mode2;
    }

    @Override
    public void setMode(int mode) {
        // setMode writes mode2 and getMode reads it, so this class never uses the base mode field.
        this.mode2 = mode;
    }

    /**
     * 停止加载图片
     */
    public void stopLoadImageThread() {
        if (imageLoader != null) {
            imageLoader.cancelTasks();
        }
    }

    /**
     * Refreshes only when both values differ from the stored ones. Example: stored (first 0, count
     * 0); a call with (3, 12) stores both and notifies; a later call with (3, 15) matches the
     * stored first position, so nothing is stored or refreshed.
     */
    public void updateIndex(int firstVisibleItem, int visibleItemCount) {
        if (visibleItemCount != lastIndex && firstVisibleItem != lastPosition) {
            lastIndex = visibleItemCount;
            lastPosition = firstVisibleItem;
            notifyDataSetChanged();
        }
    }

    /**
     * Read on the next bind and passed to loadFileThumbnail, so it must be set before the refresh
     * that is meant to use it.
     */
    public void setSortType(byte sortType) {
        this.sortType = sortType;
    }

    /**
     * Grid视图显示的控件
     */
    public static class GridViewHolder {
        public HwImageView thumbnail;
    }
}
