/*
 * Builds a side navigation list from five groups joined in a fixed order: primary entries (ids 0
 * to 3), at most one category entry (ids 4 to 9), the all-sources entry (id 11), storage entries
 * (all id 12) and at most one special entry (ids 13 to 15). changeCategory, changeStorage and
 * changeOther each replace one group, rebuild displayedItems and optionally select an entry by id.
 * setStorageList loads the storages and special locations and feeds the first of each into
 * changeStorage and changeOther. Selection is kept as an index into displayedItems; a tap moves it
 * and reports the entry's id and path to the listener.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.android.fsm.HwFoldScreenManagerEx;
import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.filecache.FileCache;
import app.log3.FileLog;
import app.res3.ColorIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;
import app.view.ViewUtil;

import java.util.ArrayList;

public class OrbitalNavigationAdapter extends HnAbsCardAdapter<RecyclerView.ViewHolder> {

    private Context context;

    /**
     * An index into displayedItems, not an id; -1 means nothing is highlighted. rebuildDisplayList
     * does not adjust it, so if a group before the selected row grows or shrinks, the highlight
     * stays on the same index, which may now be another entry, until selectPosition or a tap sets
     * it again.
     */
    private int selectedIndex = -1;

    /**
     * The rows actually shown, rebuilt by rebuildDisplayList from the five group lists below.
     * bindItem and getItemCount read only this list.
     */
    private ArrayList<NavigationItem> displayedItems = new ArrayList<>();

    private ArrayList<NavigationItem> primaryItems = new ArrayList<>();

    private ArrayList<NavigationItem> categoryItems = new ArrayList<>();

    private ArrayList<NavigationItem> sourceItems = new ArrayList<>();

    private ArrayList<NavigationItem> storageItems = new ArrayList<>();

    private ArrayList<NavigationItem> otherItems = new ArrayList<>();

    /**
     * Every storage entry from the last setStorageList call. changeStorage filters it into
     * storageItems.
     */
    private ArrayList<NavigationItem> allStorageItems = new ArrayList<>();

    /**
     * FileCaches for the special paths found by setStorageList. Only the first is passed to
     * changeOther.
     */
    private ArrayList<FileCache> specialFileCaches = new ArrayList<FileCache>();

    public OrbitalNavigationAdapter(Context context) {
        this.context = context;
        initItems();
    }

    /**
     * Starts with the four primary entries, Image as the category entry, the all-sources entry,
     * and empty storage and special groups, then builds the visible list. Only the last primary
     * entry shows a divider, marking the end of that group.
     */
    private void initItems() {
        // 初始化主页组件
        primaryItems.add(new NavigationItem(StringResources.recent, DrawableIds.pad_slide_recent_selected,
            0, "/Recent/", false));
        primaryItems.add(new NavigationItem(StringResources.category_favorite, DrawableIds.pad_slide_mark_selected,
            1, "/BookMark/", false));
        primaryItems.add(new NavigationItem(StringResources.my_file, DrawableIds.pad_slide_myfile_selected,
            2, ConfigConstants.EMULATED_MY_FILE_PATH, false));
        primaryItems.add(new NavigationItem(StringResources.labels, DrawableIds.pad_slide_label_selected,
            3, "/Label/", true));

        // 初始化category，默认位置第一个
        categoryItems.add(new NavigationItem(StringResources.image_category, DrawableIds.pad_orbital_image_selected,
            4, CategoryEnum.Image.name(), true));


        // 初始化存储源主页，所有的存储源
        sourceItems.add(new NavigationItem(StringResources.hidisk_quick_access_allsource,
            DrawableIds.pad_orbital_source_selected, 11, "/Source/", true));

        rebuildDisplayList();
    }

    public void changeCategory(CategoryEnum category) {
        FileLog.info("OrbitalNavigationAdapter", "changeCategroyData category is " + category);
        // The group holds at most one entry. An unlisted category leaves it empty, so the category
        // row disappears and nothing is selected.
        categoryItems.clear();

        int id = -1;
        switch (category) {
            case Image:
                categoryItems.add(new NavigationItem(StringResources.image_category,
                    DrawableIds.pad_orbital_image_selected, 4, category.name(), true));
                id = 4;
                break;
            case Video:
                categoryItems.add(new NavigationItem(StringResources.video_category,
                    DrawableIds.pad_orbital_video_selected, 5, category.name(), true));
                id = 5;
                break;
            case Document:
                categoryItems.add(new NavigationItem(StringResources.document_category,
                    DrawableIds.pad_orbital_document_selected, 6, category.name(), true));
                id = 6;
                break;
            case Audio:
                categoryItems.add(new NavigationItem(StringResources.audio_category,
                    DrawableIds.pad_orbital_audio_selected, 7, category.name(), true));
                id = 7;
                break;
            case Appplication:
                categoryItems.add(new NavigationItem(StringResources.tab_item_application,
                    DrawableIds.pad_orbital_app_selected, 8, category.name(), true));
                id = 8;
                break;
            case Compress:
                categoryItems.add(new NavigationItem(StringResources.compress_category,
                    DrawableIds.pad_orbital_archives_selected, 9, category.name(), true));
                id = 9;
                break;
            default:
                FileLog.warn("OrbitalNavigationAdapter", "changeCategroyData unknown category");
        }
        // The list is rebuilt before selecting because selectPosition searches displayedItems by
        // id.
        rebuildDisplayList();
        if (id != -1) {
            selectPosition(id);
        }
        notifyDataSetChanged();
    }

    /**
     * filePath must not be null. Paths under ConfigConstants.EMULATED_MY_FILE_PATH only select the entry with id 2 and
     * leave the storage group as it is. Otherwise the storage group keeps every known storage
     * whose path is a prefix of filePath. For example, "/storage/X/Download" keeps the entry for
     * "/storage/X".
     */
    public void changeStorage(String filePath, boolean shouldSelected) {
        FileLog.info("OrbitalNavigationAdapter", "changeStorageData filePath is " + filePath);

        // Returns early without touching storageItems or calling notifyDataSetChanged.
        // selectPosition notifies only if the highlighted index actually changes.
        if (filePath.startsWith(ConfigConstants.EMULATED_MY_FILE_PATH)) {
            selectPosition(2);
            return;
        }

        storageItems.clear();
        // Several entries may be kept, in the order of allStorageItems. Since all of them share id
        // 12, selectPosition(12) below highlights the first one kept. If none match, the storage
        // group becomes empty.
        for (NavigationItem ele: allStorageItems) {
            if (filePath.startsWith(NavigationItem.getPath(ele))) {
                storageItems.add(ele);
            }
        }
        rebuildDisplayList();
        if (shouldSelected) {
            selectPosition(12);
        }
        notifyDataSetChanged();
    }

    public void changeOther(String filePath, boolean shouldSelected) {
        FileLog.info("OrbitalNavigationAdapter", "changeOtherData " + filePath);
        // An unrecognised path leaves the special group empty and selects nothing. The three known
        // paths map to ids 14, 13 and 15.
        otherItems.clear();
        int position = -1;
        if ("/ui_smb_root".equals(filePath)) {
            otherItems.add(new NavigationItem(StringResources.network_neighbor,
                DrawableIds.pad_orbital_samba_selected, 14, filePath, false));
            position = 14;
        } else if ("/Private/".equals(filePath)) {
            otherItems.add(new NavigationItem(StringResources.category_strongbox_title,
                DrawableIds.pad_orbital_lock_selected, 13, filePath, false));
            position = 13;
        } else if ("/File_Recycle/".equals(filePath)) {
            otherItems.add(new NavigationItem(StringResources.hidisk_recent_deleted,
                DrawableIds.pad_orbital_delete_selected, 15, filePath, false));
            position = 15;
        } else {
            FileLog.warn("OrbitalNavigationAdapter", "changeOtherData unknown path");
        }
        rebuildDisplayList();
        if (position != -1 && shouldSelected) {
            selectPosition(position);
        }
        notifyDataSetChanged();
    }

    /**
     * Only paths under "/storage/" become storage entries, except ConfigConstants.EMULATED_MY_FILE_PATH, which is
     * reached through the "my file" entry. The USB icon takes priority, then the tablet icon, then
     * the foldable icon, then the file's own icon.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void setStorageList(ArrayList<FileCache> storageOriginList) {
        // A null list keeps the previous storage and special entries, and the calls at the end
        // still run with them. An empty list clears both, so neither call runs and the displayed
        // storage and special groups stay as they were.
        if (storageOriginList != null) {
            allStorageItems.clear();
            specialFileCaches.clear();
            for (FileCache fileCache : storageOriginList) {
                if (fileCache != null && fileCache.getFilePath() != null) {
                    if (fileCache.getFilePath().startsWith("/storage/")) {
                        // Each storage entry gets id 12 and shows a divider, and its label is the
                        // file name rather than a string resource.
                        if (!fileCache.getFilePath().equals(ConfigConstants.EMULATED_MY_FILE_PATH)) {
                            int iconId;
                            if (fileCache.getIconRid() == DrawableIds.hidisk_ic_classify_usb) {
                                iconId = DrawableIds.pad_orbital_usb_selected;
                            } else if (HiDiskCommonUtil.isTablet()) {
                                iconId = DrawableIds.pad_orbital_pad_selected;
                            } else if (HwFoldScreenManagerEx.isFoldable()) {
                                iconId = DrawableIds.pad_orbital_fold_selected;
                            } else {
                                iconId = fileCache.getIconRid();
                            }
                            allStorageItems.add(new NavigationItem(fileCache.getFileName(),
                                iconId, 12, fileCache.getFilePath(), true));
                        }
                    } else if ("/ui_smb_root".equals(fileCache.getFilePath())
                        || "/Private/".equals(fileCache.getFilePath())
                        || "/File_Recycle/".equals(fileCache.getFilePath())) {
                        // Special paths are kept as FileCaches rather than entries, because
                        // changeOther builds their entries itself.
                        specialFileCaches.add(fileCache);
                    }
                } else {
                    FileLog.info("OrbitalNavigationAdapter", "setStorageList fileCache is null or filepath is null");
                }
            }
        }

        // The first storage path goes to changeStorage without changing the selection. That call
        // keeps every storage whose path is a prefix of it, which includes at least the first
        // entry itself.
        if (allStorageItems != null && !allStorageItems.isEmpty()) {
            if (allStorageItems.get(0) != null) {
                changeStorage(NavigationItem.getPath(allStorageItems.get(0)), false);
            }
        }

        if (specialFileCaches != null && !specialFileCaches.isEmpty()) {
            if (specialFileCaches.get(0) != null) {
                changeOther(specialFileCaches.get(0).getFilePath(), false);
            }
        }
    }

    /**
     * Finds the first displayed entry with the given id and highlights it; an id that is not
     * shown, or an empty list, changes nothing. For example, selectPosition(12) with four primary
     * entries, one category, one source and two storages picks index 6, the first storage.
     */
    public void selectPosition(int selectId) {
        if (displayedItems == null || displayedItems.isEmpty()) {
            return;
        }
        for (int i = 0; i < displayedItems.size(); i++) {
            if (selectId == NavigationItem.getId(displayedItems.get(i))) {
                // Notifies only when the index changes, so selecting the already highlighted entry
                // triggers no redraw here.
                if (selectedIndex != i) {
                    selectedIndex = i;
                    notifyDataSetChanged();
                }
                break;
            }
        }
    }

    @Override
    public int getGroupId(int position) {
        return -1;
    }

    @Override
    public int getItemCount() {
        return displayedItems.size();
    }

    /**
     * Binds one row from displayedItems and skips positions past the end. The icon's content
     * description joins the label with the button string. The highlighted row gets the on colour
     * and selected icon state while every other row is reset, because holders are reused.
     */
    @SuppressLint("ResourceAsColor")
    private void bindItem(NavigationViewHolder holder, int position) {
        if (position < displayedItems.size()) {
            final NavigationItem item =  displayedItems.get(position);
            holder.iconView.setImageResource(NavigationItem.getIconRes(item));
            holder.nameView.setText(NavigationItem.getLabel(item));
            holder.iconView.setContentDescription(NavigationItem.getLabel(item) +
                context.getResources().getString(StringResources.button));
            holder.dividerView.setVisibility(NavigationItem.isDividerVisible(item) ?
                View.VISIBLE : View.GONE);
            if (selectedIndex == position) {
                holder.nameView.setTextColor(context.getColor(ColorIds.magic_bottombar_text_on));
                holder.iconView.setSelected(true);
            } else {
                holder.nameView.setTextColor(context.getColor(ColorIds.magic_bottombar_text_off));
                holder.iconView.setSelected(false);
            }
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When isDefaultCheckPassed reports true, the tap is logged as a fast click
                    // and dropped, leaving the selection and the listener untouched.
                    if (HiDiskCommonUtil.isDefaultCheckPassed()) {
                        FileLog.info("OrbitalNavigationAdapter", "is fast click");
                        return;
                    }
                    // Position and item are the ones captured when this row was bound.
                    // itemClickListener is called without a null check, so setOnItemClickListener
                    // must be called before rows can be tapped.
                    selectedIndex = position;
                    itemClickListener.onOrbitalItemClick(view, position, NavigationItem.getId(item),
                        NavigationItem.getPath(item));
                    notifyDataSetChanged();
                }
            };
            holder.itemLayout.setOnClickListener(listener);
        }
    }

    /**
     * This fixed group order decides every index: primary, category, source, storage, special.
     */
    private void rebuildDisplayList() {
        displayedItems.clear();
        displayedItems.addAll(primaryItems);
        displayedItems.addAll(categoryItems);
        displayedItems.addAll(sourceItems);
        displayedItems.addAll(storageItems);
        displayedItems.addAll(otherItems);
    }

    @Override
    public void onBindViewHolder(
        @NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof NavigationViewHolder) {
            this.bindItem((NavigationViewHolder) viewHolder, position);
        }
        // HnAbsCardAdapter's own binding runs after this row's content is set, for every holder
        // type.
        super.onBindViewHolder(viewHolder, position);
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(
        @NonNull ViewGroup parent, int viewType) {
        View convertView =
            LayoutInflater.from(context).inflate(
                LayoutIds.view_orbital_item, parent, false);

        return new NavigationViewHolder(convertView);
    }


    /**
     * OnItemClickListener
     * <p>
     */
    public interface OnItemClickListener {
        /**
         * onOrbitalItemClick
         * <p>
         *
         * @param view item view
         * @param position position, int
         */
        void onOrbitalItemClick(View view, int position, int selectId, String filePath);
    }

    public static class NavigationViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout itemLayout;
        public HwImageView iconView;
        public HwTextView nameView;
        public RelativeLayout dividerView;

        public NavigationViewHolder(@NonNull View view) {
            super(view);

            this.itemLayout = (RelativeLayout) ViewUtil
                .findChildView(view, ResourceIds.layout_item_detail);
            this.iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.navigation_icon);
            this.nameView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.navigation_name);
            this.dividerView = (RelativeLayout) ViewUtil
                .findChildView(view, ResourceIds.list_divider);
        }

    }

    /**
     * Inner rather than static, because the resource-id constructor resolves its label through the
     * adapter's context. Fields are read through the static accessors, each of which takes the
     * item as an argument.
     */
    public class NavigationItem {
        private int iconRes;
        private String label;
        private String path;
        private int id;
        private boolean showDivider;

        public NavigationItem(int labelResId, int iconRes, int idValue, String pathValue, boolean shouldShowDivider) {
            this.id = idValue;
            this.iconRes = iconRes;
            this.label = context.getString(labelResId);
            this.path = pathValue;
            this.showDivider = shouldShowDivider;
        }

        /**
         * Used for storage entries, whose label is already a plain file name.
         */
        public NavigationItem(String labelValue, int iconRes, int idValue, String pathValue, boolean shouldShowDivider) {
            this.id = idValue;
            this.iconRes = iconRes;
            this.label = labelValue;
            this.path = pathValue;
            this.showDivider = shouldShowDivider;
        }

        public static String getPath(NavigationItem item) {
            return item.path;
        }

        public static int getId(NavigationItem item) {
            return item.id;
        }

        public static int getIconRes(NavigationItem item) {
            return item.iconRes;
        }

        public static String getLabel(NavigationItem item) {
            return item.label;
        }

        public static boolean isDividerVisible(NavigationItem item) {
            return item.showDivider;
        }
    }

    /**
     * Set through setOnItemClickListener; bindItem's click handler calls it directly.
     */
    private OnItemClickListener itemClickListener;

    /**
     * set OnItemClickListener
     * <p>
     *
     * @param listener OnItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }
}
