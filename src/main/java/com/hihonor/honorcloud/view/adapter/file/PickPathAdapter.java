/*
 * Backs a RecyclerView list of FileCache entries for picking a path or file: root entries become a
 * header or root rows, and the rest become file rows with an icon, name, subtitle and an optional
 * check box. A caller hands in the list through resetFileList, switches pick mode with
 * setIsPickFile, and records chosen paths with addItemPath and deleteItemPath. onBindViewHolder
 * reads those paths through isFileSelected to set each check box, and row clicks go to the
 * listener set by setOnItemClickListener. The isBusy and isThumbnailBusy flags, which
 * clearDataOnce resets, choose between a quick icon and subtitle pass and a full pass with DRM and
 * MIME checks.
 */
package com.hihonor.honorcloud.view.adapter.file;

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

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.MimeType;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.file.DrmFileIconService;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AdapterHandlerHelper;
import com.hihonor.honorcloud.presenter.file.logic.AdapterShowHelper;
import com.hihonor.honorcloud.presenter.file.logic.FileHelper;
import com.hihonor.honorcloud.view.adapter.recent.QuickAccessRecycleAdapter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Calendar;

public class PickPathAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String TAG = "PickPathAdapter";

    /**
     * View type codes returned by getItemViewType: a root entry at position 0 is TYPE_GROUP, a
     * root entry anywhere else is TYPE_GROUP_LIST, and every other entry is TYPE_FILE_LIST.
     */
    private final static int TYPE_GROUP = 0;
    private final static int TYPE_GROUP_LIST = 1;
    private static final int TYPE_FILE_LIST = 2;
    /**
     * Icon sizes in dp, converted by dp2px in setFileInfo; SERVER_ICON applies to folder type 2
     * and FILE_ICON to every other non-root row.
     */
    private final static int FILE_ICON = 40;
    private final static int SERVER_ICON = 24;

    /**
     * Paths the user has checked; isFileSelected compares them by exact string, and
     * removeSelectedFiles compares them by prefix.
     */
    private ArrayList<String> mCheckedFileList = new ArrayList<>();
    private Fragment mFragment;
    private LayoutInflater mLayoutInflater;
    /**
     * Loading text passed to AdapterHandlerHelper with each subtitle update.
     */
    private final String loading;
    private QuickAccessRecycleAdapter.OnItemClickListener mItemClickListener;
    private Drawable mDefaultFolderDrawable;
    private Drawable mDefaultFolderGridDrawable;
    /**
     * Replaced as a whole by resetFileList; volatile, so a swapped reference is visible to other
     * threads.
     */
    private volatile ArrayList<FileCache> mFileList = new ArrayList<>(16);
    /**
     * When true, setFileInfo takes the quick path that skips the DRM and MIME checks; in this
     * class only clearDataOnce writes it.
     */
    private volatile boolean isBusy;
    private boolean isThumbnailBusy;
    private boolean mIsNeedSort = true;
    private boolean mIsPickFile = false;
    /**
     * Stored and returned for callers, with -1 meaning no selection; binding does not read it.
     */
    private int mSelectedPosition = -1;

    BitmapLruCacheForLocal localCache;
    Resources mResource;
    private Context mContext;
    private DrmManagerAdapter drmAdapter;
    private PrefixHighlighter mPrefixHighlighter;
    /**
     * Search query; when it is non-empty and mPrefixHighlighter is present, file names are drawn
     * through the highlighter instead of as plain text.
     */
    private char[] mQueryText;
    AdapterShowHelper mAdapterShowHelper;

    /**
     * The fragment must be attached, because its context, activity and resources are read at once;
     * the two folder drawables come from the same resource and go to AdapterShowHelper along with
     * the shared bitmap cache.
     */
    public PickPathAdapter(Fragment fragment) {
        this.mFragment = fragment;
        mContext = mFragment.getContext();
        mLayoutInflater = LayoutInflater.from(mFragment.getActivity());
        loading = mFragment.getActivity().getResources().getString(R.string.msg_loading);
        localCache = BitmapLruCacheForLocal.getInstance();
        mResource = mContext.getResources();
        mDefaultFolderDrawable = mResource.getDrawable(R.drawable.ic_folder);
        mDefaultFolderGridDrawable = mResource.getDrawable(R.drawable.ic_folder);
        drmAdapter = DRMUtil.getDrmManagerAdapter();
        mAdapterShowHelper = new AdapterShowHelper(localCache, mResource, mDefaultFolderDrawable,
            mDefaultFolderGridDrawable);
    }

    /**
     * Returns this so the call can be chained after construction; resetFileList sets the flag back
     * to true.
     */
    public PickPathAdapter setIsNeedSort(boolean isNeedSort) {
        this.mIsNeedSort = isNeedSort;
        return this;
    }

    /**
     * Decides whether files show a check box and how setViewStatus treats file rows; it takes
     * effect on the next bind.
     */
    public void setIsPickFile(boolean pickFile) {
        mIsPickFile = pickFile;
    }

    public void setSelectedPosition(int position) {
        mSelectedPosition = position;
    }

    public int getSelectedPosotion() {
        return mSelectedPosition;
    }

    public int getCount() {
        return mFileList.size();
    }

    /**
     * A null list keeps the current one but still sets the sort flag. A non-null list clears the
     * old list first, so passing the list already held would empty it. No notify call is made
     * here.
     */
    public PickPathAdapter resetFileList(ArrayList<FileCache> fileList) {
        if (fileList != null) {
            mFileList.clear();
            mFileList = null;
            mFileList = fileList;
        }
        mIsNeedSort = true;
        return this;
    }

    /**
     * Synchronized on the adapter: resets both busy flags so later binds take the full path,
     * empties the current list in place, releases both CommonFileHelper thread pools, then
     * notifies the RecyclerView so it drops the old rows.
     */
    public synchronized PickPathAdapter clearDataOnce() {
        isBusy = false;
        isThumbnailBusy = false;
        mFileList.clear();
        CommonFileHelper.releaseThreadPool();
        CommonFileHelper.releaseThumbnailThreadPool();
        notifyDataSetChanged();
        return this;
    }

    @Override
    public int getItemCount() {
        return mFileList.size();
    }

    /**
     * Returns null for a position at or past the end; a negative position still reaches
     * ArrayList.get.
     */
    public Object getItem(int position) {
        if (position >= mFileList.size()) {
            return null;
        }
        return mFileList.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView;
        // File rows and root rows after the first share GroupItemViewHolder but use different
        // layouts; the first root row uses TitleHolder with the card layout, and an unknown type
        // is logged and gets null.
        if (viewType == TYPE_FILE_LIST) {
            convertView = mLayoutInflater.from(mFragment.getContext())
                .inflate(R.layout.view_file_item, parent, false);
            return new GroupItemViewHolder(convertView);
        }

        if (viewType == TYPE_GROUP_LIST) {
            convertView = mLayoutInflater.from(mFragment.getContext())
                .inflate(R.layout.view_category_root_item, parent, false);
            return new GroupItemViewHolder(convertView);
        }

        if (viewType == TYPE_GROUP) {
            convertView = mLayoutInflater.from(mFragment.getContext())
                .inflate(R.layout.card_location_item, parent, false);
            return new TitleHolder(convertView);
        }

        FilesLogger.e(TAG, "onCreateViewHolder return null");
        return null;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // With an empty list, binding does nothing and the holder keeps whatever it showed before.
        if (mFileList == null || mFileList.size() == 0) {
            FilesLogger.w(TAG, "onBindViewHolder list is null");
            return;
        }

        FileCache fileCache = mFileList.get(position);
        if (fileCache == null) {
            FilesLogger.w(TAG, "onBindViewHolder fileCache is null");
            return;
        }
        // Records the bound position on the entry itself.
        fileCache.setPosition(position);
        if (holder instanceof GroupItemViewHolder) {
            GroupItemViewHolder groupViewHolder = (GroupItemViewHolder) holder;
            // Passes true only for the last row, for example position 4 in a five-item list.
            ViewUtil.controlUnderLine(position == getCount() - 1, groupViewHolder.underLine);
            setFileInfo(groupViewHolder, fileCache);
            groupViewHolder.itemView.setBackground(mResource.getDrawable(R.drawable.pieview_selector));
            // The click reports the position captured at bind time, together with its current view
            // type.
            groupViewHolder.itemView.setOnClickListener((v) -> {
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(v, position, getItemViewType(position));
                }
            });
        }

        if (holder instanceof TitleHolder) {
            TitleHolder titleViewHolder = (TitleHolder) holder;
            titleViewHolder.mListTypeTitle.setText(fileCache.getFileName());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // An empty list or a null entry falls through to TYPE_FILE_LIST.
        int type = TYPE_FILE_LIST;
        if (mFileList != null && mFileList.size() > 0) {
            FileCache currentFileCache = mFileList.get(position);
            if (currentFileCache != null && currentFileCache.isRoot()) {
                return position == 0 ? TYPE_GROUP : TYPE_GROUP_LIST;
            }
        }
        return type;
    }

    /**
     * Directories hide the check box and show the arrow; files hide the arrow and show a check box
     * only in pick mode, checked when the path is among the checked paths. The box itself is not
     * clickable, so selection changes arrive through addItemPath and deleteItemPath, and the
     * holder tag lets code holding the box reach its row.
     */
    private void setFileViewTextPick(GroupItemViewHolder viewHolder, FileCache fileCache) {
        /**
         * 复选框
         */
        viewHolder.mCheckBox.setSoundEffectsEnabled(false);
        viewHolder.mCheckBox.setClickable(false);
        if (fileCache.isDirectory()) {
            viewHolder.mCheckBox.setVisibility(View.GONE);
            viewHolder.mArrow.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mArrow.setVisibility(View.GONE);
            boolean isSelected = isFileSelected(fileCache.getFilePath());
            viewHolder.mCheckBox.setChecked(isSelected, false);
            // Snaps the drawable to the new state, so a recycled row does not animate from its
            // previous check state.
            viewHolder.mCheckBox.jumpDrawablesToCurrentState();
            viewHolder.mCheckBox.setVisibility(mIsPickFile ? View.VISIBLE : View.GONE);
        }
        viewHolder.mCheckBox.setTag(viewHolder);
    }

    /**
     * set file info
     *
     * @param viewHolder file information
     * @param fileCache file cache
     */
    private final void setFileInfo(GroupItemViewHolder viewHolder, FileCache fileCache) {
        String fName = fileCache.getFileName();
        final String filepath = fileCache.getFilePath();
        // For entries under the my-files path, each of two literal display names stored with one
        // leading space is replaced by the same text without that space.
        if (fileCache.isMyFilePath()) {
            if (TextUtils.equals(fName, " \u6211\u7684\u6587\u4ef6")) {
                fName = "\u6211\u7684\u6587\u4ef6";
            }
            if (TextUtils.equals(fName, " " + "MyDocuments")) {
                fName = "MyDocuments";
            }
        }
        // Both views are tagged with the path before the root check, so root rows carry these tags
        // too.
        viewHolder.mFileIcon.setTag(filepath);
        viewHolder.mFileSubInfo.setTag(filepath);
        /**
         * 设置路径名称
         */
        viewHolder.mFileName.setText(fName);

        // Root rows stop after their storage text and icon are set, skipping date formatting,
        // highlighting, icon sizing and both busy branches.
        if (fileCache.isRoot()) {
            setRootLayoutInfo(viewHolder, fileCache);
            return;
        }
        // Only paths that do not start with /Netdisk get a newly formatted modify date; the others
        // keep whatever date string they already had.
        boolean isNetDiskFile = fileCache.getFilePath().startsWith("/Netdisk");
        if (!isNetDiskFile) {
            fileCache.setFormatModifyDate(
                HiDiskCommonUtil.getTimeString(fileCache.getLastModified(), Calendar.getInstance(), false));
        }
        if (mQueryText != null && mQueryText.length != 0 && mPrefixHighlighter != null) {
            mPrefixHighlighter.setText(viewHolder.mFileName, fName, mQueryText, fileCache);
        } else {
            viewHolder.mFileName.setText(fName);
        }
        // Folder types 2 and 3 hide the subtitle container; type 2 also gets the smaller icon, 24
        // dp instead of 40 dp, both converted by dp2px.
        int folderType = fileCache.getFolderType();
        viewHolder.mFileSubInfoContainer
            .setVisibility(fileCache.getFolderType() == 2 || fileCache.getFolderType() == 3 ? View.GONE : View.VISIBLE);
        // The size only changes when the icon sits in a RelativeLayout; with any other layout
        // params it keeps its size.
        if (viewHolder.mFileIcon.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) viewHolder.mFileIcon.getLayoutParams();
            params.width = folderType == 2 ? HiDiskCommonUtil.dp2px(SERVER_ICON) : HiDiskCommonUtil.dp2px(FILE_ICON);
            params.height = folderType == 2 ? HiDiskCommonUtil.dp2px(SERVER_ICON) : HiDiskCommonUtil.dp2px(FILE_ICON);
            viewHolder.mFileIcon.setLayoutParams(params);
        }
        // Outside pick mode, file entries get a clickable, enabled icon, name and subtitle drawn
        // at 0.38 alpha; folders, and every row in pick mode, become unclickable, disabled and
        // fully opaque.
        setViewStatus(viewHolder, !mIsPickFile && fileCache.isFile());
        // The busy branch sets the icon and subtitle without DRM or MIME lookups; the other branch
        // checks DRM, sets the video and image overlays, and passes true for the date flag only
        // when the last-modified time is positive.
        if (isBusy) {
            mAdapterShowHelper.setFileIcon(viewHolder.mFileIcon, filepath, fileCache, isThumbnailBusy);
            AdapterHandlerHelper
                .setFileViewsText(viewHolder.mFileSubInfo, fileCache, loading, isBusy, "", false);
            setFileViewTextPick(viewHolder, fileCache);
        } else {
            checkDrmOptionsAndSetFileIcon(viewHolder.mFileIcon, filepath, fileCache);
            MimeType type = FileMimeTypeUtil.getMimeTypeObject(fileCache.getFile());
            procMimeTypeObj(viewHolder, type);
            long lastModifyDate = fileCache.getLastModified();
            // A zero or negative timestamp passes false as the last argument, which is the only
            // difference between the two calls.
            if (lastModifyDate <= 0L) {
                AdapterHandlerHelper
                    .setFileViewsText(viewHolder.mFileSubInfo, fileCache, loading, isBusy, "", false);
            } else {
                AdapterHandlerHelper.setFileViewsText(viewHolder.mFileSubInfo, fileCache, loading, isBusy, "", true);
            }
            setFileViewTextPick(viewHolder, fileCache);
        }
    }

    /**
     * Storage text is shown for every root except the strong-box root, the emulated my-files path,
     * /Netdisk and /ui_smb_root; a root named like the device string resource uses
     * getStoargeInfoWithSystem, and other roots use getStoargeInfo. The icon comes from the
     * entry's resource id, the check box is hidden, and the arrow is shown if the layout has one.
     */
    private void setRootLayoutInfo(GroupItemViewHolder viewHolder, FileCache fileCache) {
        String rootFileName = fileCache.getFileName();
        String filePath = fileCache.getFilePath();
        if (!filePath.equals(ConfigConstants.getUIStrongBoxRoot())
            && !filePath.equals(ConfigConstants.EMULATED_MY_FILE_PATH) && !filePath.equals("/Netdisk")
            && !filePath.equals("/ui_smb_root")) {
            viewHolder.mSpaceProgress.setVisibility(View.VISIBLE);
            if (mFragment != null) {
                if (rootFileName.equals(mFragment.getContext().getResources().getString(UIUtil.getDeviceStringId()))) {
                    viewHolder.mSpaceProgress.setText(FileHelper.getStoargeInfoWithSystem(filePath));
                } else {
                    viewHolder.mSpaceProgress.setText(FileHelper.getStoargeInfo(filePath));
                }
            }
        } else {
            viewHolder.mSpaceProgress.setVisibility(View.GONE);
        }
        viewHolder.mFileIcon.setImageDrawable(mResource.getDrawable(fileCache.getIconRid()));
        viewHolder.mCheckBox.setVisibility(View.GONE);
        if (viewHolder.mArrow != null) {
            viewHolder.mArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the video overlay for video types and the frame overlay for image types; the frame
     * view is null-checked before it is hidden.
     */
    private void procMimeTypeObj(GroupItemViewHolder holder, MimeType type) {
        if (type.isVideo()) {
            holder.mFileIconVideo.setVisibility(View.VISIBLE);
        } else {
            holder.mFileIconVideo.setVisibility(View.GONE);
        }
        if (type.isImage()) {
            holder.mFileIconFrame.setVisibility(View.VISIBLE);
        } else {
            if (holder.mFileIconFrame != null) {
                holder.mFileIconFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Applies one clickable, enabled and alpha state to the icon, name and subtitle together.
     */
    private void setViewStatus(GroupItemViewHolder viewHolder, boolean isShowTextView) {
        viewHolder.mFileIcon.setClickable(isShowTextView);
        viewHolder.mFileIcon.setEnabled(isShowTextView);
        viewHolder.mFileIcon.setAlpha(isShowTextView ? 0.38f : 1f);
        viewHolder.mFileName.setClickable(isShowTextView);
        viewHolder.mFileName.setEnabled(isShowTextView);
        viewHolder.mFileName.setAlpha(isShowTextView ? 0.38f : 1f);
        viewHolder.mFileSubInfo.setClickable(isShowTextView);
        viewHolder.mFileSubInfo.setEnabled(isShowTextView);
        viewHolder.mFileSubInfo.setAlpha(isShowTextView ? 0.38f : 1f);
    }

    /**
     * A DRM entry first has its flags refreshed through the DRM adapter, then DrmFileIconService
     * picks its icon from the DCF type, MIME type and availability; any other entry goes through
     * AdapterShowHelper with the thumbnail busy flag.
     */
    private void checkDrmOptionsAndSetFileIcon(HwImageView fileIcon, String filepath, FileCache fileCache) {
        if (fileCache.isDrm()) {
            DRMUtil.setDrmFlagForObject(fileCache, drmAdapter);
            DrmFileIconService.setDrmIconByType(mFragment.getActivity().getResources(), fileIcon,
                fileCache.getDrmDcfType(), fileCache.getDrmMimeType(), fileCache.isAvailable(), fileCache.getFilePath());
        } else {
            mAdapterShowHelper.setFileIcon(fileIcon, filepath, fileCache, isThumbnailBusy);
        }
    }

    public boolean hasData() {
        return getCount() > 0;
    }

    /**
     * Null or empty paths are ignored; duplicates are not checked, so adding a path twice stores
     * it twice, and deleteItemPath then removes only one copy.
     */
    public void addItemPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            mCheckedFileList.add(path);
        }
    }

    public void deleteItemPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            mCheckedFileList.remove(path);
        }
    }

    public boolean isFileSelected(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return getCheckFileList().contains(path);
    }

    /**
     * Recreates the list if it is null, so callers always get a non-null live list that they can
     * change directly.
     */
    public ArrayList<String> getCheckFileList() {
        if (mCheckedFileList == null) {
            mCheckedFileList = new ArrayList<>();
        }
        return mCheckedFileList;
    }

    public int getCheckedFileListSize() {
        return mCheckedFileList == null ? 0 : mCheckedFileList.size();
    }

    /**
     * Removes each checked path that starts with targetPath; for example, /a/b removes /a/b and
     * /a/b/c.txt, but also /a/bc. Matches are collected first, so the list is not changed while it
     * is being iterated.
     */
    public void removeSelectedFiles(String targetPath) {
        if (mCheckedFileList == null || targetPath == null) {
            return;
        }
        ArrayList<String> path = new ArrayList<>();
        for (String item : mCheckedFileList) {
            if (item.startsWith(targetPath)) {
                path.add(item);
            }
        }
        mCheckedFileList.removeAll(path);
        path.clear();
    }

    public void setOnItemClickListener(QuickAccessRecycleAdapter.OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    /**
     * Header holder for the root entry at position 0, showing its name in list_type_title.
     */
    public class TitleHolder extends RecyclerView.ViewHolder {
        private HwTextView mListTypeTitle;

        public TitleHolder(View itemView) {
            super(itemView);
            mListTypeTitle = itemView.findViewById(R.id.list_type_title);
        }
    }
}
