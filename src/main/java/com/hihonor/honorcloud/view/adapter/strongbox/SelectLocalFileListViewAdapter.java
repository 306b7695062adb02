/*
 * Builds list rows for local files and folders in three layouts: a file row, a folder row and a
 * root-folder row. getViewImpl reuses a recycled row only when it carries a holder under the tag
 * key for the current item's kind, and otherwise inflates a new row through inflateView. Folder
 * rows pass their detail text view to the FolderSubInfoLoader singleton, which fills in sub-item
 * information asynchronously. APK rows without a ready icon queue a thumbnail load on the
 * ImageLoader singleton. clearData cancels both loaders and clears the folder loader's map, so it
 * belongs wherever the list is reset.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.BoxLocalFileItem;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.FolderSubInfoLoader;
import com.hihonor.honorcloud.presenter.strongbox.logic.ImageLoader;
import com.hihonor.honorcloud.view.widget.strongbox.ItemFileHolder;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

/**
 * 选择本地文件的适配器类
 *
 */
public class SelectLocalFileListViewAdapter extends SelectLocalFileBaseAdapter {

    private static final String TAG = "SelectLocalFileListViewAdapter";
    /**
     * Layout resource ids double as keys for View.setTag(int, Object), which only accepts resource
     * ids. Each row kind stores its holder under its own key, so a recycled row of another kind
     * yields null for the current kind's key.
     */
    private static final int FILE_TYPE = R.layout.box_file_list_item;

    private static final int FOLDER_TYPE = R.layout.box_local_folder_list_item;

    private static final int FOLDER_ROOT_TYPE = R.layout.box_local_folder_list_root_item;

    /**
     * mSubFileInfoLoader 负责加载文件夹子项及文件夹大小size
     */
    private FolderSubInfoLoader mSubFileInfoLoader;

    private ImageLoader mImageLoader;
    private String loading;


    /**
     * 构造函数
     *
     */
    public SelectLocalFileListViewAdapter(Bundle extras) {
        super(extras);
        mSubFileInfoLoader = FolderSubInfoLoader.getInstance();
        mImageLoader = ImageLoader.getInstance();
        // Prepares the APK loader before any row can request an APK thumbnail.
        mImageLoader.initAPKLoader();

    }



    /**
     * 清空数据，并取消异步加载子项个数和图标
     *
     */
    @Override
    public void clearData() {
        super.clearData();
        // Cancels pending sub-item and icon work for the rows of the cleared list.
        stopLoadSubFileInfoThread();
        stopLoadImageThread();
        mSubFileInfoLoader.clearMapData();
    }




    /**
     * 停止异步加载图片
     *
     */
    public void stopLoadImageThread() {
        if (mImageLoader != null) {
            mImageLoader.stopCalculatingThread();
        }
    }

    /**
     * 停止异步加载计算文件夹子项个数
     *
     */
    public void stopLoadSubFileInfoThread() {
        if (mSubFileInfoLoader != null) {
            mSubFileInfoLoader.stopCalculatingThread();
        }
    }


    /**
     * Inflates and binds a fresh row for the item at position, picking the layout from isFile and
     * the ROOT type; an out-of-range position returns null. The holder is attached under the
     * matching tag key so later recycling can find it.
     */
    private View inflateView(int position, ViewGroup parent) {
        if (0 <= position && position < mData.size()) {
            BoxLocalFileItem localFileItem = mData.get(position);
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // The loading text is read once on first inflation and cached in the field.
            if (loading == null) {
                loading = getContext().getResources().getString(R.string.msg_loading);
            }
            if (localFileItem.isFile()) {
                View view = inflater.inflate(R.layout.box_file_list_item, parent, false);
                ItemFileHolder holder = new ItemFileHolder();
                holder.imageView = (HwImageView) ViewUtil.findViewById(view, R.id.box_local_image);
                holder.fileName = (HwTextView) ViewUtil.findViewById(view, R.id.file_name);
                holder.fileSize = (HwTextView) ViewUtil.findViewById(view, R.id.file_length);
                holder.fileDate = (HwTextView) ViewUtil.findViewById(view, R.id.file_time);
                holder.itemLine = (LinearLayout) ViewUtil.findViewById(view, R.id.local_file_divider_line);
                initItemFileHolder(view, holder, localFileItem, position);
                return view;
            } else {
                View view;
                ItemFolderHolder holder;
                if (localFileItem.getType() == BoxLocalFileItem.ITEMTYPE.ROOT) {
                    view = inflater.inflate(R.layout.box_local_folder_list_root_item, parent, false);
                    holder = setItemFolderHolder(position, view, localFileItem);
                    // Root and plain folders share ItemFolderHolder but are stored under different
                    // keys, so a root row is never rebound as a plain folder row or the reverse.
                    view.setTag(FOLDER_ROOT_TYPE, holder);
                } else {
                    view = inflater.inflate(R.layout.box_local_folder_list_item, parent, false);
                    holder = setItemFolderHolder(position, view, localFileItem);
                    view.setTag(FOLDER_TYPE, holder);
                }
                return view;
            }
        }
        return null;
    }

    /**
     * Looks up the folder row's views, sets the name and default icon, and starts the asynchronous
     * sub-item lookup for the folder path with this position. The same position is stored on the
     * detail view as its tag.
     */
    private ItemFolderHolder setItemFolderHolder(int position, View view, BoxLocalFileItem localFileItem) {
        ItemFolderHolder holder = new ItemFolderHolder();
        holder.imageView = (HwImageView) ViewUtil.findViewById(view, R.id.box_local_image);
        holder.fileName = (HwTextView) ViewUtil.findViewById(view, R.id.folder_name);
        holder.folderDetail = (HwTextView) ViewUtil.findViewById(view, R.id.folder_detail);
        holder.itemLine = (LinearLayout) ViewUtil.findViewById(view, R.id.local_folder_divider_line);
        holder.fileName.setText(localFileItem.getFileName());
        //异步加载文件夹子项个数
        mSubFileInfoLoader.displaySubFileInfo(position, holder.folderDetail, localFileItem
                .getFilePath(), null);
        holder.imageView.setImageDrawable(getContext().getResources()
                                                  .getDrawable(localFileItem.getDefaultIcon()));
        holder.folderDetail.setTag(position);
        return holder;
    }

    /**
     * Binds a file row with the name, the size prefixed with " - ", the modification time and an
     * icon. An APK file uses its cached drawable when present; otherwise the default icon shows
     * now and the ImageLoader is asked for the thumbnail with this position, which is also the
     * image view's tag. Files of other kinds get only the default icon.
     */
    private void initItemFileHolder(View view, ItemFileHolder holder, BoxLocalFileItem localFileItem,
            int position) {
        holder.fileName.setText(localFileItem.getFileName());
        holder.fileSize.setText(" - " + localFileItem.getFileSize());
        holder.fileDate.setText(localFileItem.getLastModified());
        holder.imageView.setTag(position);
        if (localFileItem.isApk()) {
            Drawable drawable = localFileItem.getAPKDrawable();
            if (drawable != null) {
                holder.imageView.setImageDrawable(drawable);
            } else {
                holder.imageView.setImageDrawable(getContext().getResources().getDrawable(localFileItem.getDefaultIcon()));
                mImageLoader.displayAPKThumbnail(localFileItem, position, holder.imageView);
            }
        } else {
            holder.imageView.setImageDrawable(getContext().getResources()
                                                      .getDrawable(localFileItem.getDefaultIcon()));
        }
        view.setTag(FILE_TYPE, holder);
    }

    @Override
    protected View getViewImpl(int position, View convertView, ViewGroup parent) {
        View view;
        if (convertView == null) {
            view = inflateView(position, parent);
        } else {
            if (0 <= position && position < mData.size()) {
                BoxLocalFileItem localFileItem = mData.get(position);
                if (localFileItem.isFile()) {
                    ItemFileHolder holder = (ItemFileHolder) convertView.getTag(FILE_TYPE);
                    if (holder != null) {
                        initItemFileHolder(convertView, holder, localFileItem, position);
                        view = convertView;
                    } else {
                        view = inflateView(position, parent);
                    }
                } else {
                    ItemFolderHolder holder;
                    if (localFileItem.getType() == BoxLocalFileItem.ITEMTYPE.ROOT) {
                        holder = (ItemFolderHolder) convertView.getTag(FOLDER_ROOT_TYPE);
                    } else {
                        holder = (ItemFolderHolder) convertView.getTag(FOLDER_TYPE);
                    }
                    if (holder != null) {
                        holder.fileName.setText(localFileItem.getFileName());
                        mSubFileInfoLoader.displaySubFileInfo(position, holder.folderDetail, localFileItem.getFilePath(), null);
                        holder.folderDetail.setTag(position);
                        holder.imageView.setImageDrawable(getContext().getResources().getDrawable(
                            localFileItem.getDefaultIcon()));

                        if (localFileItem.getType() == BoxLocalFileItem.ITEMTYPE.ROOT) {
                            convertView.setTag(FOLDER_ROOT_TYPE, holder);
                        } else {
                            convertView.setTag(FOLDER_TYPE, holder);
                        }
                        view = convertView;
                    } else {
                        view = inflateView(position, parent);
                    }
                }
            } else {
                return null;
            }
        }
        // The divider and press background are applied to whichever view is returned, reused or
        // newly inflated.
        showLine(position, view);
        UIUtil.setListItemPressBg(view, R.id.box_local_list);
        return view;
    }

    /**
     * Hides the divider on the last row and shows it on all others; with 5 items, position 4 gets
     * GONE and positions 0 to 3 get VISIBLE. The holder is looked up under the same kind-specific
     * key, and nothing changes when the view is null or holds no holder for that key.
     */
    private void showLine(int position, View convertView) {
        if (convertView == null) {
            FilesLogger.e(TAG, "showLine convertView == null");
            return;
        }
        boolean isFile = mData.get(position).isFile();
        BoxLocalFileItem.ITEMTYPE type = mData.get(position).getType();
        Object object;
        if (isFile) {
            object = convertView.getTag(FILE_TYPE);
        } else {
            if (type == BoxLocalFileItem.ITEMTYPE.ROOT) {
                object = convertView.getTag(FOLDER_ROOT_TYPE);
            } else {
                object = convertView.getTag(FOLDER_TYPE);
            }
        }
        if (object == null) {
            return;
        }
        LinearLayout layout;
        if (isFile) {
            layout = ((ItemFileHolder) object).itemLine;
        } else {
            layout = ((ItemFolderHolder) object).itemLine;
        }
        boolean last = (position == mData.size() - 1);
        int visibility = last ? View.GONE : View.VISIBLE;
        layout.setVisibility(visibility);
    }
    @Override
    public boolean isItemCheckable(int position) {
        // Only file rows can be checked; folder and root rows return false, as does a null list.
        if (mData == null) {
            return false;
        }
        if (mData.get(position).isFile()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 展示文件夹类的viewHolder
     *
     */
   public static class ItemFolderHolder {
        private HwImageView imageView;

        private HwTextView fileName;

        private HwTextView folderDetail;

        private LinearLayout itemLine;

        public HwImageView getImageView() {
            return imageView;
        }

        public void setImageView(HwImageView imageView) {
            this.imageView = imageView;
        }

        public HwTextView getFileName() {
            return fileName;
        }

        public void setFileName(HwTextView fileName) {
            this.fileName = fileName;
        }

        public HwTextView getFolderDetail() {
            return folderDetail;
        }

        public void setFolderDetail(HwTextView folderDetail) {
            this.folderDetail = folderDetail;
        }
    }

}
