/*
 * Feeds a list or grid with folders of images or videos, one FolderInfo per row. getView inflates
 * or reuses a row and fills an ImagesSetHolder. It then calls bindItem, which writes the name and
 * a count text built by bindDisplayCount and resolveNickName. bindItem also binds the main
 * thumbnail and up to two shadow thumbnails through bindThumbnail, which uses the bitmap cache or
 * falls back to a default drawable plus loadPreview. Selection works two ways: check boxes backed
 * by FolderInfo.isChecked while selectMode is on, and the SelectionState selector otherwise.
 * Folders flagged isFolderForAll are excluded from both. setItems must create the list before
 * replaceItems is used. notifyDataSetChanged does nothing in count mode and otherwise runs the
 * notify callbacks around the refresh.
 */
package app.album;

import android.annotation.SuppressLint;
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
import com.hihonor.honorcloud.common.model.been.FolderNickNameBean;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.honorcloud.view.fragment.recent.RecentMainFragment;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.file2.FileDisplayHelper;
import app.filecache.FileCache;
import app.cloudfile.FileListManager;
import filecache.FolderInfo;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.StringRes2;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.scan3.StoragePathManager;
import app.select.SelectionState;
import app.log3.FileLog;
import app.common.CommonUtil;
import app.bitmap.LocalBitmapCache;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.function.Consumer;

/**
 * 图片文件夹适配器
 */
public class ImagesSetAdapter extends BaseAdapter {
    
    /**
     * Shared by all instances and filled once in the static initializer. When the read succeeds,
     * an entry for the screenshots directory with an empty nickname sits at index 0, and
     * resolveNickName swaps in a resource string for it.
     */
    public static ArrayList<FolderNickNameBean> folderNickNames;

    /**
     * Null until setItems runs; setItems and replaceItems refill this same list object rather than
     * replacing it.
     */
    public volatile ArrayList<FolderInfo> items;

    public LayoutInflater inflater;

    public Fragment fragment;

    public LocalBitmapCache thumbnailLoader;

    public Resources res;

    /**
     * Besides picking the default thumbnail, this flag chooses the file type code given to the
     * thumbnail loader and the screenshot versus screen recording label.
     */
    public boolean hiDisk; // true: 图片, false: 视频

    /**
     * While true, rows show check boxes and getSelectedItems reads the checked flags; while false,
     * each bound folder has its check cleared.
     */
    public boolean selectMode;

    /**
     * While true, notifyDataSetChanged is a no-op, count text comes only from the cached display
     * count, and thumbnails get placeholders without starting a load.
     */
    public boolean countMode;

    public ItemOnHoverListener itemOnHoverListener;

    /**
     * Consulted only for the split mode highlight and by getSelectedItems outside select mode;
     * while it is null neither has any effect.
     */
    public SelectionState selector;

    /**
     * Captured once in the constructor, so storage mounted later is not matched by
     * resolveNickName.
     */
    public List<String> rootPaths;

    /**
     * Run synchronously before each refresh; consumeCallback sets it back to null once the delayed
     * post callback has fired.
     */
    public Consumer preNotifyCallback;

    /**
     * Posted only on refreshes where preNotifyCallback is still set.
     */
    public Consumer postNotifyCallback;

    public ImagesSetAdapter(Fragment fragment, boolean hiDisk) {
        this.fragment = fragment;
        this.hiDisk = hiDisk;
        Context context = fragment.getActivity();
        if (null != context) {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        // The inflater is taken from the fragment's activity, while res comes from the application
        // context. If the activity is gone at construction, inflater stays null until getView
        // takes one from the parent's context.
        thumbnailLoader = LocalBitmapCache.getInstance();
        res = AppManager.getInstance().getContext().getResources();
        // Snapshot of the mounted storage roots; resolveNickName matches a path against each root
        // joined with a nickname directory.
        rootPaths = StoragePathManager.getInstance().getMountedStoragePaths();
    }

    public void setSelector(SelectionState selector) {
        this.selector = selector;
    }

    public void setPreNotifyCallback(Consumer preNotifyCallback) {
        this.preNotifyCallback = preNotifyCallback;
    }

    /**
     * 设置适配器模式
     * @param countMode 为true设置适配器为计数模式
     */
    public void setCountMode(boolean countMode) {
        // Only sets the flag; no refresh is triggered, and reset is the only other place that
        // clears it.
        this.countMode = countMode;
    }

    /**
     * 加载缩略图
     * @param path 路径
     * @param tag 标记
     * @param countMode 计数模式
     * @param rid id
     * @param selfId 标记
     * @param size 大小
     */
    public final void bindThumbnail(HwImageView imgView, String path, int tag, boolean countMode, int rid,
        String selfId, long size) {
        imgView.setTag(path);
        // 尝试从缓存获得缩略图
        BitmapDrawable drawable = thumbnailLoader.getCacheBitmapWithKey(path, true, size, false);
        Bitmap bmp = drawable == null ? null : drawable.getBitmap();
        if (isValidBitmap(bmp)) { // 缓存中命中
            RoundRectImageView.setRoundDrawable(imgView, drawable);
        } else {// 从未缓存过
            Drawable drawDef = res.getDrawable(DrawableIds.hidisk_image_thumb_default, null);
            Drawable drawVideo = res.getDrawable(DrawableIds.hidisk_video_thumb_default, null);
            // In count mode the placeholder is final, so binding rows for a count update never
            // starts thumbnail work.
            if (countMode) {
                RoundRectImageView.setRoundDrawable(imgView, hiDisk ? drawDef : drawVideo);
            } else {
                RoundRectImageView.setRoundDrawable(imgView, hiDisk ? drawDef : drawVideo);
                // The placeholder is set first so it stays visible until the loader replaces it.
                loadPreview(imgView, path, tag, rid, selfId, size);
            }
        }
    }

    public void setHoverListener(ItemOnHoverListener hoverListener) {
        this.itemOnHoverListener = hoverListener;
    }

    /**
     * 设置是否多选
     * @param mode 是否多选
     * @return ImagesSetAdapter
     */
    public ImagesSetAdapter setSelectMode(boolean mode) {
        selectMode = mode;
        return this;
    }

    public void setPostNotifyCallback(Consumer postNotifyCallback) {
        this.postNotifyCallback = postNotifyCallback;
    }

    /**
     * 加载item背景
     * @param position item位置
     * @param holder 容器holder
     * @param folderInfo 文件夹信息
     */
    public final void updateItemBackground(int position, ImagesSetHolder holder,
        FolderInfo folderInfo) {
        // Has an effect only in split mode with a selector. A selected row gets the click
        // background, unless it is the all-files folder or select mode is on. Every other row is
        // reset to transparent.
        if (selector != null && LayoutUtils.splitModeEnabled) {
            if (selector.isSelected(position) && !folderInfo.isFolderForAll() && !selectMode) {
                ImagesSetHolder.getThumbBackground(holder)
                    .setBackground(res.getDrawable(DrawableIds.mouse_click_background));
            } else {
                ImagesSetHolder.getThumbBackground(holder).setBackgroundColor(
                    Color.TRANSPARENT);
            }
        }
    }

    /**
     * 绑定文件夹计数
     * @param folderInfo 文件夹信息
     * @param holder 容器
     * @param count 数量
     */
    public final void bindDisplayCount(FolderInfo folderInfo, ImagesSetHolder holder, int count) {
        // A null folder or holder leaves the row's count text as it was.
        if (null == folderInfo || null == holder) {
            return;
        }
        // The text is built once and cached on the FolderInfo. A later change in count is not
        // shown until the cached value is cleared elsewhere. For example, count 12 with the
        // nickname "Camera" gives the plural string chosen for 12, then " - Camera".
        if (folderInfo.getDisplayCount() == null) {
            // The number is first formatted through hidisk_num, then passed as the format argument
            // of the plural string, which is selected by the raw count.
            Object[] fileNum = new Object[]{res.getString(StringResources.hidisk_num, count)};
            String fileNumUnit = res.getQuantityString(StringRes2.recent_file_unit,
                count,
                fileNum).toString();
            StringBuilder displayNickNameBuilder = new StringBuilder(fileNumUnit);
            String displayNickName = resolveNickName(folderInfo.getFolderPath());
            if (!TextUtils.isEmpty(displayNickName)) {
                displayNickNameBuilder.append(" - ");
                displayNickNameBuilder.append(displayNickName);
            }
            folderInfo.setDisplayCount(displayNickNameBuilder.toString());
        }
        ImagesSetHolder.getCountView(holder).setText(folderInfo.getDisplayCount());
    }

    /**
     * Null views are skipped because the holder views passed in from bindItem and getView may be
     * missing.
     */
    public final void setViewVisibility(View view, int visibility) {
        if (null == view) {
            return;
        }
        view.setVisibility(visibility);
    }

    /**
     * Requires items to be non-null, so setItems must have run first; no refresh is sent.
     */
    public void replaceItems(ArrayList<FolderInfo> infoList) {
        items.clear();
        items.addAll(infoList);
    }

    /**
     * 将所有的子项的选择状态设置为指定值
     * @param isChecked 勾选标记
     * @return ImagesSetAdapter
     */
    public ImagesSetAdapter setAllChecked(boolean isChecked) {
        // Includes the all-files folder and sends no refresh; callers redraw when they need to.
        if (null != items) {
            for (FolderInfo info : items) {
                info.setChecked(isChecked);
            }
        }
        return this;
    }

    /**
     * Leaving or entering select mode clears every check so no stale selection carries over.
     */
    public ImagesSetAdapter switchSelectMode(boolean enable) {
        selectMode = enable;
        setAllChecked(false);
        return this;
    }

    /** 数据清理 **/
    public void reset() {
        // While a rename is in progress the reset is skipped entirely, so the list and inflater
        // survive.
        if (FileListManager.getInstance().isRenameState()) {
            return;
        }
        if (items != null) {
            items.clear();
        }
        // After reset, inflater is null until getView takes a new one from the parent's context.
        inflater = null;
        // Count mode is cleared before notifying, because in count mode notifyDataSetChanged would
        // do nothing.
        countMode = false;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions give null rather than throwing.
        if (position >= 0 && position < getCount()) {
            return items.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Reuses convertView when given one, taking its holder from the tag, and otherwise inflates a
     * row and caches its child views in a new holder. Binding then fills name, count, thumbnails,
     * check box, underline and background. Any exception is logged and swallowed, and whatever
     * viewSet holds at that point is returned: the convertView passed in, or a partly bound new
     * row.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImagesSetHolder holder;
        View viewSet = convertView;
        final String TAG = "ImagesSetAdapter";
        try {
            // With no data or a position past the end, a bare text view is returned; it has no
            // holder tag.
            if (items == null || position >= items.size()) {
                return createTextView(fragment.getActivity());
            }
            FolderInfo folder = (FolderInfo) getItem(position);
            if (null == convertView) {
                // The inflater is created lazily when the constructor or reset left it null.
                if (inflater == null) {
                    inflater = LayoutInflater.from(parent.getContext());
                }
                viewSet = inflater.inflate(LayoutIds.images_set_item, parent, false);
                holder = new ImagesSetHolder();
                ImagesSetHolder.setThumb(holder, ViewUtil.<HwImageView>findChildView(viewSet,
                    ResourceIds.item_image));
                ImagesSetHolder.setThumb2(holder, ViewUtil.<HwImageView>findChildView(viewSet,
                    ResourceIds.item_image2));
                ImagesSetHolder.setThumb3(holder, ViewUtil.<HwImageView>findChildView(viewSet,
                    ResourceIds.item_image3));
                ImagesSetHolder.setNameView(holder,
                    ViewUtil.<HwTextView>findChildView(viewSet, ResourceIds.item_name));
                ImagesSetHolder.setCountView(holder,
                    ViewUtil.<HwTextView>findChildView(viewSet, ResourceIds.item_count));
                ImagesSetHolder.setCheckBox(holder,
                    ViewUtil.<HwCheckBox>findChildView(viewSet, ResourceIds.image_folder_chk));
                ImagesSetHolder.setOpenIcon(holder,
                    ViewUtil.<HwImageView>findChildView(viewSet, ResourceIds.local_dict_open));
                ImagesSetHolder.setThumbBackground(holder,
                    ViewUtil.<RelativeLayout>findChildView(viewSet,
                        ResourceIds.images_thumbs_background));
                ImagesSetHolder.setImageSetLayout(holder,
                    ViewUtil.<RelativeLayout>findChildView(viewSet,
                        ResourceIds.layout_image_set));
                ImagesSetHolder.setUnderlineLayout(holder,
                    ViewUtil.<LinearLayout>findChildView(viewSet,
                        ResourceIds.images_set_item_underline));
                viewSet.setTag(holder);
                // The hover listener is attached only when a row is inflated, so a later
                // setHoverListener affects only newly inflated rows.
                viewSet.setOnHoverListener(itemOnHoverListener);
            } else {
                holder = (ImagesSetHolder) convertView.getTag();
                viewSet = convertView;
            }
            // Shadow sizes are recomputed on every bind, because they depend on the main
            // thumbnail's current width.
            adjustGridItemSize(holder, parent);
            if (folder == null) {
                return viewSet;
            }
            folder.setPosition(position);
            ImagesSetHolder.getNameView(holder).setText(folder.getFolderName());
            ImagesSetHolder.getThumb(holder).setTag(Integer.valueOf(position));
            // Cleared here so a reused row drops an old highlight; updateItemBackground may set it
            // again below.
            ImagesSetHolder.getThumbBackground(holder).setBackgroundColor(Color.TRANSPARENT);
            // A negative count is treated as 0 for the count text.
            final int count = folder.getCount() >= 0 ? folder.getCount() : 0;
            bindItem(folder, holder, count, position);
            // 选择框
            HwCheckBox checkBox = ImagesSetHolder.getCheckBox(holder);
            Context folderContext = ImagesSetHolder.getCheckBox(holder).getContext();
            // The box is moved right by this dimension, or left by it in RTL locales.
            int checkBoxTranslationX = folderContext.getResources()
                .getDimensionPixelSize(DimenResourceIds.cs_4_dp);
            if (CommonUtil.isRtlLocale(folderContext)) {
                ImagesSetHolder.getCheckBox(holder).setTranslationX(-checkBoxTranslationX);
            } else {
                ImagesSetHolder.getCheckBox(holder).setTranslationX(checkBoxTranslationX);
            }
            // The box only shows state: it is not clickable and makes no sound, so taps go to the
            // row itself.
            checkBox.setSoundEffectsEnabled(false);
            checkBox.setClickable(false);
            checkBox.setTag(holder);
            if (selectMode) {
                bindCheckBox(folder, viewSet, checkBox);
                setViewVisibility(ImagesSetHolder.getOpenIcon(holder), View.GONE);
            } else {
                viewSet.setEnabled(true);
                checkBox.setVisibility(View.GONE);
                setViewVisibility(ImagesSetHolder.getOpenIcon(holder), View.VISIBLE);
                // Binding outside select mode has side effects on the data: each shown folder is
                // unchecked, and a RecentMainFragment host loses its select-all flag.
                folder.setChecked(false);
                if (fragment instanceof RecentMainFragment) {
                    ((RecentMainFragment) fragment).isSelectAll = false;
                }
            }
            if (ImagesSetHolder.getImageSetLayout(holder) != null) {
                ImagesSetHolder.getImageSetLayout(holder).setActivated(false);
            }
            // 最后一行不显示分隔线
            ViewUtil.setHidden(position == (getCount() - 1), ImagesSetHolder.getUnderlineLayout(holder));
            updateItemBackground(position, holder, folder);
        } catch (Exception e) {
            FileLog.info(TAG, "List Usage is not standard");
        }
        return viewSet;
    }

    /**
     * 计算checked的总数
     * @return checked的总数
     */
    public int countChecked() {
        // Null entries and the all-files folder are never counted, matching getCheckedItems.
        int count = 0;
        if (null != items) {
            for (FolderInfo item : items) {
                if (null != item && item.isChecked() && !item.isFolderForAll()) {
                    ++count;
                }
            }
        }
        return count;
    }

    /**
     * 获取选择项
     * @return 选择项
     */
    public ArrayList<FolderInfo> getSelectedItems() {
        // In select mode this returns the checked folders. Otherwise it returns the folders at
        // positions the selector reports as selected. With no selector the result is an empty
        // list.
        if (selectMode) {
            return getCheckedItems();
        } else {
            ArrayList<FolderInfo> list = new ArrayList<>();
            if (null == selector) {
                return list;
            }
            int count = getCount();
            for (int i = 0; i < count; ++i) {
                Object item = getItem(i);
                if (null != item && item instanceof FolderInfo && selector.isSelected(i)) {
                    list.add((FolderInfo) item);
                }
            }
            return list;
        }
    }

    public ArrayList<FolderInfo> getCheckedItems() {
        ArrayList<FolderInfo> list = new ArrayList<>();
        if (null != items) {
            for (FolderInfo item : items) {
                if (null != item && item.isChecked() && !item.isFolderForAll()) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * 返回选中文件的总大小
     * @return 文件总大小
     */
    public long getCheckedFileSize() {
        // Adds up the sizes in each checked folder's file cache list, skipping the all-files
        // folder; each such folder must have a non-null list.
        long size = 0;
        if (null != items) {
            for (FolderInfo item : items) {
                if (null != item && item.isChecked() && !item.isFolderForAll()) {
                    ArrayList<FileCache> list = item.getFileCacheList();
                    for (int i = 0; i < list.size(); ++i) {
                        size += list.get(i).getSize();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 获取文件夹下的文件项
     * @return 文件夹下的文件项
     */
    public List<FolderInfo> getItems() {
        // Returns the live list, not a copy, and it may be null before setItems.
        return items;
    }

    // 解析文件夹昵称，多个昵称匹配时取最后一个
    public final String resolveNickName(String originPath) {
        // A bean matches when the path, lower-cased, contains its directory and also equals some
        // root plus that directory, ignoring case. The break leaves only the root loop, so a later
        // matching bean overwrites an earlier one. For example,
        // "/storage/emulated/0/Pictures/Screenshots" with root "/storage/emulated/0" matches the
        // screenshot entry. It then yields the screenshot label for images or the screen recording
        // label for videos. With no match the result is "".
        String nickName = "";
        if (!TextUtils.isEmpty(originPath) && folderNickNames != null && rootPaths != null) {
            for (FolderNickNameBean folderNickName : folderNickNames) {
                if (folderNickName != null && !TextUtils.isEmpty(folderNickName.getNickDir())) {
                    if (originPath.toLowerCase(Locale.US).contains(
                        folderNickName.getNickDir().toLowerCase(Locale.US))) {
                        for (String rootPath : rootPaths) {
                            boolean sameFolder =
                                originPath.equalsIgnoreCase(rootPath + folderNickName.getNickDir());
                            if (sameFolder) {
                                if ("/Pictures/Screenshots".equals(
                                    folderNickName.getNickDir()) && res != null) {
                                    nickName = hiDisk ? res.getString(StringResources.recent_app_screen_shot)
                                        : res.getString(StringResources.hidisk_screen_recording);
                                } else {
                                    nickName = folderNickName.getNickName();
                                }
                                break;
                            }
                        }
                    }
                }
            }
        }
        return nickName;
    }

    /**
     * Placeholder row returned by getView when the position has no data.
     */
    public final HwTextView createTextView(Context context) {
        return new HwTextView(context);
    }

    @Override
    public void notifyDataSetChanged() {
        // In count mode the whole refresh is dropped, callbacks included. Otherwise the pre
        // callback runs before the refresh, and the post callback is scheduled only while a pre
        // callback exists. Once that posted callback fires, preNotifyCallback is null, so later
        // refreshes skip both callbacks until a new one is set.
        if (!countMode) {
            Optional.ofNullable(preNotifyCallback).ifPresent(consume -> runCallback(consume));
            super.notifyDataSetChanged();
            if (preNotifyCallback != null) {
                Optional.ofNullable(postNotifyCallback).ifPresent(consume -> this.postCallback(consume));
            }
        }
    }

    /**
     * The callback always receives null.
     */
    public static void runCallback(Consumer preNotifyCallback) {
        preNotifyCallback.accept(null);
    }

    public int getLastIndex() {
        // Gives -1 for an empty list but 0 when the list is null.
        return items == null ? 0 : items.size() - 1;
    }

    public final void loadPreview(HwImageView imageView, String path, int tag, int rid, String selfId,
        long size) {
        // Builds a request for the thumbnail loader; a non-null selfId marks it remote, with rid
        // as the id and path as the remote path.
        FileCache fileCache = new FileCache();
        fileCache.setFilePath(path);
        fileCache.setRid(rid);
        fileCache.setFileSize(size);
        if (selfId != null) {
            fileCache.setSelfId(selfId);
            fileCache.setId(rid);
            fileCache.setRemote(true);
            fileCache.setRemoteFilePath(path);
        }
        // hiDisk selects type code 0, otherwise 2.
        byte cacheType = hiDisk ? (byte) 0 : (byte) 2;
        fileCache.setFileType(cacheType);
        // The tag is the row position that bindItem passes in.
        fileCache.setPosition(tag);
        fileCache.setBig(true);
        // 未命中缓存时加载缩略图
        FileDisplayHelper.loadThumbnailView(imageView, tag, fileCache, null, true);
    }

    /**
     * 加载文件夹详细信息
     * @param folderInfo 文件夹信息
     * @param holder 容器
     * @param count 数目
     * @param position 位置
     */
    public final void bindItem(FolderInfo folderInfo, ImagesSetHolder holder, int count, int position) {
        /** 设置标题 **/
        ImagesSetHolder.getNameView(holder).setText(folderInfo.getFolderName());
        // In count mode only a cached display count is shown, blank if none, and nothing is built;
        // otherwise bindDisplayCount builds and caches the text.
        if (countMode) {
            if (folderInfo.getDisplayCount() != null) {
                ImagesSetHolder.getCountView(holder).setText(folderInfo.getDisplayCount());
            } else {
                ImagesSetHolder.getCountView(holder).setText("");
            }
        } else {
            bindDisplayCount(folderInfo, holder, count);
        }
        /** 设置大图 **/
        this.bindThumbnail(ImagesSetHolder.getThumb(holder), folderInfo.getThumbPath(), position,
            countMode, folderInfo.getRid(), folderInfo.getSelfId(), folderInfo.getFileSize());

        // Shadow entry 0 feeds thumb2 and entry 1 feeds thumb3. The rid and file size lists are
        // read at the same indexes, so they need at least as many entries as the path list.
        ArrayList<String> shadowImagePathList = folderInfo.getShadowImagePathList();
        if (ImagesSetHolder.getThumb2(holder) != null && !shadowImagePathList.isEmpty()) {
            setViewVisibility(ImagesSetHolder.getThumb2(holder), View.VISIBLE);
            this.bindThumbnail(ImagesSetHolder.getThumb2(holder), shadowImagePathList.get(0),
                position, countMode, (Integer) folderInfo.getRidList().get(0), folderInfo.getSelfId(),
                (Long) folderInfo.getFileSizeList().get(0));
        } else {
            setViewVisibility(ImagesSetHolder.getThumb2(holder), View.GONE);
        }

        if (ImagesSetHolder.getThumb3(holder) != null && shadowImagePathList.size() >= 2) {
            setViewVisibility(ImagesSetHolder.getThumb3(holder), View.VISIBLE);
            this.bindThumbnail(ImagesSetHolder.getThumb3(holder), shadowImagePathList.get(1),
                position, countMode, (Integer) folderInfo.getRidList().get(1), folderInfo.getSelfId(),
                (Long) folderInfo.getFileSizeList().get(1));
        } else {
            setViewVisibility(ImagesSetHolder.getThumb3(holder), View.GONE);
        }
    }

    public final boolean isValidBitmap(Bitmap bmp) {
        // A recycled bitmap is treated like a cache miss, so the placeholder and a fresh load are
        // used.
        if (bmp != null && !bmp.isRecycled()) {// bitmap可用
            return true;
        }
        return false;
    }

    /**
     * 是否包含微信的路径
     * @return 是否包含微信的路径
     */
    public boolean hasWeChatFolder() {
        // Returns true at the first checked folder whose upper-cased thumbnail path contains the
        // first marker but not the longer sub-path. Locale.ROOT keeps the upper-casing independent
        // of the device language.
        if (null != items) {
            for (FolderInfo item : items) {
                if (null != item && item.isChecked()) {
                    String path = item.getThumbPath().toUpperCase(Locale.ROOT);
                    if (path.contains("/TENCENT/MICROMSG")
                        && !path.contains("/TENCENT/MICROMSG/WEIXIN")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public final void consumeCallback(Consumer callback) {
        // After running the callback the pre callback is cleared, ending the pre and post pairing
        // for later refreshes.
        callback.accept(null);
        this.preNotifyCallback = null;
    }

    public final void postCallback(Consumer callback) {
        // Runs on the main thread 250 ms later; each call creates its own Handler, so two
        // refreshes inside that window post two callbacks.
        final int callbackDelayTime = 250;
        Handler handler = new Handler(Looper.getMainLooper());
        handler.postDelayed(() -> consumeCallback(callback), callbackDelayTime);
    }

    /**
     * 判断将配置内的图片大小更新
     * @param holder 容器holder
     * @param parent 父类view group
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void adjustGridItemSize(ImagesSetHolder holder, ViewGroup parent) {
        // Applies only under a grid. The shadow thumbnails are sized from the main thumbnail's
        // layout width. For example, width 200 gives thumb2 180 by 20 and thumb3 160 by 12. All
        // three thumbnails must exist here, and a missing one throws into getView's catch.
        if (parent instanceof HwGridView) {
            final double pointEight = 0.8;
            final double pointNine = 0.9;

            final double pointOne = 0.1;
            final double pointZeroSix = 0.06;
            ViewGroup.LayoutParams layoutParamsFirst = ImagesSetHolder.getThumb(holder).getLayoutParams();
            ViewGroup.LayoutParams layoutParamsSecond = ImagesSetHolder.getThumb2(holder).getLayoutParams();
            ViewGroup.LayoutParams layoutParamsThird = ImagesSetHolder.getThumb3(holder).getLayoutParams();
            double maxWidth = layoutParamsFirst.width;
            layoutParamsSecond.width = (int) (pointNine * maxWidth);
            layoutParamsThird.width = (int) (pointEight * maxWidth);
            layoutParamsSecond.height = (int) (pointOne * maxWidth);
            layoutParamsThird.height = (int) (pointZeroSix * maxWidth);
            ImagesSetHolder.getThumb(holder).setLayoutParams(layoutParamsFirst);
            ImagesSetHolder.getThumb2(holder).setLayoutParams(layoutParamsSecond);
            ImagesSetHolder.getThumb3(holder).setLayoutParams(layoutParamsThird);
        }
    }

    /**
     * Removes by equals and sends no refresh.
     */
    public void removeItem(FolderInfo fileInfo) {
        if (items != null) {
            items.remove(fileInfo);
        }
    }

    /**
     * 更改以选中的类型
     * @param item 文件夹信息
     * @param convertView 视图view
     * @param checkBox 勾选框
     */
    public final void bindCheckBox(FolderInfo item, View convertView, HwCheckBox checkBox) {
        // The all-files folder never shows a box. For other folders the row is enabled and the box
        // mirrors isChecked. jumpDrawablesToCurrentState then skips the state transition animation
        // on reused rows.
        if (item.isFolderForAll()) {
            checkBox.setVisibility(View.GONE);
        } else {
            convertView.setEnabled(true);
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(item.isChecked(), false);
            checkBox.jumpDrawablesToCurrentState();
        }
    }

    /**
     * 设置数据
     * @param newItems 文件夹列表
     */
    public void setItems(ArrayList<FolderInfo> newItems) {
        // The list is created on first use and otherwise refilled in place, so a list obtained
        // from getItems sees the new contents; no refresh is sent.
        if (items == null) {
            items = new ArrayList<>();
        }
        items.clear();
        items.addAll(newItems);
    }

    /**
     * Plain holder for a row's child views, stored as the row's tag. Each static setter stores the
     * view and returns it.
     */
    public static class ImagesSetHolder {
        public static HwImageView getThumb(ImagesSetHolder holder) {
            return holder.thumb;
        }

        public ImagesSetHolder() {
        }

        /**
         * 大图
         */
        public HwImageView thumb;

        /**
         * 阴影底部图
         */
        public HwImageView thumb2;

        /**
         * 另一个阴影底部图
         */
        public HwImageView thumb3;

        /**
         * 虚线
         */
        public LinearLayout underlineLayout;

        /**
         * 文件类型标题
         */
        public HwTextView nameView;

        /**
         * 选择框
         */
        public HwCheckBox checkBox;

        public HwImageView openIcon;

        public RelativeLayout thumbBackground;

        public HwTextView countView;

        /**
         * 缩略图的外层包裹布局
         */
        public RelativeLayout imageSetLayout;

        public static HwImageView getThumb2(ImagesSetHolder holder) {
            return holder.thumb2;
        }

        public static HwImageView setThumb2(ImagesSetHolder holder, HwImageView thumb2) {
            holder.thumb2 = thumb2;
            return thumb2;
        }

        public static HwImageView getThumb3(ImagesSetHolder holder) {
            return holder.thumb3;
        }

        public static HwImageView setThumb3(ImagesSetHolder holder, HwImageView thumb3) {
            holder.thumb3 = thumb3;
            return thumb3;
        }

        public static HwTextView getNameView(ImagesSetHolder holder) {
            return holder.nameView;
        }

        public static HwTextView setNameView(ImagesSetHolder holder, HwTextView nameView) {
            holder.nameView = nameView;
            return nameView;
        }

        public static HwTextView getCountView(ImagesSetHolder holder) {
            return holder.countView;
        }

        public static HwTextView setCountView(ImagesSetHolder holder, HwTextView countView) {
            holder.countView = countView;
            return countView;
        }

        public static HwCheckBox getCheckBox(ImagesSetHolder holder) {
            return holder.checkBox;
        }

        public static HwCheckBox setCheckBox(ImagesSetHolder holder, HwCheckBox checkBox) {
            holder.checkBox = checkBox;
            return checkBox;
        }

        public static HwImageView getOpenIcon(ImagesSetHolder holder) {
            return holder.openIcon;
        }

        public static HwImageView setOpenIcon(ImagesSetHolder holder, HwImageView openIcon) {
            holder.openIcon = openIcon;
            return openIcon;
        }

        public static RelativeLayout getThumbBackground(ImagesSetHolder holder) {
            return holder.thumbBackground;
        }

        public static RelativeLayout setThumbBackground(ImagesSetHolder holder, RelativeLayout thumbBackground) {
            holder.thumbBackground = thumbBackground;
            return thumbBackground;
        }

        public static RelativeLayout getImageSetLayout(ImagesSetHolder holder) {
            return holder.imageSetLayout;
        }

        public static RelativeLayout setImageSetLayout(ImagesSetHolder holder, RelativeLayout imageSetLayout) {
            holder.imageSetLayout = imageSetLayout;
            return imageSetLayout;
        }

        public static LinearLayout getUnderlineLayout(ImagesSetHolder holder) {
            return holder.underlineLayout;
        }

        public static LinearLayout setUnderlineLayout(ImagesSetHolder holder, LinearLayout underlineLayout) {
            holder.underlineLayout = underlineLayout;
            return underlineLayout;
        }

        public static HwImageView setThumb(ImagesSetHolder holder, HwImageView thumb) {
            holder.thumb = thumb;
            return thumb;
        }
    }

    static {
        // Read once per process when the class loads, using the application context. If the read
        // returns null, resolveNickName always yields an empty nickname.
        folderNickNames = HiDiskCommonUtil.readFolderNickNames(
            AppManager.getInstance().getContext());
        if (folderNickNames != null) {
            FolderNickNameBean virtualFile = new FolderNickNameBean(
                "/Pictures/Screenshots", "");
            folderNickNames.add(0, virtualFile);
        }
    }

}
