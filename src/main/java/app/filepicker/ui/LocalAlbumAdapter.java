/*
 * Binds one row per local album in the picker list. Each row shows the album name, a localized
 * count of its children and a thumbnail requested from the ImageLoader that the constructor
 * obtains and initializes, and clear() cancels that loader's tasks. Inflated rows are reused
 * through an AlbumViewHolder kept as the view tag, so child lookups happen only when a view is
 * first inflated. In split mode the row background shows whether dataManager marks the position as
 * selected. Because this is a LocalAlbumAdapter, the base class does not sort data in
 * notifyDataSetChanged, so albums keep the order passed to setData.
 */
package app.filepicker.ui;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.NumberFormat;
import java.util.Locale;

import app.filemodel.LocalFileItem;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.ui2.LayoutUtils;
import app.util3.UIUtil;
import app.view.ViewUtil;
import strongbox.ImageLoader;

/**
 * 展示本地相册
 */
public class LocalAlbumAdapter extends LocalFileBaseAdapter {
    /**
     * ImageLoader 用于展示本地图片信息
     */
    public ImageLoader imageLoader;


    /**
     * Initializes the loader at construction so that getItemView can request thumbnails from the
     * first bind on.
     */
    public LocalAlbumAdapter(Bundle param) {
        super(param);
        imageLoader = ImageLoader.getInstance();
        imageLoader.initLoader();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        //防止越界
        if (position < 0 || position >= data.size()) {
            // data must already be set, because data.size() is read here without a null check;
            // out-of-range positions give no view.
            return null;
        }

        LocalFileItem fileItem = data.get(position);
        AlbumViewHolder holder;
        // A new view is inflated only when there is none to reuse; its child views are looked up
        // once, cached in the holder and stored as the tag that later binds read back.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.box_local_album_item,
                    parent, false);
            holder = new AlbumViewHolder();
            holder.setName(ViewUtil.findChildView(convertView,
                    ResourceIds.box_local_item_name));
            holder.setCount(ViewUtil.findChildView(convertView,
                    ResourceIds.box_local_item_num));
            holder.setThumbnail(ViewUtil.findChildView(convertView,
                    ResourceIds.box_local_image));
            holder.setUnderline(ViewUtil.findChildView(convertView,
                    ResourceIds.item_underline));
            convertView.setTag(holder);
        } else {
            holder = (AlbumViewHolder) convertView.getTag();
        }
        // The selector is reapplied on every bind; updateBackground below may replace it in split
        // mode, so that call must stay after this one.
        UIUtil.setSelectorBackground(convertView, ResourceIds.box_local_grid);
        // 为缩略图设置Tag
        holder.getThumbnail().setTag(position);
        // 判断当前position时候为最后一个元素，动态设置底线显隐
        if (position == getCount() - 1) {
            // 如果当前位置为最后一个元素，不显示下划线
            holder.getUnderline().setVisibility(View.GONE);
        } else {
            // Must be set back to VISIBLE explicitly, because a reused view may have been the last
            // row before and still have its underline GONE.
            holder.getUnderline().setVisibility(View.VISIBLE);
        }
        // 设置文件名称
        holder.getName().setText(fileItem.getName());
        // 设置文件下包含的文件个数
        String countDescription = getContext()
                .getResources()
                .getString(StringResources.images_counts_string);
        // The child count is first grouped with the device locale's NumberFormat (1234 becomes
        // "1,234" in an English locale) and passed in as a string argument, so Locale.ENGLISH here
        // only governs how the template itself is formatted.
        String formattedString = String.format(Locale.ENGLISH, countDescription,
                NumberFormat.getNumberInstance().format(fileItem.getChildCount()));
        holder.getCount().setText(formattedString);
        // 加载当前相册的图标
        imageLoader.loadBoxImage(fileItem, fileItem.getTag(), position,
                holder.getThumbnail(), (byte) 0);
        // Runs after the selector background is set so that split-mode selection decides the final
        // background.
        updateBackground(position, convertView);
        disableDefaultFocus(convertView);
        return convertView;
    }

    @Override
    public void clear() {
        // Emptying the list first and then cancelling loader tasks leaves no thumbnail requests
        // running for rows that are gone.
        super.clear();
        stopLoadImageThread();
    }

    /**
     * Acts only in split mode with a non-null dataManager; otherwise the background set in
     * getItemView stays. A selected position gets the mouse-click drawable and any other position
     * gets pieview_selector.
     */
    public final void updateBackground(int position, View view) {
        Resources resources = getContext().getResources();
        if (LayoutUtils.splitModeEnabled && dataManager != null) {
            if (dataManager.isSelectedInMode(position)) {
                view.setBackground(resources.getDrawable(DrawableIds.mouse_click_background));
            } else {
                view.setBackground(getContext().getDrawable(DrawableIds.pieview_selector));
            }
        }
    }

    /**
     * 停止加载图片
     */
    public void stopLoadImageThread() {
        // Does nothing when there is no loader, so it can be called repeatedly, for example on
        // each clear().
        if (imageLoader != null) {
            imageLoader.cancelTasks();
        }
    }

    /**
     * 相册列表展示ViewHolder
     */
    public static class AlbumViewHolder {
        /**
         * Filled once when a row is inflated; each setter stores its argument and returns that
         * same view.
         */
        public HwImageView thumbnail;
        public HwTextView name;
        public HwTextView count;
        public LinearLayout underline;

        public HwTextView getName() {
            return name;
        }

        public HwTextView setName(HwTextView name) {
            this.name = name;
            return name;
        }

        public HwTextView getCount() {
            return count;
        }

        public HwTextView setCount(HwTextView count) {
            this.count = count;
            return count;
        }

        public HwImageView getThumbnail() {
            return thumbnail;
        }

        public HwImageView setThumbnail(HwImageView thumbnail) {
            this.thumbnail = thumbnail;
            return thumbnail;
        }

        public LinearLayout getUnderline() {
            return underline;
        }

        public LinearLayout setUnderline(LinearLayout underline) {
            this.underline = underline;
            return underline;
        }
    }
}
