/*
 * Fills a list view with resolved activities, showing each entry's icon and label as loaded
 * through the package manager taken from the context at construction. The adapter holds the
 * caller's list itself, not a copy, so sort reorders that list and releaseData empties it in
 * place. releaseData also drops the package manager and inflater, so rows are only drawn safely
 * while the count is above zero.
 */
package com.hihonor.honorcloud.common.view.adapter.drm;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.R;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.Collections;
import java.util.List;

public class ChooseAppAdapter extends BaseAdapter {
    private static final String TAG = "ChooseAppAdapter";

    private List<ResolveInfo> mDialogList = null;

    private PackageManager mPackageManager = null;

    private LayoutInflater mInflater = null;

    public ChooseAppAdapter(List<ResolveInfo> list, Context context) {
        mDialogList = list;
        mPackageManager = context.getPackageManager();
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mDialogList != null ? mDialogList.size() : 0;
    }

    @Override
    public Object getItem(int location) {
        return location;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Positions past the end of the list get no row view.
        if (position >= mDialogList.size()) {
            return null;
        }
        View itemView = convertView;
        // A recycled row from the list view is reused; only when none is supplied is a new row
        // inflated from share_menu_item.
        if (itemView == null) {
            itemView = mInflater.inflate(R.layout.share_menu_item, parent, false);
        }

        HwImageView itemImage = (HwImageView) ViewUtil.findViewById(itemView, R.id.menu_icon);
        itemImage.setImageDrawable(mDialogList.get(position).loadIcon(mPackageManager));

        HwTextView itemName = (HwTextView) ViewUtil.findViewById(itemView, R.id.menu_title);
        // When this flag is set the label is forced to black; otherwise the colour from the layout
        // stays.
        if (ConfigConstants.IS_MORE_3VERSION) {
            itemName.setTextColor(Color.BLACK);
        }
        itemName.setText(mDialogList.get(position).loadLabel(mPackageManager));
        return itemView;
    }

    /**
     * clear data
     */
    public void releaseData() {
        // Clearing and notifying first makes the list view see a count of 0 before the inflater
        // and package manager are set to null.
        mDialogList.clear();
        notifyDataSetChanged();
        mPackageManager = null;
        mInflater = null;
    }

    /**
     * sort
     */
    public void sort() {
        // Zero or one entries need no ordering. The comparator orders entries by label loaded
        // through the package manager; any failure is only logged and the list keeps the order it
        // has.
        if (getCount() > 1) {
            ResolveInfo.DisplayNameComparator displayNameComparator =
                    new ResolveInfo.DisplayNameComparator(mPackageManager);
            try {
                Collections.sort(mDialogList, displayNameComparator);
            } catch (Exception e) {
                FilesLogger.e(TAG, "CollectionsSort error");
            }
        }
    }
}
