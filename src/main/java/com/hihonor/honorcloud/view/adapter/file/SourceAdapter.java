/*
 * Binds a list of SourceBean entries to grid cells, each showing an icon and a title for one file
 * source. onBindViewHolder takes the title from the installed app label, overrides it for a few
 * fixed package names, and falls back to the bean's display name. The icon comes from
 * SourceBeanUtil or, failing that, from loadIcon, which reads LocalBitmapCache or queues a delayed
 * load through FileDisplayHelper. Clicks go to an OnItemClickListener with the bound position, and
 * that listener must be set before rows are bound to take effect.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.LocalBitmapCache;
import app.drive.cloud.SourceBeanUtil;
import app.file2.FileDisplayHelper;
import app.util3.HiDiskCommonUtil;

import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

public class SourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Held by reference, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private ArrayList<SourceBean> sourceList;

    private Context context;

    private OnItemClickListener itemClickListener;
    public SourceAdapter(Context context, ArrayList<SourceBean> sourceList) {
        this.context = context;
        this.sourceList = sourceList;
    }

    /**
     * Replaces the whole list and redraws every row; no item-level change events are sent.
     */
    public void updateSourceList(ArrayList<SourceBean> sourceList) {
        this.sourceList = sourceList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public SourceAdapter.SourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(LayoutIds.source_grid_item, parent, false);
        return new SourceAdapter.SourceViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        SourceViewHolder sourceViewHolder = (SourceViewHolder)holder;
        SourceBean sourceBean = sourceList.get(position);
        String pkgName = sourceBean.getPkgName();
        String label = HiDiskCommonUtil.getAppLabel(context, pkgName);
        // Holders are recycled, so the scale type is reset to the layout's default first;
        // otherwise a custom-source row's CENTER_INSIDE would carry over to the next row bound to
        // the same holder.
        sourceViewHolder.icon.setScaleType(sourceViewHolder.defaultScaleType);
        // Special packages override the app label: favourites get a fixed icon and title, custom
        // sources a folder icon, and screenshots and downloads only a title.
        if ("com.hihonor.honorcloud.favorite".equals(pkgName)) {
            sourceViewHolder.icon.setImageResource(DrawableIds.hidisk_svg_list_favorite);
            label = context.getString(StringResources.my_collection);
        } else if ("com.hihonor.HnMultiScreenShot".equals(pkgName)) {
            label = context.getResources().getString(StringResources.hidisk_screenshot_display_name);
        } else if (pkgName.startsWith("CUSTOM_SOURCE:")){
            sourceViewHolder.icon.setImageResource(DrawableIds.ic_folder);
            sourceViewHolder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        } else if ("com.android.providers.downloads".equals(pkgName)) {
            label = context.getResources().getString(StringResources.download);
        }
        // If neither the app label nor an override gave any text, the bean's display name is
        // shown.
        if (TextUtils.isEmpty(label)) {
            label = sourceBean.getDisplayName();
        }
        sourceViewHolder.title.setText(label);
        // The spoken description is the label followed by the button string.
        sourceViewHolder.title.setContentDescription(label + context.getResources().getString(StringResources.button));
        // The listener is read at bind time, so rows bound before setOnItemClickListener get no
        // click handler until they are bound again, and the position reported is the one captured
        // here.
        if (itemClickListener != null) {
            sourceViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickListener.onItemClick(view, position);
                }
            });
        }
        // loadIcon runs only when SourceBeanUtil reports, by returning false, that it set no icon
        // itself.
        if (!SourceBeanUtil.setSourceIcon(pkgName, sourceViewHolder.icon)) {
            loadIcon(sourceViewHolder, pkgName, position);
        }
    }

    /**
     * Sets the app icon for pkgName: a cached, non-recycled bitmap is shown at once, while a cache
     * miss, or any time HiDiskCommonUtil.copyInProgress is true, hands the view to
     * FileDisplayHelper.loadImageDelayed with the position instead.
     */
    private void loadIcon(SourceViewHolder sourceViewHolder, String pkgName, int position) {
        // 以 CUSTOM_SOURCE: 开头的自定义分类不加载应用图标
        if (!(TextUtils.isEmpty(pkgName) || pkgName.startsWith("CUSTOM_SOURCE:"))) {
            Bitmap bitmap = null;
            boolean isReadIconCache = false;

            BitmapDrawable bitmapDrawable = LocalBitmapCache.getInstance().getCacheBitmap(pkgName);
            if (bitmapDrawable != null) {
                bitmap = bitmapDrawable.getBitmap();
                if (bitmap != null && !bitmap.isRecycled()) {
                    isReadIconCache = true;
                }
            }

            if (!isReadIconCache || HiDiskCommonUtil.copyInProgress) {
                FileDisplayHelper.loadImageDelayed(position, sourceViewHolder.icon, pkgName);
            } else {
                sourceViewHolder.icon.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * Caches the icon and title views and the icon's inflated scale type, so each bind can restore
     * it.
     */
    public static class SourceViewHolder extends RecyclerView.ViewHolder {
        public HwImageView icon;

        public HwTextView title;

        private ImageView.ScaleType defaultScaleType;

        public SourceViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(ResourceIds.icon);
            defaultScaleType = icon.getScaleType();
            title = itemView.findViewById(ResourceIds.title);
        }
    }

    @Override
    public int getItemCount() {
        return sourceList.size();
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.itemClickListener = onItemClickListener;
    }
}
