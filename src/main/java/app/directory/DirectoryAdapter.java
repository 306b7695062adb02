/*
 * Supplies an Android list or grid with rows for cloud files and folders, all drawn from one
 * shared item list. getView picks the grid or list path from gridMode. It builds or reuses a row
 * through a view holder kept in the row's tag, then runs a second pass for download status icons
 * that reads that same holder. Each row shows the name, a relative modify time, and a size or
 * folder icon, with a thumbnail taken from a shared bitmap cache or requested from a loader on a
 * miss. Select mode, the filter characters and the download badge flag are adapter state read on
 * every bind, so a change shows only when rows are next bound.
 */
package app.directory;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.appgallery.drive.docs.ui.XListView;

import app.filebrowser.FileListCache;
import app.cloudconfig.CloudUtil;
import app.toast.ToastUtils;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import app.logging.DocsLogger;
import app.cloudfile.FileModel;
import zenrodor.res.ZenrodorLayoutIds;
import zenrodor.res.DrawableIds;
import zenrodor.res.ViewIds;
import thumbnail.BitmapCache;
import app.scanner.ThumbnailLoader;
import app.cloud.util.ActivityStateHolder;
import app.cloud.util.CommonUtil;
import app.cloud.util.HiDiskCommonUtil;
import app.cloud.util.HighlightSpanHelper;
import app.cloud.util.TimeUtils;
import app.cloud.util.ViewUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;

public class DirectoryAdapter extends BaseAdapter {
    public Context context;
    public ThumbnailLoader thumbnailLoader;
    public BitmapCache thumbnailCache;
    public boolean gridMode;
    /**
     * One Calendar instance shared by every row's relative time formatting.
     */
    public Calendar calendar;
    /**
     * volatile makes a newly assigned list reference visible to other threads; it does not guard
     * the list's contents.
     */
    public volatile ArrayList<FileModel> items;
    public boolean selectMode;
    /**
     * When true, the downloaded badge never shows, in the file binders and in the status pass
     * alike.
     */
    public boolean downloadBadgeHidden;
    public int focusPosition;
    public XListView listView;
    /**
     * Upper-cased characters of the current filter; null or empty means names are shown as plain
     * text.
     */
    public char[] filterChars;
    public HighlightSpanHelper highlighter;

    /**
     * The elements are copied into a fresh ArrayList, so later adds or removes on the caller's
     * list do not change the adapter, and a null list gives an empty adapter. The thumbnail loader
     * and bitmap cache come from getInstance and are not created here.
     */
    public DirectoryAdapter(Context context, ArrayList<FileModel> list, ToastUtils toastUtils, XListView listView, boolean hideDownloadBadge) {
        this.items = null;
        this.focusPosition = -1;
        this.gridMode = false;
        this.context = context;
        this.listView = listView;
        this.downloadBadgeHidden = hideDownloadBadge;
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        if (list != null) {
            this.items.addAll(list);
        }

        this.thumbnailLoader = ThumbnailLoader.getInstance();
        this.thumbnailCache = BitmapCache.getInstance();
        this.calendar = Calendar.getInstance();
    }

    public boolean getGridMode() {
        return this.gridMode;
    }

    public void setGridMode(boolean gridMode) {
        this.gridMode = gridMode;
    }

    /**
     * Sets every item's checked flag to the given value, except items whose path isReservedPath
     * reports as reserved; those are forced unchecked even when checked is true.
     */
    public void setAllChecked(boolean checked, boolean isWisport) {
        if (this.items == null) {
            return;
        }

        Iterator<FileModel> iterator = this.items.iterator();
        while (iterator.hasNext()) {
            FileModel item = iterator.next();
            if (!app.cloudconfig.CommonUtil.isReservedPath(item.getFilePath())) {
                item.setChecked(checked);
                continue;
            }
            item.setChecked(false);
        }
    }

    /**
     * Collects checked items in list order and skips null entries; the result is a new list, so
     * removing from it leaves the adapter unchanged.
     */
    public ArrayList<FileModel> getCheckedItems() {
        ArrayList<FileModel> checkedItems = new ArrayList<>();
        Iterator<FileModel> iterator = this.getItems().iterator();

        while (iterator.hasNext()) {
            FileModel item = iterator.next();
            if (item != null && item.isChecked()) {
                checkedItems.add(item);
            }
        }

        return checkedItems;
    }

    public ArrayList<FileModel> getItems() {
        return this.items;
    }

    /**
     * Clears the current contents and copies in the given elements; a null argument leaves the
     * adapter empty.
     */
    public void setItems(ArrayList<FileModel> list) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        if (list != null) {
            this.items.addAll(list);
        }

    }

    /**
     * Replaces the contents the same way setItems does: clear, then copy; null leaves the adapter
     * empty.
     */
    public void replaceItems(String path, ArrayList<FileModel> list) {
        if (this.items == null) {
            this.items = new ArrayList<>();
        } else {
            this.items.clear();
        }

        if (list != null) {
            this.items.addAll(list);
        }

    }

    public void clearItems() {
        if (this.items != null) {
            this.items.clear();
        }

    }

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (this.items == null) {
            return null;
        } else {
            // Negative or past-the-end positions give null rather than throwing; the row builders
            // check for null before binding.
            return position >= 0 && position < this.items.size() ? this.items.get(position) : null;
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids follow positions, so after a reorder the same id names a different file.
        return (long) position;
    }

    /**
     * Repaints the icon of one visible row after its thumbnail has reached the cache; rows outside
     * the visible range are left for getView to fill when they scroll in. The child index adds one
     * to the offset from the first visible position, so position 7 with first visible 5 reads
     * child 3. The icon changes only on a cache hit whose bitmap is not recycled; otherwise
     * nothing happens.
     */
    public void refreshThumbnail(int position) {
        int firstVisiblePosition = this.listView.getFirstVisiblePosition();
        int lastVisiblePosition = this.listView.getLastVisiblePosition();
        DocsLogger.debug("DirectoryAdapter", "visible posi: " + firstVisiblePosition + " " + lastVisiblePosition + " " + position);
        if (position >= firstVisiblePosition && position <= lastVisiblePosition) {
            View child = this.listView.getChildAt(position + 1 - firstVisiblePosition);
            Object tag = child != null ? child.getTag() : null;
            ListViewHolder holder = (ListViewHolder) tag;
            FileModel item = (FileModel) this.getItem(position);
            String thumbnailKey = "/thumbnail_" + item.getFileId() + ".png";
            Bitmap bitmap = this.thumbnailCache.get(thumbnailKey);
            if (bitmap != null && !bitmap.isRecycled() && holder != null && holder.icon != null) {
                holder.icon.setScaleType(ScaleType.CENTER_CROP);
                holder.icon.setImageBitmap(bitmap);
                // Category 4 shows the video overlay on the thumbnail, and any other category
                // hides it, which clears an overlay left on a recycled row.
                if (item.getFileCategory() == 4) {
                    holder.videoIcon.setVisibility(View.VISIBLE);
                } else {
                    holder.videoIcon.setVisibility(View.GONE);
                }

            }
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions at or past the end get a bare empty TextView instead of a bound row.
        if (this.isOutOfRange(position)) {
            TextView placeholder = new TextView(this.context);
            return placeholder;
        } else {
            View itemView;
            // The status pass runs after the row builder because it reads the holder the builder
            // stored in the tag and overrides icons the builder set.
            if (this.getGridMode()) {
                itemView = this.createGridItemView(convertView, position, parent);
                this.bindGridStatus(itemView, position);
            } else {
                itemView = this.createListItemView(position, convertView, parent);
                this.bindListStatus(itemView, position);
            }

            return itemView;
        }
    }

    /**
     * True when there is no list or the position is at or past its size; negative positions are
     * not caught here and end up as null from getItem.
     */
    public final boolean isOutOfRange(int position) {
        return this.items == null || position >= this.items.size();
    }

    public final View createGridItemView(View convertView, int position, ViewGroup parent) {
        GridViewHolder holder;
        View itemView;
        // The tag type check stops a row built for the other layout from being reused after
        // gridMode flips; such a row is dropped and a grid row is inflated.
        if (convertView != null && convertView.getTag() instanceof GridViewHolder) {
            itemView = convertView;
            holder = (GridViewHolder) convertView.getTag();
        } else {
            itemView = LayoutInflater.from(this.context).inflate(ZenrodorLayoutIds.zenrodor_cloud_grid_file_item, parent, false);
            holder = new GridViewHolder(itemView);
            itemView.setTag(holder);
        }

        // Clears any activated highlight a recycled row may still carry.
        if (holder.detailLayout != null) {
            holder.detailLayout.setActivated(false);
        }

        Resources resources = this.context.getResources();
        FileModel item = (FileModel) this.getItem(position);
        if (resources != null && item != null) {
            item.setPosition(position);
            holder.nameText.setText(item.getFileName());
            holder.modifyTimeText.setVisibility(View.VISIBLE);
            String modifyTime = CommonUtil.formatRelativeTime(TimeUtils.stringToMillis(item.getModifyTime()), this.calendar, false);
            holder.modifyTimeText.setText(modifyTime);
            holder.icon.setTag(item.getFileId());
            holder.playerIcon.setVisibility(View.GONE);
            // Folders get the grid folder icon and no downloaded badge; their count text is set
            // but kept INVISIBLE, which, unlike GONE, still takes its layout space.
            if (item.isCloudDirectory()) {
                holder.subInfoText.setVisibility(View.INVISIBLE);
                // The count adds files and subfolders, so 3 files and 2 folders pass 5.
                holder.subInfoText.setText(CommonUtil.getFileCountText(item.getFileCount() + item.getDirCount()));
                holder.icon.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_folder_grid));
                holder.icon.setScaleType(ScaleType.CENTER_CROP);
                holder.downloadedIcon.setVisibility(View.GONE);
            } else {
                holder.subInfoText.setVisibility(View.VISIBLE);
                this.bindGridItem(holder, item, resources, position);
                this.resetActivatedState(holder.detailLayout, item, position);
            }

            // This runs last, so in select mode its VISIBLE overrides the GONE that the downloaded
            // badge put on the checkbox in bindGridItem.
            this.updateCheckBox(holder.checkBox, item);
        }

        return itemView;
    }

    public final View createListItemView(int position, View convertView, ViewGroup parent) {
        View itemView;
        ListViewHolder holder;
        // Same reuse rule as the grid path: only a row tagged with a ListViewHolder is reused;
        // otherwise the list layout is inflated and its views are looked up once and kept in the
        // holder.
        if (convertView != null && convertView.getTag() instanceof ListViewHolder) {
            itemView = convertView;
            holder = (ListViewHolder) convertView.getTag();
        } else {
            itemView = LayoutInflater.from(this.context).inflate(ZenrodorLayoutIds.zenrodor_view_file_item, parent, false);
            holder = new ListViewHolder();
            holder.detailLayout = (RelativeLayout) ViewUtils.findChildView(itemView, ViewIds.layout_file_detail);
            holder.icon = (ImageView) ViewUtils.findChildView(itemView, ViewIds.file_icon);
            holder.nameText = (TextView) ViewUtils.findChildView(itemView, ViewIds.file_name);
            holder.subInfoText = (TextView) ViewUtils.findChildView(itemView, ViewIds.file_subinfo);
            holder.checkBox = (CheckBox) ViewUtils.findChildView(itemView, ViewIds.file_chk);
            holder.downloadedIcon = (ImageView) ViewUtils.findChildView(itemView, ViewIds.netdisk_file_image_download_status);
            holder.downloadingIcon = (ImageView) ViewUtils.findChildView(itemView, ViewIds.netdisk_file_image_downLoading);
            holder.folderArrow = (ImageView) ViewUtils.findChildView(itemView, ViewIds.list_dict_open);
            holder.divider = (LinearLayout) ViewUtils.findChildView(itemView, ViewIds.view_file_item_divider);
            holder.videoIcon = (ImageView) ViewUtils.findChildView(itemView, ViewIds.file_icon_video);
            itemView.setTag(holder);
        }

        // The divider is set before the item null check, so even a row without an item gets the
        // right divider.
        this.bindDivider(holder, position);
        Resources resources = this.context.getResources();
        FileModel item = (FileModel) this.getItem(position);
        if (holder.detailLayout != null) {
            holder.detailLayout.setActivated(false);
        }

        if (item != null) {
            item.setPosition(position);
            // Names are highlighted only when a non-empty filter and a highlighter both exist;
            // otherwise setText replaces any highlight spans left on a recycled row.
            if (this.filterChars != null && this.filterChars.length != 0 && this.highlighter != null) {
                this.highlighter.highlightInto(holder.nameText, item.getFileName(), this.filterChars);
            } else {
                holder.nameText.setText(item.getFileName());
            }

            // Hidden by default; loadThumbnail turns it back on only for a cached thumbnail of
            // category 4.
            holder.videoIcon.setVisibility(View.GONE);
            holder.icon.setTag(item.getFileId());
            // Folders show the arrow, the relative modify time alone and the folder icon; files go
            // to bindListFileItem for time plus size and a thumbnail.
            if (item.isCloudDirectory()) {
                this.bindListFolderArrow(holder);
                holder.subInfoText.setVisibility(View.VISIBLE);
                String modifyTime = CommonUtil.formatRelativeTime(TimeUtils.stringToMillis(item.getModifyTime()), this.calendar, false);
                holder.subInfoText.setText(modifyTime);
                holder.icon.setImageDrawable(resources.getDrawable(DrawableIds.zenrodor_hidisk_icon_folder));
                holder.downloadedIcon.setVisibility(View.GONE);
            } else {
                holder.subInfoText.setVisibility(View.VISIBLE);
                this.bindListFileItem(holder, item, resources, position);
                this.resetActivatedState(holder.detailLayout, item, position);
            }

            // As in the grid path, this runs after the badge logic, so select mode can bring back
            // a checkbox the badge hid.
            this.updateCheckBox(holder.checkBox, item);
        }

        return itemView;
    }

    /**
     * Only the last row hides its divider: with five items, position 4 hides it and positions 0 to
     * 3 show it.
     */
    public final void bindDivider(ListViewHolder holder, int position) {
        if (position == this.getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * The folder arrow shows only outside select mode, which is also when updateCheckBox hides the
     * checkbox.
     */
    public final void bindListFolderArrow(ListViewHolder holder) {
        if (!this.selectMode) {
            holder.folderArrow.setVisibility(View.VISIBLE);
        } else {
            holder.folderArrow.setVisibility(View.GONE);
        }

    }

    /**
     * The sub info reads as relative time, a dash, then the formatted size. A thumbnail is tried
     * only when isStatusReady accepts the file category and a loader exists; otherwise the
     * mime-type icon for the name is shown at list size, centered inside.
     */
    public final void bindListFileItem(ListViewHolder holder, FileModel item, Resources resources, int position) {
        holder.folderArrow.setVisibility(View.GONE);
        String modifyTime = CommonUtil.formatRelativeTime(TimeUtils.stringToMillis(item.getModifyTime()), this.calendar, false);
        holder.subInfoText.setText(modifyTime + " - " + CommonUtil.formatStorageSizeRtl(item.getFileSize()));
        if (CloudUtil.isStatusReady(item.getFileCategory()) && this.thumbnailLoader != null) {
            this.loadThumbnail(holder.icon, holder.videoIcon, item, resources, position, "thumbnaillink");
        } else {
            holder.icon.setScaleType(ScaleType.CENTER_INSIDE);
            holder.icon.setImageDrawable(resources.getDrawable(FileMimeTypeUtil.getCloudIconByFilePath(item.getFileName(), false)));
        }

        // A shown downloaded badge takes the checkbox's place in the row.
        if (item.isDownloaded() && !this.downloadBadgeHidden) {
            holder.downloadedIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.downloadedIcon.setVisibility(View.GONE);
        }

    }

    /**
     * The cache key is built from the file id, so id "abc" gives "/thumbnail_abc.png", the same
     * key refreshThumbnail reads. A usable hit is shown center-cropped right away. On a miss, the
     * mime-type icon for the current mode is shown as a placeholder, and the loader is handed the
     * item, key, icon view and link type to fetch the image.
     */
    public final void loadThumbnail(ImageView iconView, ImageView videoView, FileModel item, Resources resources, int position, String linkType) {
        String thumbnailKey = "/thumbnail_" + item.getFileId() + ".png";
        Bitmap bitmap = this.thumbnailCache.get(thumbnailKey);
        if (bitmap != null && !bitmap.isRecycled()) {
            iconView.setScaleType(ScaleType.CENTER_CROP);
            iconView.setImageBitmap(bitmap);
            if (item.getFileCategory() == 4) {
                videoView.setVisibility(View.VISIBLE);
            } else {
                videoView.setVisibility(View.GONE);
            }
        } else {
            iconView.setScaleType(ScaleType.CENTER_INSIDE);
            iconView.setImageDrawable(resources.getDrawable(FileMimeTypeUtil.getCloudIconByFilePath(item.getFileName(), this.gridMode)));
            this.thumbnailLoader.load(item, thumbnailKey, iconView, linkType);
        }

    }

    /**
     * A highlighter needs the current activity; with none, the method returns and the previous
     * filter stays in force. The filter is upper-cased with the default locale, so "doc" becomes
     * D, O, C. The highlighter is created once and kept, and a null filter clears only the
     * characters.
     */
    public void setFilter(String filter) {
        Activity activity = ActivityStateHolder.getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (filter == null) {
            this.filterChars = null;
        } else {
            this.filterChars = filter.toUpperCase(Locale.getDefault()).toCharArray();
            if (this.highlighter == null) {
                this.highlighter = HiDiskCommonUtil.createHighlighter(activity);
            }
        }

    }

    /**
     * In select mode the box mirrors the item's checked flag without the transition animation a
     * recycled row would otherwise play. The box is made non-clickable, so it does not consume
     * taps itself.
     */
    public final void updateCheckBox(CheckBox checkBox, FileModel item) {
        if (this.selectMode) {
            checkBox.setChecked(item.isChecked());
            checkBox.jumpDrawablesToCurrentState();
            checkBox.setClickable(false);
            checkBox.setSoundEffectsEnabled(false);
            checkBox.setVisibility(View.VISIBLE);
            // Folders at "/Recycle" or "applicationData" never show a checkbox, even in select
            // mode.
            if (item.isCloudDirectory() && ("/Recycle".equals(item.getFilePath()) || "applicationData".equals(item.getFilePath()))) {
                checkBox.setVisibility(View.GONE);
            }
        } else {
            // Outside select mode the box is also unchecked, so a reused row cannot show a stale
            // tick later.
            checkBox.setChecked(false);
            checkBox.setVisibility(View.GONE);
        }

    }

    /**
     * Grid cards show only the size here because their modify time has its own text view; the
     * fallback icon uses the grid-size variant.
     */
    public final void bindGridItem(GridViewHolder holder, FileModel item, Resources resources, int position) {
        holder.subInfoText.setText(CommonUtil.formatStorageSizeRtl(item.getFileSize()));
        if (CloudUtil.isStatusReady(item.getFileCategory()) && this.thumbnailLoader != null) {
            this.loadThumbnail(holder.icon, holder.playerIcon, item, resources, position, "thumbnaillink");
        } else {
            holder.icon.setScaleType(ScaleType.CENTER_INSIDE);
            holder.icon.setImageDrawable(resources.getDrawable(FileMimeTypeUtil.getCloudIconByFilePath(item.getFileName(), true)));
        }

        if (item.isDownloaded() && !this.downloadBadgeHidden) {
            holder.downloadedIcon.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
        } else {
            holder.downloadedIcon.setVisibility(View.GONE);
        }

    }

    /**
     * The downloading icon starts hidden each bind. Upload items skip the download status switch
     * entirely. When the file list cache reports state 11, the downloading icon stays hidden
     * whatever the status.
     */
    public final void bindListStatus(View itemView, int position) {
        FileModel item = (FileModel) this.getItem(position);
        ListViewHolder holder = (ListViewHolder) itemView.getTag();
        holder.downloadingIcon.setVisibility(View.GONE);
        if (!item.isUpLoad()) {
            this.bindListDownloadStatus(item, holder);
        }

        if (11 == FileListCache.getInstance().getState()) {
            holder.downloadingIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Same order as the list pass, but under state 11 the grid also hides the downloaded badge,
     * which the list keeps.
     */
    public final void bindGridStatus(View itemView, int position) {
        FileModel item = (FileModel) this.getItem(position);
        GridViewHolder holder = (GridViewHolder) itemView.getTag();
        holder.downloadingIcon.setVisibility(View.GONE);
        if (!item.isUpLoad()) {
            this.bindGridDownloadStatus(item, holder);
        }

        if (11 == FileListCache.getInstance().getState()) {
            holder.downloadedIcon.setVisibility(View.GONE);
            holder.downloadingIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Status 1 shows the downloading icon and hides the badge. Statuses 2 and 5 hide the
     * downloading icon and show the badge for downloaded items unless badges are hidden. Statuses
     * 0, 3, 4 and any other value leave the icons as the row builder set them.
     */
    public final void bindListDownloadStatus(FileModel item, ListViewHolder holder) {
        switch (item.getUploadDownLoadStatus()) {
            case 0:
            case 3:
            case 4:
            default:
                break;
            case 1:
                holder.downloadedIcon.setVisibility(View.GONE);
                holder.downloadingIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 5:
                if (item.isDownloaded() && !this.downloadBadgeHidden) {
                    holder.downloadedIcon.setVisibility(View.VISIBLE);
                }

                holder.downloadingIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Same mapping as bindListDownloadStatus, applied to the grid holder's icons.
     */
    public final void bindGridDownloadStatus(FileModel item, GridViewHolder holder) {
        switch (item.getUploadDownLoadStatus()) {
            case 0:
            case 3:
            case 4:
            default:
                break;
            case 1:
                holder.downloadedIcon.setVisibility(View.GONE);
                holder.downloadingIcon.setVisibility(View.VISIBLE);
                break;
            case 2:
            case 5:
                if (item.isDownloaded() && !this.downloadBadgeHidden) {
                    holder.downloadedIcon.setVisibility(View.VISIBLE);
                }

                holder.downloadingIcon.setVisibility(View.GONE);
        }

    }

    /**
     * Clears the activated state of the given view and skips a null view; the item and position do
     * not affect the result.
     */
    public final void resetActivatedState(View view, FileModel item, int position) {
        if (view != null) {
            view.setActivated(false);
        }

    }

    /**
     * The new mode takes effect as rows are next bound, changing checkboxes and folder arrows.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Counts checked items across the whole list, folders included.
     */
    public int countChecked() {
        int count = 0;

        for (FileModel item : this.getItems()) {
            if (item.isChecked()) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Counts items that are both checked and folders, a subset of what countChecked returns.
     */
    public int countCheckedFolders() {
        int count = 0;

        Iterator<FileModel> iterator = this.getItems().iterator();
        while (iterator.hasNext()) {
            FileModel item = iterator.next();
            if (item.isChecked() && item.isCloudDirectory()) {
                ++count;
            }
        }

        return count;
    }

    /**
     * Views of one list row, looked up once in createListItemView and stored in the row's tag for
     * reuse.
     */
    public static class ListViewHolder {
        public RelativeLayout detailLayout;
        public ImageView icon;
        public TextView nameText;
        public TextView subInfoText;
        public CheckBox checkBox;
        public ImageView downloadedIcon;
        public ImageView downloadingIcon;
        public ImageView folderArrow;
        public LinearLayout divider;
        public ImageView videoIcon;
    }

    /**
     * Views of one grid card, looked up in the constructor; the checkbox uses the same file_chk id
     * as list rows.
     */
    public static class GridViewHolder {
        public LinearLayout detailLayout;
        public ImageView icon;
        public ImageView playerIcon;
        public TextView nameText;
        public TextView modifyTimeText;
        public TextView subInfoText;
        public CheckBox checkBox;
        public ImageView downloadedIcon;
        public ImageView downloadingIcon;

        public GridViewHolder(View view) {
            this.detailLayout = (LinearLayout) ViewUtils.findChildView(view, ViewIds.layout_file_detail);
            this.icon = (ImageView) ViewUtils.findChildView(view, ViewIds.grid_file_icon);
            this.playerIcon = (ImageView) ViewUtils.findChildView(view, ViewIds.grid_file_image_player);
            this.nameText = (TextView) ViewUtils.findChildView(view, ViewIds.grid_file_name);
            this.modifyTimeText = (TextView) ViewUtils.findChildView(view, ViewIds.grid_file_modify_time);
            this.subInfoText = (TextView) ViewUtils.findChildView(view, ViewIds.grid_file_subinfo);
            this.checkBox = (CheckBox) ViewUtils.findChildView(view, ViewIds.file_chk);
            this.downloadedIcon = (ImageView) ViewUtils.findChildView(view, ViewIds.grid_file_image_downloaded);
            this.downloadingIcon = (ImageView) ViewUtils.findChildView(view, ViewIds.netdisk_file_image_downloading);
        }
    }
}
