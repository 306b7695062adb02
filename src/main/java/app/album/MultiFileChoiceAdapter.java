package app.album;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.bitmap.LocalBitmapCache;
import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;
import app.file2.FileDisplayHelper;
import app.file2.GridIconHelper;
import app.file2.StorageTextUtils;
import app.file4.DrmIconHelper;
import app.file4.FileTypeResolver;
import app.filecache.FileCache;
import app.files.ops.FileHelper;
import app.filemanager.ui.FileDisplayUtils;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.thumbnail.FileCls;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;
import com.hihonor.honorcloud.common.model.been.MimeType;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Adapter for choosing several files from a list
 */
public class MultiFileChoiceAdapter extends BaseAdapter {

    /**
     * Layout ids double as view tags: getViewTag reads them as tag keys, and tagView stores them
     * as the plain tag value.
     */
    public static final int ROOT_ITEM_LAYOUT = LayoutIds.view_category_root_item;

    public static final int FILE_ITEM_LAYOUT = LayoutIds.view_file_item;

    private static final String LOG_TAG = "MultiFileChoiceAdapter";

    public ArrayList<String> selectedPaths = new ArrayList<String>();

    // The items data source
    public volatile ArrayList<FileCache> items = new ArrayList<FileCache>(16);

    // The Fragment that uses this adapter
    public Fragment fragment;

    public int currentPosition = -1;

    // Whether the incoming items are sorted or not
    public boolean needSort = true;

    // Whether views are bound in getView
    public volatile boolean bindEnabled = true;

    // Save the loading text
    public final String loadingText;

    // Search key passed to the sub info text
    public String searchKey;

    // Upper-case query characters to highlight in file names
    public char[] queryChars;

    // Highlights the query in file names
    public PrefixHighlighter highlighter;

    // Thumbnail flag passed to the icon loader
    public boolean showThumbnails;

    // While set, items are bound without DRM info and file status
    public volatile boolean pendingLoad;

    public int lastPosition = -1;

    // Loads the file icons
    public GridIconHelper iconLoader;

    // Save the file information helper class
    public FileHelper fileInfoHelper = new FileHelper();

    // Bitmap cache
    public LocalBitmapCache storage;

    public int offset = 0;

    // Folder icon for list mode
    public Drawable folderListIcon;

    // Folder icon for grid mode
    public Drawable folderGridIcon;

    // Resources
    public Resources resources;

    public DrmManagerAdapter drmManager;

    public String sortKey;

    public LayoutInflater inflater;

    /**
     * Constructor
     *
     * @param fragment
     *            Fragment
     * @param sortKey
     *            Items are not sorted when it equals {@link ConfigConstants#p()}
     */
    public MultiFileChoiceAdapter(Fragment fragment, String sortKey) {
        // The fragment must be attached, since its activity supplies the inflater and the loading
        // text. The folder icons and the icon loader are created once here and shared by all rows.
        this.fragment = fragment;
        this.sortKey = sortKey;
        inflater = LayoutInflater.from(fragment.getActivity());
        loadingText = this.fragment.getActivity().getResources().getString(StringResources.msg_loading);
        storage = LocalBitmapCache.getInstance();
        resources = fileInfoHelper.getResources();
        folderListIcon = resources.getDrawable(DrawableIds.ic_folder_list);
        folderGridIcon = resources.getDrawable(DrawableIds.ic_folder_grid);
        drmManager = DrmUtils.getDrmAdapter();
        iconLoader = new GridIconHelper(storage, resources, folderListIcon, folderGridIcon);
    }

    /**
     * Adds a file or directory path to the selection
     *
     * @param path
     *            File or directory path
     */
    public void addSelectedPath(String path) {
        // Duplicates are kept. removeSelectedPath removes one occurrence, so a path added twice
        // stays selected after a single removal.
        if (path != null) {
            selectedPaths.add(path);
        }
    }

    public final void bindIcon(HwImageView icon, String path, FileCache fileCache) {
        if (fileCache.isDrm()) {
            DrmUtils.applyDrmInfo(fileCache, drmManager);
            DrmIconHelper.setDrmIcon(fragment.getActivity().getResources(), icon, fileInfoHelper.getDrmDcfType(fileCache),
                    fileInfoHelper.getDrmMimeType(fileCache), fileCache.isAvailable(),
                    fileInfoHelper.getFilePath(fileCache));
        } else {
            iconLoader.bindFile(icon, path, fileCache, showThumbnails);
        }
    }

    /**
     * Clears the list data
     */
    public void clearItems() {
        items.clear();
    }

    /**
     * Resets the state and the list data
     *
     * @return Itself, for chained calls
     */
    public synchronized MultiFileChoiceAdapter reset() {
        // Clears the items, releases the scan and thumbnail pools, then notifies so the list
        // redraws empty. Thumbnails stay off and pendingLoad stays false until they are set again.
        pendingLoad = false;
        showThumbnails = false;

        items.clear();
        pauseLoading();
        resumeLoading();
        notifyDataSetChanged();
        return this;
    }

    /**
     * Shuts down the thumbnail thread pools
     */
    public final void clearFileCache() {
        FileCls.shutdownThumbnailThreadPools();
    }

    /**
     * Removes a file or directory path from the selection
     *
     * @param path
     *            File and directory paths
     */
    public void removeSelectedPath(String path) {
        if (path != null) {
            selectedPaths.remove(path);
        }
    }

    /**
     * Returns the items
     */
    public ArrayList<FileCache> getItems() {
        return items;
    }

    public int getSelectedCount() {
        if (selectedPaths == null) {
            return 0;
        }

        return selectedPaths.size();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        if (position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        try {
            // An out-of-range position gets an empty text view instead of a row.
            if (items == null || position >= items.size()) {
                return new HwTextView(fragment.getActivity());
            }
            if (bindEnabled) {
                if (convertView == null) {
                    if (items.get(position).isRoot()) {
                        convertView = inflater.inflate(LayoutIds.view_category_root_item, parent, false);
                    } else {
                        convertView = inflater.inflate(LayoutIds.view_file_item, parent, false);
                    }
                } else if (items.get(position).isRoot() && convertView.getTag(ROOT_ITEM_LAYOUT) == null) {
                    convertView = inflater.inflate(LayoutIds.view_category_root_item, parent, false);
                } else if (!items.get(position).isRoot()
                        && Integer.valueOf(ROOT_ITEM_LAYOUT).equals(convertView.getTag())) {
                    convertView = inflater.inflate(LayoutIds.view_file_item, parent, false);
                }
                bindView(convertView, position);
            }
        } catch (Exception e) {
            // Any failure while binding is only logged, and the view is returned as it stands.
            FileLog.info(LOG_TAG, "List Usage is not standard");
        }
        if (convertView == null) {
            return new HwTextView(fragment.getActivity());
        }
        return convertView;
    }

    // Gets the path of the file and directory saved in the cache
    public ArrayList<String> getSelectedPaths() {
        if (selectedPaths == null) {
            selectedPaths = new ArrayList<String>();
        }
        return selectedPaths;
    }

    /**
     * Get the view tag
     *
     * @param convertView
     *            View object
     * @param position
     *            position
     * @return Tag Object
     */
    public final Object getViewTag(View convertView, int position) {
        // Root rows read the tag stored under ROOT_ITEM_LAYOUT, other rows the one under
        // FILE_ITEM_LAYOUT.
        return (items.get(position).isRoot()) ? convertView.getTag(ROOT_ITEM_LAYOUT)
                : convertView.getTag(FILE_ITEM_LAYOUT);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /**
     * Whether the specified file or directory path is selected
     *
     * @param path
     *            File and directory paths
     * @return If yes, return true, or otherwise return false
     */
    public boolean isSelected(String path) {
        if (path != null) {
            return getSelectedPaths().contains(path);
        }
        return false;
    }

    public final void bindStatus(ImageSetItemViews vh, MimeType op) {
        // A failed operation shows the second shadow view and a cancelled one shows the first; the
        // two checks are independent.
        if (op.isVideo()) {
            vh.thumbShadowView2.setVisibility(View.VISIBLE);
        } else {
            vh.thumbShadowView2.setVisibility(View.GONE);
        }

        if (op.isImage()) {
            vh.thumbShadowView.setVisibility(View.VISIBLE);
        } else if (null != vh.thumbShadowView) {
            vh.thumbShadowView.setVisibility(View.GONE);
        }
    }

    /**
     * Bind additional information to the list item
     *
     * @param subInfo
     *            {@link HwTextView}
     * @param fileItem
     *            {@link FileCache}
     */
    public void bindSubInfo(HwTextView subInfo, FileCache fileItem) {
        if (bindEnabled) {
            FileDisplayHelper.setFileInfoText(subInfo, fileItem, loadingText, pendingLoad, searchKey, false);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        // Sorting is skipped only when sortKey equals ConfigConstants.p(); a null key sorts. Items
        // are sorted in place by their natural order, so a list passed to setItems is reordered
        // too. A sort failure is logged, and the change is still announced.
        if (sortKey == null || !sortKey.equals(ConfigConstants.p())) {
            try {
                if (null != items && items.size() > 0) {
                    Collections.sort(items);
                }
            } catch (Exception e) {
                FileLog.error(LOG_TAG, "CollectionsSort exception");
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * Removes a path and every selected path below it from the selection
     *
     * @param path
     *            File and directory paths
     */
    public void removeSelectedUnder(String path) {
        if ((this.selectedPaths == null) || (path == null)) {
            return;
        }
        // Matches are collected first and removed afterwards, because removing while iterating
        // selectedPaths would throw ConcurrentModificationException. The test matches the path
        // itself and paths below it, so removing "/a/b" keeps "/a/bc".
        ArrayList<String> tempPathList = new ArrayList<String>();
        String dirPrefix = path.endsWith(File.separator) ? path : path + File.separator;
        for (String pathTemp : selectedPaths) {
            if (pathTemp.equals(path) || pathTemp.startsWith(dirPrefix)) {
                tempPathList.add(pathTemp);
            }
        }
        selectedPaths.removeAll(tempPathList);
        tempPathList.clear();
    }

    /**
     * Replaces the list of files shown by the adapter; the previous list is cleared
     *
     * @param items
     *            Files and directory lists
     * @return Itself
     */
    public MultiFileChoiceAdapter setItems(ArrayList<FileCache> items) {
        if (items != null) {
            // A different previous list is emptied in place before the swap, so a reference obtained
            // earlier from getItems() ends up empty. A null argument keeps the current list, but
            // needSort is still set.
            if (this.items != items) {
                this.items.clear();
            }
            this.items = null;
            this.items = items;
        }
        needSort = true;
        return this;
    }

    /**
     * Initializes the check box of a list item
     *
     * @param vh
     *            {@link ImageSetItemViews}
     * @param fileItem
     *            {@link FileCache}
     */
    public final void bindCheckBox(ImageSetItemViews vh, FileCache fileItem) {
        HwCheckBox checkBox = vh.checkBox;
        View moreIcon = vh.moreIcon;
        // The check box only shows state: it takes no clicks and makes no click sound. Directories
        // show the more icon instead.
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(false);
        if (fileItem.isDirectory()) {
            checkBox.setVisibility(View.GONE);
            if (moreIcon != null) {
                moreIcon.setVisibility(View.VISIBLE);
            }
        } else {
            checkBox.setVisibility(View.VISIBLE);
            if (moreIcon != null) {
                moreIcon.setVisibility(View.GONE);
            }
            checkBox.setChecked(isSelected(fileInfoHelper.getFilePath(fileItem)), false);
            // Skips the check animation, so a recycled row shows the new state at once.
            checkBox.jumpDrawablesToCurrentState();
        }
        checkBox.setTag(vh);
    }

    /**
     * The sorting switch
     *
     * @param flag
     *            Is sorted or not
     * @return Itself
     */
    public MultiFileChoiceAdapter setSortEnabled(boolean flag) {
        needSort = flag;
        return this;
    }

    /**
     * By binding a view
     *
     * @param convertView
     *            View object
     * @param position
     *            The position
     */
    public final void bindView(View convertView, int position) {
        Object viewHolder = getViewTag(convertView, position);
        ImageSetItemViews vh = null;
        // Without a holder, the child views are looked up and the row is tagged. A view with no
        // name view is left unbound.
        if (viewHolder == null) {
            vh = new ImageSetItemViews();
            vh.thumbView = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.file_icon);
            vh.thumbShadowView = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.file_icon_frame);
            vh.thumbShadowView2 =
                (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.file_icon_video);
            vh.nameView = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_name);
            if (null == vh.nameView) {
                return;
            }
            // Large windows use the time and size views, other modes the sub-info text and the
            // more icon, so either pair may be null.
            if (FileDisplayUtils.isLargeWindow(HiDiskCommonUtil.isGridModeShown())) {
                vh.pathView = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.tv_time);
                vh.dateView = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.tv_size);
            } else {
                vh.countView = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_subinfo);
                vh.moreIcon = (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.list_dict_open);
            }
            vh.timeView = (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.used_space_progress);
            vh.checkBox = (HwCheckBox) ViewUtil.findChildView(convertView, ResourceIds.file_chk);
            vh.bottomLayout = (LinearLayout) ViewUtil.findChildView(convertView, ResourceIds.view_file_item_divider);
            tagView(convertView, position);
            convertView.setTag(items.get(position).isRoot() ? ROOT_ITEM_LAYOUT : FILE_ITEM_LAYOUT, vh);
        } else if (viewHolder instanceof ImageSetItemViews) {
            vh = (ImageSetItemViews) viewHolder;
        } else {
            return;
        }
        // The bottom divider is hidden on the last row only.
        ViewUtil.setHidden(position == getCount() - 1, vh.bottomLayout);

        FileCache fileCache = items.get(position);
        String path = fileCache.getFilePath();
        vh.thumbView.setTag(path);
        if (vh.countView != null) {
            vh.countView.setTag(path);
        }
        // Records the row position on the item itself.
        fileCache.setPosition(position);
        if (fileCache.isRoot()) {
            bindRootView(vh, fileCache);
            return;
        }

        // region Bind the file name
        String fileName = fileInfoHelper.getFileName(fileCache);
        vh.nameView.setText(fileName);
        char[] query = this.queryChars;
        PrefixHighlighter highlighter = this.highlighter;
        if (null != query && query.length != 0 && highlighter != null) {
            highlighter.setText(vh.nameView, fileName, query, fileCache);
        } else {
            vh.nameView.setText(fileName);
        }
        // endregion

        if (pendingLoad) {
            // Load the icon
            iconLoader.bindFile(vh.thumbView, path, fileCache, showThumbnails);

            // Bind the thumbnail bottom text
            if (vh.countView != null) {
                FileDisplayHelper.setFileInfoText(vh.countView, fileCache, loadingText, pendingLoad,
                        searchKey, false);
            }

            // Bind the checkbox
            bindCheckBox(vh, fileCache);
            return;
        }
        // Load the icon
        bindIcon(vh.thumbView, path, fileCache);

        // Bind the status of the file
        MimeType opState = FileTypeResolver.getOperationState(fileCache.getFile());
        bindStatus(vh, opState);

        // Bind the thumbnail bottom text
        if (vh.countView != null) {
            FileDisplayHelper.setFileInfoText(vh.countView, fileCache, loadingText, pendingLoad, searchKey,
                    false);
        }

        // Bind the checkbox
        bindCheckBox(vh, fileCache);
    }

    public final void tagView(View convertView, int position) {
        if (items.get(position).isRoot()) {
            convertView.setTag(Integer.valueOf(ROOT_ITEM_LAYOUT));
        } else {
            convertView.setTag(Integer.valueOf(FILE_ITEM_LAYOUT));
        }
    }

    /**
     * Binds a root item: name, storage text, icon and hidden check box
     *
     * @param recHolder
     *            {@link ImageSetItemViews}
     * @param fileItem
     *            {@link FileCache}
     */
    public final void bindRootView(ImageSetItemViews recHolder, FileCache fileItem) {
        String fileName = fileInfoHelper.getFileName(fileItem);
        recHolder.nameView.setText(fileName);

        // Directory information
        String path = fileInfoHelper.getFilePath(fileItem);
        // The config path and ConfigConstants.EMULATED_MY_FILE_PATH show no storage text. A root whose name matches
        // the title from UIUtil.getMyTitleRes() shows system used storage, and other roots show
        // storage by path. With no fragment, the text is left as it was.
        if (path.equals(fileInfoHelper.getConfigPath()) || path.equals(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            recHolder.timeView.setVisibility(View.GONE);
        } else {
            recHolder.timeView.setVisibility(View.VISIBLE);

            if (fragment != null) {
                if (fileName.equals(fragment.getActivity().getResources().getString(UIUtil.getMyTitleRes()))) {
                    recHolder.timeView.setText(StorageTextUtils.getSystemUsedStorageTextByPath(path));

                } else {
                    recHolder.timeView.setText(StorageTextUtils.getStorageTextByPath(path));
                }
            }
        }

        // Icon of the root item
        recHolder.thumbView.setImageDrawable(resources.getDrawable(fileItem.getIconRid()));

        // Root items have no check box
        recHolder.checkBox.setVisibility(View.GONE);

        if (recHolder.moreIcon != null) {
            recHolder.moreIcon.setVisibility(View.VISIBLE);
        }

    }

    public void setSortMode(int order) {
        this.currentPosition = order;
    }

    public void setQuery(String query) {
        if (query == null) {
            queryChars = null;
        } else {
            // Upper-cased with the default locale. A null query clears the characters but keeps
            // the highlighter, which is created once, when an activity is available.
            queryChars = query.toUpperCase(Locale.getDefault()).toCharArray();
            Activity activity = fragment.getActivity();
            if (highlighter == null && activity != null) {
                highlighter = HiDiskCommonUtil.getHighlightSpanner(activity);
            }
        }
    }

    /**
     * Releases the scan thread pool
     */
    public final void pauseLoading() {
        FileCls.releaseScanThreadPool();
    }

    /**
     * Releases the thumbnail thread pools
     */
    public final void resumeLoading() {
        FileCls.releaseThumbnailThreadPools();
    }
}
