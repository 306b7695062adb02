/*
 * Builds list rows for LocalFileItem data in three layouts. Items whose isFolder() is true use the
 * file-row layout, bound through FileViewHolder, while ROOT items and all other items use folder
 * layouts bound through FolderViewHolder. Each holder is tagged on its row under the id of its
 * layout, and getItemView rebinds a recycled row only when the tag for the item's layout is
 * present; otherwise createView inflates a new row. Folder rows ask FolderSubInfoLoader for their
 * detail text, and APK icons are requested from ImageLoader. clear cancels both loaders and
 * empties the folder-info cache.
 */
package app.filepicker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.filemodel.LocalFileItem;
import app.filemodel.LocalFileItem.FileKind;
import app.strongbox.ui2.FileViewHolder;
import app.log3.FileLog;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import strongbox.FolderSubInfoLoader;
import strongbox.ImageLoader;
import app.view.ViewUtil;
import app.util3.UIUtil;

public class LocalFileListAdapter extends LocalFileBaseAdapter {
    // Holders are stored on the row view under the id of the layout they were inflated from.
    public static final int rootItemLayout = LayoutIds.box_local_folder_list_root_item;
    public static final int folderItemLayout = LayoutIds.box_local_folder_list_item;
    public static final int fileItemLayout = LayoutIds.box_file_list_item;
    /**
     * Obtained from getInstance. clear cancels its tasks and empties its cache.
     */
    public FolderSubInfoLoader thumbnailLoader = FolderSubInfoLoader.getInstance();
    public ImageLoader imageLoadThread;
    public String loadingText;

    public LocalFileListAdapter(Bundle bundle) {
        super(bundle);
        // initResources runs on every adapter construction, on the instance that getInstance
        // returns.
        imageLoadThread = ImageLoader.getInstance();
        imageLoadThread.initResources();
    }

    @Override
    public View getItemView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated and fully bound by createView, which returns null for an
        // out-of-range position.
        if (convertView == null) {
            convertView = createView(position, parent);
        } else {
            // Only the reuse path checks bounds here. The fresh path relies on the check inside
            // createView.
            if (position < 0 || position >= data.size()) {
                return null;
            }
            LocalFileItem item = data.get(position);
            if (item.isFolder()) {
                // Holders are keyed by layout, so a recycled row from another layout yields null
                // here and is replaced by a new inflation instead of being rebound.
                FileViewHolder holder = (FileViewHolder) convertView.getTag(fileItemLayout);
                if (holder != null) {
                    bindFileItem(convertView, holder, item, position);
                } else {
                    convertView = createView(position, parent);
                }
            } else {
                FolderViewHolder holder;
                // Root and non-root folder rows use different layouts and keys, so neither kind of
                // row is reused for the other.
                if (item.getKind() == FileKind.ROOT) {
                    holder = (FolderViewHolder) convertView.getTag(rootItemLayout);
                } else {
                    holder = (FolderViewHolder) convertView.getTag(folderItemLayout);
                }
                if (holder != null) {
                    FolderViewHolder.getTitle(holder).setText(item.getName());
                    // The detail view is retagged with the same position that is handed to the
                    // loader, matching what createFolderItem does for new rows.
                    thumbnailLoader.loadFolderSubInfo(position, FolderViewHolder.getDetail(holder), item.getPath(), null);
                    FolderViewHolder.getDetail(holder).setTag(position);
                    FolderViewHolder.getIcon(holder).setImageDrawable(getContext().getResources().getDrawable(item.getIconRes()));
                    if (item.getKind() == FileKind.ROOT) {
                        convertView.setTag(rootItemLayout, holder);
                    } else {
                        convertView.setTag(folderItemLayout, holder);
                    }
                } else {
                    convertView = createView(position, parent);
                }
            }
        }
        // Runs for fresh and reused rows alike. A null row coming from createView is logged and
        // skipped inside updateDividerLine.
        updateDividerLine(position, convertView);
        UIUtil.setSelectorBackground(convertView, ResourceIds.box_local_list);
        return convertView;
    }

    @Override
    public void clear() {
        // After the base clear, pending folder-info and APK-icon tasks are cancelled and the
        // folder-info cache is emptied.
        super.clear();
        cancelLoading();
        stopLoadImageThread();
        thumbnailLoader.clearCache();
    }

    public final View createView(int position, ViewGroup parent) {
        if (position < 0 || position >= data.size()) {
            return null;
        }
        LocalFileItem item = data.get(position);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // The loading string is fetched once and kept for later rows.
        if (loadingText == null) {
            loadingText = getContext().getResources().getString(StringResources.msg_loading);
        }

        // Items reporting isFolder() get the file-row layout with size, date and icon. All other
        // items fall through to the two folder layouts.
        if (item.isFolder()) {
            View view = inflater.inflate(LayoutIds.box_file_list_item, parent, false);
            FileViewHolder holder = new FileViewHolder();
            holder.icon = (HwImageView) ViewUtil.findChildView(view, ResourceIds.box_local_image);
            holder.titleText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_name);
            holder.subtitleText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_length);
            holder.sizeText = (HwTextView) ViewUtil.findChildView(view, ResourceIds.file_time);
            // The container field of the holder holds the row's divider line, which
            // updateDividerLine toggles.
            holder.container = (LinearLayout) ViewUtil.findChildView(view, ResourceIds.local_file_divider_line);
            bindFileItem(view, holder, item, position);
            return view;
        }

        View view;
        if (item.getKind() == FileKind.ROOT) {
            view = inflater.inflate(LayoutIds.box_local_folder_list_root_item, parent, false);
            FolderViewHolder holder = createFolderItem(position, view, item);
            view.setTag(rootItemLayout, holder);
        } else {
            view = inflater.inflate(LayoutIds.box_local_folder_list_item, parent, false);
            FolderViewHolder holder = createFolderItem(position, view, item);
            view.setTag(folderItemLayout, holder);
        }
        return view;
    }

    public final void bindFileItem(View view, FileViewHolder holder, LocalFileItem item, int position) {
        holder.titleText.setText(item.getName());
        // A size string S is shown as " - S".
        holder.subtitleText.setText(" - " + item.getFormattedSize());
        holder.sizeText.setText(item.getFormattedDate());
        // The icon is tagged with the row position, and the same view and position are passed to
        // the APK icon loader.
        holder.icon.setTag(position);
        // An APK item shows its own icon if one is already set. Otherwise the generic icon
        // resource is shown first and loadApkIcon is asked for the real one.
        if (item.isApk()) {
            if (item.getIcon() != null) {
                holder.icon.setImageDrawable(item.getIcon());
            } else {
                holder.icon.setImageDrawable(getContext().getResources().getDrawable(item.getIconRes()));
                imageLoadThread.loadApkIcon(item, position, holder.icon);
            }
        } else {
            holder.icon.setImageDrawable(getContext().getResources().getDrawable(item.getIconRes()));
        }
        // Tagging under the file-row key is what lets getItemView and updateDividerLine find this
        // holder on reuse.
        view.setTag(fileItemLayout, holder);
    }

    /**
     * Finds the four child views, fills in the name and icon, and requests the detail text.
     * Tagging is left to the caller, which picks the root key or the folder key.
     */
    public final FolderViewHolder createFolderItem(int position, View view, LocalFileItem item) {
        FolderViewHolder holder = new FolderViewHolder();
        FolderViewHolder.setIcon(holder, (HwImageView) ViewUtil.findChildView(view, ResourceIds.box_local_image));
        FolderViewHolder.setTitle(holder, (HwTextView) ViewUtil.findChildView(view, ResourceIds.folder_name));
        FolderViewHolder.setDetail(holder, (HwTextView) ViewUtil.findChildView(view, ResourceIds.folder_detail));
        FolderViewHolder.setDivider(holder, (LinearLayout) ViewUtil.findChildView(view, ResourceIds.local_folder_divider_line));
        FolderViewHolder.getTitle(holder).setText(item.getName());
        thumbnailLoader.loadFolderSubInfo(position, FolderViewHolder.getDetail(holder), item.getPath(), null);
        FolderViewHolder.getIcon(holder).setImageDrawable(getContext().getResources().getDrawable(item.getIconRes()));
        FolderViewHolder.getDetail(holder).setTag(position);
        return holder;
    }

    /**
     * Looks up the holder with the same key rule as getItemView and hides the divider only on the
     * last row. With 5 items, position 4 hides it and positions 0 to 3 show it. A row without a
     * matching holder is left unchanged.
     */
    public final void updateDividerLine(int position, View convertView) {
        if (convertView == null) {
            FileLog.error("SelectLocalFileListViewAdapter", "showLine convertView == null");
            return;
        } else {
            // There is no bounds check here. A non-null row only arrives after getItemView or
            // createView has accepted the position.
            boolean isFolder = data.get(position).isFolder();
            FileKind kind = data.get(position).getKind();
            Object tag;
            if (isFolder) {
                tag = convertView.getTag(fileItemLayout);
            } else if (kind == FileKind.ROOT) {
                tag = convertView.getTag(rootItemLayout);
            } else {
                tag = convertView.getTag(folderItemLayout);
            }

            if (tag == null) {
                return;
            }
            View dividerView = isFolder
                    ? ((FileViewHolder) tag).container
                    : FolderViewHolder.getDivider((FolderViewHolder) tag);
            if (position == data.size() - 1) {
                dividerView.setVisibility(View.GONE);
            } else {
                dividerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public boolean isItemCheckable(int position) {
        // A row is checkable only when its item's isFolder() is true. The position must be in
        // range, because it is not checked here.
        if (data == null) {
            return false;
        }
        return data.get(position).isFolder();
    }

    /**
     * Holder for both folder layouts. The static getters and setters only read and write its
     * public fields.
     */
    public static class FolderViewHolder {
        public HwImageView icon;
        public HwTextView title;
        public HwTextView detail;
        public LinearLayout divider;

        public static HwImageView getIcon(FolderViewHolder folderViewHolder) {
            return folderViewHolder.icon;
        }

        public static HwImageView setIcon(FolderViewHolder folderViewHolder, HwImageView icon) {
            folderViewHolder.icon = icon;
            return icon;
        }

        public static HwTextView getTitle(FolderViewHolder folderViewHolder) {
            return folderViewHolder.title;
        }

        public static HwTextView setTitle(FolderViewHolder folderViewHolder, HwTextView title) {
            folderViewHolder.title = title;
            return title;
        }

        public static HwTextView getDetail(FolderViewHolder folderViewHolder) {
            return folderViewHolder.detail;
        }

        public static HwTextView setDetail(FolderViewHolder folderViewHolder, HwTextView detail) {
            folderViewHolder.detail = detail;
            return detail;
        }

        public static LinearLayout getDivider(FolderViewHolder folderViewHolder) {
            return folderViewHolder.divider;
        }

        public static LinearLayout setDivider(FolderViewHolder folderViewHolder, LinearLayout divider) {
            folderViewHolder.divider = divider;
            return divider;
        }
    }

    /**
     * Cancel loading task.
     */
    public void cancelLoading() {
        // The null checks let both cancel methods be called at any point, including from clear.
        if (thumbnailLoader != null) {
            thumbnailLoader.cancelTasks();
        }
    }

    /**
     * Cancel task.
     */
    public void stopLoadImageThread() {
        if (imageLoadThread != null) {
            imageLoadThread.cancelTasks();
        }
    }
}
