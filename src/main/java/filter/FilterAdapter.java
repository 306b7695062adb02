/*
 * Shows a list of ListItemState entries as tag buttons in a RecyclerView, where position 0 acts as
 * an All entry that excludes the others. Each row's label is its item's title translated through a
 * lazily built map of keys to localized strings, falling back to the raw title. Each bind attaches
 * a listener that changes the shared items list in place. The listener records the clicked
 * position in a static field and rebinds all rows with notifyDataSetChanged. setItems must supply
 * the list before rows appear; until then the adapter reports zero rows.
 */
package filter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Outline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.uikit.phone.hwbutton.widget.HwButton;

import app.cloudfile.ListItemState;
import app.common.CommonUtil;
import app.dialogs.FileFilterDialog;
import app.file4.FilterUtil;
import app.resources.ColorIds;
import app.resources.DrawableIds;
import app.resources.LayoutIds2;
import app.resources.ResourceIds;
import app.resources.StringIds2;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import format.NumberFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for the filter tag buttons.
 */
public class FilterAdapter extends RecyclerView.Adapter<FilterAdapter.FilterViewHolder> {
    /**
     * Static, so every adapter instance shares it; in split mode the row at this position requests
     * focus when it is rebound.
     */
    public static int clickedPosition;
    public List<ListItemState> items;
    /**
     * Null until the first translateLabel call; after that it is filled once and reused.
     */
    public HashMap<String, String> labelMap;
    public Context context;

    public FilterAdapter(Context context) {
        this.context = context;
    }

    /**
     * Example: a title "log" yields the filter_document_suggestion3 string, while a title with no
     * map entry is returned unchanged.
     */
    public final String getLabel(final int index, final List<ListItemState> listToBind) {
        String label = listToBind.get(index).getTitle();
        String newLabel = translateLabel(label);
        return newLabel == null ? label : newLabel;
    }

    /**
     * translate label when needed
     *
     * @param oldLabel old label
     * @return translated label
     */
    public final String translateLabel(String oldLabel) {
        if (labelMap == null) {
            buildLabelMap();
        }
        return labelMap.get(oldLabel);
    }

    @SuppressLint("StringFormatInvalid")
    public final void buildLabelMap() {
        // The map is created before the resources check, so with no Resources it stays empty and
        // is never rebuilt, and every label falls back to its title.
        labelMap = new HashMap<>();
        Resources resources = context.getResources();
        if (null == resources) {
            return;
        }
        labelMap.put("all", resources.getString(StringIds2.all));
        labelMap.put("others", resources.getString(StringIds2.menu_other));
        // Format arguments are applied here, so the map holds finished strings; only this entry
        // passes the literal "1", while the others format their numbers through NumberFormatUtil.
        labelMap.put("inOneMinute", resources.getString(StringIds2.filter_video_suggestion1, "1"));
        labelMap.put("oneToTen", resources.getString(StringIds2.filter_video_suggestion2,
                NumberFormatUtil.formatNumber(1), NumberFormatUtil.formatNumber(10)));
        labelMap.put("tenToSixty", resources.getString(StringIds2.filter_video_suggestion3,
                NumberFormatUtil.formatNumber(10), NumberFormatUtil.formatNumber(60)));
        labelMap.put("moreThanSixty", resources.getString(StringIds2.filter_video_suggestion4,
                NumberFormatUtil.formatNumber(60)));
        labelMap.put("officeDocument", resources.getString(StringIds2.filter_document_suggestion1));
        labelMap.put("eBook", resources.getString(StringIds2.filter_document_suggestion2));
        labelMap.put("log", resources.getString(StringIds2.filter_document_suggestion3));
        labelMap.put("music", resources.getString(StringIds2.backup_music));
        labelMap.put("normalRecording", resources.getString(StringIds2.filter_audio_suggestion2));
        labelMap.put("phoneRecorder", resources.getString(StringIds2.filter_audio_suggestion1));
    }

    @Override
    public int getItemCount() {
        // Number of filter entries.
        if (items == null) {
            return 0;
        }
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull FilterViewHolder holder, int position) {
        if (items != null) {
            // Set lister for every button in the window.
            holder.contentButton.setOnClickListener(new FilterClickListener(position, items));
            // labels are set at run time.
            String label = getLabel(position, items);
            holder.contentButton.setText(label);
            holder.contentButton.setContentDescription(label);
            // Background reflects the selected state.
            if (items.get(position).isSelected()) {
                holder.contentLayout.setBackground(context.getDrawable(DrawableIds.filter_selected_bg));
            } else {
                holder.contentLayout.setBackground(context.getDrawable(DrawableIds.filter_not_selected_bg));
            }
            // An item whose isVisible is true gets the tertiary text color and a disabled button;
            // otherwise the holder's saved default colors are restored and the button is enabled
            // again.
            if (items.get(position).isVisible()) {
                holder.contentButton.setTextColor(
                        context.getResources().getColor(ColorIds.magic_color_text_tertiary));
                holder.contentButton.setEnabled(false);
            } else {
                holder.contentButton.setTextColor(holder.defaultTextColors);
                holder.contentButton.setEnabled(true);
            }
            if (LayoutUtils.splitModeEnabled && position == clickedPosition) {
                holder.contentLayout.requestFocus();
            }
        }
    }

    @NonNull
    @Override
    public FilterViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(LayoutIds2.filter_tag_item, parent, false);
        // In split mode the button gets a minimum width of 56dp, and the row is clipped to a
        // rounded rectangle with a 28dp corner radius.
        if (LayoutUtils.splitModeEnabled) {
            HwButton hwButton = ((ViewGroup) view).findViewById(ResourceIds.filter_tag_content_tv);
            hwButton.setMinWidth(HiDiskCommonUtil.dpToPx(parent.getContext(), 56));
            view.setClipToOutline(true);
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The outline is computed from the view's current size each time it is
                    // queried, so it follows layout changes.
                    outline.setRoundRect(0, 0, view.getWidth(),
                            view.getHeight(), HiDiskCommonUtil.dpToPx(parent.getContext(), 28));
                }
            });
        }
        return new FilterViewHolder(view);
    }

    /**
     * Reset all items' selected state to false except LabelAll.
     *
     * @param listToReset list to reset
     */
    public void resetSelection(List<ListItemState> listToReset) {
        // Index 0 always ends selected and every other selected item is cleared; an empty list
        // only triggers the rebind.
        for (int i = 0; i < listToReset.size(); i++) {
            ListItemState listItemState = listToReset.get(i);
            if (i == 0) {
                listItemState.setSelected(true);
            } else {
                if (listItemState.isSelected()) {
                    listItemState.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Reset all items' selected state to false except selectedToRestore.
     *
     * @param listToReset      list to reset
     * @param selectedToRestore type to restore
     */
    public void restoreSelection(List<ListItemState> listToReset, ArrayList<String> selectedToRestore) {
        for (int i = 0; i < listToReset.size(); i++) {
            ListItemState listItemState = listToReset.get(i);
            // Item i is matched to FilterUtil.getDocumentTypes()[i], so the list must not be
            // longer than that array. Example: if the restore list holds the type at index 2, item
            // 2 ends selected and every item whose type is absent ends deselected, index 0
            // included.
            if (selectedToRestore.contains(FilterUtil.getDocumentTypes()[i])) {
                listItemState.setSelected(true);
            } else {
                if (listItemState.isSelected()) {
                    listItemState.setSelected(false);
                }
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Update items in the adapter.
     *
     * @param items item to update
     */
    public void setItems(List<ListItemState> items) {
        this.items = items;
    }

    public static int setClickedPosition(int clickedPosition) {
        FilterAdapter.clickedPosition = clickedPosition;
        return clickedPosition;
    }

    /**
     * An inner class, so it can use the adapter's context and notifyDataSetChanged; it holds the
     * same list object the adapter binds.
     */
    public class FilterClickListener implements View.OnClickListener {
        public int position;
        public List<ListItemState> items;

        public FilterClickListener(int position, final List<ListItemState> items) {
            this.position = position;
            this.items = items;
        }

        @Override
        public void onClick(View v) {
            String checkMsg = "";
            setClickedPosition(position);
            ListItemState item = items.get(position);
            if (item.isSelected()) {
                // Tapping All while it is already selected changes nothing and leaves checkMsg
                // empty for the announcement.
                if (position == 0) {
                    // do not allow user to deselect the first item(All) actively
                } else {
                    item.setSelected(false);
                    // when nothing else stays selected, restore the preset types or fall back to All.
                    applyPresetSelection();
                    checkMsg = item.getTitle() + context.getString(
                            StringIds2.no_checked);
                }
            } else {
                // Example with [All, A, B] and All selected: tapping A selects A and clears All;
                // tapping A again clears it, and applyPresetSelection then decides what is
                // selected.
                item.setSelected(true);
                checkMsg = item.getTitle() + context.getString(
                        StringIds2.checked);
                if (position == 0) {
                    // Select All, deselect other items.
                    deselectOthers();
                } else {
                    // selecting other items, deselect All item.
                    items.get(0).setSelected(false);
                }
            }
            // The announcement comes before the rebind, and the rebind shows every selection
            // change made above.
            CommonUtil.announceForAccessibility(checkMsg);
            notifyDataSetChanged();
        }

        /**
         * apply the preset selection when no type besides All is selected
         */
        public final void applyPresetSelection() {
            // When nothing beyond All is selected and item 0 is flagged visible, the types in
            // FileFilterDialog.filterTypes are selected again by matching item i to document type
            // i, leaving All unselected. For this the items must be at least as many as the
            // document types. When nothing is selected and item 0 is not flagged, All is selected
            // again.
            if (!hasOtherSelected() && items.get(0).isVisible()) {
                // no other type selected and the first item is flagged:
                // select again the types kept in the filter dialog
                for (int i = 0; i < FilterUtil.getDocumentTypes().length; i++) {
                    if (FileFilterDialog.filterTypes.contains(FilterUtil.getDocumentTypes()[i])) {
                        items.get(i).setSelected(true);
                    }
                }
            } else if (!hasOtherSelected()) {
                // all types were unselected manually, fall back to All
                items.get(0).setSelected(true);
            }
        }

        /**
         * check if other types besides All are selected
         *
         * @return if other types are selected
         */
        public final boolean hasOtherSelected() {
            // Starts at 1 to skip All, so an empty or one-item list returns false.
            for (int i = 1; i < items.size(); i++) {
                if (items.get(i).isSelected()) {
                    return true;
                }
            }
            return false;
        }

        /**
         * deselect other types besides All type
         */
        public final void deselectOthers() {
            // Deselect other items when All is selected.
            for (int i = 1; i < items.size(); i++) {
                items.get(i).setSelected(false);
            }
        }
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {
        public final HwButton contentButton;
        public final LinearLayout contentLayout;
        public final ColorStateList defaultTextColors;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);
            contentButton = itemView.findViewById(ResourceIds.filter_tag_content_tv);
            contentLayout = itemView.findViewById(ResourceIds.filter_tag_content_ll);
            // The button's initial colors are saved here so that onBindViewHolder can undo the
            // disabled styling on recycled holders.
            defaultTextColors = contentButton.getTextColors();
        }
    }
}
