/*
 * Lists target locations from FileCache entries in a RecyclerView, one row each with an icon, a
 * name and a secondary info line. onBindViewHolder limits the name width to two thirds of the
 * screen minus fixed margins. It fills the info line according to the path: the line is hidden for
 * the path from ConfigConstants.getUIStrongBoxRoot() and for "/ui_smb_root", shows recycle text
 * for "/File_Recycle/", and is formatted by AdapterHandlerHelper otherwise. Row taps go to the
 * single OnItemClickListener along with the bound position.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.file.logic.AdapterHandlerHelper;
import com.hihonor.honorcloud.presenter.file.util.RecentlyDeletedUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * @tag 跳转目标路径的适配器
 */
public class BrowserPositionAdapter extends RecyclerView.Adapter {
    // 资源使用
    public Resources res;
    private Context mContext;
    /**
     * setData stores this list by reference and does not notify the RecyclerView.
     */
    private ArrayList<FileCache> mData;
    private OnItemClickListener mListener;

    public BrowserPositionAdapter(Context context) {
        super();
        mContext = context;
        res = mContext.getResources();
    }

    public void setData(ArrayList<FileCache> data) {
        mData = data;
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    public FileCache getItem(int position) {
        // Returns null for a missing or empty list and for any position outside 0..size-1.
        if (null == mData || mData.isEmpty() || position < 0 || position >= mData.size()) {
            return null;
        }
        return mData.get(position);
    }

    /**
     * 点击事件接口
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * 点击事件设置
     *
     * @param listener 事件接口
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.view_category_root_item, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * 设置数据
     *
     * @param holder viewholder
     * @param position 位置
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (mData == null) {
            return;
        }
        MyViewHolder aHolder = (MyViewHolder) holder;

        // The first argument is true only for the last row, so ViewUtil can handle that row's
        // divider differently.
        ViewUtil.controlUnderLine(position == getItemCount() - 1, aHolder.underLine);
        final FileCache data = mData.get(position);
        aHolder.fileName.setText(data.getFileName());

        if (res != null) {
            // Integer division runs before multiplying, so a 1000 px screen gives 1000 / 3 = 333,
            // times 2 = 666, and then the four margin dimensions are subtracted.
            int screenWidth = CommonUtil.getScreenWidth(AppManager.getInstance().getApplicationContext()) / 3 * 2
                    - res
                    .getDimensionPixelSize(R.dimen.magic10_margin_start_24)
                    - res
                    .getDimensionPixelSize(R.dimen.category_grid_nine)
                    - res
                    .getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalL)
                    - res
                    .getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalM);
            aHolder.fileName.setMaxWidth(screenWidth);
        }
        String filePath = data.getFilePath();
        // filePath is used directly, so each entry must carry a non-null path.
        if (filePath.equals(ConfigConstants.getUIStrongBoxRoot()) || filePath.equals(
                "/ui_smb_root")) {
            // Root entries still go through setFileViewsTextF, but the info line is hidden right
            // after.
            AdapterHandlerHelper.setFileViewsTextF(aHolder.fileInfo, data, "", false);
            aHolder.fileInfo.setVisibility(View.GONE);
        } else if ("/File_Recycle/".equals(filePath)) {
            setRecycleInfo(aHolder, data, false);
        } else {
            aHolder.fileInfo.setVisibility(View.VISIBLE);
            setTextRedColor(aHolder, false);
            // The entry records its row position and the info view is tagged with its path before
            // AdapterHandlerHelper fills the text.
            data.setPosition(position);
            aHolder.fileInfo.setTag(filePath);
            AdapterHandlerHelper.setFileViewsTextF(aHolder.fileInfo, data, "", false);
        }
        if (res != null) {
            // The icon comes from the resource id stored in the entry.
            Drawable date1 = res.getDrawable(data.getIconRid());
            aHolder.fileIcon.setImageDrawable(date1);
        }
        // The checkbox is always hidden in this list. The arrow is shown only when the layout
        // provides one.
        aHolder.chk.setVisibility(View.GONE);
        if (aHolder.dirOpen != null) {
            aHolder.dirOpen.setVisibility(View.VISIBLE);
        }
        // The listener receives the position captured at bind time, and the mListener field is
        // read at click time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.onItemClick(v, position);
                }
            }
        });
    }

    /**
     * Recycle info is tagged with the recycle path and given RecentlyDeletedUtil text in the
     * secondary colour before AdapterHandlerHelper adjusts the view. isChecked is passed on
     * unchanged.
     */
    private void setRecycleInfo(MyViewHolder aHolder, FileCache data, boolean isChecked) {
        aHolder.fileInfo.setVisibility(View.VISIBLE);
        aHolder.fileInfo.setTag("/File_Recycle/");
        aHolder.fileInfo.setText(RecentlyDeletedUtil.getFileInfo());
        aHolder.fileInfo.setTextColor(ContextCompat.getColor(mContext, R.color.magic_color_text_secondary));
        AdapterHandlerHelper.setRecycleFileView(aHolder.fileInfo, data, isChecked);
    }

    /**
     * 设置颜色
     *
     * @param viewHolder 控件
     * @param showRed 是否红色
     */
    private void setTextRedColor(MyViewHolder viewHolder, boolean showRed) {
        // Falls back to the application context when none is held, then uses that context's
        // resources instead of the res field.
        if (null == mContext) {
            mContext = AppManager.getInstance().getApplicationContext();
        }

        Resources res = mContext.getResources();
        if (res == null) {
            return;
        }

        if (showRed) {
            viewHolder.fileInfo.setTextColor(res.getColor(R.color.hidisk_color_failed_red));
        } else {
            viewHolder.fileInfo.setTextColor(res.getColor(R.color.magic_color_text_secondary));
        }
    }

    /**
     * View references looked up once when the row view is created.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {
        public HwImageView fileIcon;
        public HwTextView fileName;
        public LinearLayout underLine;
        public HwTextView fileInfo;
        public HwCheckBox chk;
        public HwImageView dirOpen;

        public MyViewHolder(View view) {
            super(view);
            this.fileIcon = (HwImageView) ViewUtil.findViewById(view, R.id.file_icon);
            this.fileName = (HwTextView) ViewUtil.findViewById(view, R.id.file_name);
            this.underLine = (LinearLayout) ViewUtil.findViewById(view, R.id.view_file_item_divider);
            this.fileInfo = (HwTextView) ViewUtil.findViewById(view, R.id.file_subinfo);
            this.chk = (HwCheckBox) ViewUtil.findViewById(view, R.id.file_chk);
            this.dirOpen = (HwImageView) ViewUtil.findViewById(view, R.id.list_dict_open);
        }
    }
}
