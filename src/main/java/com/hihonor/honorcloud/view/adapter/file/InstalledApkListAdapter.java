/*
 * Backs a list of installed APK entries: it keeps its own copy of the FileItem list, orders it,
 * and binds each row's icon, name, detail text, section header, divider and check box. setApkList
 * is the entry point: it copies and sorts the items, rebuilds the section index in alphabetical
 * mode (which fills the name-to-label map and then re-sorts), and, when the mime filter is on,
 * syncs check marks and drops items that cannot be picked. Row headers come from getSortKeyLabel,
 * which groups by first letter, modification day or size range depending on sortType. The
 * multi-choice methods read and write the checked flag stored on each FileItem, so a selection
 * stays with its items across re-sorts.
 */
package com.hihonor.honorcloud.view.adapter.file;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.hihonor.android.widget.MySectionIndexer;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.presenter.file.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.view.adapter.search.CommonFileAdapter;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwSectionLocaleUtils;
import com.hihonor.uikit.hwalphaindexerlistview.utils.HwTextPinyinUtil;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.file2.GridIconHelper;

import app.view.ViewUtil;

import java.text.CollationKey;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

import app.util3.UIUtil;
import app.util3.HiDiskCommonUtil;

import filecache.FileStatistics;

import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;

import com.hihonor.honorcloud.common.util.other.PrefixHighlighter;

import app.filecache.FileCache;
import model.FileItem;

import app.select.SelectionState;

import app.ui2.LayoutUtils;

import app.log3.FileLog;

import app.file3.CommonFileHelper;

import app.fileinfo.async.ApkInfoTask;

import app.bitmap.LocalBitmapCache;

/**
 * Adapter that lists installed apk files.
 */
public class InstalledApkListAdapter extends CommonFileAdapter implements
        IMultiChoiceAdapter {
    private static final String TAG = "InstalledApkListAdapter";
    public static final Locale EN_LOCALE = new Locale("en");
    public Context context2;
    public LayoutInflater inflater2;
    /**
     * Created on demand by changeMultiState and getCheckedCountInMultiMode, and set back to null
     * by clearSelectedData.
     */
    public FileStatistics checkedCounter;
    /**
     * When true, bindView shows each row's check box with the item's own checked flag; when false,
     * it hides the box and clears the flag on the item.
     */
    public boolean multiMode;
    /**
     * The adapter's own copy of the items; setApkList replaces its contents rather than keeping
     * the caller's list, so later changes to the caller's list do not reach the rows.
     */
    public ArrayList<FileItem> apkList = new ArrayList<FileItem>(16);
    public Drawable   exeIcon;
    /**
     * Maps an APK name to the sort-key label from getSortKeyLabel, not always pinyin; it is
     * rebuilt by rebuildSectionIndex and read by compareApkByName, so it must be filled before any
     * name sort runs.
     */
    public Map<String, String> pinyinByName;
    public Map<String, CollationKey> collationKeysByName;
    /**
     * Held only while sortApks reorders apkList; the other methods read and change the list
     * without taking it.
     */
    public final Object lock;
    public ItemOnHoverListener hoverListener;
    public boolean subInfoDisabled = false;
    /**
     * When true, the "#" label sorts apart from the letter sections in both the section and the
     * item comparators.
     */
    public boolean hashLast;
    /**
     * Selects the grouping used by getSortKeyLabel: 1 groups by first letter, 2 by size range, 3
     * by modification day; any other value gives every item an empty label.
     */
    public int sortType = 3;
    /**
     * Only the four-argument constructor turns this on; with it off, bindView leaves section
     * headers untouched.
     */
    public boolean showSections = false;
    /**
     * Set only by the four-argument constructor and passed to the day-category formatter when
     * sortType is 3.
     */
    public Calendar calendar;
    public PrefixHighlighter highlighter2;
    /**
     * Upper-cased search text used by bindName to highlight matching characters; null or empty
     * means names are shown plain.
     */
    public char[] searchChars2;
    /**
     * When set, and split mode is on outside multi mode, getView lets UIUtil pick each row's
     * background from this selection state.
     */
    public SelectionState usageListener;

    /**
     * When set, rows without cached detail text do not start a background ApkInfoTask to load it.
     */
    public void setSubInfoDisabled(boolean disabled) {
        subInfoDisabled = disabled;
    }

    /**
     * ViewHolder.
     */
    public static class ViewHolder {
        /**
         * Row views found once per inflated layout and cached in its tag by getViewHolder; the
         * static accessors take the holder explicitly, and each setter returns the value it
         * stored.
         */
        private HwImageView icon;
        private HwTextView nameView;
        private HwTextView subInfoView;
        private HwCheckBox checkBox;
        private LinearLayout dividerView;
        private LinearLayout titleLayout;
        private HwTextView titleView;
        private RelativeLayout itemLayout;

        /**
         * get icon.
         *
         * @return icon
         */
        public static HwImageView getIcon(ViewHolder holder) {
            return holder.icon;
        }

        /**
         * set icon.
         *
         * @param icon icon
         * @return HwImageView
         */
        public static HwImageView setIcon(ViewHolder holder, HwImageView icon) {
            holder.icon = icon;
            return holder.icon;
        }

        /**
         * get nameView.
         *
         * @return nameView
         */
        public static HwTextView getNameView(ViewHolder holder) {
            return holder.nameView;
        }

        /**
         * set nameView.
         *
         * @param nameView nameView
         * @return HwTextView
         */
        public static HwTextView setNameView(ViewHolder holder, HwTextView nameView) {
            holder.nameView = nameView;
            return holder.nameView;
        }

        /**
         * get subInfoView.
         *
         * @return subInfoView
         */
        public static HwTextView getSubInfoView(ViewHolder holder) {
            return holder.subInfoView;
        }

        /**
         * set subInfoView.
         *
         * @param subInfoView subInfoView
         * @return HwTextView
         */
        public static HwTextView setSubInfoView(ViewHolder holder, HwTextView subInfoView) {
            holder.subInfoView = subInfoView;
            return holder.subInfoView;
        }

        /**
         * get checkBox.
         *
         * @return checkBox
         */
        public static HwCheckBox getCheckBox(ViewHolder holder) {
            return holder.checkBox;
        }

        /**
         * set checkBox.
         *
         * @param checkBox checkBox
         * @return HwCheckBox
         */
        public static HwCheckBox setCheckBox(ViewHolder holder, HwCheckBox checkBox) {
            holder.checkBox = checkBox;
            return holder.checkBox;
        }

        /**
         * get dividerView.
         *
         * @return dividerView
         */
        public static LinearLayout getDividerView(ViewHolder holder) {
            return holder.dividerView;
        }

        /**
         * set dividerView.
         *
         * @param dividerView dividerView
         * @return LinearLayout
         */
        public static LinearLayout setDividerView(ViewHolder holder, LinearLayout dividerView) {
            holder.dividerView = dividerView;
            return holder.dividerView;
        }

        /**
         * get titleLayout.
         *
         * @return titleLayout
         */
        public static LinearLayout getTitleLayout(ViewHolder holder) {
            return holder.titleLayout;
        }

        /**
         * set titleLayout.
         *
         * @param titleLayout titleLayout
         * @return LinearLayout
         */
        public static LinearLayout setTitleLayout(ViewHolder holder, LinearLayout titleLayout) {
            holder.titleLayout = titleLayout;
            return holder.titleLayout;
        }

        /**
         * get titleView.
         *
         * @return titleView
         */
        public static HwTextView getTitleView(ViewHolder holder) {
            return holder.titleView;
        }

        /**
         * set titleView.
         *
         * @param titleView titleView
         * @return HwTextView
         */
        public static HwTextView setTitleView(ViewHolder holder, HwTextView titleView) {
            holder.titleView = titleView;
            return holder.titleView;
        }

        /**
         * get itemLayout.
         *
         * @return itemLayout
         */
        public static RelativeLayout getItemLayout(ViewHolder holder) {
            return holder.itemLayout;
        }

        /**
         * set itemLayout.
         *
         * @param itemLayout itemLayout
         * @return RelativeLayout
         */
        public static RelativeLayout setItemLayout(
                ViewHolder holder, RelativeLayout itemLayout) {
            holder.itemLayout = itemLayout;
            return holder.itemLayout;
        }
    }

    /**
     * Leaves showSections off, calendar null and fragment unset, so this form suits plain lists
     * without section headers.
     */
    public InstalledApkListAdapter(Context context) {
        this.initResources(context);
        this.lock = new Object();
    }

    /**
     * Turns section headers on and stores the parent fragment, the "#" placement and the grouping
     * mode used when labels are built.
     */
    public InstalledApkListAdapter(Context context, Fragment parent, boolean hashLast, int sortType) {
        this.initResources(context);
        this.lock = new Object();
        this.hashLast = hashLast;
        this.showSections = true;
        this.sortType = sortType;
        this.calendar = Calendar.getInstance();
        this.fragment = parent;
    }

    /**
     * Resources come from the application context held by AppManager, not from the passed context,
     * while the inflater uses the passed context; the exe drawable and bitmap cache are handed to
     * the GridIconHelper that loads row icons.
     */
    public final void initResources(Context context) {
        this.context2 = context;
        this.inflater2 = LayoutInflater.from(context);
        this.resources = AppManager.getInstance().getContext().getResources();
        this.bookMarkCache = LocalBitmapCache.getInstance();
        this.exeIcon = this.resources.getDrawable(DrawableIds.hidisk_svg_exe_icon);
        this.fileIconLoader = new GridIconHelper(this.bookMarkCache, this.resources, this.exeIcon);
    }

    /**
     * Null input is ignored and the current rows stay as they are; otherwise the list is replaced,
     * sorted by FileItem's natural order unless in alphabetical mode, and a sort failure is only
     * logged, leaving the copied order.
     */
    public void setApkList(ArrayList<FileItem> list) {
        if (list != null && this.apkList != null) {
            this.apkList.clear();
            this.apkList.addAll(list);
            if (this.apkList.size() > 0 && this.sortType != 1) {
                try {
                    Collections.sort(this.apkList);
                } catch (Exception _ex) {
                    FileLog.error("InstalledApkListAdapter", "CollectionsSort exception");
                }
            }
            // In alphabetical mode with headers on, rebuildSectionIndex both builds the section
            // index and re-sorts the items by their labels and names.
            if (this.apkList.size() > 0 && this.sortType == 1 && this.showSections) {
                this.refreshSections(true);
            }
            // Check marks are synced before unpickable items are removed, so removed items may
            // still carry a flag but never appear as rows.
            this.syncCheckedState(this.apkList);
            this.filterSecPickItemsSafely(this.apkList);
        }
    }

    /**
     * Only used when the mime filter is on: each item's checked flag is set from whether
     * FileSecPickManager already holds it under the current search keyword, and the view is then
     * refreshed.
     */
    public final void syncCheckedState(ArrayList<FileItem> list) {

        if (!super.mimeFilterEnabled) {
            return;
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        new FileCache();
        for (int index = 0; index < list.size(); ++index) {
            FileItem item = (FileItem) list.get(index);

            if (item != null && super.mimeFilterEnabled) {
                item.setChecked(FileSecPickManager.getInstance()
                        .containFile(super.searchKeyword, (FileCache) (Object) item));
            }
        }

        this.notifyDataSetChanged();
    }

    /**
     * Wraps the filter so that an exception thrown while removing items is logged instead of
     * leaving setApkList unfinished.
     */
    private void filterSecPickItemsSafely(ArrayList<FileItem> list) {
        try {
            filterSecPickItems(list);
        } catch (Exception e) {
            FileLog.error(TAG, "dealBlackDataInSecPick in exception");
        }
    }

    /**
     * Removes every non-null item that isFileSelectable rejects; null entries are skipped and
     * kept. Rejected items are collected first and removed afterwards, so the list is not changed
     * while it is being iterated.
     */
    private void filterSecPickItems(ArrayList<FileItem> list) {

        if (!super.mimeFilterEnabled) {
            return;
        }

        if (list == null || list.isEmpty()) {
            return;
        }

        // Collect the items that may not be picked and drop them from the list.
        ArrayList<FileItem> unselectable = new ArrayList<>();
        for (FileItem file : list) {

            if (file == null) {
                continue;
            }

            if (isFileSelectable(file)) {
                continue;
            }

            unselectable.add(file);
        }

        if (!unselectable.isEmpty()) {
            list.removeAll(unselectable);
        }
    }

    /**
     * Orders two section labels: an empty label counts as larger than anything, then, with
     * hashLast, "#" counts as larger than any other label, and the rest follow the collator. For
     * example, with hashLast, ("#", "B") gives 1 and ("", "#") gives 1.
     */
    public final int compareSectionLabels(String key1, String key2,
                                    Collator collator) {
        if ("".equals(key1)) {
            return 1;
        }
        if ("".equals(key2)) {
            return -1;
        }
        if (hashLast) {
            if ("#".equals(key1)) {
                return 1;
            }
            if ("#".equals(key2)) {
                return -1;
            }
        }
        return collator.compare(key1, key2);
    }


    /**
     * Compares two items by the labels that rebuildSectionIndex stored for their names, and breaks
     * ties on the names themselves; the result is negated by sortApks.
     */
    public final int compareApkByName(FileItem item1, FileItem item2, Comparator<Object> comparator) {
        String apkName1 = item1.getAPKName();
        String apkName2 = item2.getAPKName();
        String key1 = pinyinByName.get(apkName1);
        String key2 = pinyinByName.get(apkName2);
        // A name missing from the map makes the pair compare as equal, so such items keep their
        // relative order under the stable list sort.
        if (key1 == null || key2 == null) {
            return 0;
        }
        // An empty label on either side is handed to the shared helper in CommonFileAdapter
        // together with both names.
        if ("".equals(key1) || "".equals(key2)) {
            return CommonFileAdapter.compareWithEmptyKeys(key1, key2, apkName1, apkName2, comparator);
        }
        // The "#" check only applies when the labels differ; two "#" items fall through to the
        // label and then name comparison.
        if (hashLast && !TextUtils.equals(key1, key2)) {
            if ("#".equals(key1)) {
                return 1;
            }
            if ("#".equals(key2)) {
                return -1;
            }
        }
        // Example: labels "A" and "A" compare equal, so the names "Apple" and "Axe" decide the
        // order.
        int result = comparator.compare(key1, key2);
        if (result == 0) {
            result = comparator.compare(apkName1, apkName2);
        }
        return result;
    }

    /**
     * Gives the alphabet-index label for an item: an empty name maps to "#", a Chinese name maps
     * through the upper-cased first letter of its pinyin, and any other name is mapped whole by
     * HwSectionLocaleUtils.
     */
    public final String getSectionLabel(FileItem file) {
        String name = file.getAPKName();
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        if (HwTextPinyinUtil.isChinaString(name)) {
            String pinyin = HiDiskCommonUtil.toPinyinString(name);
            // An empty pinyin result falls through to labelling the original name.
            if (!pinyin.isEmpty()) {
                String firstLetter = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
                return HwSectionLocaleUtils.getInstance().getLabel(firstLetter);
            }
        }
        return HwSectionLocaleUtils.getInstance().getLabel(name);
    }

    /**
     * Label used for section headers and grouping; when sortType is 3 the item's modification time
     * is formatted into a day category with the shared calendar.
     */
    public final String getSortKeyLabel(FileItem file) {
        if (sortType == 1) {
            return getSectionLabel(file);
        }
        if (sortType == 3) {
            return HiDiskCommonUtil.formatDayCategory(file.getLastModified(),
                    calendar);
        }
        if (sortType == 2) {
            long size = file.getSize();
            return calcSizeType(size);
        }
        return "";
    }

    /**
     * Buckets a byte count with decimal units by dividing by growing powers of ten until the
     * quotient is zero. For example, 5,000,000 gives 5 at the one-million step and 0 at the
     * ten-million step, so it lands in the 1 to 10 MB bucket.
     */
    private String calcSizeType(long size) {
        // Any size from 0 to 999 bytes gives a zero quotient here and takes the smallest bucket.
        if (size / 1000L == 0L) {
            return resources.getString(
                    StringResources.hidisk_file_size_range_smaller_kb, 1);
        }
        if (size / 1000000L == 0L) {
            return resources.getString(
                    StringResources.hidisk_file_size_range_kb_mb, 1, 1);
        }
        if (size / 10000000L == 0L) {
            return resources.getString(
                    StringResources.hidisk_file_size_range_mb_mb, 1, 10);
        }
        if (size / 100000000L == 0L) {
            return resources.getString(
                    StringResources.hidisk_file_size_range_mb_mb, 10, 100);
        }
        if (size / 1000000000L == 0L) {
            return resources.getString(
                    StringResources.hidisk_file_size_range_mb_gb, 100, 1);
        }
        // Dividing by 10 before dividing by 1,000,000,000 keeps the ten-gigabyte divisor within an
        // int-sized constant and marks the 1 to 10 GB bucket.
        if (size / 10L / 1000000000L == 0L) {
            return resources.getString(
                    StringResources.hidisk_file_size_range_gb_gb, 1, 10);
        }
        return resources.getString(
                StringResources.hidisk_file_size_range_larger_gb, 10);
    }

    public final HwTextView createTextView(Context context) {
        return new HwTextView(context);
    }

    public ArrayList<FileItem> getApkList() {
        return apkList;
    }

    public void setHoverListener(ItemOnHoverListener listener) {
        hoverListener = listener;
    }

    public void onIndexChanged(int index) {
    }

    public final void refreshSections(boolean sort) {
        this.rebuildSectionIndex();
    }

    /**
     * rebuild section index.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public void rebuildSectionIndex() {

        // Counts how many items carry each label, builds a MySectionIndexer from the sorted labels
        // and their counts, then sorts the items with the same collator. A LinkedHashMap keeps the
        // labels in first-seen order until they are sorted.
        Map<String, Integer> sectionCounts = new LinkedHashMap<>();
        // Both maps are keyed by APK name, so two items with the same name share one entry and the
        // later item's label and collation key replace the earlier one.
        pinyinByName = new HashMap<>();
        collationKeysByName = new HashMap<>();
        final Collator collator = Collator.getInstance();
        int size = apkList.size();

        if (fragment instanceof FileBrowserFragment) {
            ((FileBrowserFragment) fragment).getCurrSortPosition();
        }

        for (int index = 0; index < size; index++) {
            FileItem file = apkList.get(index);
            String name = file.getAPKName();
            CollationKey collationKey = collator.getCollationKey(name);
            collationKeysByName.put(name, collationKey);

            String sectionLabel = getSortKeyLabel(file);
            // The label is computed from sortType, so in alphabetical mode it is the first-letter
            // section and in other modes a day or size bucket.
            pinyinByName.put(name, sectionLabel);

            if (sectionCounts.containsKey(sectionLabel)) {
                sectionCounts.put(sectionLabel, sectionCounts.get(sectionLabel) + 1);
                continue;
            }
            sectionCounts.put(sectionLabel, 1);
        }
        String[] sectionLabelsArray = (String[]) sectionCounts.keySet().toArray(new String[0]);
        int sectionCount = sectionLabelsArray.length;
        // Negating compareSectionLabels reverses it, so labels come out in descending collation
        // order and the empty and "#" labels come before the letter labels.
        Arrays.sort(sectionLabelsArray, new Comparator<String>() {
            @Override
            public int compare(String key1, String key2) {
                return -1 * compareSectionLabels(key1, key2, collator);
            }
        });
        // Each count is looked up by the label at the same index after sorting, so sizes[i] always
        // belongs to labels[i].
        int[] sectionSizesArray = new int[sectionCount];
        for (int index = 0; index < sectionCount; index++) {
            sectionSizesArray[index] = sectionCounts.get(sectionLabelsArray[index]);
        }
        sectionIndexer = new MySectionIndexer(sectionLabelsArray, sectionSizesArray);

        // The items are re-sorted with the comparator built on the same labels, so rows fall into
        // the same grouping that the section indexer was built from.
        this.sortApks(collator);
    }

    /**
     * sort apks.
     *
     * @param comparator comparator for the section keys and names.
     */
    public void sortApks(Comparator<Object> comparator) {
        // Sorts apkList in place under the lock, in the reverse of compareApkByName, and then
        // refreshes the list view.
        if (this.fragment instanceof FileBrowserFragment) {
            ((FileBrowserFragment) this.fragment).getCurrSortPosition();
        }
        synchronized (this.lock) {
        Collections.sort(this.apkList, new Comparator<FileItem>() {
            @Override
            public int compare(FileItem o1, FileItem o2) {
                // Negation reverses compareApkByName, matching the reversed label order used when
                // the section index was built.
                return -1 * compareApkItems(o1, o2, comparator);
            }
        });
        }
        this.notifyDataSetChanged();
    }

    private int compareApkItems(FileItem o1, FileItem o2, Comparator<Object> comparator) {
        return compareApkByName(o1, o2, comparator);
    }

    @Override
    public int getCount() {
        return this.apkList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for position -1 or any index past the end instead of throwing.
        if (this.apkList == null) {
            return null;
        }
        if (position == -1 || position >= this.apkList.size()) {
            return null;
        }
        return this.apkList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public Object getSelected(int position) {
        return null;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // An absent list, a position past the end, or a recycled view whose tag is not a
        // ViewHolder each produce a fresh empty text view rather than a bound row.
        try {
            if (this.apkList == null) {
                return this.createTextView(this.context2);
            }

            if (this.apkList == null || this.apkList.size() <= position) {
                return this.createTextView(this.context2);
            }

            // A newly inflated row gets the selector background straight away; recycled rows have
            // theirs set again below.
            if (convertView == null) {
                convertView = this.inflater2.inflate(LayoutIds.view_file_item,
                        parent, false);
                RelativeLayout itemLayout = (RelativeLayout) ViewUtil
                        .findChildView(convertView,
                                ResourceIds.file_item_layout);
                Context context = AppManager.getInstance().getContext();
                if (itemLayout != null && context != null) {
                    itemLayout.setBackground(context.getDrawable(
                            DrawableIds.pieview_selector));
                }
            }

            ViewHolder viewHolder = this.getViewHolder(convertView);
            if (viewHolder == null) {
                return this.createTextView(this.context2);
            }
            // In split mode outside multi mode the background follows the selection state,
            // otherwise it is reset to the plain selector so a recycled row does not keep a
            // highlighted look.
            if (this.usageListener != null && LayoutUtils.splitModeEnabled
                    && !multiMode) {
                UIUtil.updateItemBackground(this.usageListener, this.resources,
                        position, ViewHolder.getItemLayout(viewHolder));
            } else {
                if (this.resources != null
                        && ViewHolder.getItemLayout(viewHolder) != null) {
                    ViewHolder.getItemLayout(viewHolder).setBackground(
                            this.resources.getDrawable(
                            DrawableIds.pieview_selector));
                }
            }

            this.bindView(position, viewHolder);
        } catch (Exception e) {
            FileLog.info("InstalledApkListAdapter", "List Usage is not standard");
        }

        return convertView;
    }

    /**
     * Builds the holder only on the first use of an inflated view and stores it in the view's tag;
     * a view with a ViewHolder tag reuses it, and any other tag yields null.
     */
    public final ViewHolder getViewHolder(View parent) {
        Object tag = parent.getTag();
        ViewHolder holder = null;
        if (tag == null) {
            holder = new ViewHolder();
            ViewHolder.setIcon(holder, (HwImageView) ViewUtil
                    .findChildView(parent, ResourceIds.file_icon));
            ViewHolder.setNameView(holder, (HwTextView) ViewUtil
                    .findChildView(parent, ResourceIds.file_name));
            ViewHolder.setSubInfoView(holder, (HwTextView) ViewUtil
                    .findChildView(parent, ResourceIds.file_subinfo));
            ViewHolder.setCheckBox(holder, (HwCheckBox) ViewUtil
                    .findChildView(parent, ResourceIds.file_chk));
            ViewHolder.setDividerView(holder, (LinearLayout) ViewUtil
                    .findChildView(parent, ResourceIds.view_file_item_divider));
            ViewHolder.setTitleLayout(holder, (LinearLayout) ViewUtil
                    .findChildView(parent, ResourceIds.item_title_layout));
            ViewHolder.setTitleView(holder, (HwTextView) ViewUtil
                    .findChildView(parent, ResourceIds.item_title));
            parent.setTag(holder);
            ViewHolder.setItemLayout(holder, (RelativeLayout) ViewUtil
                    .findChildView(parent, ResourceIds.file_item_layout));
            // The hover listener is attached once per inflated view, so changing it later only
            // reaches rows inflated after the change.
            parent.setOnHoverListener(hoverListener);
        } else if (tag instanceof ViewHolder) {
            holder = (ViewHolder) tag;
        }

        return holder;
    }

    /**
     * Fills one row from apkList at the given position, which the caller must keep within range.
     */
    public final void bindView(int position, ViewHolder holder) {
        // True only for the last row; bindSectionHeader may set the divider's visibility again
        // afterwards.
        boolean visible = position == this.getCount() - 1;
        ViewUtil.setHidden(visible, ViewHolder.getDividerView(holder));
        final FileItem file = this.apkList.get(position);
        String apkName = file.getAPKName();
        // An empty name is replaced in the FileItem itself by the "unknown" string, so later
        // sorting, labels and searches see that text too.
        if (TextUtils.isEmpty(apkName)) {
            Context con = AppManager.getInstance().getContext();
            file.setAPKName(con.getString(StringResources.unknown));
        }
        // Both views are tagged with the file path before any background loading starts for this
        // row.
        ViewHolder.getSubInfoView(holder).setTag(file.getFilePath());
        ViewHolder.getIcon(holder).setTag(file.getFilePath());
        if (ViewHolder.getTitleView(holder) != null && this.showSections) {
            ViewHolder.getTitleLayout(holder).setVisibility(View.VISIBLE);
            this.bindSectionHeader(holder, file, position);
        }
        // Icons are loaded only for file names ending in ".apk", compared in lower case with the
        // English locale so any letter case matches.
        if (file.getFileName() != null
                && file.getFileName().toLowerCase(EN_LOCALE).endsWith(".apk")) {
            this.fileIconLoader.loadApkItemIcon(file,
                    ViewHolder.getIcon(holder), position, false);
        }
        this.bindName(holder, file);
        String subFileInfo = file.getSubFileInfo();
        HwTextView textView = ViewHolder.getSubInfoView(holder);
        // Cached detail text is shown directly; without it, and unless detail loading is disabled,
        // an ApkInfoTask on the scan thread pool receives the file, position and text view to fill
        // in later.
        if (subFileInfo != null) {
            textView.setText(subFileInfo);
        } else {
            if (!this.subInfoDisabled) {
                CommonFileHelper.executeOnScanThreadPool(new ApkInfoTask(
                        file, position, textView));
            }
        }
        // The check box does not handle taps or play a click sound of its own; taps on the row
        // decide its state.
        HwCheckBox checkBox = ViewHolder.getCheckBox(holder);
        checkBox.setSoundEffectsEnabled(false);
        checkBox.setClickable(false);
        checkBox.setTag(holder);
        // In multi mode the box shows the stored flag and jumps straight to the final drawable
        // state, so a recycled row shows no animation; outside it, the flag on the item is cleared
        // as well.
        if (this.multiMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(file.isChecked(), false);
            checkBox.jumpDrawablesToCurrentState();
        } else {
            checkBox.setVisibility(View.GONE);
            file.setChecked(false);
            checkBox.setChecked(false, false);
        }
        // With the mime filter on, a click on the box is passed to the item click listener with
        // the row layout, the box, the file and its position.
        if (super.mimeFilterEnabled && ViewHolder.getCheckBox(holder) != null) {
            ViewHolder.getCheckBox(holder)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (getItemClickListener() != null) {
                                getItemClickListener().onChildViewClick(
                                    ViewHolder.getItemLayout(holder),
                                        ViewHolder.getCheckBox(holder),
                                        (FileCache) (Object) file,
                                        position, false);
                            }
                        }
                    });
        }
    }

    /**
     * Highlights the search characters in the name when both the characters and a highlighter
     * exist; otherwise it sets the plain name.
     */
    public final void bindName(ViewHolder holder, FileItem file) {
        if (searchChars2 != null && searchChars2.length != 0 &&
                highlighter2 != null) {
            highlighter2.setText(ViewHolder.getNameView(holder),
                    file.getAPKName(), searchChars2);
        } else {
            ViewHolder.getNameView(holder).setText(file.getAPKName());
        }
    }

    /**
     * Decides the divider and header for one row in section mode. Example with titles A, A, B: row
     * 0 matches the next title so its divider shows, row 1 is a section end so it is hidden, and
     * row 2 is last so it is hidden.
     */
    public final void bindSectionHeader(ViewHolder view, FileItem file,
                                   int position) {
        if (position != this.getCount() - 1 && (position >= this.getCount() - 1
                || this.getSectionTitle(position).equals(this.getSectionTitle(position + 1)))) {
            ViewHolder.getDividerView(view).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getDividerView(view).setVisibility(View.GONE);
        }

        // In alphabetical mode a header shows only on the first row of its section, as reported by
        // the section indexer; the title text is set only when the item has a name.
        if (this.sortType == 1) {
            int section = this.getSectionForPosition(position);
            if (this.getPositionForSection(section) == position) {
                ViewHolder.getTitleLayout(view).setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(file.getAPKName())) {
                    ViewHolder.getTitleView(view).setText(
                            (String) this.getSectionItem(position));
                }
            } else {
                ViewHolder.getTitleLayout(view).setVisibility(View.GONE);
            }
        } else {
            // In the other modes a header shows on row 0 and on any row whose label differs from
            // the row above it.
            String pinyin = this.getSortKeyLabel(file);
            if (position != 0) {
                FileItem previousFile = this.apkList.get(position - 1);
                String previousLabel = this.getSortKeyLabel(previousFile);
                if (!pinyin.equals(previousLabel)) {
                    ViewHolder.getTitleLayout(view).setVisibility(View.VISIBLE);
                    ViewHolder.getTitleView(view).setText(pinyin);
                } else {
                    ViewHolder.getTitleLayout(view).setVisibility(View.GONE);
                }
            } else {
                ViewHolder.getTitleLayout(view).setVisibility(View.VISIBLE);
                ViewHolder.getTitleView(view).setText(pinyin);
            }
        }
    }

    @Override
    public String getSectionTitle(int position) {
        // Out-of-range positions give an empty title, which also covers the look-ahead for the
        // last row in bindSectionHeader.
        if (position < 0 || position >= this.apkList.size()) {
            return "";
        }
        FileItem file = this.apkList.get(position);
        return this.getSortKeyLabel(file);
    }

    /**
     * remove apk.
     */
    public void removeApk(FileItem file) {
        if (this.apkList == null) {
            FileLog.info("InstalledApkListAdapter", "removeFiles mApkCacheList is NULL");
            return;
        }
        if (file == null) {
            FileLog.info("InstalledApkListAdapter", "removeFiles installedApkCache is NULL");
            return;
        }
        // Removes the first equal item but does not refresh the view; the caller has to call
        // notifyDataSetChanged for the row to disappear.
        this.apkList.remove(file);
    }

    @Override
    public void setSearchChars(String searchChars) {
        // Nothing changes when no context is held, because the highlighter needs one to be built.
        if (this.context2 == null) {
        } else {
            if (searchChars == null) {
                this.searchChars2 = null;
            } else {
                Locale locale = Locale.getDefault();
                // The text is upper-cased with the default locale before it is split into
                // characters for highlighting.
                this.searchChars2 = searchChars.toUpperCase(locale)
                        .toCharArray();
                // The highlighter is created once, on first non-null search text, and reused for
                // later searches.
                if (this.highlighter2 == null) {
                    this.highlighter2 = HiDiskCommonUtil
                            .getHighlightSpanner(this.context2);
                }
            }
        }
    }

    public void setUsageListener(SelectionState usageListener) {
        this.usageListener = usageListener;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Switching mode resets the checked counter and clears every item's flag; the view is not
     * refreshed here, so the caller does that to show or hide the boxes.
     */
    @Override
    public void changeMultiState(boolean isMulti) {
        this.multiMode = isMulti;
        if (this.checkedCounter == null) {
            this.checkedCounter = new FileStatistics();
        } else {
            this.checkedCounter.reset();
        }

        this.changeEachCheckedState(false);
    }

    @Override
    public void clearSelectedData() {
        this.checkedCounter = null;
    }

    /**
     * Sets the checked flag on each item in the list, or does nothing if the list is absent.
     */
    @Override
    public void changeEachCheckedState(boolean isCheck) {
        if (this.apkList != null) {
            for (FileItem file : this.apkList) {
                file.setChecked(isCheck);
            }
        }
    }

    @Override
    public void selectAll(boolean isMultiItemChecked) {
    }

    /**
     * Returns a new list of the checked non-null items in their current row order, so later
     * changes to it do not touch apkList.
     */
    @Override
    public ArrayList<?> getCheckedSelectedInMultiMode() {
        ArrayList<FileItem> checkedFiles = new ArrayList<>();
        if (this.apkList != null) {
            for (FileItem file : this.apkList) {
                if (file != null && file.isChecked()) {
                    checkedFiles.add(file);
                }
            }
        }
        return checkedFiles;
    }

    @Override
    public int getCheckedNumInMultiMode() {
        int size = 0;
        if (this.apkList != null) {
            for (FileItem file : this.apkList) {
                if (file != null && file.isChecked()) {
                    size += 1;
                }
            }
        }
        return size;
    }

    /**
     * Adds up the sizes of the checked items in a long, so large totals do not overflow an int.
     */
    @Override
    public long getCheckedSizeInMultiMode() {
        long size = 0L;
        if (this.apkList != null) {
            for (FileItem file : this.apkList) {
                if (file != null && file.isChecked()) {
                    size += file.getSize();
                }
            }
        }
        return size;
    }

    /**
     * Counts the checked items on every call and stores the total as the counter's image count, so
     * the counter reflects the current flags even after a reset.
     */
    @Override
    public FileStatistics getCheckedCountInMultiMode() {
        if (this.checkedCounter == null) {
            this.checkedCounter = new FileStatistics();
        }
        int imageSize = 0;
        if (this.apkList != null) {
            for (FileItem file : this.apkList) {
                if (file != null && file.isChecked()) {
                    imageSize += 1;
                }
            }
        }
        this.checkedCounter.setImageCount(imageSize);
        return this.checkedCounter;
    }

    @Override
    public void updateChecked(Object item) {
    }

    /**
     * clear list.
     */
    public void clearList() {
        // Empties the rows and refreshes the view at once, unlike removeApk.
        if (this.apkList != null) {
            this.apkList.clear();
            this.notifyDataSetChanged();
        }
    }
}
