/*
 * Backs a RecyclerView that lists FileCache entries for choosing a path, with three row kinds: the
 * first root entry as a title card, other root entries as storage rows, and ordinary file or
 * folder rows. getItemViewType classifies each position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. File rows go through bindFileItem, which hands root
 * entries to bindRootItem and otherwise sets icon, info text and check state. selectedPaths is
 * shared state: callers add, remove or prefix-remove paths, and bindCheckState reads it to tick
 * each file row. setFileList swaps the data without notifying, so refreshing the view is left to
 * the caller.
 */
package app.album;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.QuickAccessRecycleAdapter;
import com.hihonor.honorcloud.view.callback.ItemParamInter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.bitmap.LocalBitmapCache;
import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;
import app.file2.FileDisplayHelper;
import app.file2.FileHelper;
import app.file2.GridIconHelper;
import app.file3.CommonFileHelper;
import app.file4.DrmIconHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.filemanager.ui.FileDisplayUtils;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;

import model.FileItem;
import com.hihonor.honorcloud.common.model.been.MimeType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Optional;

public class PickPathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PickPathAdapter";

    /**
     * Replaced wholesale by setFileList and emptied by reset; every binding method indexes into it
     * by adapter position.
     */
    public volatile ArrayList<FileCache> fileList = new ArrayList<FileCache>(16);
    /**
     * Paths ticked by the user, in insertion order; addSelectedPath does not check whether a path
     * is already present.
     */
    public ArrayList<String> selectedPaths = new ArrayList<String>();
    public Context context;
    public LayoutInflater inflater;
    public QuickAccessRecycleAdapter.OnItemClickListener onItemClickListener;
    /**
     * When true, bindFileItem skips the DRM icon branch and the video/image badges; reset clears
     * it.
     */
    public volatile boolean selectMode;
    public boolean showThumbnails;


    /**
     * -1 means no item is checked; the value is only stored and read back here.
     */
    public int checkedIndex = -1;
    public boolean listUpdated = true;
    /**
     * Search term to highlight in names; null or empty turns highlighting off in bindFileItem.
     */
    public char[] keyword;
    public final String loadingText;
    public LocalBitmapCache cacheManager;
    /**
     * When true, file rows show their checkbox in bindCheckState, and setItemEnabled receives
     * false for every row.
     */
    public boolean selectable = false;
    public Drawable listIcon;
    public Drawable gridIcon;
    public PrefixHighlighter keywordHighlighter;
    public GridIconHelper thumbnailLoader;
    public DrmManagerAdapter drmManager;
    public Resources resources;
    public ItemParamInter itemParamInter;
    public Fragment fragment;

    /**
     * Needs an attached fragment, because its context, activity and resources are read at once;
     * the folder drawables and the GridIconHelper are built once here and reused for every row.
     */
    public PickPathAdapter(final Fragment fragment) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        inflater = LayoutInflater.from(fragment.getActivity());
        loadingText = fragment.getActivity().getResources().getString(StringResources.msg_loading);
        cacheManager = LocalBitmapCache.getInstance();
        resources = context.getResources();
        listIcon = resources.getDrawable(DrawableIds.ic_folder_list);
        gridIcon = resources.getDrawable(DrawableIds.ic_folder_grid);
        drmManager = DrmUtils.getDrmAdapter();
        thumbnailLoader = new GridIconHelper(cacheManager, resources, listIcon, gridIcon);
    }

    /**
     * DRM files first get their DRM metadata applied to the item and then a DRM-specific icon; all
     * other files go to the thumbnail loader, which follows showThumbnails.
     */
    private void bindThumbnail(HwImageView iconView, String path, FileCache fileItem) {
        if (fileItem.isDrm()) {
            DrmUtils.applyDrmInfo(fileItem, drmManager);
            DrmIconHelper.setDrmIcon(
                fragment.getActivity().getResources(), iconView,
                fileItem.getDrmDcfType(), fileItem.getDrmMimeType(),
                fileItem.isAvailable(), fileItem.getFilePath());
        } else {
            thumbnailLoader.showListFileIcon(iconView, path, fileItem, showThumbnails);
        }
    }

    public void addSelectedPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            selectedPaths.add(path);
        }
    }

    /**
     * Width budget for ellipsizing file names: the host's maximum text width minus 40, or -40 when
     * no ItemParamInter is set (0 - 40). Example: a maximum of 300 gives 260.
     */
    private int getListTextWidth() {
        return Optional.ofNullable(this.itemParamInter)
            .map(ItemParamInter::getListTextViewMaxWidth)
            .orElse(0) - 40;
    }

    /**
     * Reports the click together with the row's view type, so the listener can tell root rows from
     * ordinary ones; nothing happens when no listener is set.
     */
    private void dispatchItemClick(int position, View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, position, getItemViewType(position));
        }
    }

    /**
     * Synchronized so that concurrent resets cannot interleave. Clears both modes and the list,
     * releases the shared scan and thumbnail thread pools, then notifies the view so that it
     * empties.
     */
    public synchronized PickPathAdapter reset() {
        selectMode = false;
        showThumbnails = false;
        fileList.clear();
        CommonFileHelper.releaseScanThreadPool();
        CommonFileHelper.releaseThumbnailThreadPools();
        notifyDataSetChanged();
        return this;
    }

    public void removeSelectedPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            this.selectedPaths.remove(path);
        }
    }

    /**
     * Recreates the list if it was nulled, so callers always get a non-null list.
     */
    public ArrayList<String> getSelectedPaths() {
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<>();
        }
        return selectedPaths;
    }

    /**
     * Positions at or past the end yield null instead of an exception.
     */
    public Object getItem(int position) {
        if (position >= fileList.size()) {
            return null;
        }
        return fileList.get(position);
    }

    @Override
    public int getItemCount() {
        return fileList.size();
    }

    // 0: first root item, 1: other root items, 2: regular items
    @Override
    public int getItemViewType(int position) {
        // Example: a list whose entries 0 and 1 are roots and whose entry 2 is a folder yields
        // types 0, 1 and 2; an empty list or a null entry gives 2.
        if (fileList != null && fileList.size() > 0) {
            FileItem item = fileList.get(position);
            if (item != null && item.isRoot()) {
                return position == 0 ? 0 : 1;
            }
        }
        return 2;
    }

    public int getSelectedCount() {
        return selectedPaths == null ? 0 : selectedPaths.size();
    }

    public int getFileCount() {
        return fileList.size();
    }

    public int getCheckedIndex() {
        return checkedIndex;
    }

    public boolean hasFiles() {
        return getFileCount() > 0;
    }

    public boolean isSelectedPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            return getSelectedPaths().contains(path);
        }
    }

    /**
     * Shows the video badge only for video types and the frame overlay only for images;
     * iconVideoView must exist in the layout, whereas iconFrameView may be absent.
     */
    public final void updateCheckVisibility(FileItemViewHolder holder, MimeType state) {
        if (state.isVideo()) {
            holder.iconVideoView.setVisibility(View.VISIBLE);
        } else {
            holder.iconVideoView.setVisibility(View.GONE);
        }
        if (state.isImage()) {
            holder.iconFrameView.setVisibility(View.VISIBLE);
        } else {
            if (holder.iconFrameView != null) {
                holder.iconFrameView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // A bind can arrive while the list is empty, for example after reset; such calls only log
        // and return.
        if (fileList == null || fileList.size() == 0) {
            FileLog.warn(TAG, "onBindViewHolder list is null");
            return;
        }
        final FileCache fileItem = fileList.get(position);
        if (fileItem == null) {
            FileLog.warn(TAG, "onBindViewHolder fileCache is null");
            return;
        }
        fileItem.setPosition(position);
        if (holder instanceof FileItemViewHolder) {
            FileItemViewHolder itemHolder = (FileItemViewHolder) holder;
            // The last row (position == count - 1) hides its divider, and the padding below gives
            // it bottom padding equal to the navigation bar height.
            ViewUtil.setHidden(position == getFileCount() - 1, itemHolder.dividerView);
            bindFileItem(itemHolder, fileItem);
            itemHolder.itemView.setPadding(0, 0, 0, position == getFileCount() - 1
                ? HiDiskCommonUtil.getNavigationBarHeight(context) : 0);
            itemHolder.itemView.setBackground(resources.getDrawable(DrawableIds.pieview_selector));
            // The lambda captures the position at bind time, so the click reports that position
            // until the row is bound again.
            itemHolder.itemView.setOnClickListener((v) -> {
                dispatchItemClick(position, v);
            });
        }
        // Type-0 rows show only the entry's name in their title view.
        if (holder instanceof PickPathAdapter.TitleViewHolder) {
            PickPathAdapter.TitleViewHolder.getTitleView((PickPathAdapter.TitleViewHolder) holder).setText(fileItem.getFileName());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Types 1 and 2 share FileItemViewHolder and differ only in layout; type 0 uses
        // TitleViewHolder; any other type logs and returns null.
        if (viewType == 2 || viewType == 1) {
            View view;
            if (viewType == 1) {
                view = LayoutInflater.from(fragment.getContext())
                    .inflate(LayoutIds.view_category_root_item, parent, false);
            } else {
                view = LayoutInflater.from(fragment.getContext())
                    .inflate(LayoutIds.view_file_item, parent, false);
            }
            return new FileItemViewHolder(view);
        }
        if (viewType == 0) {
            View view = LayoutInflater.from(fragment.getContext())
                .inflate(LayoutIds.card_location_item, parent, false);
            return new PickPathAdapter.TitleViewHolder(view);
        }
        FileLog.error(TAG, "onCreateViewHolder return null");
        return null;
    }

    /**
     * Removes every selected path that begins with prefix as plain text. For example, "/a/b" also
     * removes "/a/bc/x". Matches are collected first because removing while iterating the list
     * would throw.
     */
    public void removePathPrefix(String prefix) {
        if (selectedPaths != null && prefix != null) {
            ArrayList<String> toRemove = new ArrayList<String>();
            for (String path : selectedPaths) {
                if (path.startsWith(prefix)) {
                    toRemove.add(path);
                }
            }
            selectedPaths.removeAll(toRemove);
            toRemove.clear();
        }
    }

    /**
     * A null argument keeps the current list; in either case listUpdated is raised and no notify
     * call is made.
     */
    public PickPathAdapter setFileList(ArrayList<FileCache> fileCacheList) {
        if (fileCacheList != null) {
            fileList.clear();
            this.fileList = null;
            fileList = fileCacheList;
        }
        listUpdated = true;
        return this;
    }

    /**
     * Sets the name and view tags, then branches: root entries stop at bindRootItem, and others
     * get a relative time, optional keyword highlighting, icon sizing by rank, the enabled state,
     * icon and info text, and the check state.
     */
    public final void bindFileItem(FileItemViewHolder itemHolder, FileCache fileItem) {
        String name = fileItem.getFileName();
        final String path = fileItem.getFilePath();
        // For entries on the my-files path, two display names that carry a leading space are shown
        // without it.
        if (fileItem.isMyFilePath()) {
            if (TextUtils.equals(name, " 我的文件")) {
                name = "我的文件";
            }
            if (TextUtils.equals(name, " MyDocuments")) {
                name = "MyDocuments";
            }
        }
        // Only files are ellipsized, to fit the width from getListTextWidth; folder names are set
        // unchanged.
        if (fileItem.isFile()) {
            name = FileDisplayUtils.ellipsizeFileName(itemHolder.nameView, name, getListTextWidth(), false);
        }
        itemHolder.iconView.setTag(path);
        itemHolder.subinfoView.setTag(path);
        itemHolder.nameView.setText(name);

        if (fileItem.isRoot()) {
            bindRootItem(itemHolder, fileItem);
            return;
        }
        // Entries outside /Netdisk get their search-query field set to a relative-time string of
        // their last-modified time, measured against the current calendar.
        if (!fileItem.getFilePath().startsWith("/Netdisk")) {
            fileItem.setSearchQuery(HiDiskCommonUtil.formatRelativeTime(
                fileItem.getLastModified(), Calendar.getInstance(), false));
        }
        // Without a keyword or a highlighter, the plain and possibly ellipsized name stays; with
        // both, the highlighter renders the full, unellipsized file name.
        if (keyword == null || keyword.length == 0 || this.keywordHighlighter == null) {
            itemHolder.nameView.setText(name);
        } else {
            this.keywordHighlighter.setText(itemHolder.nameView, fileItem.getFileName(), keyword, fileItem);
        }
        // Ranks 2 and 3 hide the sub-info row, and rank 2 also shrinks the icon from 40dp to 24dp.
        // Example: rank 3 keeps a 40dp icon but shows no sub-info.
        int rankIndex = fileItem.getRankIndex();
        itemHolder.subinfoContainer.setVisibility(fileItem.getRankIndex() != 2 && fileItem.getRankIndex() != 3 ? View.VISIBLE : View.GONE);
        if (itemHolder.iconView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) itemHolder.iconView.getLayoutParams();
            layoutParams.width = rankIndex == 2 ? HiDiskCommonUtil.dpToPxForAppContext(24) : HiDiskCommonUtil.dpToPxForAppContext(40);
            layoutParams.height = rankIndex == 2 ? HiDiskCommonUtil.dpToPxForAppContext(24) : HiDiskCommonUtil.dpToPxForAppContext(40);
            itemHolder.iconView.setLayoutParams(layoutParams);
        }

        // Passes true only for files while the adapter is not selectable.
        setItemEnabled(itemHolder, !this.selectable && fileItem.isFile());

        // In select mode the thumbnail loader is called directly, with no DRM branch, and the info
        // text's last flag is false. Otherwise DRM-aware icons and type badges are applied, and
        // that flag is true only when a positive modification time is known.
        if (selectMode) {
            thumbnailLoader.showListFileIcon(itemHolder.iconView, path, fileItem, showThumbnails);
            FileDisplayHelper.setFileInfoText(itemHolder.subinfoView, fileItem, loadingText, selectMode, "", false);
            bindCheckState(itemHolder, fileItem);
        } else {
            bindThumbnail(itemHolder.iconView, path, fileItem);
            updateCheckVisibility(itemHolder, FileTypeResolver.getOperationState(fileItem.getFile()));
            if (fileItem.getLastModified() <= 0L) {
                FileDisplayHelper.setFileInfoText(itemHolder.subinfoView, fileItem, loadingText, selectMode, "", false);
            } else {
                FileDisplayHelper.setFileInfoText(itemHolder.subinfoView, fileItem, loadingText, selectMode, "", true);
            }
            bindCheckState(itemHolder, fileItem);
        }
    }

    /**
     * Folders show the navigation arrow instead of a checkbox. Files take their check state from
     * selectedPaths, and their checkbox is visible only when selectable. The checkbox is made
     * non-clickable and silent so it does not react to touches itself, and
     * jumpDrawablesToCurrentState skips the check animation on recycled rows.
     */
    public final void bindCheckState(FileItemViewHolder itemHolder, FileCache fileItem) {
        itemHolder.checkBox.setSoundEffectsEnabled(false);
        itemHolder.checkBox.setClickable(false);
        if (fileItem.isDirectory()) {
            itemHolder.checkBox.setVisibility(View.GONE);
            itemHolder.arrowView.setVisibility(View.VISIBLE);
        } else {
            itemHolder.arrowView.setVisibility(View.GONE);
            boolean selected = isSelectedPath(fileItem.getFilePath());
            itemHolder.checkBox.setChecked(selected, false);
            itemHolder.checkBox.jumpDrawablesToCurrentState();
            itemHolder.checkBox.setVisibility(selectable ? View.VISIBLE : View.GONE);
        }
        // Storing the holder on the checkbox tag lets code holding only the checkbox reach its
        // row.
        itemHolder.checkBox.setTag(itemHolder);
    }

    public void setItemParamInter(ItemParamInter itemParamInter) {
        this.itemParamInter = itemParamInter;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public void setOnItemClickListener(QuickAccessRecycleAdapter.OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public final void bindRootItem(FileItemViewHolder itemHolder, FileCache fileItem) {
        String name = fileItem.getFileName();
        String path = fileItem.getFilePath();
        // Special roots (the path from ConfigConstants.m(), the emulated my-file path, /Netdisk
        // and /ui_smb_root) hide the storage text. Other roots show system-used storage when their
        // name equals the app's title string, and regular used storage otherwise.
        if (path.equals(ConfigConstants.m())
            || path.equals(ConfigConstants.EMULATED_MY_FILE_PATH)
            || path.equals("/Netdisk")
            || path.equals("/ui_smb_root")) {
            itemHolder.progressView.setVisibility(View.GONE);
        } else {
            itemHolder.progressView.setVisibility(View.VISIBLE);
            if (this.fragment != null) {
                if (name.equals(this.fragment.getContext().getResources().getString(UIUtil.getMyTitleRes()))) {
                    itemHolder.progressView.setText(FileHelper.getSystemUsedStorageTextByPath(path));
                } else {
                    itemHolder.progressView.setText(FileHelper.getUsedStorageTextByPath(path));
                }
            }
        }
        itemHolder.iconView.setImageDrawable(resources.getDrawable(fileItem.getIconRid()));
        itemHolder.checkBox.setVisibility(View.GONE);
        if (itemHolder.arrowView != null) {
            itemHolder.arrowView.setVisibility(View.VISIBLE);
        }
    }

    public void setCheckedIndex(int index) {
        checkedIndex = index;
    }

    /**
     * Applies the same clickable, enabled and alpha state to the icon, name and sub-info views;
     * alpha is 0.38 when enabled is true and 1.0 otherwise.
     */
    public final void setItemEnabled(FileItemViewHolder holder, boolean enabled) {
        holder.iconView.setClickable(enabled);
        holder.iconView.setEnabled(enabled);
        holder.iconView.setAlpha(enabled ? 0.38f : 1.0f);
        holder.nameView.setClickable(enabled);
        holder.nameView.setEnabled(enabled);
        holder.nameView.setAlpha(enabled ? 0.38f : 1.0f);
        holder.subinfoView.setClickable(enabled);
        holder.subinfoView.setEnabled(enabled);
        holder.subinfoView.setAlpha(enabled ? 0.38f : 1.0f);
    }

    /**
     * Holds the title text view for type-0 rows.
     */
    public class TitleViewHolder extends RecyclerView.ViewHolder {

        public HwTextView titleView;

        public TitleViewHolder(View view) {
            super(view);
            titleView = view.findViewById(ResourceIds.list_type_title);
        }

        public static HwTextView getTitleView(PickPathAdapter.TitleViewHolder holder) {
            return holder.titleView;
        }
    }
}
