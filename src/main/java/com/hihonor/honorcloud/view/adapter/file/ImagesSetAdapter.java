/*
 * Binds a list of media folder buckets to list or grid rows. Each row shows a folder name, a count
 * line with an optional alias, a main thumbnail, up to two smaller stacked thumbnails, and a
 * checkbox in multi-select mode. Callers load rows with setData, switch selection with
 * changeMultiState or changeEachCheckedState, and read back checked buckets, counts and sizes;
 * outside multi mode, selection comes from an attached DataManager. getView uses cached bitmaps
 * and otherwise falls back to placeholders plus async thumbnail requests. The fling flag skips
 * that costly work and also suppresses notifyDataSetChanged.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.app.Fragment;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.widget.HwGridView;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.User;
import com.hihonor.honorcloud.common.model.been.FolderNickNameBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.logic.path.PathManager;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.bitmap.BitmapLruCacheForLocal;
import com.hihonor.honorcloud.common.util.file.FileHelperUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.model.file.been.BucketItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AdapterHandlerHelper;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * 文件集适配器
 *
 */
public class ImagesSetAdapter extends BaseAdapter {
    /**
     * Serves both as a nickname directory added to the static list and as the one entry that
     * getNickName replaces with a localized screenshot or screen-recording label.
     */
    private static final String SCREEN_SHOTS_PATH = "/Pictures/Screenshots";

    private static final String TAG = "ImagesSetAdapter";

    // 文件夹别名列表
    private static ArrayList<FolderNickNameBean> folderNickNameList = HiDiskCommonUtil.readNickNameConfig(AppManager.getInstance().getApplicationContext());

    static {
        if (folderNickNameList != null) {
            // The screenshots entry goes first with an empty nickname, so getNickName must supply
            // its label from resources; if the config read returned null, no aliases are ever
            // shown.
            folderNickNameList.add(0, new FolderNickNameBean(SCREEN_SHOTS_PATH, ""));
        }
    }

    /**
     * Application-level resources, so strings and drawables still resolve when the fragment has no
     * activity.
     */
    Resources res;

    /**
     * Shared bitmap cache that setImage reads before it falls back to a placeholder and an async
     * load.
     */
    BitmapLruCacheForLocal localCache;

    /**
     * 图片和截屏信息
     */
    private volatile ArrayList<BucketItem> mArrayList;

    /**
     * Chooses the image or video placeholder, the file type sent with thumbnail requests, and the
     * screenshot or screen-recording label.
     */
    private boolean isImage = true;

    private LayoutInflater mInflater;

    private Fragment mFragment;

    /**
     * While true, notifyDataSetChanged returns early, and rows show only an already cached count
     * line and never start thumbnail loads.
     */
    private boolean isFling;

    /**
     * 是否为多选模式
     */
    private boolean mIsInMultiMode;

    /**
     * Supplies the split-screen focus background and the selection used outside multi mode; each
     * use first checks it for null.
     */
    private DataManager mDataManager;
    /**
     * Snapshot of the mounted storage roots taken at construction; getNickName matches folder
     * paths against each root plus a nickname directory.
     */
    private List<String> mountedPathList;

    /**
     * Only attached to rows inflated after it is set, because recycled rows keep the listener they
     * were created with.
     */
    private ItemOnHoverListener mItemOnHoverListener;

    /**
     * 构造函数
     */
    public ImagesSetAdapter(Fragment fragment, boolean isImage) {
        mFragment = fragment;
        this.isImage = isImage;
        // The inflater exists only if the fragment had an activity at construction; otherwise
        // getView takes one from the parent's context.
        Context activity = mFragment.getActivity();
        if (activity != null) {
            mInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The singleton cache instance, so thumbnails are shared with other users of the same
        // cache.
        localCache = BitmapLruCacheForLocal.getInstance();
        res = AppManager.getInstance().getApplicationContext().getResources();
        // Read once; storage mounted later is not seen by getNickName until a new adapter is
        // created.
        mountedPathList = PathManager.getInstance().getMountedStoragePaths();
    }

    public void setDataManager(DataManager dataManager) {
        mDataManager = dataManager;
    }

    /**
     * 设置数据
     */
    public void setData(ArrayList<BucketItem> arrayList) {
        // Creates the list lazily on the first call; later calls refill the same list, so the
        // adapter keeps its own copy and later changes to the caller's list do not show.
        if (mArrayList == null) {
            mArrayList = new ArrayList<>();
        }
        mArrayList.clear();
        mArrayList.addAll(arrayList);
    }

    /**
     * addAllData
     *
     * @param al al
     */
    public void addAllData(ArrayList<BucketItem> al) {
        // Unlike setData, this does not create the list, so setData must have run first.
        mArrayList.clear();
        mArrayList.addAll(al);
    }

    /**
     * 设置是否正在滑动
     */
    public void setFling(boolean fling) {
        isFling = fling;
    }

    public boolean isFling() {
        return isFling;
    }

    @Override
    public int getCount() {
        // Zero before any data is set, so the list shows nothing instead of failing.
        return mArrayList == null ? 0 : mArrayList.size();
    }

    /**
     * getSelectableCount
     *
     * @return int
     */
    public int getSelectableCount() {
        // One less than the row count whenever data exists; with an empty list set this gives -1.
        return mArrayList == null ? 0 : mArrayList.size() - 1;
    }

    @Override
    public Object getItem(int position) {
        if (position >= 0 && position < getCount()) {
            // Out-of-range positions give null rather than throwing; getBucketID and
            // getCheckedSelectedBuckets rely on that.
            return mArrayList.get(position);
        }
        return null;
    }

    public String getBucketID(int position) {
        BucketItem bucketItem = (BucketItem) getItem(position);
        // Empty string when the position has no item.
        return bucketItem != null ? bucketItem.getId() : "";
    }

    public void removeItem(int position) {
        if (mArrayList != null) {
            // Neither removal refreshes the view; the caller has to call notifyDataSetChanged.
            mArrayList.remove(position);
        }
    }

    public void removeItem(BucketItem bucketItem) {
        if (mArrayList != null) {
            mArrayList.remove(bucketItem);
        }
    }

    /**
     * notifyDataSetChanged
     */
    public void notifyDataSetChanged() {
        // Skipped entirely while flinging, so a refresh requested mid-fling is lost unless it is
        // called again after setFling(false).
        if (isFling) {
            return;
        }
        // The position callback runs with null before the base refresh, so it can prepare state
        // the redrawn rows will see.
        Optional.ofNullable(setDataPositionConsumer).ifPresent(consumer -> consumer.accept(null));
        super.notifyDataSetChanged();
        if (setDataPositionConsumer != null) {
            // The scroll callback runs only when a position callback was set, and 250 ms after the
            // refresh. Clearing the position callback inside the posted task makes the pair fire
            // for one refresh only; with no scroll callback set, the position callback stays and
            // runs on every refresh.
            Optional.ofNullable(setScrollViewConsumer)
                    .ifPresent(
                            consumer ->
                                    new Handler(Looper.getMainLooper())
                                            .postDelayed(
                                                    () -> {
                                                        consumer.accept(null);
                                                        setDataPositionConsumer = null;
                                                    },
                                                    250));
        }
    }

    /**
     * 切换多选模式
     *
     * @param isMulti isMulti
     * @return ImagesSetAdapter
     */
    public ImagesSetAdapter changeMultiState(boolean isMulti) {
        // Entering or leaving multi mode always starts with nothing checked; setMultiMode changes
        // the mode but keeps the existing checks.
        mIsInMultiMode = isMulti;
        changeEachCheckedState(false);
        return this;
    }

    /**
     * 获取选中的个数
     *
     * @return int
     */
    public int getCheckedNumInMultiMode() {
        int counter = 0;
        if (mArrayList != null) {
            for (BucketItem item : mArrayList) {
                // The folder-for-all entry is never counted, even when its flag is set.
                if (item != null && item.isChecked() && !item.isFolderForAll()) {
                    counter++;
                }
            }
        }
        return counter;
    }

    /**
     * 多选模式下，选中的文件夹的总大小
     *
     * @return long
     */
    public long getCheckedSizeInMultiMode() {
        long checkedSize = 0;
        int size;
        if (mArrayList != null) {
            for (BucketItem item : mArrayList) {
                if (item != null && item.isChecked() && !item.isFolderForAll()) {
                    // Sums the sizes of every file in each checked folder; for example, files of
                    // 100 and 250 in one checked folder and 50 in another give 400.
                    ArrayList<FileCache> fileCaches = item.getFileCacheList();
                    size = fileCaches.size();
                    for (int i = 0; i < size; i++) {
                        checkedSize += fileCaches.get(i).getSize();
                    }
                }
            }
        }
        return checkedSize;
    }

    /**
     * 如果选中微信文件夹，则返回true
     *
     * @return boolean
     */
    public boolean isMicroMsgDirectory() {
        String path;
        if (mArrayList != null) {
            for (BucketItem item : mArrayList) {
                if (item != null && item.isChecked()) {
                    // Upper-cased with the root locale so the match ignores case in a
                    // locale-independent way. Unlike the other checked-item scans, this one does
                    // not exclude the folder-for-all entry.
                    path = item.getThumbPath().toUpperCase(Locale.ROOT);
                    // True only when the thumbnail path contains the first marker and not the
                    // longer second marker that begins with it, so subfolders under the second
                    // marker do not count.
                    if (path.contains("/TENCENT/MICROMSG") && !path.contains("/TENCENT/MICROMSG/WEIXIN")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取选中的BucketItem
     *
     * @return ArrayList<BucketItem>
     */
    public ArrayList<BucketItem> getCheckedSelectedBucketsInMultiMode() {
        ArrayList<BucketItem> selectedItems = new ArrayList<>();
        if (mArrayList != null) {
            for (BucketItem item : mArrayList) {
                if (item != null && item.isChecked() && !item.isFolderForAll()) {
                    selectedItems.add(item);
                }
            }
        }
        return selectedItems;
    }

    /**
     * 修改所有item选择状态
     *
     * @param isChecked isChecked
     * @return ImagesSetAdapter
     */
    public ImagesSetAdapter changeEachCheckedState(boolean isChecked) {
        if (mArrayList != null) {
            for (BucketItem item : mArrayList) {
                // Includes the folder-for-all entry, so its flag is reset too.
                item.setChecked(isChecked);
            }
        }
        return this;
    }

    /**
     * setMultiMode
     *
     * @param isMultiMode isMultiMode
     * @return ImagesSetAdapter
     */
    public ImagesSetAdapter setMultiMode(boolean isMultiMode) {
        mIsInMultiMode = isMultiMode;
        return this;
    }

    private HwTextView getNullTextView(Context context) {
        return new HwTextView(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        try {
            if (mArrayList == null || position >= mArrayList.size()) {
                // Returned for positions past the end of the list so the list still gets a view;
                // it comes from the fragment's activity, which may be null.
                return getNullTextView(mFragment.getActivity());
            }
            BucketItem itemSet = (BucketItem) getItem(position);
            ViewHolder viewHolder;
            // A recycled view without a ViewHolder tag, such as the blank text view, is discarded
            // and a fresh row is inflated.
            if (view == null || !(view.getTag() instanceof ViewHolder)) {
                if (mInflater == null) {
                    mInflater = LayoutInflater.from(parent.getContext());
                }
                view = mInflater.inflate(R.layout.images_set_item, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.image = (HwImageView) ViewUtil.findViewById(view, R.id.item_image);
                viewHolder.image2 = (HwImageView) ViewUtil.findViewById(view, R.id.item_image2);
                viewHolder.image3 = (HwImageView) ViewUtil.findViewById(view, R.id.item_image3);
                viewHolder.name = (HwTextView) ViewUtil.findViewById(view, R.id.item_name);
                viewHolder.count = (HwTextView) ViewUtil.findViewById(view, R.id.item_count);
                viewHolder.ckb = (HwCheckBox) ViewUtil.findViewById(view, R.id.image_folder_chk);
                viewHolder.arrowImgView = (HwImageView) ViewUtil.findViewById(view, R.id.local_dict_open);
                viewHolder.imagesBackground = (RelativeLayout) ViewUtil.findViewById(view, R.id.images_thumbs_background);
                viewHolder.layoutImage = (RelativeLayout) ViewUtil.findViewById(view, R.id.layout_image_set);
                viewHolder.layoutUnderLine = (LinearLayout) ViewUtil.findViewById(view, R.id.images_set_item_underline);
                view.setTag(viewHolder);
                view.setOnHoverListener(mItemOnHoverListener);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            // Runs for every bound row, recycled ones included, so thumbnail sizes follow the
            // parent's current main image width.
            measureIconSize(viewHolder, parent);
            if (itemSet == null) {
                return view;
            }
            int size = getCount();
            // Records the bound position on the item itself for code that later reads it from the
            // bucket.
            itemSet.setPosition(position);
            viewHolder.name.setText(itemSet.getFolderName());
            // setImage later replaces this tag with the thumbnail path.
            viewHolder.image.setTag(position);
            viewHolder.imagesBackground.setBackgroundColor(Color.TRANSPARENT);
            // Negative counts become 0 before they feed the plural string.
            int charCount = itemSet.getCount() >= 0 ? itemSet.getCount() : 0;

            // Sets the count line and all three thumbnails; the fling flag chooses between the
            // cached count only and a full build with thumbnail loading.
            getViewHolderParam(itemSet, viewHolder, charCount, position);
            HwCheckBox hwCheckBox = viewHolder.ckb;
            // The checkbox only reflects state and cannot be clicked, so taps reach the row and
            // its selection handling.
            hwCheckBox.setSoundEffectsEnabled(false);
            hwCheckBox.setClickable(false);
            hwCheckBox.setTag(viewHolder);

            if (mIsInMultiMode) {
                // In multi mode the checkbox follows the item's flag and the open arrow is hidden.
                setCheckedStatus(itemSet, view, hwCheckBox);
                setVisibility(viewHolder.arrowImgView, View.GONE);
            } else {
                view.setEnabled(true);
                hwCheckBox.setVisibility(View.GONE);
                setVisibility(viewHolder.arrowImgView, View.VISIBLE);
                // Outside multi mode, binding clears the item's check flag and resets the recent
                // fragment's select-all flag, so no stale selection survives a mode switch.
                itemSet.setChecked(false);
                if (mFragment instanceof RecentMainFragment) {
                    ((RecentMainFragment) mFragment).isSelectAll = false;
                }
            }

            if (viewHolder.layoutImage != null) {
                viewHolder.layoutImage.setActivated(false);
            }
            // Passes whether this is the last row, so the underline can be handled differently for
            // the final item.
            ViewUtil.controlUnderLine(position == size - 1, viewHolder.layoutUnderLine);
            // Applied last so the split-screen focus background overrides the transparent colour
            // set earlier.
            setSelectedItemBackground(position, viewHolder);
            return view;
        } catch (Exception e) {
            // Any failure while binding is logged and replaced by a blank view rather than
            // breaking the list.
            FilesLogger.i(TAG, "List Usage is not standard: " + e.toString());
            return getNullTextView(parent.getContext());
        }
    }

    private void setSelectedItemBackground(int position, ViewHolder viewHolder) {
        if (mDataManager != null) {
            // The focused row in split mode gets a solid highlight colour; every other row gets
            // the normal selector.
            if (mDataManager.isNeedSetFocusBgWhenSplit(position)) {
                viewHolder.imagesBackground.setBackground(res.getDrawable(R.color.hidisk_upsdk_focus_item_bg));
            } else {
                viewHolder.imagesBackground.setBackground(res.getDrawable(R.drawable.pieview_selector));
            }
        }
    }

    private void measureIconSize(ViewHolder viewHolder, ViewGroup viewGroup) {
        // Only grid parents get derived sizes. For a main image 100 wide, the second image becomes
        // 90 by 10 and the third 80 by 6, which makes the stacked strips narrower and shorter than
        // the main image.
        if (viewGroup instanceof HwGridView) {
            ViewGroup.LayoutParams layoutParams0 = viewHolder.image.getLayoutParams();
            ViewGroup.LayoutParams layoutParams1 = viewHolder.image2.getLayoutParams();
            ViewGroup.LayoutParams layoutParams2 = viewHolder.image3.getLayoutParams();

            layoutParams1.width = (int) ((double) layoutParams0.width * 0.90);
            layoutParams2.width = (int) ((double) layoutParams0.width * 0.80);
            layoutParams1.height = (int) ((double) layoutParams0.width * 0.10);
            layoutParams2.height = (int) ((double) layoutParams0.width * 0.06);

            viewHolder.image.setLayoutParams(layoutParams0);
            viewHolder.image2.setLayoutParams(layoutParams1);
            viewHolder.image3.setLayoutParams(layoutParams2);
        }
    }

    /**
     * 设置多选模式下的勾选状态
     *
     * @param itemSet itemSet
     * @param view view
     * @param hwCheckBox hwCheckBox
     */
    private void setCheckedStatus(BucketItem itemSet, View view, HwCheckBox hwCheckBox) {
        // The folder-for-all entry never shows a checkbox in multi mode.
        if (itemSet.isFolderForAll()) {
            hwCheckBox.setVisibility(View.GONE);
        } else {
            view.setEnabled(true);
            hwCheckBox.setVisibility(View.VISIBLE);
            // Sets the state without animation, then jumps the drawables so a recycled row does
            // not animate from its previous state.
            hwCheckBox.setChecked(itemSet.isChecked(), false);
            hwCheckBox.jumpDrawablesToCurrentState();
        }
    }

    private void setItemPressBackground(View view) {
        RelativeLayout layoutImage = (RelativeLayout) ViewUtil.findViewById(view, R.id.layout_image_set);
        Context context = AppManager.getInstance().getApplicationContext();
        if (layoutImage == null || context == null) {
            return;
        }
        layoutImage.setBackground(context.getDrawable(R.drawable.pieview_selector));
    }

    private void getViewHolderParam(BucketItem itemSet, ViewHolder viewHolder, int charCount, int position) {
        viewHolder.name.setText(itemSet.getFolderName());
        // During a fling, only a count line built earlier is shown; otherwise the line is blank,
        // to avoid building strings while scrolling.
        if (isFling) {
            if (itemSet.getDisplayCount() != null) {
                viewHolder.count.setText(itemSet.getDisplayCount());
            } else {
                viewHolder.count.setText("");
            }
        } else {
            setSubInfo(itemSet, viewHolder, charCount);
        }
        setImage(viewHolder.image, itemSet.getThumbPath(), position, isFling, itemSet.getRid(),
                itemSet.getSelfId(), itemSet.getFileSize());
        ArrayList<String> shadowImagePathList = itemSet.getShadowImagePathList();
        // 为第2个小图设置图片
        if (viewHolder.image2 != null && !shadowImagePathList.isEmpty()) {
            setVisibility(viewHolder.image2, View.VISIBLE);
            setImage(viewHolder.image2, shadowImagePathList.get(0), position, isFling,
                    (Integer) itemSet.getRidList().get(0), itemSet.getSelfId(),
                    (Long) itemSet.getFileSizeList().get(0));
        } else {
            setVisibility(viewHolder.image2, View.GONE);
        }
        // 为第3个小图设置图片
        if (viewHolder.image3 != null && shadowImagePathList.size() >= 2) {
            setVisibility(viewHolder.image3, View.VISIBLE);
            setImage(viewHolder.image3, shadowImagePathList.get(1), position, isFling,
                    (Integer) itemSet.getRidList().get(1), itemSet.getSelfId(),
                    (Long) itemSet.getFileSizeList().get(1));
        } else {
            setVisibility(viewHolder.image3, View.GONE);
        }
    }

    /**
     * 设置View的可见性
     *
     * @param view       需要设置的View
     * @param visibility 可见性参数
     */
    private void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    private void setImage(HwImageView image, String path, int position, boolean isFling, int rid, String selfId, long fileSize) {
        image.setTag(path);
        // The size passed to the cache comes from FileHelperUtil.getThumbFileSize, based on the
        // path and the file size.
        long size = FileHelperUtil.getThumbFileSize(path, fileSize);
        BitmapDrawable bitmapDrawable = localCache.getBitmap(path, true, size, false);
        Bitmap bitmap = bitmapDrawable != null ? bitmapDrawable.getBitmap() : null;
        // A recycled bitmap counts as missing, so the row falls back to a placeholder instead of
        // drawing it.
        if (isBitmapAvailable(bitmap)) {
            RoundRectImageView.setBorderScaleDefault(image, bitmapDrawable);
        } else {
            Drawable imageDrawable = res.getDrawable(R.drawable.hidisk_image_thumb_default, null);
            Drawable videoDrawable = res.getDrawable(R.drawable.hidisk_video_thumb_default, null);
            // Both branches show the same placeholder, chosen by isImage; only the non-fling
            // branch also requests the real thumbnail.
            if (isFling) {
                RoundRectImageView.setBorderScaleDefault(image, isImage ?
                        imageDrawable : videoDrawable);
            } else {
                RoundRectImageView.setBorderScaleDefault(image, isImage ?
                        imageDrawable : videoDrawable);
                getThumbImage(image, path, position, rid, selfId, size);
            }
        }
    }

    private void getThumbImage(HwImageView image, String path, int position, int rid, String selfId, long fileSize) {
        FileCache fileCache = new FileCache();
        fileCache.setFilePath(path);
        fileCache.setRid(rid);
        fileCache.setFileSize(fileSize);
        // A non-null selfId marks a remote item: its rid also becomes the id, and the path is used
        // as the remote path.
        if (selfId != null) {
            fileCache.setSelfId(selfId);
            fileCache.setId(rid);
            fileCache.setRemote(true);
            fileCache.setRemoteFilePath(path);
        }
        // 0: 图片, 2: 视频
        fileCache.setFileType(isImage ? (byte) 0 : (byte) 2);
        fileCache.setPosition(position);
        // The request is marked big and handed to AdapterHandlerHelper, which loads the thumbnail
        // into the image.
        fileCache.setBig(true);
        AdapterHandlerHelper.getThumbnail(image, position, fileCache, null, true);
    }

    private void setSubInfo(BucketItem fileBucket, ViewHolder viewHolder, int charCount) {
        if (fileBucket == null || viewHolder == null) {
            return;
        }
        // The count line is built once and stored on the bucket, so later binds and flinging reuse
        // it until the display count is cleared.
        if (fileBucket.getDisplayCount() == null) {
            String count = res.getString(R.string.hidisk_num, charCount);
            StringBuilder sb = new StringBuilder();
            // The count number is formatted, then placed into the plural unit string. With a
            // nickname, " - " and the nickname are appended after it.
            sb.append(res.getQuantityString(R.plurals.recent_file_unit, charCount, count));
            String nickName = getNickName(fileBucket.getFolderPath());
            if (!TextUtils.isEmpty(nickName)) {
                sb.append(" - ");
                sb.append(nickName);
            }
            fileBucket.setDisplayCount(sb.toString());
        }
        viewHolder.count.setText(fileBucket.getDisplayCount());
    }

    private String getNickName(String folderPath) {
        String nickName = "";
        // Returns an empty string when the path, the alias list or the mounted roots are missing.
        if (!TextUtils.isEmpty(folderPath) && folderNickNameList != null && mountedPathList != null) {
            for (FolderNickNameBean bean : folderNickNameList) {
                // The case-insensitive contains test is a quick filter; a real match must equal a
                // mounted root plus the nickname directory, ignoring case.
                if (bean == null || TextUtils.isEmpty(bean.getNickDir()) ||
                        !folderPath.toLowerCase(Locale.US).contains(bean.getNickDir().toLowerCase(Locale.US))) {
                    continue;
                }
                for (String rootPath : mountedPathList) {
                    // For example, with mounted root R, a folder path equal to R plus the
                    // screenshots directory gets the screenshot label in image mode and the
                    // screen-recording label in video mode.
                    if (folderPath.equalsIgnoreCase(rootPath + bean.getNickDir())) {
                        if (SCREEN_SHOTS_PATH.equals(bean.getNickDir()) && res != null) {
                            nickName = isImage ?
                                    res.getString(R.string.recent_app_screen_shot) :
                                    res.getString(R.string.hidisk_screen_recording);
                            break;
                        }
                        nickName = bean.getNickName();
                        // The break only leaves the inner loop, so a later alias entry that also
                        // matches overwrites an earlier result.
                        break;
                    }
                }
            }
        }
        return nickName;
    }

    private boolean isBitmapAvailable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled();
    }

    /**
     * clearDataOnce
     */
    public void clearDataOnce() {
        // Does nothing for a multi user. Otherwise the inflater is dropped until getView takes a
        // new one from the parent's context. The fling flag is cleared first so that the refresh below
        // isn't skipped.
        if (User.getInstance().isMulti()) {
            return;
        }
        if (mArrayList != null) {
            mArrayList.clear();
        }
        mInflater = null;
        isFling = false;
        notifyDataSetChanged();
    }

    /**
     * getCheckedSelectedBuckets
     *
     * @return ArrayList<BucketItem>
     */
    public ArrayList<BucketItem> getCheckedSelectedBuckets() {
        // Multi mode uses each item's check flag; otherwise selection comes from the DataManager
        // by position, and an empty list is returned when no manager is set.
        if (mIsInMultiMode) {
            return getCheckedSelectedBucketsInMultiMode();
        } else {
            ArrayList<BucketItem> filterItems = new ArrayList<>();
            if (mDataManager == null) {
                return filterItems;
            }
            int count = getCount();
            for (int i = 0; i < count; i++) {
                Object object = getItem(i);
                if (object != null && object instanceof BucketItem && mDataManager.isSelected(i)) {
                    filterItems.add((BucketItem) object);
                }
            }
            return filterItems;
        }
    }

    /**
     * getData
     *
     * @return List<BucketItem>
     */
    public List<BucketItem> getData() {
        // Returns the adapter's own list rather than a copy, so callers that change it bypass the
        // adapter and must refresh it themselves.
        return mArrayList;
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids change when rows are removed.
        return position;
    }

    /**
     * Raw consumer called with null before each refresh; notifyDataSetChanged clears it after the
     * delayed scroll runs.
     */
    private Consumer setDataPositionConsumer;

    public void setDataPositionConsumer(Consumer dataPositionConsumer) {
        setDataPositionConsumer = dataPositionConsumer;
    }

    /**
     * Raw consumer called with null 250 ms after a refresh, but only while a position consumer is
     * set.
     */
    private Consumer setScrollViewConsumer;

    /**
     * 设置数据刷新后滚动视图的回调
     *
     * @param scrollViewConsumer scrollViewConsumer
     */
    public void setScrollViewConsumer(Consumer scrollViewConsumer) {
        setScrollViewConsumer = scrollViewConsumer;
    }

    /**
     * Caches a row's child views on the row's tag so recycled rows skip the view lookups.
     */
    private static class ViewHolder {
        private HwImageView image;

        private HwImageView image2;

        private HwImageView image3;

        private HwCheckBox ckb;

        private HwTextView count;

        private HwTextView name;

        private HwImageView arrowImgView;

        private RelativeLayout imagesBackground;

        private RelativeLayout layoutImage;

        private LinearLayout layoutUnderLine;
    }

    /**
     * setItemOnHoverListener
     *
     * @param listener listener
     */
    public void setItemOnHoverListener(ItemOnHoverListener listener) {
        // Set this before the list binds rows so every inflated row gets the listener.
        mItemOnHoverListener = listener;
    }
}
