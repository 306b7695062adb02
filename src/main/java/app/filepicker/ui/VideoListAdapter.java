/*
 * Builds video rows from LocalFileItem data in one layout, with a ViewHolder stored as each row's
 * plain tag. Each bind fills in the name, size and date, tags the icon with the file path, and
 * builds a FileCache descriptor that GridIconHelper uses to show the thumbnail. The helper is
 * created once in the constructor from the LocalBitmapCache instance and the folder list and grid
 * drawables.
 */
package app.filepicker.ui;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;

import app.bitmap.LocalBitmapCache;
import app.filecache.FileCache;
import app.filemodel.LocalFileItem;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.file2.GridIconHelper;
import app.view.ViewUtil;
import app.util3.UIUtil;

import com.hihonor.honorcloud.common.presenter.manager.AppManager;

public class VideoListAdapter extends LocalFileBaseAdapter {
    public GridIconHelper videoThumbLoader;

    public VideoListAdapter(Bundle bundle) {
        super(bundle);
        LocalBitmapCache lbc = LocalBitmapCache.getInstance();
        // Resources come from the AppManager context, not from the Bundle passed in.
        Resources resources = AppManager.getInstance().getContext().getResources();
        Drawable baseIcon = resources.getDrawable(DrawableIds.ic_folder_list);
        Drawable baseIconGrid = resources.getDrawable(DrawableIds.ic_folder_grid);
        this.videoThumbLoader = new GridIconHelper(lbc, resources, baseIcon, baseIconGrid);
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // Checked before any reuse, so an out-of-range position returns null on both paths.
        if (position < 0 || position >= data.size()) {
            return null;
        }
        LocalFileItem item = data.get(position);
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(LayoutIds.box_video_list_item, parent, false);
            holder = new ViewHolder();
            int imageId = ResourceIds.box_local_image;
            ViewHolder.setIcon(holder, (HwImageView) ViewUtil.findChildView(convertView, imageId));
            ViewHolder.setName(holder, (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_name));
            ViewHolder.setLength(holder, (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_length));
            ViewHolder.setTime(holder, (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_time));
            ViewHolder.setDivider(holder, ViewUtil.findChildView(convertView, ResourceIds.local_file_divider_line));
            // The video overlay image is aligned to the start of the icon. The rule is added once
            // at inflation by changing the params object in place, so recycled rows keep it.
            HwImageView hwImageView = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.videoIv);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) hwImageView.getLayoutParams();
            lp.addRule(RelativeLayout.ALIGN_START, imageId);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UIUtil.setSelectorBackground(convertView, ResourceIds.box_local_list);

        ViewHolder.getName(holder).setText(item.getName());
        ViewHolder.getLength(holder).setText(" - " + item.getFormattedSize());
        ViewHolder.getTime(holder).setText(item.getFormattedDate());
        // The icon is tagged with the file path, which is the same path passed to the thumbnail
        // helper.
        ViewHolder.getIcon(holder).setTag(item.getPath());

        // A new FileCache descriptor is built on every bind. It carries the row position along
        // with fixed type, size and sort settings.
        FileCache cache = new FileCache(new File(item.getPath()));
        cache.setFileType((byte) 2);
        cache.setBig(true);
        cache.setSortPosition(27);
        cache.setPosition(position);
        loadThumbnail(ViewHolder.getIcon(holder), item.getPath(), cache);

        // Only the last row hides its divider. With 4 items, only position 3 does.
        if (data.size() - 1 == position) {
            ViewHolder.getDivider(holder).setVisibility(View.GONE);
        } else {
            ViewHolder.getDivider(holder).setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public void clear() {
        // Only the base clear runs, and no thumbnail requests are cancelled here.
        super.clear();
    }

    public final void loadThumbnail(HwImageView imageView, String path, FileCache cache) {
        // Every row goes through the list-icon path of the helper, with false as the last
        // argument.
        videoThumbLoader.showListFileIcon(imageView, path, cache, false);
    }

    /**
     * Holder stored as the row's plain tag. The divider is kept as a plain View.
     */
    public static class ViewHolder {
        public HwImageView icon;
        public HwTextView name;
        public HwTextView length;
        public HwTextView time;
        public View divider;

        public static HwImageView getIcon(ViewHolder viewHolder) {
            return viewHolder.icon;
        }

        public static HwImageView setIcon(ViewHolder viewHolder, HwImageView hwImageView) {
            viewHolder.icon = hwImageView;
            return hwImageView;
        }

        public static HwTextView getName(ViewHolder viewHolder) {
            return viewHolder.name;
        }

        public static HwTextView setName(ViewHolder viewHolder, HwTextView hwTextView) {
            viewHolder.name = hwTextView;
            return hwTextView;
        }

        public static HwTextView getLength(ViewHolder viewHolder) {
            return viewHolder.length;
        }

        public static HwTextView setLength(ViewHolder viewHolder, HwTextView hwTextView) {
            viewHolder.length = hwTextView;
            return hwTextView;
        }

        public static HwTextView getTime(ViewHolder viewHolder) {
            return viewHolder.time;
        }

        public static HwTextView setTime(ViewHolder viewHolder, HwTextView hwTextView) {
            viewHolder.time = hwTextView;
            return hwTextView;
        }

        public static View getDivider(ViewHolder viewHolder) {
            return viewHolder.divider;
        }

        public static View setDivider(ViewHolder viewHolder, View view) {
            viewHolder.divider = view;
            return view;
        }
    }
}
