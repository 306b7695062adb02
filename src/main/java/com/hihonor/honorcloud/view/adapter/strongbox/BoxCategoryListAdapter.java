/*
 * Shows the strong box's four fixed file categories (pictures, audio, video, documents) as rows,
 * each with an icon, a name and the count of files of that type. getView fetches each row's files
 * from the StrongBoxManager singleton using the same type code that getItem returns for that row,
 * so the two mappings must stay in step. An optional DataManager, given through setDataManager,
 * supplies the selected positions that highlight rows in split mode and the focus position that
 * suppresses hover colouring. As a card-group callback it puts every row in one group with the
 * same divider insets.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.hihonor.android.widget.card.HnCardGroupCallback;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.splitmode.detector.DataManager;
import com.hihonor.honorcloud.common.splitmode.utils.SplitUtils;
import com.hihonor.honorcloud.common.util.UIUtil;
import com.hihonor.honorcloud.common.util.javautil.NumberUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.model.strongbox.been.BoxFileInfo;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.presenter.strongbox.logic.StrongBoxManager;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;

/**
 * Classification list adapter for safe deposit box
 */
public class BoxCategoryListAdapter extends BaseAdapter implements HnCardGroupCallback {
    /**
     * Row positions of the categories; getCount always reports CATEGORY_COUNT rows, so only these
     * positions are bound.
     */
    private static final int CATEGORY_PICTURE = 0;

    private static final int CATEGORY_AUDIO = 1;

    private static final int CATEGORY_VIDEO = 2;

    private static final int CATEGORY_DOCUMENT = 3;

    private static final int CATEGORY_COUNT = 4;

    private LayoutInflater mInflater;

    private Context mContext;

    /**
     * Held only for callers through getPosition and setPosition; row binding does not depend on
     * it.
     */
    private int mPosition = 0;

    /**
     * Mouse focus detector
     */
    private DataManager dataManager;

    private Resources mResources;

    /**
     * The context is kept because binding needs its drawables, colours and plural strings.
     */
    public BoxCategoryListAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.mResources = context.getResources();
    }

    @Override
    public int getCount() {
        return CATEGORY_COUNT;
    }

    @Override
    public Object getItem(int position) {
        // Maps a row to the type code that getView passes to getCurrBoxFileInfoByType for the same
        // row: 0 gives 1, 1 gives 4, 2 gives 2 and 3 gives 8. Any other position, negatives
        // included, gives null.
        if (position < CATEGORY_COUNT) {
            if (position == CATEGORY_PICTURE) {
                return 1;
            } else if (position == CATEGORY_AUDIO) {
                return 4;
            } else if (position == CATEGORY_VIDEO) {
                return 2;
            } else if (position == CATEGORY_DOCUMENT) {
                return 8;
            }
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Every row reports group 0, so the list forms a single card group.
     */
    @Override
    public int getCardGroupId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated without a parent, so the inflater does not apply the layout parameters of
            // the item's root.
            convertView = this.mInflater.inflate(R.layout.box_category_item, null);
            viewHolder = new ViewHolder();
            viewHolder.categoryIcon = ViewUtil.findViewById(convertView, R.id.box_category_icon);
            viewHolder.categoryName = ViewUtil.findViewById(convertView, R.id.box_category_name);
            viewHolder.categoryCount = ViewUtil.findViewById(convertView, R.id.box_category_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The hover listener is set on every bind, so a reused view tracks its current row.
        setHoverListener(position, convertView);
        UIUtil.setListItemPressBg(convertView, R.id.layout_file_detail);
        ArrayList<BoxFileInfo> boxFileInfos;
        // Each case sets the icon and label and fetches the current box's files with the type code
        // that getItem gives for the same position.
        switch (position) {
            case 0:
                viewHolder.categoryIcon.setImageResource(R.drawable.hidisk_svg_box_list_picture);
                viewHolder.categoryName.setText(R.string.image_category);
                boxFileInfos = StrongBoxManager.getInstance().getCurrBoxFileInfoByType(1);
                break;
            case 1:
                viewHolder.categoryIcon.setImageResource(R.drawable.hidisk_svg_box_list_music);
                viewHolder.categoryName.setText(R.string.audio_category);
                boxFileInfos = StrongBoxManager.getInstance().getCurrBoxFileInfoByType(4);
                break;
            case 2:
                viewHolder.categoryIcon.setImageResource(R.drawable.hidisk_svg_box_list_video);
                viewHolder.categoryName.setText(R.string.video_category);
                boxFileInfos = StrongBoxManager.getInstance().getCurrBoxFileInfoByType(2);
                break;
            case 3:
                viewHolder.categoryIcon.setImageResource(R.drawable.hidisk_svg_box_list_document);
                viewHolder.categoryName.setText(R.string.files);
                boxFileInfos = StrongBoxManager.getInstance().getCurrBoxFileInfoByType(8);
                break;
            // Only reached for a position outside 0..3; it logs and falls back to the document
            // type with a different icon.
            default:
                FilesLogger.i("BoxCategoryListAdapter", "getView default");
                viewHolder.categoryIcon.setImageResource(R.drawable.hidisk_strongbox_category_icon_document2);
                viewHolder.categoryName.setText(R.string.files);
                boxFileInfos = StrongBoxManager.getInstance().getCurrBoxFileInfoByType(8);
                break;
        }
        // A null list from the manager is shown as zero files.
        int number = 0;
        if (boxFileInfos != null) {
            number = boxFileInfos.size();
        }
        String format = NumberUtil.getNumberFormat(number);
        // The number is localized by NumberUtil, while the plural form is chosen from the raw
        // count; for example, 3 files select the form for 3 and fill in the formatted text.
        viewHolder.categoryCount.setText(mContext.getResources().getQuantityString(R.plurals.recent_file_unit, number, format));
        Resources resources = mContext.getResources();
        // Highlighting applies only in split mode with a DataManager; otherwise this code leaves
        // the row's background unchanged.
        if (SplitUtils.isSplitMode && dataManager != null) {
            if (dataManager.mSelectedPositions.size() > 0 && dataManager.mSelectedPositions.contains(position)) {
                convertView.setBackground(resources.getDrawable(R.color.hidisk_upsdk_focus_item_bg));
            } else {
                convertView.setBackground(mContext.getDrawable(R.drawable.pieview_selector));
            }
        }
        convertView.setFocusable(false);
        return convertView;
    }

    private void setHoverListener(final int position, View convertView) {
        convertView.setOnHoverListener(new View.OnHoverListener() {
            @Override
            public boolean onHover(View view, MotionEvent event) {
                // Hover colouring is skipped for the DataManager's focus position, so the focus
                // highlight is not overwritten; without a DataManager every row reacts.
                if (dataManager == null || position != dataManager.getFocusPosition()) {
                    View subView = view.findViewById(R.id.box_item_detail_sub);
                    if (subView != null) {
                        // Actions 10 and 9 are MotionEvent.ACTION_HOVER_EXIT and
                        // ACTION_HOVER_ENTER: leaving resets the sub view to a transparent
                        // drawable, and entering paints the hover colour.
                        if (event.getAction() == 10) {
                            subView.setBackground(mContext.getDrawable(R.drawable.transparent_bg));
                        } else if (event.getAction() == 9) {
                            subView.setBackgroundColor(mContext.getColor(R.color.hidisk_upsdk_hover_item_bg));
                        }
                    }
                }
                // Returning false leaves the hover event unconsumed.
                return false;
            }
        });
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }

    @Override
    public int getDividerPaddingStart(int i) {
        // The start inset is the sum of the start padding, the icon size and the horizontal
        // element margin; the row index is ignored, so every divider gets the same inset.
        return mResources.getDimensionPixelSize(R.dimen.magic10_maxPaddingStart) +
                mResources.getDimensionPixelSize(R.dimen.svg_regular_size) +
                mResources.getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalL);
    }

    @Override
    public int getDividerPaddingEnd(int i) {
        return mResources.getDimensionPixelSize(R.dimen.margin_l) +
                mResources.getDimensionPixelSize(R.dimen.cs_12_dp);
    }

    public DataManager getDataManager() {
        return dataManager;
    }

    /**
     * The hover listener reads this field when each event arrives, but backgrounds change only
     * when rows are bound again.
     */
    public void setDataManager(DataManager dataManager) {
        this.dataManager = dataManager;
    }

    static class ViewHolder {
        HwImageView categoryIcon;

        HwTextView categoryName;

        HwTextView categoryCount;
    }
}
