/*
 * Backs a list of source apps, each row showing an icon, a name and a file count. setSources fills
 * sourceBeans, keeping the two print package names only when printing is enabled. getView then
 * binds each row with the view holder pattern, keeping the holder in the row's tag. In split mode
 * an external SelectionState decides each row's selected background, and the divider padding
 * methods line dividers up with the text after the icon.
 */
package quickaccess.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.select.SelectionState;
import app.ui2.LayoutUtils;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.resources.StringIds;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;
import app.util3.UIUtil;
import app.view.ViewUtil;
import app.log3.FileLog;
import format.NumberFormatUtil;
import app.file.FileInfoHelper;

import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * Also answers card group callbacks: every row is in group 0, and divider paddings come from the
 * dimension resources below.
 */
@SuppressLint({"NewApi", "MagicNewApi"})
public class QuickAccessMoreAdapter extends BaseAdapter implements HnCardGroupCallback {
    // Set on each bound row; when null, a recycled row loses any listener it had.
    public View.OnHoverListener hoverListener;
    public ArrayList<SourceBean> sourceBeans;
    public LayoutInflater inflater;
    public Context context;
    public Resources resources;
    // Asked per position in split mode for the selected background; when null,
    // updateSelectionBackground changes nothing.
    public SelectionState selectionChecker;

    public QuickAccessMoreAdapter(Context context) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        sourceBeans = new ArrayList<>();
        this.context = context;
        this.resources = context.getResources();
    }

    // Sums getFileNum over all non-null sources; 0 when the list is null or empty.
    public int getTotalFileCount() {
        int count = 0;
        if (sourceBeans == null) {
            return 0;
        }
        for (SourceBean sourceBean : sourceBeans) {
            if (sourceBean == null) {
                continue;
            }
            count += sourceBean.getFileNum();
        }
        return count;
    }

    // Returns null when the list is null; the index is not range-checked here, so getView checks
    // it first.
    public SourceBean getSource(int index) {
        if (sourceBeans == null) {
            return null;
        }
        return sourceBeans.get(index);
    }

    // Refills the existing list rather than replacing it, so holders of sourceBeans see the new
    // entries. Print packages are kept only when printing is enabled; for example, with printing
    // off, three sources including one print entry leave two.
    public void setSources(ArrayList<SourceBean> sources) {
        sourceBeans.clear();
        boolean isPrintEnable = HiDiskCommonUtil.isHonorPrintEnabled(context);
        for (SourceBean sourceBean : sources) {
            String pkgName = sourceBean.getPkgName();
            if ("com.hihonor.printassistant".equals(pkgName) || "com.hihonor.printservice".equals(pkgName)) {
                if (isPrintEnable) {
                    sourceBeans.add(sourceBean);
                }
            } else {
                sourceBeans.add(sourceBean);
            }

        }
    }

    public void setSelectionChecker(SelectionState checker) {
        this.selectionChecker = checker;
    }

    // Adds a START_OF rule so the info block ends where the end view begins.
    public final void setLayoutAnchor(RelativeLayout infoView, View endView) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) infoView.getLayoutParams();
        lp.addRule(RelativeLayout.START_OF, endView.getId());
        infoView.setLayoutParams(lp);
    }

    public void setHoverListener(View.OnHoverListener listener) {
        this.hoverListener = listener;
    }

    // Maps known package names to bundled icons, with both print packages sharing one; any other
    // package leaves the icon as getView cleared it.
    public final void bindAppIcon(String pkgName, MoreViewHolder holder) {
        switch (pkgName) {
            case "com.hihonor.printservice":
            case "com.hihonor.printassistant":
                holder.getImageIcon().setImageResource(DrawableIds.ic_honorprint);
                break;
            case "com.android.browser":
                holder.getImageIcon().setImageResource(DrawableIds.ic_honor_browser);
                break;
            case "com.qihoo.browser":
                holder.getImageIcon().setImageResource(DrawableIds.ic_360_browser);
                break;
            case "com.UCMobile":
                holder.getImageIcon().setImageResource(DrawableIds.ic_uc_browser);
                break;
            case "com.hihonor.android.instantshare":
                holder.getImageIcon().setImageResource(DrawableIds.ic_instantshare);
                break;
            case "com.android.providers.downloads":
                holder.getImageIcon().setImageResource(DrawableIds.ic_downloads);
                break;
            case "sogou.mobile.explorer":
                holder.getImageIcon().setImageResource(DrawableIds.ic_sougou_browser);
                break;
            case "com.android.bluetooth":
                holder.getImageIcon().setImageResource(DrawableIds.ic_bluetooth);
                break;
            case "com.hihonor.android.wfdft":
                holder.getImageIcon().setImageResource(DrawableIds.ic_wfdft);
                break;
            case "com.ijinshan.browser_fast":
                holder.getImageIcon().setImageResource(DrawableIds.ic_liebao_browser);
                break;
            case "com.tencent.mtt":
                holder.getImageIcon().setImageResource(DrawableIds.ic_qq_browser);
                break;
            default:
                break;
        }
    }

    // Every row belongs to card group 0.
    public int getCardGroupId(int position) {
        return 0;
    }

    @Override
    public int getCount() {
        return sourceBeans == null ? 0 : sourceBeans.size();
    }

    // -1 when resources are missing.
    public int getDividerPaddingEnd(int position) {
        return resources != null ? resources.getDimensionPixelSize(DimenResourceIds.magic10_maxPaddingEnd) : -1;
    }

    // Starts the divider after the start padding, the icon width and the icon's horizontal margin,
    // so it lines up under the text; -1 when resources are missing.
    public int getDividerPaddingStart(int position) {
        return resources != null ? resources.getDimensionPixelSize(DimenResourceIds.magic10_maxPaddingStart)
                + resources.getDimensionPixelSize(DimenResourceIds.rectification_archive_icon_img_width)
                + resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL) : -1;
    }

    @Override
    public Object getItem(int position) {
        return getSource(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    // A position past the end of sourceBeans returns convertView as given, without binding it.
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (sourceBeans != null && position < sourceBeans.size()) {
            SourceBean item = getSource(position);
            MoreViewHolder holder;
            // A new row is inflated and its child views are looked up once; recycled rows take the
            // holder from their tag.
            if (convertView == null) {
                convertView = inflater.inflate(LayoutIds.flowlayout_more_item, parent, false);
                holder = new MoreViewHolder();
                holder.setImageIcon((HwImageView) ViewUtil.findChildView(convertView, ResourceIds.file_icon));
                holder.setNameText((HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_name));
                holder.setOpenView(ViewUtil.findChildView(convertView, ResourceIds.list_dict_open));
                holder.setSubInfoText((HwTextView) ViewUtil.findChildView(convertView, ResourceIds.file_subinfo));
                holder.setRadioButton((HwRadioButton) ViewUtil.findChildView(convertView, ResourceIds.quick_access_radiobutton));
                holder.setInfoView((RelativeLayout) ViewUtil.findChildView(convertView, ResourceIds.file_info_view));
                holder.setEndView((LinearLayout) ViewUtil.findChildView(convertView, ResourceIds.file_end));
                convertView.setTag(holder);
            } else {
                holder = (MoreViewHolder) convertView.getTag();
            }
            // A null source leaves the row showing whatever a recycled view last held.
            if (item == null) {
                FileLog.info("QuickAccessMoreAdapter", "null == item");
                return convertView;
            }
            // The selector background is set first; in split mode updateSelectionBackground then
            // replaces it.
            UIUtil.setSelectorBackground(convertView, ResourceIds.layout_file_detail);
            convertView.setOnHoverListener(hoverListener);
            updateSelectionBackground(position, convertView);
            String pkgName = item.getPkgName();
            FileInfoHelper.getPkgUrl(pkgName);
            holder.getImageIcon().setTag(pkgName);
            // Cleared before binding because a recycled row would otherwise keep a previous app's
            // icon when bindAppIcon has no match.
            holder.getImageIcon().setImageDrawable(null);
            if (!TextUtils.isEmpty(pkgName)) {
                bindAppIcon(pkgName, holder);
            }
            // Print packages share one fixed display name; other packages use the installed app's
            // label.
            if ("com.hihonor.printassistant".equals(item.getPkgName()) || "com.hihonor.printservice".equals(item.getPkgName())) {
                holder.getNameText().setText(context.getResources().getString(StringResources.hidisk_honorprint_display_name));
            } else {
                holder.getNameText().setText(HiDiskCommonUtil.getAppLabel(context, item.getPkgName()));
            }

            // The radio button carries the selected state but stays hidden;
            // jumpDrawablesToCurrentState stops a recycled row from animating to that state.
            holder.getRadioButton().setChecked(item.isSelected());
            holder.getRadioButton().setVisibility(View.GONE);
            holder.getRadioButton().jumpDrawablesToCurrentState();
            holder.getOpenView().setVisibility(View.VISIBLE);
            // getFileNum picks the plural form of recent_file_unit, and text is the formatted
            // number shown inside it.
            final String text = NumberFormatUtil.formatNumber(item.getFileNum());
            String showText = context.getResources().getQuantityString(StringIds.recent_file_unit,
                    item.getFileNum(), text);
            holder.getSubInfoText().setText(showText);
            // Keeps the name and count block to the start of the end view on each bind.
            setLayoutAnchor(holder.getInfoView(), holder.getEndView());
        }
        return convertView;
    }

    // Acts only when split mode is on and a checker is set; otherwise the row keeps the selector
    // background set in getView.
    public final void updateSelectionBackground(int position, View convertView) {
        if (LayoutUtils.splitModeEnabled && selectionChecker != null) {
            if (selectionChecker.isSelected(position)) {
                convertView.setBackground(context.getDrawable(DrawableIds.mouse_click_background));
            } else {
                convertView.setBackground(context.getDrawable(DrawableIds.pieview_selector));
            }
        }
    }

    // Caches a row's child views so getView looks them up only when it inflates a new row.
    public static class MoreViewHolder {
        public HwImageView imageIcon;
        public HwTextView nameText;
        public View openView;
        public HwTextView subInfoText;
        public HwRadioButton radioButton;
        public RelativeLayout infoView;
        public LinearLayout endView;

        public MoreViewHolder() {
        }

        public HwImageView getImageIcon() {
            return this.imageIcon;
        }

        public void setImageIcon(HwImageView imageIcon) {
            this.imageIcon = imageIcon;
        }

        public HwTextView getNameText() {
            return this.nameText;
        }

        public void setNameText(HwTextView nameText) {
            this.nameText = nameText;
        }

        public View getOpenView() {
            return this.openView;
        }

        public void setOpenView(View openView) {
            this.openView = openView;
        }

        public HwTextView getSubInfoText() {
            return this.subInfoText;
        }

        public void setSubInfoText(HwTextView subInfoText) {
            this.subInfoText = subInfoText;
        }

        public HwRadioButton getRadioButton() {
            return this.radioButton;
        }

        public void setRadioButton(HwRadioButton radioButton) {
            this.radioButton = radioButton;
        }

        public RelativeLayout getInfoView() {
            return this.infoView;
        }

        public void setInfoView(RelativeLayout infoView) {
            this.infoView = infoView;
        }

        public LinearLayout getEndView() {
            return this.endView;
        }

        public void setEndView(LinearLayout endView) {
            this.endView = endView;
        }
    }
}
