/*
 * Lists local albums to pick files from for the strong box, each row showing a cover image, the
 * album name, a file count and a divider. It reads the mData list and mDataManager held by
 * SelectLocalFileBaseAdapter. It keeps the ImageLoader singleton, which is initialised in the
 * constructor and whose thread is stopped when the data is cleared. In split mode, rows at the
 * DataManager's selected positions get a highlight background.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.view.widget.MultiImageView;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.ImageLoader;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.text.NumberFormat;
import java.util.Locale;

public class SelectAlbumListViewAdapter extends SelectLocalFileBaseAdapter {
    private ImageLoader mImageLoader = ImageLoader.getInstance();

    public SelectAlbumListViewAdapter(Bundle params) {
        super(params);
        // The loader is initialised in the constructor, before any row can request a cover.
        mImageLoader.init();
    }

    /**
     * 终止线程.
     */
    public void stopLoadImageThread() {
        if (mImageLoader != null) {
            mImageLoader.stopCalculatingThread();
        }
    }

    @Override
    public void clearData() {
        // Clearing the data also stops the loader's calculating thread, so a caller only needs
        // clearData to release both.
        super.clearData();
        stopLoadImageThread();
    }

    @Override
    protected View getViewImpl(int position, View convertView, ViewGroup parent) {
        // Out-of-range positions return null rather than a view, so callers of getViewImpl must
        // handle null.
        if (position < 0 || position >= mData.size()) {
            return null;
        }
        View view = null;
        ItemHolder holder = null;
        BoxLocalFileItem item = mData.get(position);
        if (convertView == null) {
            view = LayoutInflater.from(getContext()).inflate(
                    R.layout.box_local_album_item, parent, false);
            holder = new ItemHolder();
            holder.name = (HwTextView) ViewUtil.findViewById(view, R.id.box_local_item_name);
            holder.count = (HwTextView) ViewUtil.findViewById(view, R.id.box_local_item_num);
            holder.imageView = (HwImageView) ViewUtil.findViewById(view, R.id.box_local_image);
            holder.itemLine = (LinearLayout) ViewUtil.findViewById(view, R.id.item_underline);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ItemHolder) convertView.getTag();
        }
        UIUtil.setListItemPressBg(view, R.id.box_local_grid);
        // The image view is tagged with the same position that is passed to the loader below.
        holder.imageView.setTag(Integer.valueOf(position));
        //若为最后一项item，则隐藏底部线条
        if (position == getCount() - 1) {
            holder.itemLine.setVisibility(View.GONE);
        } else {
            holder.itemLine.setVisibility(View.VISIBLE);
        }
        holder.name.setText(item.getFileName());

        String text = getContext().getResources().getString(R.string.images_counts_string);
        // The count is formatted in the default locale and then put into the template with English
        // formatting; for example, 1234 files give "1,234" in an English default locale, and
        // String.format inserts that text unchanged.
        float itemCount = item.getCount();
        String value = NumberFormat.getNumberInstance().format(itemCount);
        String countStr = String.format(Locale.ENGLISH, text, value);
        holder.count.setText(countStr);

        // The folder's cover path is loaded with thumb type 0.
        mImageLoader.displayConverImage(item, item.getFolderCoverPath(),
                position, holder.imageView, (byte) 0);

        // Background and focus settings are applied after the content, on both new and reused
        // rows.
        setSelectedBackground(position, view);
        disableDefaultFocus(view);
        return view;
    }

    public static class ItemHolder {
        /**
         * The enclosing adapter reads these private fields directly, including itemLine, which has
         * no accessor.
         */
        private HwImageView imageView;

        private HwTextView name;

        private HwTextView count;

        private LinearLayout itemLine;

        /**
         * getImageView
         *
         * @return ImageView
         */
        public HwImageView getImageView() {
            return imageView;
        }

        /**
         * setImageView
         *
         * @param imageView ImageView
         */
        public void setImageView(MultiImageView imageView) {
            // Accepts a MultiImageView, which this assignment requires to be an HwImageView
            // subtype; getImageView returns it as HwImageView.
            this.imageView = imageView;
        }

        /**
         * getName
         *
         * @return name view
         */
        public HwTextView getName() {
            return name;
        }

        /**
         * setName
         *
         * @param name name view
         */
        public void setName(HwTextView name) {
            this.name = name;
        }

        /**
         * getCount
         *
         * @return count view
         */
        public HwTextView getCount() {
            return count;
        }

        /**
         * setCount
         *
         * @param count count view
         */
        public void setCount(HwTextView count) {
            this.count = count;
        }
    }


    private void setSelectedBackground(int position, View convertView) {
        Context context = getContext();
        Resources resources = context.getResources();
        // Outside split mode, or without a DataManager, the row keeps whatever background it
        // already had.
        if (!SplitUtils.isSplitMode || mDataManager == null) {
            return;
        }
        // A selected position gets the focus colour. Every other row gets the selector drawable,
        // which also resets a reused row that was highlighted before.
        if (mDataManager.mSelectedPositions.size() > 0
                && mDataManager.mSelectedPositions.contains(position)) {
            int checkItemColor = R.color.hidisk_upsdk_focus_item_bg;
            convertView.setBackground(resources.getDrawable(checkItemColor));
        } else {
            convertView.setBackground(
                    getContext().getDrawable(R.drawable.pieview_selector));
        }
    }
}
