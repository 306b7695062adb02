/*
 * Shows a list of SambaFile rows in an Android BaseAdapter and tracks multi-select over them.
 * getView reuses rows through a view holder, and sizes the icon by node type. It shows the
 * checkbox only in multi mode and writes each row's position into the file's tag. Selection is
 * held in three places: the checked flag on each file, the mSelectedCaches list and a lazily
 * created CheckedCount. updateChecked and selectAll keep the cache and counts in step with the
 * flags. releaseData clears the list and then drops it, the inflater, the context and the counter.
 */
package com.hihonor.honorcloud.samba.model;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.file.been.CheckedCount;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
  * Implementation for implementing List view adapter for samba file
  *
  */
public class SambaFileAdapter extends BaseAdapter implements IMultiChoiceAdapter {
    private static final String TAG = "SambaFileAdapter";
    /**
     * Icon edge sizes in dp, turned to pixels in getView: 40 for shares, 24 for servers.
     */
    private static final int FILE_ICON = 40;
    private static final int SERVER_ICON = 24;
    Resources res;
    private ArrayList<SambaFile> mSambaFiles = new ArrayList<SambaFile>();
    private Context mContext = null;
    private LayoutInflater mInflater;
    private CheckedCount mCheckCount;
    private boolean mIsInMultiMode;
    /**
     * Starts with capacity 16; getSelected indexes into this list, not into mSambaFiles.
     */
    private volatile ArrayList<SambaFile> mSelectedCaches = new ArrayList<SambaFile>(16);

    private ItemOnHoverListener mItemOnHoverListener;

    private int mErrCode;

    /**
     * Read only in split mode to highlight rows picked with the mouse.
     */
    private DataManager mDataManager;

    /**
     * samba file adapter
     *
     * @param context context
     */
    public SambaFileAdapter(Context context) {
        mContext = context;

        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        res = mContext.getResources();
    }

    public void setHoverListener(ItemOnHoverListener listener) {
        mItemOnHoverListener = listener;
    }

    public void setDataManager(DataManager dataManager) {
        this.mDataManager = dataManager;
    }

    @Override
    public int getCount() {
        // Null after releaseData, which then reports zero rows.
        if (mSambaFiles != null) {
            return mSambaFiles.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (position >= mSambaFiles.size()) {
            return null;
        }

        return mSambaFiles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Samba view holder.
     */
    private static class SambaViewHolder {
        HwImageView fileIcon = null;
        HwTextView fileName = null;
        HwTextView filePath = null;
        LinearLayout fileLine;
        HwCheckBox chk = null;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SambaViewHolder vh;
        View view = convertView;
        // A position past the end is logged and returns null before any view is inflated or
        // recycled.
        if (position >= mSambaFiles.size()) {
            FilesLogger.i(TAG,
                    "getview-position:" + position + "-size:" + mSambaFiles
                            .size());
            return null;
        }
        // Inflates and caches child views only for a new row. The hover listener is attached at
        // that point, so recycled rows keep the listener they were given when created.
        if (null == view) {
            view = mInflater.inflate(R.layout.bookmark_list_item, null);

            vh = new SambaViewHolder();

            vh.fileIcon = (HwImageView) ViewUtil.findViewById(view, R.id.file_icon);
            vh.fileName = (HwTextView) ViewUtil.findViewById(view, R.id.file_name);
            vh.filePath = (HwTextView) ViewUtil.findViewById(view, R.id.file_path);
            vh.fileLine = (LinearLayout) ViewUtil.findViewById(view, R.id.file_line);
            vh.chk = (HwCheckBox) ViewUtil.findViewById(view, R.id.file_chk);
            view.setTag(vh);
            view.setOnHoverListener(mItemOnHoverListener);
        } else {
            vh = (SambaViewHolder) view.getTag();
        }

        if (position < 0 || position >= mSambaFiles.size()) {
            return null;
        }

        SambaFile file = mSambaFiles.get(position);

        UIUtil.setListItemPressBg(view, R.id.bookmark_list_relative);

        updateBackgroundOnSelected(view, position);

        /**
         * Update the position to hidden data structure
         */
        file.setTag(position);

        // Positions are rewritten on every bind, because a recycled row may now show a different
        // file.
        vh.fileIcon.setTag(position);
        vh.fileName.setText(file.getFileName());

        RelativeLayout.LayoutParams iconLayout =
                (RelativeLayout.LayoutParams) vh.fileIcon.getLayoutParams();
        // Servers get the smaller neighbour icon and shares the larger folder icon; the path line
        // is hidden for both.
        if (file.getFileType() == SambaFile.FileType.SERVER) {
            iconLayout.height = HiDiskCommonUtil.dp2px(SERVER_ICON);
            iconLayout.width = HiDiskCommonUtil.dp2px(SERVER_ICON);
            vh.fileIcon.setImageDrawable(
                    res.getDrawable(R.drawable.hidisk_svg_blankpage_neighbor));
            vh.filePath.setVisibility(View.GONE);
        } else {
            iconLayout.height = HiDiskCommonUtil.dp2px(FILE_ICON);
            iconLayout.width = HiDiskCommonUtil.dp2px(FILE_ICON);
            vh.filePath.setVisibility(View.GONE);
            vh.fileIcon.setImageDrawable(res.getDrawable(R.drawable.ic_folder));
        }
        vh.fileIcon.setLayoutParams(iconLayout);
        // Only the last row passes true for its underline setting.
        ViewUtil.controlUnderLine(position == getCount() - 1, vh.fileLine);
        HwCheckBox chk = vh.chk;
        chk.setSoundEffectsEnabled(false);
        // The checkbox takes no clicks itself; what it shows comes from file.isChecked() at bind
        // time.
        chk.setClickable(false);
        chk.setTag(vh);
        if (mIsInMultiMode) {
            chk.setVisibility(View.VISIBLE);
            chk.setChecked(file.isChecked(), false);
            // Jumps straight to the new checked state so a recycled row does not animate from its
            // old one.
            chk.jumpDrawablesToCurrentState();
        } else {
            chk.setVisibility(View.GONE);
            // Outside multi mode, binding clears the file's checked flag, so flags are reset as
            // each row is drawn.
            file.setChecked(false);
        }
        return view;
    }

    private void updateBackgroundOnSelected(View view, int position) {
        if (SplitUtils.isSplitMode) {
            if (mDataManager == null || null == view) {
                return;
            }

            // A row gets the highlight background only in split mode, from a mouse, and when its
            // position is in the manager's selected set. Every other row gets the normal selector.
            if (SplitUtils.isFromMouse && mDataManager.mSelectedPositions.size() > 0
                    && mDataManager.mSelectedPositions.contains(position)) {
                // 鼠标选中的item使用高亮背景
                view.setBackground(res.getDrawable(R.color.hidisk_upsdk_focus_item_bg));
            } else {
                view.setBackground(res.getDrawable(R.drawable.pieview_selector));
            }
        }
    }

    public void setSambaFiles(ArrayList<SambaFile> sambaList) {
        // Copies the elements into the adapter's own list, so later changes to the caller's list
        // are not seen. The counter is cleared but the selection cache is not. It does not call
        // notifyDataSetChanged, so the caller must.
        if (mSambaFiles != null && mSambaFiles.size() > 0) {
            mSambaFiles.clear();
        }

        if (mCheckCount != null) {
            mCheckCount.clear();
        }

        if (mSambaFiles != null && sambaList != null) {
            FilesLogger.i(TAG, "Samba file length is " + sambaList.size());
            mSambaFiles.addAll(sambaList);
        }
    }

    /**
     * 移除指定位置的元素
     *
     * @param pos   移除的位置
     */
    public void removeSambaFile(int pos) {
        // An index out of range throws, and no change notification is sent.
        mSambaFiles.remove(pos);
    }

    /**
     * 清除缓存
     */
    public void clearData() {
        if (mSambaFiles != null) {
            mSambaFiles.clear();
        }

        clearSelectedData();

        notifyDataSetChanged();
    }

    public void releaseData() {
        clearData();
        mContext = null;
        mCheckCount = null;
        mInflater = null;
        mSambaFiles = null;
    }

    @Override
    public void changeMultiState(boolean isMulti) {
        // Entering and leaving multi mode both reset the counter and uncheck every file.
        this.mIsInMultiMode = isMulti;

        if (mCheckCount == null) {
            mCheckCount = new CheckedCount();
        } else {
            mCheckCount.clear();
        }

        changeEachCheckedState(false);
    }

    @Override
    public int getCheckedNumInMultiMode() {
        int checked = 0;

        if (mSambaFiles != null) {
            for (SambaFile file : mSambaFiles) {
                if (file != null && file.isChecked()) {
                    checked++;
                }
            }
        }
        return checked;
    }

    @Override
    public long getCheckedSizeInMultiMode() {
        return 0;
    }

    @Override
    public CheckedCount getCheckedCountInMultiMode() {
        // Total count is recounted from the checked flags on each call; the file and folder counts
        // are left as they are.
        if (mCheckCount == null) {
            mCheckCount = new CheckedCount();
        }
        int checked = 0;

        if (mSambaFiles != null) {
            for (SambaFile file : mSambaFiles) {
                if (file != null && file.isChecked()) {
                    checked++;
                }
            }
        }
        mCheckCount.setTotalCount(checked);

        return mCheckCount;
    }

    /**
     * 清除选中缓存
     */
    public void clearSeletctedCount() {
        if (mCheckCount != null) {
            mCheckCount.clear();
        }
        changeEachCheckedState(false);
        mSelectedCaches.clear();
    }

    @Override
    public void changeEachCheckedState(boolean flag) {
        if (mSambaFiles != null) {
            for (SambaFile file : mSambaFiles) {
                file.setChecked(flag);
            }
        }
    }

    @Override
    public ArrayList<SambaFile> getCheckedSelectedInMultiMode() {
        // Builds a new list on each call, in display order.
        ArrayList<SambaFile> selected = new ArrayList<SambaFile>();

        if (mSambaFiles != null) {
            for (SambaFile file : mSambaFiles) {
                if (file != null && file.isChecked()) {
                    selected.add(file);
                }
            }
        }
        return selected;
    }

    @Override
    public Object getSelected(int position) {
        if (position < 0 || position >= mSelectedCaches.size()) {
            return null;
        }
        return mSelectedCaches.get(position);
    }

    @Override
    public void clearSelectedData() {
        // Drops the counter rather than clearing it; the methods that need it create a new one.
        mCheckCount = null;
        if (mSelectedCaches != null) {
            mSelectedCaches.clear();
        }
    }

    @Override
    public void updateChecked(Object viewObj) {
        // Despite its name, this flag is true only when a checked file is newly added to the
        // cache. For example, from a file count of 0, checking a file adds it and gives 1, and
        // unchecking it removes it and gives 0.
        boolean isRemovedSuccessfully = false;
        if (viewObj == null || !(viewObj instanceof SambaFile)) {
            return;
        }
        SambaFile file = (SambaFile) viewObj;
        if (file.isChecked()) {
            if (!mSelectedCaches.contains(file)) {
                mSelectedCaches.add(file);
                isRemovedSuccessfully = true;
            }
        } else {
            mSelectedCaches.remove(file);
        }

        if (mCheckCount == null) {
            mCheckCount = new CheckedCount();
        }
        if (isRemovedSuccessfully) {
            mCheckCount.setFileCount(mCheckCount.getFileCount() + 1);
        } else {
            mCheckCount.setFileCount(mCheckCount.getFileCount() - 1);
        }
    }

    @Override
    public void selectAll(boolean flag) {

        if (mCheckCount == null) {
            mCheckCount = new CheckedCount();
        }

        // Reads the existing checked flags and does not set them, so changeEachCheckedState(true)
        // has to run first for a real select-all.
        if (flag) {
            mCheckCount.setFolderCount(0);
            mSelectedCaches.clear();
            mSelectedCaches.addAll(getCheckedSelectedInMultiMode());
            mCheckCount.setTotalCount(mSelectedCaches.size());
        } else {
            mSelectedCaches.clear();
            mCheckCount.clear();
        }
    }

    /**
     * Gets err code.
     *
     * @return the err code
     */
    public int getErrCode() {
        // Only stored and returned by this adapter.
        return mErrCode;
    }

    /**
     * Sets err code.
     *
     * @param errCode the err code
     */
    public void setErrCode(int errCode) {
        this.mErrCode = errCode;
    }

    /**
     * Get position by table file int.
     *
     * @param sambaFile the samba file
     * @return the int
     */
    public int getPositionByFile(SambaFile sambaFile) {
        // indexOf uses equals, which SambaFile does not override, so a match is by identity. It
        // returns -1 when the list is empty or the file is not in it.
        return mSambaFiles.size() > 0 ? mSambaFiles.indexOf(sambaFile) : -1;
    }
}
