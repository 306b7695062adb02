/*
 * Supplies the rows of an Android file list in which files can be picked for a multi-choice
 * operation. The caller hands over a list of FileCache entries through resetFileList, and
 * notifyDataSetChanged sorts that list in place before the view redraws. getView inflates either a
 * storage-root layout or a file layout, then setListLayoutInfo fills in the name, an optional
 * prefix highlight, the icon, the info text and the checkbox. Checkbox state is read from a
 * separate list of selected path strings kept by addItemPath, deleteItemPath and
 * removeSelectedFiles, while the multi-mode counters read each FileCache's own checked flag. The
 * caller sets isBusy and isThumbnailBusy to choose how icons are loaded, and clearDataOnce resets
 * both flags and releases the worker thread pools.
 */
package com.hihonor.honorcloud.view.adapter.file;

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
import com.hihonor.honorcloud.presenter.file.util.BrowserUtil;
import com.hihonor.honorcloud.splitmode.utils.CommonUtils;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/**
 * Rows are only bound while mIsListView is true; in the other mode getView hands back the recycled
 * view unchanged.
 */
public class MultiFileChoiceAdapter extends BaseAdapter {

    private static final String TAG = "MultiFileChoiceAdapter";

    /**
     * Matches the upload code listed for mCurrOpreate; SHARE_OPERATE matches the share code.
     */
    public static final int UPLOAD_OPERATE = 5;

    public static final int SHARE_OPERATE = 7;

    /**
     * Each of these two constants is a layout resource id. It serves both as a plain tag value and
     * as a key for View.setTag(int, Object), which only accepts resource ids as keys.
     */
    private static final int FOLDER_ROOT_TYPE = R.layout.view_category_root_item;

    private static final int FILE_TYPE = R.layout.view_file_item;

    /**
     * A shared singleton cache that is handed to AdapterShowHelper when the adapter is built.
     */
    BitmapLruCacheForLocal localCache;

    AdapterShowHelper multiIconViewShow;

    /**
     * When true, setListLayoutInfo skips the DRM icon check and the MIME overlays and passes the
     * row straight to AdapterShowHelper. The flag is also forwarded to setFileViewsText.
     */
    public volatile boolean isBusy;

    /**
     * Forwarded to every setFileIcon call. clearDataOnce resets it together with isBusy.
     */
    public boolean isThumbnailBusy;

    Resources res;

    /** 文件选中多选列表 */
    private ArrayList<String> fileIsChickLists = new ArrayList<>();

    /**
     * Passed unchanged to AdapterHandlerHelper.setFileViewsText for each file row.
     */
    private String fileOfMiME;

    private boolean mIsShare;

    private LayoutInflater mFactorys;

    /** 当前列表中的文件 */
    private volatile ArrayList<FileCache> mMultiFileCacheList = new ArrayList<>(16);

    /**
     * Set to true by resetFileList and by both removeFileItem methods, and read back through
     * getIsNeedSort. notifyDataSetChanged does not consult it.
     */
    private boolean mIsNeedSort = true;

    private Fragment mFragment;

    /**
     * Starts at -1 and is only stored and returned by this class.
     */
    private int mSelectedPosition = -1;

    private String mCurrFolderPath;

    /**
     * Resolved once in the constructor and passed to setFileViewsText on every bind.
     */
    private final String loading;

    /**
     * Read by getView and refreshItemInfo; when false, neither of them binds any text.
     */
    private volatile boolean mIsListView = true;

    /**
     * 当前进入多选状态的来源操作 -1不在多选状态，5上传，7分享
     */
    private int mCurrOpreate = -1;

    private BrowserUtil util = new BrowserUtil();

    /** 文件夹默认缺省的资源图片 */
    private Drawable mDefaultFolderDrawable;

    private Drawable mDefaultFolderGridDrawable;

    /**
     * The query in upper case under the default locale. Null or zero length turns highlighting off
     * in setListLayoutInfo.
     */
    private char[] mQueryText;

    /**
     * No method here assigns it, so getItemHeight returns 0.
     */
    private int mItemHeight = 0;

    /**
     * Used only for DRM files, to set their DRM flag before choosing an icon.
     */
    private DrmManagerAdapter drmAdapter;

    /**
     * Created lazily by setTextHighLighter the first time a query arrives while the fragment has
     * an activity.
     */
    private PrefixHighlighter mPrefixHighlighter;

    /**
     * The fragment must already be attached, because getActivity() is dereferenced twice here.
     * Icons are drawn with the Resources from BrowserUtil, not with the activity's resources.
     */
    public MultiFileChoiceAdapter(Fragment fragment, String currentPath) {
        this.mFragment = fragment;
        this.mCurrFolderPath = currentPath;
        mFactorys = LayoutInflater.from(mFragment.getActivity());
        loading = mFragment.getActivity().getResources().getString(
                R.string.msg_loading);
        localCache = BitmapLruCacheForLocal.getInstance();
        res = util.getResource();
        mDefaultFolderDrawable = res.getDrawable(R.drawable.ic_folder);
        mDefaultFolderGridDrawable = res.getDrawable(R.drawable.ic_folder);
        drmAdapter = DRMUtil.getDrmManagerAdapter();
        multiIconViewShow = new AdapterShowHelper(localCache, res, mDefaultFolderDrawable,
                mDefaultFolderGridDrawable);
    }

    public int getCurrOpreate() {
        return mCurrOpreate;
    }

    public boolean isShare() {
        return mIsShare;
    }

    /**
     * The mCurrOpreate documentation lists -1 for no multi-choice, 5 for upload and 7 for share.
     */
    public void setCurrOpreate(int mCurrOpreate) {
        this.mCurrOpreate = mCurrOpreate;
    }

    public void setFileOfMIME(String fileOfMime) {
        this.fileOfMiME = fileOfMime;
    }

    /**
     * Sorting depends on this path: when it equals the UI storage root, notifyDataSetChanged
     * leaves the list in the order it was given.
     */
    public void setCurrentPath(String currFolderPath) {
        this.mCurrFolderPath = currFolderPath;
    }

    /**
     * Only list mode binds rows, so switching this off makes getView return views without filling
     * them.
     */
    public void setIsListView(boolean is) {
        mIsListView = is;
    }

    public boolean isListView() {
        return mIsListView;
    }

    /**
     * Set the parent fragment
     */
    public void setFragment(Fragment activity) {
        this.mFragment = activity;
    }

    /**
     * Get the parent fragment
     */
    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * 设置是否按照文件名称对列表文件进行排序的标识
     *
     * @param isNeedSort true.需要，false.不需要
     */
    public MultiFileChoiceAdapter setIsNeedSort(boolean isNeedSort) {
        this.mIsNeedSort = isNeedSort;
        return this;
    }

    /**
     * 是否按照文件名称对列表文件进行排序的标识
     *
     * @return true.需要，false.不需要
     */
    public boolean getIsNeedSort() {
        return mIsNeedSort;
    }

    /**
     * 设置是否用于分享文件
     *
     * @param isTag 是否用于分享文件
     */
    public void setIsForFileShare(boolean isTag) {
        mIsShare = isTag;
    }

    public void setSelectedPosition(int pos) {
        mSelectedPosition = pos;
    }

    public int getSelectedPosotion() {
        return mSelectedPosition;
    }

    /**
     * Counts the current list object. A call to resetFileList(null) leaves this count unchanged.
     */
    @Override
    public int getCount() {
        return mMultiFileCacheList.size();
    }

    /**
     * 设置文件对象
     *
     * @param fileCacheList FileCache文件
     * @return MultiFileChoiceAdapter文件适配器
     */
    public MultiFileChoiceAdapter resetFileList(ArrayList<FileCache> fileCacheList) {
        // A null list keeps the current contents. Otherwise a different previous list object is
        // emptied before being replaced, and the passed list is kept without copying. Any caller
        // still holding the old list, for example from getFileCacheList, sees it cleared.
        if (fileCacheList != null) {
            if (mMultiFileCacheList != fileCacheList) {
                mMultiFileCacheList.clear();
            }
            mMultiFileCacheList = null;
            mMultiFileCacheList = fileCacheList;
        }

        // 设置排序文件标识
        mIsNeedSort = true;
        return this;
    }

    /**
     * 设置高亮显示的查询文本
     *
     * @param query 语句
     */
    public void setTextHighLighter(String query) {
        // Null clears the query. A non-null query is stored even when the highlighter cannot be
        // created yet; in that case no highlight appears until a later call finds an activity. An
        // empty string gives a zero-length array, which rows treat as no highlight.
        if (query == null) {
            mQueryText = null;
        } else {
            mQueryText = query.toUpperCase(Locale.getDefault()).toCharArray();
            Activity activity = mFragment.getActivity();
            if (mPrefixHighlighter == null && activity != null) {
                mPrefixHighlighter = HiDiskCommonUtil.getPrefixHighlighter4Color(activity);
            }
        }
    }

    /**
     * 移除文件
     *
     * @param fileCacheList 要移除的文件
     * @return MultiFileChoiceAdapter 当前适配器
     */
    public MultiFileChoiceAdapter removeFileItem(ArrayList<FileCache> fileCacheList) {
        // Entries are matched with FileCache.equals. No notification is sent, so the caller must
        // refresh the view.
        mMultiFileCacheList.removeAll(fileCacheList);
        mIsNeedSort = true;

        return this;
    }

    /**
     * 通过位置移除文件
     *
     * @param position 位置
     * @return MultiFileChoiceAdapter 当前适配器
     */
    public MultiFileChoiceAdapter removeFileItem(int position) {
        // An out-of-range position throws IndexOutOfBoundsException from ArrayList.remove.
        mMultiFileCacheList.remove(position);
        mIsNeedSort = true;

        return this;
    }

    /**
     * 清除当前适配器指向的对象
     *
     * @return MultiFileChoiceAdapter适配器
     */
    public synchronized MultiFileChoiceAdapter clearDataOnce() {
        isBusy = false;
        isThumbnailBusy = false;
        mMultiFileCacheList.clear();
        stopCalculatingThread();
        stopCreatThumbnailThread();
        notifyDataSetChanged();
        return this;
    }

    @Override
    public Object getItem(int position) {
        // A position past the end returns null, but a negative position still throws from
        // ArrayList.get.
        if (position >= mMultiFileCacheList.size()) {
            return null;
        }
        return mMultiFileCacheList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so after a sort the same id can refer to a different file.
        return position;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any exception raised while binding is caught and logged. The method then falls back to
        // the current convertView or to an empty text view.
        try {
            if (mMultiFileCacheList == null || position >= mMultiFileCacheList.size()) {
                // A position past the end of the list produces a blank text view instead of an
                // exception.
                return new HwTextView(mFragment.getActivity());
            }
            // Rows are bound only in list mode; otherwise convertView is returned as received, or an
            // empty text view when there is none.
            if (mIsListView) {
                // 执行列表的设置
                if (convertView != null) {
                    // A recycled view is replaced for a root item whose view isn't marked as a root
                    // layout, and for a non-root item given a view marked as a root layout.
                    if (mMultiFileCacheList.get(position).isRoot()
                            && convertView.getTag(FOLDER_ROOT_TYPE) == null) {
                        convertView = mFactorys.inflate(R.layout.view_category_root_item, parent, false);
                    } else if (!mMultiFileCacheList.get(position).isRoot()
                            && Integer.valueOf(FOLDER_ROOT_TYPE).equals(convertView.getTag())) {
                        convertView = mFactorys.inflate(R.layout.view_file_item, parent, false);
                    }
                } else {
                    // With no recycled view, the layout is picked only by whether the entry is a
                    // storage root.
                    if (mMultiFileCacheList.get(position).isRoot()) {
                        convertView = mFactorys.inflate(R.layout.view_category_root_item, parent, false);
                    } else {
                        convertView = mFactorys.inflate(R.layout.view_file_item, parent, false);
                    }
                }
                // The view chosen above always matches the row type, so the holder lookup below
                // uses the right key.
                setListLayoutInfo(convertView, position);
            }
        } catch (Exception e) {
            FilesLogger.i(TAG, "List Usage is not standard");
        }
        // This can be reached when an inflate call fails inside the try block.
        if (convertView == null) {
            return new HwTextView(mFragment.getActivity());
        }
        return convertView;
    }

    /**
     * 设置管理文件多选的状态 <br>
     *
     * @param holder   ViewHolder
     * @param fileCache FileCache
     */
    private void setFileViewTextPick(ListViewHolder holder, FileCache fileCache) {
        HwCheckBox chk = holder.chk;
        HwImageView int_dict_open = holder.dirOpen;
        chk.setSoundEffectsEnabled(false);
        chk.setClickable(false);
        if (fileCache.isDirectory()) {
            chk.setVisibility(View.GONE);
            if (int_dict_open != null) {
                int_dict_open.setVisibility(View.VISIBLE);
            }
        } else {
            chk.setVisibility(View.VISIBLE);
            if (int_dict_open != null) {
                int_dict_open.setVisibility(View.GONE);
            }
            chk.setChecked(isContainFilePath(util.getFilePath(fileCache)), false);
            // Skips the toggle animation, so a recycled row does not animate from the state of the
            // file it showed before.
            chk.jumpDrawablesToCurrentState();
        }
        chk.setTag(holder);
    }

    /**
     * 列表布局的设置 <br>
     *
     * @param convertView view
     * @param position    pos
     */
    private final void setListLayoutInfo(View convertView, int position) {
        Object tag = getListLayoutTag(convertView, position);
        ListViewHolder holder = null;
        if (tag == null) {
            holder = new ListViewHolder();
            holder.fileIcon = (HwImageView) ViewUtil.findViewById(convertView, R.id.file_icon);
            holder.fileIconFrame = (HwImageView) ViewUtil.findViewById(convertView, R.id.file_icon_frame);
            holder.fileIconVideo = (HwImageView) ViewUtil.findViewById(convertView, R.id.file_icon_video);
            holder.fileName = (HwTextView) ViewUtil.findViewById(convertView, R.id.file_name);
            if (holder.fileName == null) {
                // A layout with no file_name view gets no holder and no binding.
                return;
            }
            if (CommonUtils.isShowPadList(HiDiskCommonUtil.getIsShowGrid())) {
                holder.timeInfo = (HwTextView) ViewUtil.findViewById(convertView, R.id.tv_time);
                holder.sizeInfo = (HwTextView) ViewUtil.findViewById(convertView, R.id.tv_size);
            } else {
                holder.fileInfo = (HwTextView) ViewUtil.findViewById(convertView, R.id.file_subinfo);
                holder.dirOpen = (HwImageView) ViewUtil.findViewById(convertView, R.id.list_dict_open);
            }
            holder.spaceProgress = (HwTextView) ViewUtil.findViewById(convertView, R.id.used_space_progress);
            holder.chk = (HwCheckBox) ViewUtil.findViewById(convertView, R.id.file_chk);
            holder.underLine = (LinearLayout) ViewUtil.findViewById(convertView, R.id.view_file_item_divider);
            // The plain tag holds the layout type integer that getView checks to spot root
            // layouts. The keyed tag on the next line holds the holder.
            setListLayoutTag(convertView, position);
            convertView.setTag(mMultiFileCacheList.get(position).isRoot() ? FOLDER_ROOT_TYPE : FILE_TYPE, holder);
        } else if (tag instanceof ListViewHolder) {
            holder = (ListViewHolder) tag;
        } else {
            // A keyed tag that is not a holder leaves the row unbound.
            return;
        }
        // Only the last row gets special handling of its divider.
        ViewUtil.controlUnderLine(position == getCount() - 1, holder.underLine);
        FileCache fileCache = mMultiFileCacheList.get(position);
        String filePath = fileCache.getFilePath();
        // The icon, and the info view when present, are tagged with the path this row now shows.
        holder.fileIcon.setTag(filePath);
        if (holder.fileInfo != null) {
            holder.fileInfo.setTag(filePath);
        }
        fileCache.setPosition(position);

        if (fileCache.isRoot()) {
            setRootLayoutInfo(holder, fileCache);
        } else { // 文件
            String fileName = util.getFileName(fileCache);
            holder.fileName.setText(fileName);
            // Highlighting needs a non-empty query and a highlighter. Without both, the plain name
            // set just above stays.
            boolean hasPrefixHighlighter = mQueryText != null && mQueryText.length != 0 && mPrefixHighlighter != null;
            if (hasPrefixHighlighter) {
                mPrefixHighlighter.setText(holder.fileName, fileName, mQueryText, fileCache);
            } else {
                holder.fileName.setText(fileName);
            }
            // In the busy branch, procMimeTypeObj is not called, so the video and image overlays
            // keep whatever visibility the recycled view already had.
            if (isBusy) {
                // 设置文件的图标
                multiIconViewShow.setFileIcon(holder.fileIcon, filePath, fileCache, isThumbnailBusy);
                // 设置文件的基本信息
                if (holder.fileInfo != null) {
                    AdapterHandlerHelper.setFileViewsText(holder.fileInfo, fileCache, loading, isBusy, fileOfMiME, false);
                }
                setFileViewTextPick(holder, fileCache);
            } else {
                // 设置文件的图标
                checkDrmOptionsAndSetFileIcon(holder.fileIcon, filePath, fileCache);
                // The MIME type is worked out from the File on every bind of a non-busy row.
                procMimeTypeObj(holder, FileMimeTypeUtil.getMimeTypeObject(fileCache.getFile()));
                // 设置文件的基本信息
                if (holder.fileInfo != null) {
                    AdapterHandlerHelper.setFileViewsText(holder.fileInfo, fileCache, loading, isBusy, fileOfMiME, false);
                }
                setFileViewTextPick(holder, fileCache);
            }
        }
    }

    /**
     * 设置列表布局Tag <br>
     *
     * @param convertView view
     * @param position    pos
     */
    private void setListLayoutTag(View convertView, int position) {
        if (mMultiFileCacheList.get(position).isRoot()) {
            convertView.setTag(FOLDER_ROOT_TYPE);
        } else {
            convertView.setTag(FILE_TYPE);
        }
    }

    /**
     * Returns null for a view that has never held a holder for this row type, which makes
     * setListLayoutInfo build a new one.
     */
    private Object getListLayoutTag(View convertView, int position) {
        if (mMultiFileCacheList.get(position).isRoot()) {
            return convertView.getTag(FOLDER_ROOT_TYPE);
        } else {
            return convertView.getTag(FILE_TYPE);
        }
    }

    /**
     * 文件夹列表布局的设置 <br>
     *
     * @param holder   ViewHolder
     * @param fileCache FileCache
     */
    private void setRootLayoutInfo(ListViewHolder holder, FileCache fileCache) {
        // File Name
        String fileName = util.getFileName(fileCache);
        holder.fileName.setText(fileName);

        String filePath = util.getFilePath(fileCache);

        // 设置文件的基本信息
        if (!filePath.equals(util.getStrongBoxRoot())
                && !filePath.equals(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            holder.spaceProgress.setVisibility(View.VISIBLE);
            if (mFragment != null) {
                if (fileName.equals(mFragment.getActivity().getResources().getString(
                        UIUtil.getDeviceStringId()))) {
                    holder.spaceProgress.setText(FileHelper.getStoargeInfoWithSystem(filePath));
                } else {
                    holder.spaceProgress.setText(FileHelper.getStoargeInfo(filePath));
                }
            }
        } else {
            holder.spaceProgress.setVisibility(View.GONE);
        }

        // The root's icon comes from its own resource id, not from the thumbnail helper.
        holder.fileIcon.setImageDrawable(res.getDrawable(fileCache.getIconRid()));
        holder.chk.setVisibility(View.GONE);
        if (holder.dirOpen != null) {
            holder.dirOpen.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each overlay is shown or hidden on its own, based on the video and image checks.
     */
    private void procMimeTypeObj(ListViewHolder holder, MimeType mimeTypeObj) {
        // 是视频文件
        if (mimeTypeObj.isVideo()) {
            holder.fileIconVideo.setVisibility(View.VISIBLE);
        } else {
            holder.fileIconVideo.setVisibility(View.GONE);
        }
        // 是图片
        if (mimeTypeObj.isImage()) {
            holder.fileIconFrame.setVisibility(View.VISIBLE);
        } else {
            if (holder.fileIconFrame != null) {
                holder.fileIconFrame.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 设置文件图标
     *
     * @param iv 图标控件
     * @param filePath 文件路径
     * @param fileCache 文件
     */
    public final void checkDrmOptionsAndSetFileIcon(HwImageView iv, String filePath,
                                                    FileCache fileCache) {
        if (fileCache.isDrm()) {
            DRMUtil.setDrmFlagForObject(fileCache, drmAdapter);
            DrmFileIconService.setDrmIconByType(mFragment.getActivity()
                            .getResources(), iv, util.getDrmDcfType(fileCache),
                    util.getDrmMimeType(fileCache), fileCache.isAvailable(),
                    util.getFilePath(fileCache));
        } else {
            multiIconViewShow.setFileIcon(iv, filePath, fileCache, isThumbnailBusy);
        }
    }

    /**
     * 列表条目基本信息设置
     *
     * @param tvInfo    信息控件
     * @param fileCache FileCache
     */
    public void refreshItemInfo(HwTextView tvInfo, FileCache fileCache) {
        if (mIsListView) { // 列表
            // 设置文件的基本信息
            AdapterHandlerHelper.setFileViewsText(tvInfo, fileCache,
                    loading, isBusy, fileOfMiME, false);
        }
    }

    /**
     * Sorts in place by FileCache's natural order before redrawing. A null current path still
     * sorts. For example, "/storage/emulated/0/Download" is sorted, while the storage root keeps
     * its given order. If the comparison throws, the error is logged and the redraw still happens.
     */
    @Override
    public void notifyDataSetChanged() {
        // 排序
        if ((mCurrFolderPath == null || !mCurrFolderPath.equals(ConfigConstants
                .getUiStorageRoot())) && mMultiFileCacheList != null
                && mMultiFileCacheList.size() > 0) {
            try {
                Collections.sort(mMultiFileCacheList);
            } catch (Exception e) {
                FilesLogger.e(TAG, "CollectionsSort exception");
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * 通知刷新但不排序
     */
    public void notifySetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * 清空list
     */
    public void clear() {
        mMultiFileCacheList.clear();
    }

    /**
     * get FileCache List
     *
     * @return the FileCache list
     */
    public ArrayList<FileCache> getFileCacheList() {
        return mMultiFileCacheList;
    }

    /**
     * get checked file number in multimode
     *
     * @return number
     */
    public int getCheckedNumInMultiMode() {
        int count = 0;
        for (FileCache fileCache : mMultiFileCacheList) {
            if (fileCache != null && fileCache.isChecked()) {
                count++;
            }
        }
        return count;
    }

    public boolean hasData() {
        return getCount() > 0;
    }

    /**
     * 多选模式下选中文件
     */
    public ArrayList<File> checkSelectedFileInMultiMode() {
        ArrayList<File> fileCaches = new ArrayList<>();
        for (FileCache fileCache : mMultiFileCacheList) {
            if (fileCache != null && fileCache.isChecked()) {
                fileCaches.add(fileCache.getFile());
            }
        }
        return fileCaches;
    }

    /**
     * 取消多选模式下选中文件
     */
    public void deSelectedFileInMultiMode() {
        for (FileCache fileCache : mMultiFileCacheList) {
            if (fileCache != null && fileCache.isChecked()) {
                fileCache.setChecked(false);
            }
        }
    }

    /** 释放计算线程池资源 */
    public final void stopCalculatingThread() {
        CommonFileHelper.releaseThreadPool();
    }

    public final void stopCreatThumbnailThread() {
        CommonFileHelper.releaseThumbnailThreadPool();
    }

    public final void pauseCreatThumbnailThread() {
        CommonFileHelper.releaseThumbnailThreadPoolTasks();
    }

    public int getItemHeight() {
        return mItemHeight;
    }

    /**
     * A null path is ignored. The same path can be added twice.
     */
    public void addItemPath(String currItemPath) {
        if (currItemPath != null) {
            fileIsChickLists.add(currItemPath);
        }
    }

    /**
     * ArrayList.remove drops only the first equal string.
     */
    public void deleteItemPath(String currItemPath) {
        if (currItemPath != null) {
            fileIsChickLists.remove(currItemPath);
        }
    }

    /**
     * Matching is exact string equality, so a path with a trailing separator does not match the
     * same path without one.
     */
    public boolean isContainFilePath(String currItemPath) {
        if (currItemPath != null) {
            return getFileIsCheckLists().contains(currItemPath);
        }
        return false;
    }

    /**
     * Recreates the list if it is null and returns the live list itself.
     */
    public ArrayList<String> getFileIsCheckLists() {
        if (fileIsChickLists == null) {
            fileIsChickLists = new ArrayList<>();
        }
        return fileIsChickLists;
    }

    public int getFileIsCheckListSize() {
        return fileIsChickLists == null ? 0 : fileIsChickLists.size();
    }

    /**
     * Removes the path prefix and the paths below it
     * @param prefix start includes chars.
     * */
    public void removeSelectedFiles(String prefix) {

        if (fileIsChickLists == null || prefix == null) {
            return;
        }
        // Matches are the path itself and paths below it, so "/x/a" keeps "/x/ab/f". Paths are
        // collected first and removed after the loop, because removing during the for-each would
        // throw ConcurrentModificationException.
        ArrayList<String> toBeRemoved = new ArrayList<>();
        // For prefix "/x/a", dirPrefix is "/x/a/", so "/x/a" and "/x/a/f" are removed. For prefix
        // "/x/a/", only the exact string "/x/a/" matches, so "/x/a" itself stays.
        String dirPrefix = prefix.endsWith(File.separator) ? prefix : prefix + File.separator;
        for (String path : fileIsChickLists) {
            if (path.equals(prefix) || path.startsWith(dirPrefix)) {
                toBeRemoved.add(path);
            }
        }
        // removeAll drops every equal copy, which also clears duplicates left by addItemPath.
        fileIsChickLists.removeAll(toBeRemoved);
        toBeRemoved.clear();
    }
}
