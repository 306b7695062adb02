/*
 * Feeds a RecyclerView of recent files grouped into dated cards. addRecentCardList stores the
 * incoming PackageRecord cards and, in secure-pick mode, drops unsupported files and empty cards.
 * It then regroups the first card's files with groupFilesByCard and flattens each group into
 * mShowingItems as a GroupHeaderItem followed by its FileCache rows. While flattening it stores
 * each file's index within its group, restores secure-pick checks, finds the group to highlight
 * and collects cloud files into recentCloudFileMap. Binding then adds the upload-status icon to
 * file rows and adjusts picture-row margins.
 */
package quickaccess.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.common.CommonUtil;
import app.filecache.FileCache;
import app.log3.FileLog;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.util3.HiDiskCommonUtil;

import adapter.AccessDetailGridDecoration;

import com.hihonor.honorcloud.common.util.FileSecPickManager;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.honorcloud.view.adapter.recent.RecentHoverTitleDecoration;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import model.PackageRecord;

public class QuickAccessDetailAdapter extends RecentBaseRecyclerAdapter {

    /**
     * File types, as decimal strings, whose rows show an upload icon; the entry "6" also covers
     * every type above 3. When null, bindUploadStatus hides the icon on every file row.
     */
    public ArrayList<String> fileTypeFilters;
    /**
     * Hover title decoration built in onAttachedToRecyclerView over mShowingItems; null until the
     * adapter has been attached.
     */
    public RecentHoverTitleDecoration itemDecoration;
    /**
     * While false, switchCheckbox ignores every checkbox toggle.
     */
    public boolean switchEnabled = false;
    /**
     * Path compared with each file's path in addRecentCardList to find the group to highlight.
     */
    public String targetFilePath = null;
    /**
     * Compared with each group's type while no highlight is set; -1 means no pending type.
     */
    public int pendingFileType = -1;
    /**
     * Index in mShowingItems of the header row of the group holding targetFilePath, or -1 when
     * none has been found.
     */
    public int highlightPosition = -1;
    /**
     * When true, the pending-type check passes for every group regardless of pendingFileType.
     */
    public boolean forceChecked = false;
    /**
     * Start inset of a file row's text, taken from CommonUtil.getAdaptiveWidth on each picture bind.
     */
    public int adaptiveWidth;

    /**
     * Keeps one Calendar for formatRelativeDate when titling each group.
     */
    public QuickAccessDetailAdapter(Context context) {
        super(context);
        calendar = Calendar.getInstance();
    }

    /**
     * Resets both the path and the position to their no-highlight values.
     */
    public void clearHighlight() {
        targetFilePath = null;
        highlightPosition = -1;
    }

    public int getHighlightPosition() {
        return highlightPosition;
    }

    public RecentHoverTitleDecoration getItemDecoration() {
        return itemDecoration;
    }

    /**
     * Type of the first stored card, or -1 when the list or its first entry is null; used as the
     * key in each file's group index map.
     */
    public final int getFirstCardType() {
        if (mCardBeans == null || mCardBeans.get(0) == null) {
            return -1;
        }
        return mCardBeans.get(0).getType();
    }

    public void setFileTypeFilters(ArrayList<String> fileTypes) {
        fileTypeFilters = fileTypes;
    }

    public void setTargetFilePath(String path) {
        this.targetFilePath = path;
    }

    public void setPendingFileType(int fileType) {
        pendingFileType = fileType;
    }

    /**
     * Runs only in secure-pick mode. Strips files that isFilePickFileType rejects from each card's
     * item list, then removes null cards and cards left with no items, editing the given list in
     * place. Example: a card with two files of which one is rejected keeps one file; if both are
     * rejected the card itself is removed.
     */
    public final void removeEmptyCards(ArrayList<PackageRecord> cardBeans) {
        if (!isFromSecPick) {
            return;
        }
        if (cardBeans == null || cardBeans.isEmpty()) {
            return;
        }
        List<PackageRecord> remove = new ArrayList<>();
        List<FileCache> removeFileCache = new ArrayList<>();
        FileCache file;
        for (PackageRecord cardBean : cardBeans) {
            if (cardBean == null) {
                remove.add(cardBean);
                continue;
            }
            ArrayList<FileCache> items = cardBean.getItems();
            if (items == null || items.isEmpty()) {
                remove.add(cardBean);
                continue;
            }
            // Reused across cards, so it must be emptied before collecting this card's rejects.
            removeFileCache.clear();
            for (FileCache item : items) {
                file = item;
                if (file == null) {
                    continue;
                }
                // 过滤安全选点不支持的类型
                if (!isFilePickFileType(file)) {
                    removeFileCache.add(file);
                }
            }
            if (!removeFileCache.isEmpty()) {
                items.removeAll(removeFileCache);
            }
            if (items.isEmpty()) {
                remove.add(cardBean);
            }
        }
        // Cards are removed after the loop because removing from cardBeans during the for-each
        // would throw ConcurrentModificationException.
        if (!remove.isEmpty()) {
            cardBeans.removeAll(remove);
        }
    }

    /**
     * Stores index under key in the file's group index map, creating the map when the file has
     * none and writing it back so a new map is kept.
     */
    public final void putIndexOnFile(FileCache file, int key, int index) {
        Map<Integer, Integer> colorMap = file.getGroupIndexMap();
        if (colorMap == null) {
            colorMap = new HashMap<>();
        }
        colorMap.put(key, index);
        file.setGroupIndexMap(colorMap);
    }

    /**
     * List rows: icon hidden for unsupported types and for status 1, illegal-characters drawable
     * for status 203, up-cloud drawable for any other status. Visibility always changes, but the
     * drawable is swapped only when res is available.
     */
    public final void updateCardUploadIcon(ListFileViewHolder vh, boolean isFileTypeSupport, int uploadStatus) {
        if (isFileTypeSupport) {
            if (uploadStatus == 1) {
                vh.upCloudIcon.setVisibility(View.GONE);
            } else if (uploadStatus == 203) {
                vh.upCloudIcon.setVisibility(View.VISIBLE);
                if (res != null) {
                    vh.upCloudIcon.setImageDrawable(res.getDrawable(DrawableIds.hidisk_icon_illegal_characters));
                }
            } else {
                vh.upCloudIcon.setVisibility(View.VISIBLE);
                if (res != null) {
                    vh.upCloudIcon.setImageDrawable(res.getDrawable(DrawableIds.hidisk_icon_up_cloud));
                }
            }
        } else {
            vh.upCloudIcon.setVisibility(View.GONE);
        }
    }

    public void setForceChecked(boolean force) {
        forceChecked = force;
    }

    /**
     * Builds new cards by walking files from last to first. A file joins the first card that
     * accepts it: same type and isWithinRange of its modify time, or, whatever the time, both
     * types above 3. Example: A(type 1), B(type 5), C(type 7) gives C a card, B joins it since 5
     * and 7 exceed 3, then A starts a new card in front, giving [A] and [B, C].
     */
    public final ArrayList<PackageRecord> groupFilesByCard(List<FileCache> files) {
        ArrayList<PackageRecord> packageRecords = new ArrayList<>();
        if (files == null || files.isEmpty()) {
            return packageRecords;
        }
        long preCardBeanUpdateTime;
        long curCardBeanUpdateTime;
        long curFileCacheUpdateTime; // 秒时间戳
        boolean needSortCard = false;
        for (int i = files.size() - 1; i >= 0; i--) {
            FileCache file = files.get(i);
            if (file != null) {
                preCardBeanUpdateTime = 0L;
                boolean hasDetailCard = false;
                curFileCacheUpdateTime = file.getDateModify();
                int fileCacheType = file.getFileType();
                for (int j = 0; j < packageRecords.size(); j++) {
                    PackageRecord cardBean = packageRecords.get(j);
                    curCardBeanUpdateTime = cardBean.getTimestampSeconds();
                    // preCardBeanUpdateTime holds the first card's last update time, read at j ==
                    // 0 before any later card is compared.
                    if (j == 0) {
                        preCardBeanUpdateTime = cardBean.getLastUpdateTime();
                    }
                    if (cardBean.isWithinRange(curFileCacheUpdateTime) && fileCacheType == cardBean.getType()
                            || (fileCacheType > 3 && cardBean.getType() > 3)) {
                        // A newer file moves the card's last update time forward but leaves its
                        // timestamp. A sort becomes needed once a card after the first gets a time
                        // later than the first card's; once set, needSortCard stays true.
                        if (curFileCacheUpdateTime > curCardBeanUpdateTime) {
                            cardBean.setLastUpdateTime(curFileCacheUpdateTime);
                            if (!needSortCard && (j == 0 || curFileCacheUpdateTime <= preCardBeanUpdateTime)) {
                                needSortCard = false;
                            } else {
                                needSortCard = true;
                            }
                        }
                        // Inserting at the front while walking the input backwards keeps the files
                        // in their input order inside the card.
                        cardBean.getItems().add(0, file);
                        hasDetailCard = true;
                        break;
                    }
                }

                // No card accepted the file, so a new one starts with both its last update time
                // and its timestamp set to the file's modify time.
                if (!hasDetailCard) {
                    ArrayList<FileCache> recentFiles = new ArrayList<>();
                    recentFiles.add(file);
                    PackageRecord packageRecord = new PackageRecord();
                    packageRecord.setItems(recentFiles);
                    packageRecord.setType(fileCacheType);
                    packageRecord.setLastUpdateTime(file.getDateModify());
                    packageRecord.setTimestampSeconds(file.getDateModify());
                    packageRecords.add(0, packageRecord);
                }
            } else {
                FileLog.warn("QuickAccessDetailRecyclerAdapter", "file cache is null");
            }
        }
        // Uses PackageRecord's natural ordering; skipped when no later card's update passed the
        // first card's time.
        if (needSortCard) {
            Collections.sort(packageRecords);
        }
        return packageRecords;
    }

    /**
     * Supported when the filters hold the file's type as text, or hold "6" and the type is above
     * 3; for example type 5 with filters ["6"] is supported, type 2 is not. The result goes to the
     * list or picture icon updater by holder class; other holders are left untouched.
     */
    public void bindUploadStatus(RecyclerView.ViewHolder rvh, FileCache file) {
        boolean isFileTypeSupport = fileTypeFilters != null && (fileTypeFilters.contains(file.getFileType() + "")
                || fileTypeFilters.contains("6") && file.getFileType() > 3);
        int uploadStatus = file.getUploadStatus();
        if (rvh instanceof ListFileViewHolder) {
            updateCardUploadIcon((ListFileViewHolder) rvh, isFileTypeSupport, uploadStatus);
        } else if (rvh instanceof PictureViewHolder) {
            updateFileUploadIcon((PictureViewHolder) rvh, isFileTypeSupport, uploadStatus);
        }
    }

    public void setSwitchEnabled(boolean switchEnabled) {
        this.switchEnabled = switchEnabled;
    }

    /**
     * Same rules as updateCardUploadIcon, applied to picture rows.
     */
    public final void updateFileUploadIcon(PictureViewHolder vh, boolean isFileTypeSupport, int uploadStatus) {
        if (isFileTypeSupport) {
            if (uploadStatus == 1) {
                vh.upCloudIcon.setVisibility(View.GONE);
            } else if (uploadStatus == 203) {
                vh.upCloudIcon.setVisibility(View.VISIBLE);
                if (res != null) {
                    vh.upCloudIcon.setImageDrawable(res.getDrawable(DrawableIds.hidisk_icon_illegal_characters));
                }
            } else {
                vh.upCloudIcon.setVisibility(View.VISIBLE);
                if (res != null) {
                    vh.upCloudIcon.setImageDrawable(res.getDrawable(DrawableIds.hidisk_icon_up_cloud));
                }
            }
        } else {
            vh.upCloudIcon.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public RecyclerView.ViewHolder createCardEndViewHolder(ViewGroup parent) {
        return null;
    }

    @Override
    public void bindCardEndViewHolder(CardEndItem cardEndItem, RecyclerView.ViewHolder rvh, int position) {

    }

    @Override
    public boolean isCardEffectEnable() {
        return false;
    }

    /**
     * In secure-pick mode the title's background is made transparent.
     */
    @Override
    public void bindTitleViewHolder(GroupHeaderItem title, RecyclerView.ViewHolder rvh, int position) {
        TitleViewHolder vh = (TitleViewHolder) rvh;
        if (vh != null) {
            vh.titleView.setText(title.getName());
            if (isFromSecPick()) {
                vh.titleView.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    /**
     * Every position reports group 0.
     */
    @Override
    public int getGroupId(int position) {
        return 0;
    }

    /**
     * Reads back the index putIndexOnFile stored under the first card's type; non-file rows and
     * files without a map give 0.
     */
    @Override
    public int getIndexOnGroup(int position) {
        Object object = getItem(position);
        if (object instanceof FileCache) {
            Map<Integer, Integer> colorMap = ((FileCache) object).getGroupIndexMap();
            if (colorMap != null) {
                return colorMap.get(getFirstCardType());
            }
        }
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(LayoutIds.top_hover_title, parent, false);
        return new TitleViewHolder(view);
    }

    /**
     * isFromQuickAccess is true only while the base bind runs. Afterwards the cloud icon's end
     * margin follows picDimenFlag, and the bottom view gets a 32 dp margin on the last row; other
     * rows reset it to 0 because recycled holders keep their previous margin.
     */
    @Override
    public void bindPictureViewHolder(FileCache file, RecyclerView.ViewHolder rvh, int position) {
        adaptiveWidth = CommonUtil.getAdaptiveWidth(context);
        isFromQuickAccess = true;
        super.bindPictureViewHolder(file, rvh, position);
        isFromQuickAccess = false;
        if (!(rvh instanceof PictureViewHolder)) {
            return;
        }
        PictureViewHolder vh = (PictureViewHolder) rvh;
        if (res == null) {
            return;
        }
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vh.upCloudIcon.getLayoutParams();
        if (picDimenFlag) {
            layoutParams.setMarginEnd(res.getDimensionPixelSize(DimenResourceIds.padding_s));
        } else {
            layoutParams.setMarginEnd(res.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginVerticalS));
        }
        vh.upCloudIcon.setLayoutParams(layoutParams);
        if (position == getItemCount() - 1) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.bottomView.getLayoutParams();
            lp.bottomMargin = HiDiskCommonUtil.dpToPxForAppContext(32);
            vh.bottomView.setLayoutParams(lp);
        } else {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) vh.bottomView.getLayoutParams();
            lp.bottomMargin = 0;
            vh.bottomView.setLayoutParams(lp);
        }
    }

    /**
     * The grid decoration gets the secure-pick key, or an empty string outside secure-pick mode.
     */
    @Override
    public void addDecorations(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new AccessDetailGridDecoration(context, recyclerView,
                isFromSecPick ? "key_from_file_sec_picker" : ""));
    }

    /**
     * The hover decoration is built over mShowingItems with the same source key and added before
     * the base attach runs.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        itemDecoration = new RecentHoverTitleDecoration(context, mShowingItems);
        itemDecoration.setFrom(isFromSecPick ? "key_from_file_sec_picker" : "");
        recyclerView.addItemDecoration(itemDecoration);
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * The upload icon is bound after the base bind, and only for file rows; header rows are
     * skipped.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Object item = getItem(position);
        if (item instanceof FileCache) {
            bindUploadStatus(holder, (FileCache) item);
        }
    }

    /**
     * File rows use the recent item layout, prepared by initItemView before the holder is built.
     */
    @Override
    public RecyclerView.ViewHolder createFileViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(LayoutIds.recent_file_item, parent, false);
        initItemView(view);
        return new ListFileViewHolder(view, context);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void addRecentCardList(ArrayList<PackageRecord> cardBeans, boolean isRefreshMode) {
        // Refresh mode replaces the data and clears the rows and the cloud-file map. Append mode
        // adds to mCardBeans, or keeps the given list when there is none yet.
        if (isRefreshMode) {
            mShowingItems.clear();
            recentCloudFileMap.clear();
            mCardBeans = cardBeans;
        } else if (mCardBeans == null) {
            mCardBeans = cardBeans;
        } else if (cardBeans != null) {
            mCardBeans.addAll(cardBeans);
        }
        // Item lists are shared objects, so files removed here are also gone from the cards in
        // cardBeans that are grouped below.
        removeEmptyCards(mCardBeans);
        if (cardBeans == null || cardBeans.isEmpty()) {
            return;
        }

        String nextPath = targetFilePath;

        // Only the first incoming card's files are regrouped into rows; the other cards' files add
        // no rows here.
        ArrayList<FileCache> preCardBeans = cardBeans.get(0).getItems();
        ArrayList<PackageRecord> packageRecords = groupFilesByCard(preCardBeans);
        if (packageRecords.isEmpty()) {
            return;
        }

        // Index keys use the first stored card's type, the same key getIndexOnGroup reads back.
        int cardType = getFirstCardType();
        for (int i = 0; i < packageRecords.size(); i++) {
            PackageRecord runningBean = packageRecords.get(i);
            ArrayList<FileCache> beans = runningBean.getItems();
            boolean needSetPendingType = false;
            if (beans == null || beans.isEmpty()) {
                continue;
            }
            // The pending-type check runs only while no highlight has been found.
            if (highlightPosition == -1) {
                if ((getFirstCardType() == 10 && pendingFileType != -1 && pendingFileType == runningBean.getType()) || forceChecked) {
                    needSetPendingType = true;
                }
                if (needSetPendingType && nextPath != null) {
                    nextPath = targetFilePath;
                }
            }

            // position is the index the group's header will take, so a highlight points at the
            // header row, not at the matching file.
            int position = mShowingItems.size();
            // Last update time is in seconds and is multiplied by 1000 to give milliseconds for
            // the date formatter.
            String groupTitle = HiDiskCommonUtil.formatRelativeDate(runningBean.getLastUpdateTime() * 1000L, calendar, true);
            GroupHeaderItem groupHeaderItem = new GroupHeaderItem();
            groupHeaderItem.setName(groupTitle);
            mShowingItems.add(groupHeaderItem);
            for (int j = 0; j < beans.size(); j++) {
                FileCache cache = beans.get(j);
                // j is the file's index within its group; for example the third file of any group
                // stores 2.
                putIndexOnFile(cache, cardType, j);
                // In sec-pick mode, the checked state is restored from FileSecPickManager for
                // fromSecPickId, and checked files are added to selectedCaches.
                if (isFromSecPick) {
                    boolean has = FileSecPickManager.getInstance().containFile(fromSecPickId, cache);
                    cache.setChecked(has);
                    if (has) {
                        selectedCaches.add(cache);
                    }
                }
                mShowingItems.add(cache);

                // A file matching the highlight path is not put in recentCloudFileMap, even when
                // isFromDalneTia is true.
                if (nextPath != null && nextPath.equals(cache.getFilePath())) {
                    highlightPosition = position;
                } else if (cache.isFromDalneTia()) {
                    recentCloudFileMap.put(cache.getFileId(), cache);
                }
            }
        }
    }

    /**
     * Holds the title text view of a group header row.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        public HwTextView titleView;

        public TitleViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(ResourceIds.current_title);
        }
    }

    @Override
    public void selectAll(boolean select) {
        super.selectAll(select);
        // On deselect, selectedNormal and selectedBookmarked are also emptied after the base call.
        if (!select) {
            selectedNormal.clear();
            selectedBookmarked.clear();
        }
    }

    /**
     * Toggles are dropped until setSwitchEnabled(true) is called.
     */
    @Override
    public void switchCheckbox(HwCheckBox checkCurrBox, FileCache beanItem) {
        if (!switchEnabled) {
            return;
        }
        super.switchCheckbox(checkCurrBox, beanItem);
    }
}
