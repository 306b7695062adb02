/*
 * Adapts a list of ResolveInfo entries to a list view, showing each entry's icon and label as
 * loaded through the PackageManager. Rows are inflated from share_menu_item, or reused when the
 * view passes one in. release empties the list and refreshes the view, then drops the
 * PackageManager and inflater references.
 */
package app.share;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.view.ViewUtil;

import java.util.List;

public class ShareMenuAdapter extends BaseAdapter {
    public List<ResolveInfo> resolveInfos;
    public PackageManager packageManager = null;
    public LayoutInflater layoutInflater = null;

    public ShareMenuAdapter(List<ResolveInfo> resolveInfos, Context context) {
        this.resolveInfos = resolveInfos;
        this.packageManager = context.getPackageManager();
        this.layoutInflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void release() {
        // Clears the list in place, so the list the caller passed to the constructor is emptied
        // too. notifyDataSetChanged then makes getCount report 0.
        this.resolveInfos.clear();
        notifyDataSetChanged();
        this.packageManager = null;
        this.layoutInflater = null;
    }

    @Override
    public int getCount() {
        return resolveInfos != null ? resolveInfos.size() : 0;
    }

    @Override
    public Object getItem(int i) {
        // Returns the boxed position, not the ResolveInfo. Callers that need the entry read
        // resolveInfos directly.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // For a position at or past the end of the list, this returns null instead of throwing.
        if (i >= resolveInfos.size()) {
            return null;
        }
        if (convertView == null) {
            convertView = layoutInflater.inflate(LayoutIds2.share_menu_item, viewGroup, false);
        }
        HwImageView menuIcon =
                (HwImageView) ViewUtil.findChildView(convertView, ResourceIds.menu_icon);
        menuIcon.setImageDrawable(resolveInfos.get(i).loadIcon(packageManager));

        HwTextView menuTitle =
                (HwTextView) ViewUtil.findChildView(convertView, ResourceIds.menu_title);
        // Black text is forced only when the config flag is set. Otherwise the layout's own text
        // color stays.
        if (ConfigConstants.forceBlackText) {
            menuTitle.setTextColor(Color.BLACK);
        }
        menuTitle.setText(resolveInfos.get(i).loadLabel(packageManager));
        return convertView;
    }
}
