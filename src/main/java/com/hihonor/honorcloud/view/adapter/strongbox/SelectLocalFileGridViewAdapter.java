/*
 * Grid variant of the local-file selector that shows each file as a thumbnail. The constructor
 * initialises the shared ImageLoader, getViewImpl asks it to draw each cell's image with the thumb
 * type set by setThumbType, and stopLoadImageThread stops the loader's calculating thread. The
 * base class neither sorts nor adds its hover listener for this class, so cells keep the given
 * order and get their hover and split-mode selection styling here. setItemHeight stores a cell
 * size and refreshes only when that size changes.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.ImageLoader;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;

/**
 * <p/> Grid模式
 *
 */
public class SelectLocalFileGridViewAdapter extends SelectLocalFileBaseAdapter {

    /**
     * The ImageLoader singleton; init runs once in the constructor.
     */
    private ImageLoader mImageLoader;

    /**
     * Zero until setItemHeight; together with mItemWidth it is compared there to skip refreshes
     * when the size is unchanged.
     */
    private int mItemHeight = 0;

    private int mItemWidth = 0;

    private byte mThumbType;

    /**
     * The accessor overrides below read and write this field in place of the base class counter.
     */
    private int selectCounts;

    @Override
    public void setSelectCount(int selectCounts) {
        this.selectCounts = selectCounts;
    }

    @Override
    public int getSelectCount() {
        return selectCounts;
    }

    /**
     * 构造函数
     *
     * @param savedInstanceState
     */
    public SelectLocalFileGridViewAdapter(Bundle savedInstanceState) {
        super(savedInstanceState);

        mImageLoader = ImageLoader.getInstance();
        mImageLoader.init();

    }

    public void stopLoadImageThread() {
        if (null != mImageLoader) {
            mImageLoader.stopCalculatingThread();
        }
    }

    /**
     * Passed to every displayImage call, so it should be set before cells are bound.
     */
    public void setThumbType(byte type) {
        mThumbType = type;
    }

    public static class ItemHolder {

        public HwImageView imageView;
    }

    @Override
    protected View getViewImpl(final int position, View convertView, ViewGroup parent) {
        ItemHolder previewItem = null;
        // Positions outside the data get null.
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        BoxLocalFileItem itemData = mData.get(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.box_local_file_grid_item, parent, false);
            previewItem = new ItemHolder();
            previewItem.imageView = (HwImageView) ViewUtil.findViewById(convertView, R.id.box_local_image);
            convertView.setTag(previewItem);
        } else {
            previewItem = (ItemHolder) convertView.getTag();
        }
        // The tag is reset on each bind because the image view may come from a recycled cell that
        // showed another position.
        previewItem.imageView.setTag(Integer.valueOf(position));

        mImageLoader.displayImage(itemData, itemData.getFilePath(), position, previewItem.imageView, mThumbType);
        // 设置背景
        Resources resources = getContext().getResources();
        // In split mode, selected cells get the focus color drawn over the thumbnail. Other cells
        // get their filter replaced, so a recycled cell does not keep that tint.
        if (SplitUtils.isSplitMode && mDataManager != null) {
            if (mDataManager.mSelectedPositions.size() > 0
                    && mDataManager.mSelectedPositions.contains(position)) {
                previewItem.imageView.setColorFilter(resources.getColor(R.color.hidisk_upsdk_focus_item_bg),
                        PorterDuff.Mode.SRC_OVER);
            } else {
                previewItem.imageView.setColorFilter(1);
            }
        }
        // 悬浮效果监听
        convertView.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View v, MotionEvent event) {
                // Unselected cells take the hover color on enter and return to the selector
                // drawable on exit; returning false lets other handlers see the event.
                if (mDataManager.mSelectedPositions.size() <= 0
                        || !mDataManager.mSelectedPositions.contains(position)) {
                    if (event.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
                        v.setBackground(getContext().getDrawable(R.drawable.pieview_selector));
                    } else if (event.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
                        v.setBackgroundColor(getContext().getColor(R.color.hidisk_upsdk_hover_item_bg));
                    }
                }
                return false;
            }
        });
        // Neither the cell nor its children take focus, and the default focus highlight is turned
        // off.
        convertView.setFocusable(false);
        if (convertView instanceof ViewGroup) {
            ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        }
        ViewUtil.setDefaultFocusHighlightFalse(convertView);
        return convertView;
    }

    /**
     * 设置控件显示宽度和高度
     *
     * @param length int
     * @param height int
     */
    public void setItemHeight(int length, int height) {

        // Stores the size and redraws when either height or width differs from the stored
        // values.
        if (height != mItemHeight || length != mItemWidth) {
            // Width is the first argument. For example, (300, 300) after (0, 0) stores both values
            // and refreshes, while a repeat of (300, 300) does nothing.
            mItemHeight = height;
            mItemWidth = length;
            notifyDataSetChanged();
        }
    }

    /**
     * 得到控件的高度
     *
     * @return int
     */
    public int getItemHeight() {
        // Zero until setItemHeight first changes it.
        return mItemHeight;
    }
}
