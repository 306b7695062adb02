/*
 * Lists the packages that recent files came from, with an icon, an app name and a pluralised file
 * count on each row. setArrayList filters the caller's list into the adapter's own list, and
 * getCount, getItem and getView then read that list. Rows are inflated once and reused through a
 * ViewHolder kept in the view's tag. In split mode the DataManager passed to setDataManager
 * decides which row is highlighted. As a card group callback it supplies divider insets and puts
 * every row in one group.
 */
package com.hihonor.honorcloud.view.adapter.recent.quickaccess;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import app.file.FileInfoHelper;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.module.R;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwradiobutton.widget.HwRadioButton;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

public class QuickAccessMoreAdapter extends BaseAdapter implements HnCardGroupCallback {
    private static final String TAG = "QuickAccessMoreAdapter";
    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * Created in the constructor and never replaced, only cleared and refilled, so the caller's
     * list object is not kept.
     */
    private ArrayList<SourceBean> mArrayList;

    private Resources mResource;

    private DataManager mDataManager;

    /**
     * Set on each row as it is bound in getView, so rows bound before setHoverListener keep the
     * old listener until they are bound again.
     */
    private View.OnHoverListener mItemOnHoverListener;

    public void setHoverListener(View.OnHoverListener listener) {
        mItemOnHoverListener = listener;
    }

    /**
     * setDataManager
     *
     * @param dataManager     DataManager
     */
    public void setDataManager(DataManager dataManager) {
        // While this is null, setItemBackGround leaves row backgrounds alone, even in split mode.
        mDataManager = dataManager;
    }

    public QuickAccessMoreAdapter(Context context) {
        mInflater = (LayoutInflater) context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mArrayList = new ArrayList<>();
        mContext = context;
        mResource = context.getResources();
    }

    /**
     * setArrayList
     *
     * @param sourceList ArrayList
     */
    public void setArrayList(ArrayList<SourceBean> sourceList) {
        // Clearing first makes each call replace the contents rather than append; the beans
        // themselves are shared with the caller's list.
        mArrayList.clear();
        // Read once per call, so a later change to the print setting shows only after setArrayList
        // runs again.
        boolean isEnabledHonorPrint = HiDiskCommonUtil.isHonorPrintEnabled(mContext);
        for (SourceBean file : sourceList) {
            String pkgName = file.getPkgName();
            // The two print package names are kept only when the setting is on; for example, a
            // print entry plus a downloads entry with the setting off leaves one row.
            if ("com.hihonor.printassistant".equals(pkgName) || "com.hihonor.printservice".equals(pkgName)) {
                if (isEnabledHonorPrint) {
                    mArrayList.add(file);
                }
            } else {
                mArrayList.add(file);
            }
        }
    }

    /**
     * getAllFileNum
     *
     * @return int
     */
    public int getAllFileNum() {
        // Adds up getFileNum over the non-null entries: entries with 3 and 5 files give 8, and an
        // empty list gives 0.
        int num = 0;
        if (mArrayList == null) {
            return num;
        }
        for (SourceBean file : mArrayList) {
            if (file == null) {
                continue;
            }
            num += file.getFileNum();
        }
        return num;
    }

    @Override
    public int getCount() {
        return mArrayList == null ? 0 : mArrayList.size();
    }

    @Override
    public SourceBean getItem(int position) {
        return mArrayList == null ? null : mArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A position past the end returns the recycled view as given, which may be null.
        if ((mArrayList == null) || (position >= mArrayList.size())) {
            return convertView;
        }
        SourceBean item = getItem(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            // attachToRoot is false because the list view attaches the row itself; passing parent
            // still applies the layout's own params.
            convertView = mInflater.inflate(R.layout.flowlayout_more_item, parent,
                false);

            viewHolder = new ViewHolder();
            viewHolder.image = (HwImageView) ViewUtil.findViewById(convertView, R.id.file_icon);
            viewHolder.name = (HwTextView) ViewUtil.findViewById(convertView, R.id.file_name);
            viewHolder.listDictOpen = ViewUtil.findViewById(convertView, R.id.list_dict_open);
            viewHolder.subInfo = (HwTextView) ViewUtil.findViewById(convertView, R.id.file_subinfo);
            viewHolder.radioButton = (HwRadioButton) ViewUtil
                .findViewById(convertView, R.id.quick_access_radiobutton);
            viewHolder.fileInfoView = (RelativeLayout) ViewUtil.findViewById(convertView, R.id.file_info_view);
            viewHolder.fileEnd = (LinearLayout) ViewUtil.findViewById(convertView, R.id.file_end);
            // The reuse branch below casts this tag back, which holds because every row is
            // inflated here.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // A null item returns the row without binding, so a recycled view still shows the previous
        // row's content.
        if (item == null) {
            FilesLogger.i(TAG, "null == item");
            return convertView;
        }

        UIUtil.setListItemPressBg(convertView, R.id.layout_file_detail);
        convertView.setOnHoverListener(mItemOnHoverListener);
        setItemBackGround(position, convertView);

        String pkgName = item.getPkgName();
        FileInfoHelper.getPkgUrl(pkgName);
        viewHolder.image.setTag(pkgName);

        // Empty or unlisted package names leave the icon cleared.
        viewHolder.image.setImageDrawable(null);
        // Switching on a null string throws, so empty or null names skip setImageResource; an
        // empty name would only reach the default case.
        if (!TextUtils.isEmpty(pkgName)) {
            setImageResource(pkgName, viewHolder);
        }
        // Both print packages show one fixed display string instead of the label the package
        // manager reports.
        if ("com.hihonor.printassistant".equals(item.getPkgName()) || "com.hihonor.printservice".equals(item.getPkgName())) {
            viewHolder.name.setText(mContext.getResources().getString(R.string.hidisk_honorprint_display_name));
        } else {
            viewHolder.name.setText(HiDiskCommonUtil.getApplicationName(mContext, item.getPkgName()));
        }
        viewHolder.radioButton.setChecked(item.isSelected());
        // The checked state is still copied from the item but the button stays hidden;
        // jumpDrawablesToCurrentState stops a recycled row from animating into the new state.
        viewHolder.radioButton.setVisibility(View.GONE);
        viewHolder.radioButton.jumpDrawablesToCurrentState();
        viewHolder.listDictOpen.setVisibility(View.VISIBLE);
        // The formatted text fills the plural string, while the raw count picks the plural form,
        // so 1 and 12 get different wording.
        String showCount = NumberUtil.getNumberFormat(item.getFileNum());
        String sumText = mContext.getResources().getQuantityString(R.plurals.recent_file_unit,
            item.getFileNum(), showCount);
        viewHolder.subInfo.setText(sumText);

        // The START_OF rule is set again on each bind so that reused rows keep the same layout.
        setFileInfoLayoutParams(viewHolder.fileInfoView, viewHolder.fileEnd);
        return convertView;
    }

    private void setImageResource(String pkgName, ViewHolder viewHolder) {

        // Unknown packages hit the default case and keep the cleared icon set by getView.
        switch (pkgName) {
            case "com.qihoo.browser":
                viewHolder.image.setImageResource(R.drawable.ic_360_browser);
                break;
            case "com.UCMobile":
                viewHolder.image.setImageResource(R.drawable.ic_uc_browser);
                break;
            case "com.ijinshan.browser_fast":
                viewHolder.image.setImageResource(R.drawable.ic_liebao_browser);
                break;
            case "sogou.mobile.explorer":
                viewHolder.image.setImageResource(R.drawable.ic_sougou_browser);
                break;
            case "com.tencent.mtt":
                viewHolder.image.setImageResource(R.drawable.ic_qq_browser);
                break;
            case "com.hihonor.android.wfdft":
                viewHolder.image.setImageResource(R.drawable.ic_wfdft);
                break;
            case "com.android.bluetooth":
                viewHolder.image.setImageResource(R.drawable.ic_bluetooth);
                break;
            case "com.android.providers.downloads":
                viewHolder.image.setImageResource(R.drawable.ic_downloads);
                break;
            case "com.hihonor.android.instantshare":
                viewHolder.image.setImageResource(R.drawable.ic_instantshare);
                break;
            case "com.android.browser":
                viewHolder.image.setImageResource(R.drawable.ic_honor_browser);
                break;
            case "com.hihonor.printassistant":
            case "com.hihonor.printservice":
                viewHolder.image.setImageResource(R.drawable.ic_honorprint);
                break;
            default:
                break;
        }
    }

    private void setFileInfoLayoutParams(RelativeLayout fileInfoView, View fileEnd) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fileInfoView
            .getLayoutParams();
        // Puts the file info block before fileEnd so the text stops short of the trailing views.
        params.addRule(RelativeLayout.START_OF, fileEnd.getId());
        fileInfoView.setLayoutParams(params);
    }

    /**
     * getSelectedItem
     *
     * @param position int
     * @return SourceBean
     */
    public SourceBean getSelectedItem(int position) {
        // Unlike getItem this has no null guard, and a bad position throws
        // IndexOutOfBoundsException.
        return mArrayList.get(position);
    }

    private void setItemBackGround(int position, View convertView) {
        // Outside split mode, or with no DataManager, the background is not touched, so recycled
        // rows keep the background they already have.
        if (SplitUtils.isSplitMode && mDataManager != null) {
            if (mDataManager.isSelected(position)) {
                convertView.setBackground(mContext.getDrawable((
                    R.color.hidisk_upsdk_focus_item_bg)));
            } else {
                convertView.setBackground(mContext.getDrawable((
                    R.drawable.pieview_selector)));
            }
        }
    }

    public int getDividerPaddingStart(int position) {
        if (null != mResource) {
            // Inset is the sum of three dimensions and ignores position: values of 24, 40 and 16
            // px would give 80 px. It returns -1 when there are no resources.
            return mResource.getDimensionPixelSize(R.dimen.magic10_maxPaddingStart)
                + mResource.getDimensionPixelSize(R.dimen.rectification_archive_icon_img_width)
                + mResource.getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalL);
        }
        return -1;
    }

    public int getDividerPaddingEnd(int position) {
        if (null != mResource) {
            return mResource.getDimensionPixelSize(R.dimen.magic10_maxPaddingEnd);
        }
        return -1;
    }

    public int getCardGroupId(int position) {
        // Every position reports group 0, so all rows are drawn as one card group.
        return 0;
    }

    private static class ViewHolder {
        private HwImageView image;
        private HwTextView name;
        private HwRadioButton radioButton;
        private HwTextView subInfo;
        private RelativeLayout fileInfoView;
        private LinearLayout fileEnd;
        private View fileLine;
        private View listDictOpen;
    }
}
