/*
 * Shows the files chosen in a secure pick as a RecyclerView list whose rows hold a checkbox, name,
 * size, type icon and divider. setItems copies the non-null entries into the adapter's own list
 * and marks each one checked. onBindViewHolder then reflects that flag, routes checkbox and row
 * taps to the registered OnItemClickListener with the row position, and hides the divider on the
 * last row. DRM files get their icons from DrmIconHelper, and all other files from a
 * GridIconHelper built once in the constructor. setItems does not notify the RecyclerView, so the
 * caller must trigger the redraw.
 */
package com.hihonor.honorcloud.view.adapter.picker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.bitmap.LocalBitmapCache;
import app.common.CommonUtil;
import app.file2.GridIconHelper;
import app.file4.DrmIconHelper;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.DrmUtils;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import com.hihonor.honorcloud.common.view.adapter.drm.DrmManagerAdapter;
import com.hihonor.honorcloud.common.view.widget.RoundRectImageView;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * FileSecPickerSelectAdapter
 * <p>
 */
public class FileSecPickerSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final String TAG = "FileSecPickerSelectAdapter";

    /**
     * The adapter's own backing list. setItems empties and refills it in place, and getItems hands
     * out this same object, so edits made through it show up on the next bind.
     */
    private ArrayList<FileCache> items = new ArrayList<>();
    private Context                 context;
    private DrmManagerAdapter drmAdapter;
    private String                  keyword;
    private String                  secPickId;
    private OnItemClickListener     itemClickListener;
    private Resources               resources;

    /**
     * Shared cache from LocalBitmapCache.getInstance(). It and the two folder drawables below are
     * handed to gridIconHelper, which draws the icons of non-DRM rows.
     */
    private LocalBitmapCache  bitmapCache;
    private Drawable          folderListIcon;
    private Drawable          folderGridIcon;
    private GridIconHelper    gridIconHelper;

    /**
     * Needs a Context for resources and for inflating rows. Every helper and drawable is fetched
     * here once and reused for all rows.
     */
    public FileSecPickerSelectAdapter(Context context) {
        this.context    = context;
        this.resources  = context.getResources();
        this.bitmapCache   = LocalBitmapCache.getInstance();
        this.folderListIcon     = resources.getDrawable(DrawableIds.ic_folder_list);
        this.folderGridIcon     = resources.getDrawable(DrawableIds.ic_folder_grid);
        this.drmAdapter = DrmUtils.getDrmAdapter();
        this.gridIconHelper = new GridIconHelper(bitmapCache, resources, folderListIcon,
            folderGridIcon);
    }


    /**
     * DRM files take the DrmIconHelper path and all others take the list-style GridIconHelper
     * path. The path argument is the same value that onBindViewHolder sets as the view's tag.
     */
    private void bindIcon(HwImageView icon, String filePath, FileCache fileCache) {
        if (fileCache.isDrm()) {
            // Runs before the DRM getters below are read, so the icon is chosen from the DRM type,
            // MIME type and availability as applyDrmInfo leaves them.
            DrmUtils.applyDrmInfo(fileCache, drmAdapter);
            DrmIconHelper.setDrmIcon(resources, icon, fileCache.getDrmDcfType(),
                fileCache.getDrmMimeType(), fileCache.isAvailable(),
                fileCache.getFilePath());
        } else {
            gridIconHelper.showListFileIcon(icon, filePath, fileCache, false);
        }
    }

    /**
     * A null from formatFileSize hides the size view with GONE, collapsing its space. Otherwise
     * the text is set and the view shown again, which matters because an earlier row may have
     * hidden it on this recycled holder.
     */
    private void bindFileSize(FileCache fileCache, PickerViewHolder holder) {
        String fileSize = CommonUtil.formatFileSize(this.context, HiDiskCommonUtil.identity(fileCache.getSize()));
        if (fileSize != null) {
            holder.getFiledSize().setText(fileSize);
            holder.getFiledSize().setVisibility(View.VISIBLE);
            return;
        }
        holder.getFiledSize().setVisibility(View.GONE);
    }

    /**
     * Returns the live list, not a copy.
     */
    public ArrayList<FileCache> getItems() { return this.items; }

    /**
     * set OnItemClickListener
     * <p>
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * The id of the secure pick request whose selection this list shows.
     */
    public void setSecPickId(String secPickId) {
        this.secPickId = secPickId;
    }

    /**
     * set keyword
     * <p>
     *
     * @param keyword String
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Null input is ignored and the old rows stay. Otherwise null entries are skipped and each
     * kept entry is set checked on the caller's own FileCache object; for example [a, null, b]
     * becomes the two rows a and b, both checked.
     */
    public void setItems(ArrayList<FileCache> newItems) {
        if (newItems == null) {
            return;
        }

        items.clear();
        for (int i = 0; i < newItems.size(); i++) {
            final FileCache fileCache = newItems.get(i);
            if (fileCache != null) {
                fileCache.setChecked(true);
                items.add(fileCache);
            }
        }
    }

    @Override
    public void onBindViewHolder(
        @NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // Only holders made by onCreateViewHolder are bound. Any other holder, a position outside
        // 0..size-1 or a null entry leaves the row untouched.
        if (!(viewHolder instanceof PickerViewHolder)) {
            return;
        }
        final PickerViewHolder holder = (PickerViewHolder)viewHolder;
        if (items == null) {
            return;
        }

        if (position < 0 || position >= items.size()) {
            return;
        }

        FileCache fileCache = items.get(position);
        if (fileCache == null) {
            return;
        }
        final boolean isChecked = fileCache.isChecked();
        holder.getCheckBox().setChecked(isChecked);
        FileLog.info(TAG,
            "onBindViewHolder fileCache:" + fileCache + ", " + isChecked);

        // Returning false leaves the touch unconsumed, so the checkbox still handles it and its
        // click listener below fires.
        holder.getCheckBox().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                return false;
            }
        });

        holder.getCheckBox().setClickable(true);
        // Checkbox taps report the row layout as convertView and the checkbox as clickedView,
        // while row taps below report the row layout for both, so the listener can tell them
        // apart. The position is the one captured at bind time.
        holder.getCheckBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(holder.getSelectLayout(), v, position);
                }
            }
        });
        holder.getSelectLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener != null){
                    itemClickListener.onItemClick(v, v, position);
                }
            }
        });

        // The last row has no divider under it: with three items, position 2 hides it and
        // positions 0 and 1 show it. Both branches set visibility because holders are reused.
        if(items != null && position == items.size() - 1){
            holder.getDivider().setVisibility(View.GONE);
        } else {
            holder.getDivider().setVisibility(View.VISIBLE);
        }

        holder.getFilename().setText(fileCache.getFileName());

        this.bindFileSize(fileCache, holder);
        // The path is set as the icon view's tag before bindIcon runs and is then passed into it.
        final String filePath = fileCache.getFilePath();
        // bind icon
        holder.getFileIcon().setTag(filePath);
        this.bindIcon(holder.getFileIcon(), filePath, fileCache);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull ViewGroup viewGroup, int viewType) {
        // Inflated against the parent for its layout params but not attached, since RecyclerView
        // attaches the row itself.
        View convertView =
            LayoutInflater.from(context).inflate(
                LayoutIds.layout_sec_pick_select_item, viewGroup, false);

        return new PickerViewHolder(convertView);
    }

    /**
     * OnItemClickListener
     * <p>
     */
    public interface OnItemClickListener {
        /**
         * convertView is the row layout; clickedView is the view that was actually tapped (the
         * checkbox or the row itself).
         */
        void onItemClick(View convertView, View clickedView,int position);
    }

    /**
     * PickerViewHolder
     * <p>
     */
    public static class PickerViewHolder extends RecyclerView.ViewHolder {
        private HwCheckBox       checkBox;
        private View             divider;
        private HwTextView       filename;
        private HwTextView       fileSize;
        private RoundRectImageView      fileIcon;
        private View                    selectLayout;

        /**
         * Looks up each child once per holder through ViewUtil.findChildView. The casts require
         * the row layout to use these widget types for these ids.
         */
        public PickerViewHolder(@NonNull View view) {
            super(view);
            this.selectLayout = ViewUtil.findChildView(view, ResourceIds.sec_pick_select_lyt);
            this.checkBox = (HwCheckBox) ViewUtil.findChildView(view, ResourceIds.sec_item_check_box);
            this.divider = ViewUtil.findChildView(view, ResourceIds.sec_item_divider);
            this.filename = (HwTextView) ViewUtil.findChildView(view, ResourceIds.sec_item_file_name);
            this.fileSize = (HwTextView) ViewUtil.findChildView(view, ResourceIds.sec_item_file_size);
            this.fileIcon = (RoundRectImageView) ViewUtil.findChildView(view, ResourceIds.sec_item_icon);
        }

        public HwCheckBox getCheckBox() {
            return checkBox;
        }

        public HwTextView getFilename() {
            return filename;
        }

        public HwTextView getFiledSize() {
            return fileSize;
        }

        public RoundRectImageView getFileIcon() {
            return fileIcon;
        }

        public View getSelectLayout() { return this.selectLayout; }

        public View getDivider() { return this.divider; }

    }

}
