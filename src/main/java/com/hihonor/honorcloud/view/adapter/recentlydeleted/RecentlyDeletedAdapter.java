/*
 * Feeds a RecyclerView with recently deleted files held as CommonFileBean rows, optionally
 * followed by one blank footer row, and draws them as grid cells or as phone or pad list rows.
 * Callers push data in through updateList, removeData or clearData, each of which redraws the
 * whole list. getItemCount recomputes the footer count from the show-footer flag on every call, so
 * positions, view types and divider placement follow that flag. Binding fills names, icons,
 * remaining-day labels, sub info and accessibility text for local rows, and forwards clicks and
 * long clicks to the RecentlyDeletedItemListener. Selection is tracked in two ways:
 * mSelectedCaches in multi-select mode, and the DataManager's selected positions otherwise.
 */
package com.hihonor.honorcloud.view.adapter.recentlydeleted;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.common.CommonFusionField;
import com.hihonor.honorcloud.common.model.FileModel;
import com.hihonor.honorcloud.common.model.been.CommonFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.model.recycle.RecycleFileModel;
import com.hihonor.honorcloud.common.presenter.interfaces.RecentlyDeletedItemListener;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.CloudUtils;
import com.hihonor.honorcloud.common.util.DRMUtil;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.baseutil.TimeUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.file.DrmFileIconService;
import com.hihonor.honorcloud.common.util.file.FileMimeTypeUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;
import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AdapterShowHelper;
import com.hihonor.honorcloud.splitmode.utils.CommonUtils;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.Locale;

/**
 * Holds one mutable row list for its whole life; getDatas hands out that same list object, so
 * changes made through it show up on the next redraw.
 */
public class RecentlyDeletedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * DEFAULT_TYPE.
     */
    public static final int DEFAULT_TYPE = 0;

    /**
     * LOCAL_TYPE.
     */
    public static final int LOCAL_TYPE = 1;

    /**
     * CLOUD_TYPE.
     */
    public static final int CLOUD_TYPE = 2;

    /**
     * FOOTER_TYPE.
     */
    public static final int FOOTER_TYPE = 3;

    private static final String TAG = "RecentlyDeletedAdapter";

    private final Resources mRes;

    /**
     * Created by setTextHighLighter the first time a non-null query arrives, and kept after that;
     * while it is null, names are drawn without highlighting.
     */
    public PrefixHighlighter mPrefixHighlighter;

    /**
     * Positions 0 to size-1 are data rows; when the footer is shown, position size is the footer.
     */
    private ArrayList<CommonFileBean> mDatas = new ArrayList<>();

    /**
     * When true, rows show a checkbox instead of the remaining-days label, selection is read from
     * mSelectedCaches, and the bottom view is hidden.
     */
    private boolean isInMultiMode = false;

    /**
     * Either 0 or 1; it is overwritten from isNeedShowFootView each time getItemCount runs, so
     * other methods see the value from the latest count.
     */
    private int FOOT_COUNT = 1;

    private boolean isNeedShowFootView = false;

    /**
     * Beans checked in multi mode; updateChecked adds each bean at most once, and selectAll(false)
     * empties it. The selection count and total size are computed from it.
     */
    public ArrayList<CommonFileBean> mSelectedCaches = new ArrayList<>();

    /**
     * Read both when inflating and inside the ViewHolder constructor, so a holder built in one
     * mode keeps that mode's layout and view fields.
     */
    private boolean isGrid = false;

    /**
     * One Calendar shared by every time-string call in this adapter.
     */
    private Calendar mCalendar = Calendar.getInstance();

    private ItemOnHoverListener mItemOnHoverListener;

    private final BitmapLruCacheForLocal localCache;

    private final Drawable mDefaultFolderDrawable;

    private final Drawable mDefaultFolderGridDrawable;

    private RecentlyDeletedItemListener mListener;

    private final AdapterShowHelper listViewIconShow;

    private final DrmManagerAdapter drmAdapter;

    private final FileListFragment mFragment;

    /**
     * Upper-cased query used for name highlighting; null or empty means names are shown plainly.
     */
    private char[] mQueryText;

    private DataManager mDataManager;

    private Context mContext;

    private View bottomView;

    /**
     * Copies the given recycle models into the adapter's own list, so later adds or removals on
     * the caller's list are not seen here. Both default folder drawables load the same resource
     * and go to AdapterShowHelper, which draws the non-DRM icons.
     */
    public RecentlyDeletedAdapter(final FileListFragment fragment, ArrayList<RecycleFileModel> datas, Context context) {
        mFragment = fragment;
        if (datas != null) {
            mDatas.addAll(datas);
        }
        mContext = context;
        mRes = mContext.getResources();
        localCache = BitmapLruCacheForLocal.getInstance();
        mDefaultFolderDrawable = mRes.getDrawable(R.drawable.ic_folder);
        mDefaultFolderGridDrawable = mRes.getDrawable(R.drawable.ic_folder);
        drmAdapter = DRMUtil.getDrmManagerAdapter();
        listViewIconShow = new AdapterShowHelper(localCache, mRes, mDefaultFolderDrawable, mDefaultFolderGridDrawable);
    }

    public void setDataManager(DataManager dataManager) {
        mDataManager = dataManager;
    }

    public void setNeedShowFootView(boolean needShowFootView) {
        isNeedShowFootView = needShowFootView;
    }

    public void setBottomView(View view) {
        bottomView = view;
    }

    public void setHoverListener(ItemOnHoverListener itemOnHoverListener) {
        this.mItemOnHoverListener = itemOnHoverListener;
    }

    public boolean isGrid() {
        return isGrid;
    }

    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }

    public void setListener(RecentlyDeletedItemListener recentlyDeletedItemListener) {
        mListener = recentlyDeletedItemListener;
    }

    /**
     * Replaces the contents but keeps the same list object, so a list obtained from getDatas stays
     * current. The datas argument must not be null, because addAll is called on it.
     */
    public void updateList(ArrayList<CommonFileBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);

        notifyDataSetChanged();
    }

    /**
     * Removes every row equal, by the beans' equals, to any bean in datas, and logs whether
     * anything was removed before the redraw.
     */
    public void removeData(ArrayList<CommonFileBean> datas) {
        boolean res = mDatas.removeAll(datas);
        FilesLogger.i(TAG, "recent delete removeData: " + res);
        notifyDataSetChanged();
    }

    public void clearData() {
        if (mDatas != null && mDatas.size() > 0) {
            mDatas.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Sorts the rows by CommonFileBean's natural order before a full redraw. If the comparison
     * throws, the error is logged and the rows are still redrawn.
     */
    public void notifyDataChanged() {
        if (mDatas != null && mDatas.size() > 0) {
            try {
                Collections.sort(mDatas);
            } catch (Exception e) {
                FilesLogger.e(TAG, "notifyDataChanged sort error");
            }
        }
        super.notifyDataSetChanged();
    }

    /**
     * updateChecked.
     * @param commonFileBean the filemodel
     */
    public void updateChecked(CommonFileBean commonFileBean) {
        // Mirrors the bean's own checked flag into mSelectedCaches: checked beans are added once,
        // unchecked ones are removed. Call it after the flag has been toggled.
        if (commonFileBean == null) {
            FilesLogger.i(TAG, "updateChecked commonFileBean is null");
            return;
        }
        if (commonFileBean.isChecked()) {
            if (!mSelectedCaches.contains(commonFileBean)) {
                mSelectedCaches.add(commonFileBean);
            }
        } else {
            mSelectedCaches.remove(commonFileBean);
        }
    }

    /**
     * setInMultiMode.
     * @param inMultiMode boolean
     */
    public void setInMultiMode(boolean inMultiMode) {
        // Only stores the flag and toggles the bottom view; rows change only after the caller
        // triggers a redraw.
        isInMultiMode = inMultiMode;

        if (bottomView != null) {
            bottomView.setVisibility(isInMultiMode ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * When there is no current activity, nothing changes, and the old query is not cleared either.
     * Otherwise a query such as "ab" is stored as the chars 'A','B', upper-cased with the default
     * locale.
     */
    public void setTextHighLighter(String highlightText) {
        Activity activity = CommonFusionField.getCurrentActivity();
        if (activity == null) {
            return;
        }

        if (highlightText == null) {
            mQueryText = null;
        } else {
            mQueryText = highlightText.toUpperCase(Locale.getDefault()).toCharArray();
            if (mPrefixHighlighter == null) {
                mPrefixHighlighter = HiDiskCommonUtil.getPrefixHighlighter4Color(activity);
            }
        }
    }

    /**
     * changeEachCheckedState.
     * @param isChecked boolean
     */
    public void changeEachCheckedState(boolean isChecked) {
        // Sets the flag on every row but leaves mSelectedCaches and the views untouched.
        for (CommonFileBean commonFileBean : mDatas) {
            commonFileBean.setChecked(isChecked);
        }
    }

    /**
     * The footer type gets a blank layout; every other type gets a grid cell or, depending on the
     * pad-list setting, a pad or phone row. Item layouts are inflated without a parent, and any
     * failure is logged and rethrown as IllegalStateException.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == FOOTER_TYPE) {
            View views = LayoutInflater.from(mContext).inflate(R.layout.footer_blank_view, parent, false);
            return new FootViewHolder(views);
        } else {
            ViewHolder viewHolder = null;
            try {
                if (isGrid()) {
                    // 网格模式-见方vm
                    View view = LayoutInflater.from(mContext).inflate(R.layout.recently_deleted_grid_file_item, null);
                    viewHolder = new ViewHolder(view);
                } else {
                    int isShowGrid = HiDiskCommonUtil.getIsShowGrid();
                    View view;
                    if (CommonUtils.isShowPadList(isShowGrid)) {
                        view = LayoutInflater.from(mContext).inflate(R.layout.view_pad_file_item, null);
                    } else {
                        view = LayoutInflater.from(mContext).inflate(R.layout.view_file_item, null);
                    }
                    viewHolder = new ViewHolder(view);
                    // Only list rows get the hover listener here; grid cells get it on their
                    // thumbnail background in the ViewHolder constructor.
                    view.setOnHoverListener(mItemOnHoverListener);
                }
            } catch (Exception e) {
                FilesLogger.e(TAG, "onCreateViewHolder exception");
                throw new IllegalStateException("onCreateViewHolder exception", e);
            }
            return viewHolder;
        }
    }

    /**
     * Tags the row with its position, wires the listeners, then fills content only for LOCAL_TYPE
     * rows; rows of other types get only listeners and background. Any holder that is not a
     * ViewHolder is treated as the footer and is shown or hidden by the footer flag.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            ViewHolder viewHolder = (ViewHolder) holder;
            holder.itemView.setTag(position);
            // Outside split mode a long click goes to the listener; in split mode
            // setLongClickListenerForBackgroud handles it instead.
            if (!SplitUtils.isSplitMode) {
                transmitClickListener(viewHolder, position);
            }

            final int itemType = getItemViewType(position);

            final CommonFileBean commonFileBean = mDatas.get(position);
            if (commonFileBean == null) {
                FilesLogger.i(TAG, "onBindViewHolder commonFileBean is null");
                return;
            }

            if (itemType == LOCAL_TYPE) {
                parseLocalData(viewHolder, position, commonFileBean);
            }
            setLongClickListenerForBackgroud(viewHolder);
            // With a DataManager, the row focused in split mode gets the focus color and every
            // other row the normal selector. The background is reset on each bind because holders
            // are reused.
            if (mDataManager != null) {
                if (mDataManager.isNeedSetFocusBgWhenSplit(position)) {
                    viewHolder.relativeLayout.setBackground(mRes.getDrawable(R.color.hidisk_upsdk_focus_item_bg));
                } else {
                    viewHolder.relativeLayout.setBackground(mRes.getDrawable(R.drawable.pieview_selector));
                }
            }
        } else {
            FootViewHolder fileViewHolder = (FootViewHolder) holder;
            if (isNeedShowFootView) {
                fileViewHolder.itemView.setVisibility(View.VISIBLE);
            } else {
                fileViewHolder.itemView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The listener captures the position at bind time. Returning true consumes the long click, so
     * no normal click follows it.
     */
    private void transmitClickListener(ViewHolder viewHolder, final int position) {
        if (viewHolder == null) {
            FilesLogger.i(TAG, "transmitClickListener viewHolder is null");
            return;
        }
        View itemView = viewHolder.itemView;
        if (itemView == null) {
            FilesLogger.i(TAG, "transmitClickListener itemView is null");
            return;
        }
        itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mListener != null) {
                    mListener.onItemLongClickListener(v, position);
                }
                return true;
            }
        });
    }

    /**
     * Rows that are not FileCache return here without any view being touched. FileCache rows get
     * the name, days label, icon, divider, sub info and description, in that order, and setDesc
     * comes last because it reads the text already set.
     */
    private void parseLocalData(final ViewHolder viewHolder, final int position, final CommonFileBean commonFileBean) {
        final Resources res = mContext.getResources();
        FileCache fileCache = null;
        if (commonFileBean instanceof FileCache) {
            fileCache = (FileCache) commonFileBean;
        }
        if (fileCache == null) {
            return;
        }
        // The bean records the current layout: big with GRID display in grid mode, LIST display
        // otherwise.
        fileCache.setBig(this.isGrid());
        if (this.isGrid()) {
            fileCache.setDisplayMode(model.FileItem.DisplayMode.GRID);
        } else {
            fileCache.setDisplayMode(model.FileItem.DisplayMode.LIST);
        }
        setFileName(viewHolder, fileCache);
        setNormalItem(viewHolder, commonFileBean, res);
        viewHolder.fileIcon.setTag(fileCache.getFilePath());
        checkDrmOptionsAndSetFileIcon(viewHolder.fileIcon, fileCache.getFilePath(), fileCache, viewHolder.videoIcon);
        setDividerVisible(viewHolder, position);

        // Pad rows have separate time and size columns; other layouts put time and size or count
        // into one sub-info line.
        final boolean isPadList = CommonUtils.isShowPadList(HiDiskCommonUtil.getIsShowGrid());
        if (isPadList) {
            long modifyTimeValue = TimeUtil.getStringTimeToLong(fileCache.getModifyTime());
            final String timeString = HiDiskCommonUtil.getTimeString(modifyTimeValue, mCalendar, false);
            viewHolder.fileTime.setText(timeString + "");
            // Directories on disk and cloud directories hide the size with INVISIBLE, which keeps
            // the column's space in the row.
            if (!fileCache.getFile().isDirectory()) {
                if (CloudUtils.isCloudFile(fileCache) && fileCache.isDirectory()) {
                    viewHolder.fileSize.setVisibility(View.INVISIBLE);
                } else {
                    String size = HiDiskCommonUtil.formatFileSize(fileCache.getSize());
                    size = CommonUtil.formatFileSize(mContext, size);
                    // The size is written only when formatting produced text; otherwise the reused
                    // view keeps its previous text and visibility.
                    if (size != null) {
                        viewHolder.fileSize.setText(size);
                        viewHolder.fileSize.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                viewHolder.fileSize.setVisibility(View.INVISIBLE);
            }
        } else {
            if (viewHolder.fileInfo != null) {
                viewHolder.fileInfo.setTag(fileCache.getFilePath());
                // Cloud directories show an item count; every other row gets the local time, size
                // and storage text.
                if (CloudUtils.isCloudFile(fileCache) && fileCache.isDirectory()) {
                    setCloudSubInfo(fileCache, viewHolder.fileInfo);
                } else {
                    viewHolder.fileInfo.setText(getLocalSubFileInfo(fileCache));
                }
            }
        }

        setDesc(viewHolder, commonFileBean, res);

        // Forwards the bound position to the listener, then rebuilds the content description so
        // that a checked state changed by the listener is read out.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemClickListener(view, position);
                }
                setDesc(viewHolder, commonFileBean, res);
            }
        });
    }

    /**
     * Builds "time - count", where the count is files plus subfolders; for example, 3 files and 2
     * folders pass a total of 5 to setFolderTotalCount.
     */
    private void setCloudSubInfo(FileCache fileCache, HwTextView sub) {
        long modifyTimeValue = TimeUtil.getStringTimeToLong(fileCache.getModifyTime());
        final String timeString = HiDiskCommonUtil.getTimeString(modifyTimeValue, mCalendar, false);
        StringBuilder builder = new StringBuilder();
        builder.append(timeString).append(" - ")
                .append(HiDiskCommonUtil.setFolderTotalCount(fileCache.getFileCount() + fileCache.getDirCount()));
        sub.setText(builder);
    }

    /**
     * Builds the accessibility text from what the views already show. The name and info are joined
     * by a space, and the days and checked text follow directly; for example, name "a.txt", info
     * "x" and days "5 days" give "a.txt x5 days", with the checked text added in multi mode.
     */
    private void setDesc(ViewHolder viewHolder, CommonFileBean commonFileBean, Resources res) {
        if (viewHolder.relativeLayout != null) {
            if (viewHolder.fileName == null || viewHolder.fileInfo == null) {
                viewHolder.relativeLayout.setContentDescription("");
            } else {
                String checkDesc = "";
                if (isInMultiMode) {
                    checkDesc = res.getString(commonFileBean.isChecked() ? R.string.checked : R.string.no_checked);
                }
                String remainDays = "";
                if (viewHolder.fileDays != null && viewHolder.fileDays.getVisibility() == View.VISIBLE) {
                    remainDays = viewHolder.fileDays.getText().toString();
                }
                String desc = viewHolder.fileName.getText() + " " + viewHolder.fileInfo.getText()
                        + remainDays + checkDesc;
                viewHolder.relativeLayout.setContentDescription(desc);
            }
        }
    }

    /**
     * Hides the divider on the last data row. With 5 rows and the footer shown, getItemCount is 6
     * and the last row is 6-(1+1)=4; without the footer it is 5-(0+1)=4. Grid cells are skipped.
     */
    private void setDividerVisible(ViewHolder viewHolder, int position) {
        if (isGrid()) {
            return;
        }
        if (position == getItemCount() - (FOOT_COUNT + 1)) {
            viewHolder.divider.setVisibility(View.GONE);
        } else {
            viewHolder.divider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The days left are computed from now and the bean's last-modified time; a result of 3 selects
     * the plural form for 3. Multi mode then swaps the days label for the checkbox.
     */
    private void setNormalItem(ViewHolder viewHolder, CommonFileBean commonFileBean, Resources res) {
        // The video icon is reset here before the icon step, which receives the same view.
        viewHolder.videoIcon.setVisibility(View.GONE);
        if (viewHolder.fileDays != null) {
            viewHolder.fileDays.setVisibility(View.VISIBLE);
            if (res != null) {
                int days = HiDiskCommonUtil.getLeftDays(System.currentTimeMillis(), commonFileBean.getLastModified(), true);
                viewHolder.fileDays.setText(res.getQuantityString(R.plurals.recently_deleted_days_p, days, days));
                viewHolder.fileDays.setTextColor(res.getColor(R.color.magic_color_text_secondary));
            } else {
                FilesLogger.i(TAG, "setNormalItem res is null");
            }
        }

        if (isInMultiMode) {
            viewHolder.isCheck.setChecked(commonFileBean.isChecked(), false);
            viewHolder.isCheck.setVisibility(View.VISIBLE);
            if (viewHolder.fileDays != null) {
                viewHolder.fileDays.setVisibility(View.GONE);
            }
        } else {
            viewHolder.isCheck.setVisibility(View.GONE);
            if (viewHolder.fileDays != null) {
                viewHolder.fileDays.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * checkDrmOptionsAndSetFileIcon.
     * @param fileIcon the imageview
     * @param filePath the picture path
     * @param vfsFile the file cache
     * @param videoIcon the video icon view
     */
    public final void checkDrmOptionsAndSetFileIcon(HwImageView fileIcon, String filePath, FileCache vfsFile,
                                                 HwImageView videoIcon) {
        // DRM files first get their DRM flags set, then an icon chosen from the DCF type, MIME
        // type and availability; all other files go through the shared icon helper with the
        // current grid mode.
        if (vfsFile.isDrm()) {
            DRMUtil.setDrmFlagForObject(vfsFile, drmAdapter);
            DrmFileIconService.setDrmIconByType(mFragment.getActivity().getResources(), fileIcon, vfsFile.getDrmDcfType(),
                    vfsFile.getDrmMimeType(), vfsFile.isAvailable(), vfsFile.getFilePath());
        } else {
            listViewIconShow.setFileIcon(fileIcon, filePath, vfsFile, false, isGrid(), videoIcon);
        }
    }

    private void procViewHolder4File(ViewHolder holder, FileModel fileModel) {
        HwImageView fileIconImg = holder.fileIcon;
        HwImageView fileIconVideo = holder.videoIcon;
        if (fileIconImg == null) {
            return;
        }

        if (fileIconVideo == null) {
            return;
        }
        final Resources res = mContext.getResources();
        fileIconImg.setTag(fileModel.getFileId());
        int resId = FileMimeTypeUtil.getCloudIconByFilePath(fileModel.getFileName(), isGrid());
        Drawable drawable = res.getDrawable(resId);
        RoundRectImageView.setNoBorderBottomCenter(fileIconImg, drawable);
    }

    /**
     * getLocalSubFileInfo.
     * @param myFileCache FileCache
     * @return the sub info text
     */
    public String getLocalSubFileInfo(FileCache myFileCache) {
        // Produces "time - size", or "time - item count" for a deleted directory. When the path
        // lies on USB or SD storage, " - " and a source label are appended, and the USB check is
        // made first.
        String filePath = myFileCache.getFilePath();

        StringBuilder builder = new StringBuilder();
        long modifyTimeValue = TimeUtil.getStringTimeToLong(myFileCache.getModifyTime());
        final String timeString = HiDiskCommonUtil.getTimeString(modifyTimeValue, mCalendar, false);
        builder.append(timeString);
        if (myFileCache.isDeleteDirectory()) {
            builder.append(" - ").append(HiDiskCommonUtil.setFolderTotalCount(
                    myFileCache.getDirCount() + myFileCache.getFileCount()));
        } else {
            builder.append(" - ").append(HiDiskCommonUtil.getSize(myFileCache.getFileSize()));
        }
        if (filePath != null) {
            if (PathManager.getInstance().isInUdiskStorage(filePath)) {
                builder.append(" - ").append(mContext.getResources().getString(R.string.file_from_the_udisk));
            } else if (PathManager.getInstance().isInSdStorage(filePath)) {
                builder.append(" - ").append(mContext.getResources().getString(R.string.file_from_the_sd));
            }
        }
        return builder.toString();
    }

    private void setFileName(ViewHolder viewHolder, FileCache iFile) {
        // Without a query or highlighter the name is set plainly; otherwise the highlighter
        // receives the view, the name, the query chars and the bean, and writes the text itself.
        if (mQueryText == null || mQueryText.length == 0 || mPrefixHighlighter == null) {
            if (viewHolder.fileName != null) {
                viewHolder.fileName.setText(iFile.getFileName());
            }
        } else {
            mPrefixHighlighter.setText(viewHolder.fileName, iFile.getFileName(), mQueryText, iFile);
        }
    }

    public int getCheckedNumInMultiMode() {
        return mSelectedCaches.size();
    }

    /**
     * getCheckedFileSizeInMultiMode.
     * @return total the total size
     */
    public long getCheckedFileSizeInMultiMode() {
        // Sums getSize over mSelectedCaches only, so it covers only beans added through
        // updateChecked; selectAll(true) on its own adds none.
        long total = 0L;
        for (CommonFileBean commonFileBean : mSelectedCaches) {
            total += commonFileBean.getSize();
        }
        return total;
    }

    /**
     * Returns null for negative positions and for positions at or past getItemCount, which
     * includes the footer.
     */
    public CommonFileBean getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        } else {
            return mDatas.get(position);
        }
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<CommonFileBean> getDatas() {
        return mDatas;
    }

    @Override
    public int getItemCount() {
        // Called for its side effect: FOOT_COUNT is refreshed before the count is taken. For
        // example, 5 rows with the footer shown give 6.
        getFootCount();
        return mDatas == null ? 0 : mDatas.size() + FOOT_COUNT;
    }

    /**
     * getCount.
     * @return int
     */
    public int getCount() {
        // Data rows only; for example, 6 items with the footer counted give 6-1=5.
        return getItemCount() - FOOT_COUNT;
    }

    private void getFootCount() {
        if (isNeedShowFootView) {
            FOOT_COUNT = 1;
        } else {
            FOOT_COUNT = 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 5 rows and the footer shown, position 5 gives FOOTER_TYPE, position 2 gives
        // LOCAL_TYPE or CLOUD_TYPE, and position 6 gives DEFAULT_TYPE.
        if (judgeArrayList(position)) {
            return DEFAULT_TYPE;
        }
        if ((FOOT_COUNT != 0) && position == mDatas.size()) {
            return FOOTER_TYPE;
        }

        CommonFileBean commonFileBean = mDatas.get(position);
        if (commonFileBean == null) {
            return DEFAULT_TYPE;
        }
        // Rows flagged by isFromDalneTia are CLOUD_TYPE, and onBindViewHolder fills no content for
        // them.
        if (mDatas.get(position).isFromDalneTia()) {
            return CLOUD_TYPE;
        }
        return LOCAL_TYPE;
    }

    /**
     * A position equal to size counts as in range here, so it reaches the footer check.
     */
    private boolean judgeArrayList(int position) {
        return mDatas == null || position > mDatas.size() || position < 0;
    }

    /**
     * Compares counts only, so it depends on mSelectedCaches being kept in step with the rows.
     */
    public boolean isSelectAll() {
        return mDatas != null && mSelectedCaches != null
                && mSelectedCaches.size() == mDatas.size();
    }

    /**
     * selectAll.
     * @param filterList ArrayList<CommonFileBean>
     * @param isSelectAll boolean
     */
    public void selectAll(ArrayList<CommonFileBean> filterList, boolean isSelectAll) {
        // Selecting all only sets the checked flag on every bean. Clearing empties mSelectedCaches
        // and clears the flags.
        if (isSelectAll) {
            changeEachCheckedState(isSelectAll);
        } else {
            changeEachCheckedState(isSelectAll);
            mSelectedCaches.clear();
        }
    }

    /**
     * Drops rows flagged by isFromDalneTia through the iterator, which avoids a
     * ConcurrentModificationException. No redraw is triggered.
     */
    public void clearNetDiskDatas() {
        if (mDatas != null) {
            Iterator<CommonFileBean> iterator = mDatas.iterator();
            while (iterator.hasNext()) {
                CommonFileBean fileBean = iterator.next();
                if (fileBean.isFromDalneTia()) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Multi mode counts mSelectedCaches; browser mode counts the DataManager's selected positions.
     */
    public int getCheckedNum(boolean mInMultiMode) {
        if (mInMultiMode) {
            return getCheckedNumInMultiMode();
        } else {
            return getCheckedNumBrowserMode();
        }
    }

    /**
     * Relies on setDataManager having been called.
     */
    private int getCheckedNumBrowserMode() {
        return mDataManager.mSelectedPositions.size();
    }

    /**
     * In multi mode, returns the FileModel beans among mSelectedCaches. Otherwise it walks the
     * data rows and keeps each FileModel whose position the DataManager reports as selected;
     * without a DataManager it returns an empty list.
     */
    public ArrayList<FileModel> checkCloudFile() {
        ArrayList<FileModel> cloudFiles = new ArrayList<>();
        if (isInMultiMode) {
            for (CommonFileBean commonFileBean : mSelectedCaches) {
                if (commonFileBean instanceof FileModel) {
                    cloudFiles.add((FileModel) commonFileBean);
                }
            }
            return cloudFiles;
        }
        if (mDataManager == null) {
            return cloudFiles;
        }
        int count = getCount();
        for (int i = 0; i < count; i++) {
            CommonFileBean commonFileBean = getItem(i);
            if (commonFileBean == null || !(commonFileBean instanceof FileModel)) {
                continue;
            }

            if (mDataManager.isSelected(i)) {
                cloudFiles.add((FileModel) commonFileBean);
            }
        }
        return cloudFiles;
    }

    /**
     * In split mode the checkbox ignores taps, and a long click on the row background only shows
     * it as pressed and consumes the event.
     */
    private void setLongClickListenerForBackgroud(final ViewHolder viewHolder) {
        // 选中监听
        if (SplitUtils.isSplitMode) {
            viewHolder.isCheck.setClickable(false);
            viewHolder.relativeLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    viewHolder.relativeLayout.setPressed(true);
                    return true;
                }
            });
        }
    }

    /**
     * FootViewHolder.
     */
    public class FootViewHolder extends RecyclerView.ViewHolder {
        public FootViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * ViewHolder.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private HwCheckBox isCheck;

        /**
         * fileIcon.
         */
        private HwImageView fileIcon;

        private HwImageView videoIcon;

        private HwTextView fileName;

        private HwTextView fileInfo;

        private HwTextView fileTime;

        private HwTextView fileSize;

        private HwTextView fileDays;

        public RelativeLayout tagContainer;

        private RelativeLayout relativeLayout;

        private LinearLayout divider;

        /**
         * Looks up views by the grid flag and the pad-list setting in force when the holder is
         * built. Grid cells get the grid days label and thumbnail background; list rows get the
         * list days label, divider and detail layout; pad rows also get size, time and a tag
         * container that is hidden. Fields not used in that mode stay null.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            fileIcon = ViewUtil.findViewById(itemView, R.id.file_icon);
            isCheck = ViewUtil.findViewById(itemView, R.id.file_chk);
            fileName = ViewUtil.findViewById(itemView, R.id.file_name);
            fileInfo = ViewUtil.findViewById(itemView, R.id.file_subinfo);
            videoIcon = ViewUtil.findViewById(itemView, R.id.file_icon_video);
            // The checkbox is made non-clickable so that taps reach the row's own listeners.
            isCheck.setClickable(false);

            if (isGrid()) {
                fileDays = ViewUtil.findViewById(itemView, R.id.file_grid_days);

                relativeLayout = ViewUtil.findViewById(itemView, R.id.images_thumbs_background);
                relativeLayout.setOnHoverListener(mItemOnHoverListener);
                if (SplitUtils.isSplitMode) {
                    // In split mode the grid thumbnail background loses its padding.
                    relativeLayout.setPaddingRelative(0, 0, 0, 0);
                }
                ViewUtil.setDefaultFocusHighlightFalse(relativeLayout);
            } else {
                int isShowGrid = HiDiskCommonUtil.getIsShowGrid();
                if (CommonUtils.isShowPadList(isShowGrid)) {
                    fileSize = ViewUtil.findViewById(itemView, R.id.tv_size);
                    fileTime = ViewUtil.findViewById(itemView, R.id.tv_time);
                    tagContainer = ViewUtil.findViewById(itemView, R.id.tagHintView_wrapper);
                    tagContainer.setVisibility(View.GONE);
                }
                fileDays = ViewUtil.findViewById(itemView, R.id.list_days);
                divider = ViewUtil.findViewById(itemView, R.id.view_file_item_divider);
                relativeLayout = ViewUtil.findViewById(itemView, R.id.layout_file_detail);
            }
        }
    }
}
