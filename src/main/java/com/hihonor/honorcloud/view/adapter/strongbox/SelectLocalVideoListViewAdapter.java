/*
 * Builds list rows for local video files from a single layout, keeping each row's holder in the
 * view's plain tag. Each bind fills name, size and date, then wraps the file path in a FileCache
 * with fixed type, size-flag and sort values plus the row position. It hands that FileCache to an
 * AdapterShowHelper, which sets the thumbnail. The last row hides its divider.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AdapterShowHelper;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;

/**
 * 选择本地视频文件的适配器类
 *
 */
public class SelectLocalVideoListViewAdapter extends SelectLocalFileBaseAdapter {

    /**
     * Built once with the local bitmap LRU cache and application resources; the same folder
     * drawable is passed for both drawable arguments.
     */
    private AdapterShowHelper listViewIconShow;

    /**
     * 构造函数
     *
     *
     */
    public SelectLocalVideoListViewAdapter(Bundle extras) {
        super(extras);
        listViewIconShow = new AdapterShowHelper(BitmapLruCacheForLocal.getInstance(),
            AppManager.getInstance().getApplicationContext().getResources(),
            AppManager.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.ic_folder),
            AppManager.getInstance().getApplicationContext().getResources().getDrawable(R.drawable.ic_folder));
    }

    /**
     * 清空数据
     *
     */
    @Override
    public void clearData() {
        super.clearData();

    }

    @Override
    protected View getViewImpl(int position, View convertView, ViewGroup parent) {
        View view;
        // An out-of-range position returns null without touching convertView.
        if (0 <= position && position < mData.size()) {
            BoxLocalFileItem e = mData.get(position);
            ItemFileHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.box_video_list_item, parent, false);
                view = convertView;
                holder = new ItemFileHolder();
                holder.imageView = (HwImageView) ViewUtil.findViewById(view, R.id.box_local_image);
                holder.fileName = (HwTextView) ViewUtil.findViewById(view, R.id.file_name);
                holder.fileSize = (HwTextView) ViewUtil.findViewById(view, R.id.file_length);
                holder.fileDate = (HwTextView) ViewUtil.findViewById(view, R.id.file_time);
                holder.line = ViewUtil.findViewById(view, R.id.local_file_divider_line);
                HwImageView playIv = (HwImageView) ViewUtil.findViewById(view, R.id.videoIv);
                // The play icon's existing layout params are changed in place to align its start
                // edge with the thumbnail, only when a row is first inflated.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) playIv.getLayoutParams();
                params.addRule(RelativeLayout.ALIGN_START, R.id.box_local_image);
                view.setTag(holder);
            } else {
                holder = (ItemFileHolder) convertView.getTag();
                view = convertView;
            }
            UIUtil.setListItemPressBg(view, R.id.box_local_list);
            holder.fileName.setText(e.getFileName());
            holder.fileSize.setText(" - " + e.getFileSize());
            holder.fileDate.setText(e.getLastModified());
            // The image view carries the file path as its tag, and the same path is given to the
            // icon helper as the url.
            holder.imageView.setTag(e.getFilePath());
            FileCache fileCache = new FileCache(new File(e.getFilePath()));
            fileCache.setFileType((byte) 2);
            fileCache.setBig(true);
            fileCache.setSortPosition(27);
            // Only the position varies per row; the type, size flag and sort position set above
            // are the same for every video.
            fileCache.setPosition(position);
            checkDrmOptionsAndSetFileIcon(holder.imageView, e.getFilePath(),
                fileCache);
            // With 3 items only position 2 hides its divider.
            if (mData.size() - 1 == position) {
                holder.line.setVisibility(View.GONE);
            } else {
                holder.line.setVisibility(View.VISIBLE);
            }
            return view;
        }
        return null;
    }

    /**
     * Passes false as the helper's last argument on every call.
     */
    public final void checkDrmOptionsAndSetFileIcon(HwImageView imageView, String url,
            FileCache fileCache) {
        listViewIconShow.setFileIcon(imageView, url, fileCache, false);
    }

    public void stopLoadImageThread() {
    }

    private static class ItemFileHolder {
        private HwImageView imageView;

        private HwTextView fileName;

        private HwTextView fileSize;

        private HwTextView fileDate;

        private View line;
    }
}
