/*
 * Binds a list of FileCache entries to RecyclerView rows that show a file icon and a name, for
 * recent items in search. Rows are inflated from the search_recent_item layout and filled in
 * onBindViewHolder. That method asks GridIconHelper for the icon and FileDisplayUtils for a name
 * fitted to the width from getTextWidth. Bookmarked paths get a favourite ImageSpan in front of
 * the name and a different content description. Clicks go to the listener set through
 * setItemClickListener, along with the FileCache, its File and a status of 0.
 */
package com.hihonor.honorcloud.view.adapter.search;

import android.content.Context;
import android.content.res.Resources;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.presenter.manager.BookMarkManager;
import com.hihonor.honorcloud.view.callback.ItemParamInter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.file2.GridIconHelper;
import app.bitmap.LocalBitmapCache;
import app.filecache.FileCache;
import app.common.CommonUtil;
import app.common3.BaseCommonUtil;
import app.filemanager.ui.FileDisplayUtils;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import java.io.File;
import java.util.ArrayList;
import java.util.Optional;

public class SearchRecentAdapter extends RecyclerView.Adapter<SearchRecentAdapter.SearchRecentViewHolder> {
    public Resources resources;
    public final int spanCount = 2;
    public Context context;
    public OnSearchRecentItemClick itemClickListener;
    /**
     * Owned by the adapter: setItems copies entries into this list rather than keeping the
     * caller's list, and getItems hands out this same list.
     */
    public ArrayList<FileCache> items = new ArrayList<>();
    public GridIconHelper fileIconHelper;
    public ItemParamInter itemParamInter;

    public interface OnSearchRecentItemClick {
        void onSearchRecentItemClick(File file, FileCache item, int status, View view);
    }
    public SearchRecentAdapter(Context context) {
        this.context = context;
        resources = context.getResources();
        LocalBitmapCache imageCache = LocalBitmapCache.getInstance();
        // GridIconHelper gets the shared LocalBitmapCache plus the list and grid folder drawables,
        // loaded once here rather than on each bind.
        fileIconHelper = new GridIconHelper(imageCache,
                resources,
                resources.getDrawable(DrawableIds.ic_folder_list),
                resources.getDrawable(DrawableIds.ic_folder_grid));
    }

    public class SearchRecentViewHolder extends RecyclerView.ViewHolder {

        public HwImageView imageView;
        public HwTextView nameView;
        public SearchRecentViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(ResourceIds.search_recent_image);
            nameView = itemView.findViewById(ResourceIds.recent_file_name);
        }
    }

    public ArrayList<FileCache> getItems() {
        return items;
    }
    
    /**
     * Width offered to the name text is the grid text view maximum from itemParamInter less a
     * fixed 20, so 300 gives 280. With no itemParamInter set, the maximum falls back to 0 and the
     * result is -20.
     */
    private int getTextWidth() {
        int textViewMaxWidth = Optional.ofNullable(itemParamInter)
                .map(ItemParamInter::getGridTextViewMaxWidth).orElse(0);
        int offSet = 20;
        textViewMaxWidth = textViewMaxWidth - offSet;
        return  textViewMaxWidth;
    }
    
    @NonNull @Override
    public SearchRecentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.search_recent_item, parent, false);
        return new SearchRecentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SearchRecentViewHolder holder, int position) {
        // A position outside the list leaves the holder showing whatever it was last bound to.
        if (position < 0 || position >= items.size()) {
            return;
        }
        FileCache recentItem = items.get(position);
        // The tag records which file path this possibly recycled image view now belongs to, and it
        // is set before the icon request is made.
        holder.imageView.setTag(recentItem.getFilePath());
        fileIconHelper.showFileIcon(holder.imageView, recentItem.getFilePath(), recentItem, false,
                true);
        if (BookMarkManager.getInstance().isBookMarkedPath(recentItem.getFilePath())) {
            String fileName = FileDisplayUtils.getDisplayName(holder.nameView, recentItem, getTextWidth(), true);
            ImageSpan iconSpan = CommonUtil.createFavouriteIcon(context);
            // the leading "$" is replaced by the favourite icon
            SpannableString spannable = new SpannableString("$\u00A0" + fileName);
            // The span covers only index 0, the placeholder. The non-breaking space after it keeps
            // the icon on the same line as the start of the name.
            spannable.setSpan(iconSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            holder.nameView.setText(spannable);
            CharSequence channelName = resources.getString(StringResources.my_collection);
            // Accessibility text uses the full file name, not the fitted display name, and puts
            // the collection label in front of it in place of the icon.
            holder.nameView.setContentDescription(channelName + recentItem.getFileName());
        } else {
            holder.nameView.setText(FileDisplayUtils.getDisplayName(holder.nameView, recentItem,
                getTextWidth(), false));
            holder.nameView.setContentDescription(recentItem.getFileName());
        }
        // A new listener on each bind captures this row's recentItem, so a recycled holder reports
        // the item it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When BaseCommonUtil.isRepeatedCall() reports true, the click is dropped before
                // it reaches the listener.
                if (BaseCommonUtil.isRepeatedCall()) {
                    return;
                }
                if(itemClickListener != null) {
                    itemClickListener.onSearchRecentItemClick(recentItem.getFile(),
                        recentItem, 0, view);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Replaces the contents in place, so the same list object stays in items. A null argument
     * makes addAll throw after the old entries are already cleared. No notify call is made here.
     */
    public void setItems(ArrayList<FileCache> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    /**
     * Returns null for an out-of-range position, where items.get would throw.
     */
    public Object getItem(int position) {
        if (position < 0 || position >= items.size()) {
            return null;
        }
        return items.get(position);
    }

    public void setItemClickListener(
        OnSearchRecentItemClick clickListener) {
        this.itemClickListener = clickListener;
    }


    public void setItemParamInter(ItemParamInter itemParamInter) {
        this.itemParamInter = itemParamInter;
    }
}
