/*
 * Adapter for a RecyclerView listing recent files in one detail view, regrouped into dated cards.
 * addRecentCardList takes the file list of the first incoming card and regroups it with
 * generateCardList. Files that share a day and a type and fall within the time windows go into the
 * same sub-card. It then flattens each sub-card into mShowingItems as a title item followed by its
 * files, and records where the file at mCardFirstPath landed. Binding adds an upload icon based on
 * the auto-upload type list. Call setCardFirstPath and setCardType before loading, read
 * getCardPosition after, and call clearCardInfo to reset the lookup.
 */
package com.hihonor.honorcloud.view.adapter.recent.quickaccess;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.honorcloud.common.model.been.RecentFileBean;
import app.filecache.FileCache;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.commonutil.CommonUtil;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.util.other.RecentFileUtil;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.adapter.recent.GridDividerItemDecorationAccessDetail;
import com.hihonor.honorcloud.view.adapter.recent.QuickAccessHeaderDecoration;
import com.hihonor.honorcloud.view.adapter.recent.RecentBaseRecyclerAdapter;
import com.hihonor.uikit.phone.hwcheckbox.widget.HwCheckBox;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class QuickAccessDetailRecyclerAdapter extends RecentBaseRecyclerAdapter {
    private static final String TAG = "QuickAccessDetailRecyclerAdapter";

    /**
     * Bottom margin in dp for the last picture row; bindPictureViewHolder converts it with dp2px.
     */
    private static final int DEFAULT_MARGIN_BOTTOM = 32;

    /**
     * the flag of visible
     */
    private boolean isVisibleToUser = false;

    /**
     * file types that are uploaded automatically
     */
    private ArrayList<String> mAutoUploadTypeList;

    private QuickAccessHeaderDecoration headerDecoration;

    /**
     * Path searched for while cards are added; null turns the search off.
     */
    private String mCardFirstPath = null;

    private int mCardType = -1;
    /**
     * Index in mShowingItems found for mCardFirstPath, or -1 while nothing has matched since the
     * last clearCardInfo.
     */
    private int mCardPosition = -1;
    boolean isOnlySingleTab = false;

    /**
     * the constructor of QuickAccessDetailRecyclerAdapter.
     *
     * @param context the context of adapter.
     */
    public QuickAccessDetailRecyclerAdapter(Context context) {
        super(context);
        // The same calendar instance is passed to getTimeString for every card title in
        // addRecentCardList.
        mCalendar = Calendar.getInstance();
    }

    /**
     * this method for fragment to set the file types that are uploaded automatically
     *
     * @param autoUploadTypeList the file types that are uploaded automatically.
     */
    public void setAutoUploadTypeList(ArrayList<String> autoUploadTypeList) {
        mAutoUploadTypeList = autoUploadTypeList;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // A new decoration is built on each attach from the current showing-item list, then added
        // before the base class attaches.
        headerDecoration = new QuickAccessHeaderDecoration(mContext, mShowingItems);
        recyclerView.addItemDecoration(headerDecoration);
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder createTitleViewHolder(ViewGroup parent) {
        return new RecentTitleViewHolder(mInflater.inflate(R.layout.top_hover_title,
            parent, false));
    }

    @Override
    public void bindTitleViewHolder(RecentTitleItem item, RecyclerView.ViewHolder holder, int pos) {
        RecentTitleViewHolder recentTitleViewHolder = (RecentTitleViewHolder) holder;
        if (recentTitleViewHolder != null) {
            recentTitleViewHolder.title.setText(item.getTitle());
        }
    }

    static class RecentTitleViewHolder extends RecyclerView.ViewHolder {
        HwTextView title;

        public RecentTitleViewHolder(View itemView) {
            super(itemView);
            title = (HwTextView) itemView.findViewById(R.id.current_title);
        }
    }

    /**
     * this method for fragment to set the flag of visible.
     *
     * @param visibleBool the flag of visible.
     */
    public void setVisibleToUser(boolean visibleBool) {
        isVisibleToUser = visibleBool;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        Object item = getItem(position);
        if (!(item instanceof FileCache)) {
            return;
        }
        // Title items and any other non-file rows are left as the base bind produced them; only
        // FileCache rows get the upload icon.
        setUploadStatus(holder, (FileCache) item);
    }

    @Override
    protected RecyclerView.ViewHolder createFileViewHolder(ViewGroup parent) {
        final View baseView = mInflater.inflate(R.layout.recent_file_item, parent, false);
        focusInit(baseView);
        return new RecentFileViewHolder(baseView, mContext);
    }

    @Override
    public void selectAll(boolean checked) {
        super.selectAll(checked);
        if (!checked) {
            // Unchecking everything also drops both favourite caches, so no favourite state
            // survives a full deselect.
            mFavCaches.clear();
            mPreFavCaches.clear();
        }
    }

    @Override
    protected void setItemDeoration(RecyclerView recyclerView) {
        recyclerView.addItemDecoration(new GridDividerItemDecorationAccessDetail(mContext));
    }

    @Override
    public void bindPictureViewHolder(FileCache fileCache,RecyclerView.ViewHolder holder,int position) {
        // The window width is reread on every bind so that a resized window is picked up before
        // the base class lays out the picture.
        mScreenWidth = CommonUtil.getAppWindowWidth(mContext);
        // The flag is true only for the duration of the base bind and is reset right after, so
        // other callers of the base method see it as false.
        isFromQuickAccess = true;
        super.bindPictureViewHolder(fileCache,holder, position);
        isFromQuickAccess = false;
        if (holder instanceof RecentPictureViewHolder) {
            RecentPictureViewHolder viewHolder = (RecentPictureViewHolder) holder;
            // Without resources the margins below cannot be resolved, so the holder keeps whatever
            // the base bind set.
            if(res == null){
                return;
            }
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) viewHolder.upCloud.getLayoutParams();
            if (mIsInMultiMode) {
                params.setMarginEnd(res.getDimensionPixelSize(R.dimen.padding_s));
            } else {
                params.setMarginEnd(res.getDimensionPixelSize(R.dimen.magic10_elementsMarginVerticalS));
            }
            viewHolder.upCloud.setLayoutParams(params);

            // Holders are recycled, so the non-last branch must reset the margin to 0; otherwise a
            // holder reused from the last row would keep the 32 dp gap.
            if (position == getItemCount() - 1) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imageIcon.getLayoutParams();
                layoutParams.bottomMargin = HiDiskCommonUtil.dp2px(DEFAULT_MARGIN_BOTTOM);
                viewHolder.imageIcon.setLayoutParams(layoutParams);
            } else {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.imageIcon.getLayoutParams();
                layoutParams.bottomMargin = 0;
                viewHolder.imageIcon.setLayoutParams(layoutParams);
            }
        }
    }

    /**
     * this method shows the upload icon according to the upload status.
     */
    protected void setUploadStatus(RecyclerView.ViewHolder holder, FileCache cache) {
        // Example: with the list {"1", "6"}, a file of type 1 matches directly, type 5 matches
        // through "6" because 5 > 3, and type 2 matches neither, so no icon is shown for it.
        boolean isAuto = false;
        // type "6" covers all file types above 3
        if (mAutoUploadTypeList != null && (mAutoUploadTypeList.contains(cache.getFileType() + "")
                || ((mAutoUploadTypeList.contains("6") && cache.getFileType() > 3)))) {
            isAuto = true;
        }
        int status = cache.getUploadStatus();
        if (holder instanceof RecentFileViewHolder) {
            setFileViewUploadStatus((RecentFileViewHolder) holder, isAuto, status);
        } else if (holder instanceof RecentPictureViewHolder) {
            setPictureViewUploadStatus((RecentPictureViewHolder) holder, isAuto, status);
        }
    }

    private void setFileViewUploadStatus(RecentFileViewHolder holder, boolean auto, int status) {
        // Status 1 hides the icon, status 203 shows the illegal-characters icon, and any other
        // status shows the up-cloud icon; a file whose type is not auto-uploaded never shows an
        // icon.
        if (auto) {
            if (status == 1) {
                holder.upCloud.setVisibility(View.GONE);
            } else if (status == 203) {
                holder.upCloud.setVisibility(View.VISIBLE);
                if(res != null){
                    holder.upCloud.setImageDrawable(res.getDrawable(R.drawable.hidisk_icon_illegal_characters));
                }
            } else {
                holder.upCloud.setVisibility(View.VISIBLE);
                if(res != null){
                    holder.upCloud.setImageDrawable(res.getDrawable(R.drawable.hidisk_icon_up_cloud));
                }
            }
        } else {
            holder.upCloud.setVisibility(View.GONE);
        }
    }

    private void setPictureViewUploadStatus(RecentPictureViewHolder holder, boolean auto, int status) {
        // Same decision as for file rows, applied to the picture holder's icon.
        if (auto) {
            if (status == 1) {
                holder.upCloud.setVisibility(View.GONE);
            } else if (status == 203) {
                holder.upCloud.setVisibility(View.VISIBLE);
                if(res != null){
                    holder.upCloud.setImageDrawable(res.getDrawable(R.drawable.hidisk_icon_illegal_characters));
                }
            } else {
                holder.upCloud.setVisibility(View.VISIBLE);
                if(res != null){
                    holder.upCloud.setImageDrawable(res.getDrawable(R.drawable.hidisk_icon_up_cloud));
                }
            }
        } else {
            holder.upCloud.setVisibility(View.GONE);
        }
    }

    @Override
    public void switchCheckbox(HwCheckBox cb, FileCache fileCache) {
        // Checkbox toggles are ignored until the fragment reports the page as visible.
        if (!isVisibleToUser) {
            return;
        }
        super.switchCheckbox(cb, fileCache);
    }

    @Override
    public void addRecentCardList(ArrayList<RecentFileBean> cardList, boolean isClear) {
        // A clear resets the shown rows and the cloud-file map before storing the new list.
        // Otherwise the beans are appended, and the new rows are added after the existing ones.
        if (isClear) {
            mShowingItems.clear();
            recentCloudFileMap.clear();
            mCardBeans = cardList;
        } else if (mCardBeans == null) {
            mCardBeans = cardList;
        } else if (cardList != null) {
            mCardBeans.addAll(cardList);
        }
        if (cardList == null || cardList.isEmpty()) {
            return;
        }
        // Only the first bean's file list is regrouped and shown; the other beans in cardList are
        // stored in mCardBeans but add no rows.
        List<FileCache> fileCacheList = cardList.get(0).getFileList();
        final ArrayList<RecentFileBean> subCardList = generateCardList(fileCacheList);
        if (subCardList.isEmpty()) {
            return;
        }
        // The tab type is read once and used as the key under which each file stores its index
        // within its sub-card.
        int tabType = getTabType();
        for (int i = 0; i < subCardList.size(); i++) {
            RecentFileBean fileCard = subCardList.get(i);
            List<FileCache> list = fileCard.getFileList();
            if (list == null || list.isEmpty()) {
                continue;
            }
            boolean isFound = getTabType() == 10 && mCardType != -1 && mCardType == fileCard.getType();
            isFound = isFound || isOnlySingleTab;
            if (mCardPosition == -1 && isFound && mCardFirstPath != null) {
            }
            // pos is taken before the title is added, so it is the index of the sub-card's title
            // row rather than of the matching file.
            int pos = mShowingItems.size();
            // The card's last update time is multiplied by 1000 before it is formatted as the
            // header text.
            String titleValue = HiDiskCommonUtil.getTimeString(fileCard.getLastUpdateTime() * 1000, mCalendar, true);
            RecentTitleItem titleItem = new RecentTitleItem();
            titleItem.setTitle(titleValue);
            mShowingItems.add(titleItem);
            for (int j = 0; j < list.size(); j++) {
                FileCache fileCache = list.get(j);
                setFileIndexOnGroup(fileCache, tabType, j);
                mShowingItems.add(fileCache);
                if (mCardFirstPath != null && mCardFirstPath.equals(fileCache.getFilePath())) {
                    // A later matching file overwrites this value, so the last sub-card that holds
                    // the path wins. A matched file is not put into recentCloudFileMap.
                    mCardPosition = pos;
                } else {
                    if (fileCache.isFromDalneTia()) {
                        recentCloudFileMap.put(fileCache.getFileId(), fileCache);
                    }
                }
            }
        }
    }

    /**
     * Creates the map when the file has none, then records index under tabType, so one FileCache
     * can hold a separate index for each tab.
     */
    private void setFileIndexOnGroup(FileCache fileCache, int tabType, int index) {
        Map<Integer, Integer> indexOnGroupMap = fileCache.getIndexOnGroupMap();
        if (indexOnGroupMap == null) {
            indexOnGroupMap = new HashMap<>();
        }
        indexOnGroupMap.put(tabType, index);
        fileCache.setIndexOnGroupMap(indexOnGroupMap);
    }

    /**
     * generate card list
     *
     * @param fileCardList file card list.
     * @return the list of RecentFileBean cards
     */
    private ArrayList<RecentFileBean> generateCardList(List<FileCache> fileCardList) {
        ArrayList<RecentFileBean> destList = new ArrayList<>();
        if (fileCardList == null) {
            return destList;
        }

        if (fileCardList.isEmpty()) {
            return destList;
        }

        boolean needSort = false;

        for (int i = fileCardList.size() - 1; i >= 0; i--) {
            FileCache tempFileCache = fileCardList.get(i);
            if (tempFileCache == null) {
                FilesLogger.w(TAG, "file cache is null");
                continue;
            }

            boolean matched = false;
            byte tempFileCacheType = tempFileCache.getFileType();
            long tempFileCacheTime = tempFileCache.getDateModify();
            long destListTime = 0;
            // Scans the cards from the front and joins the first one that matches; destListTime
            // holds the first card's latest time for the checks below.
            for (int index = 0; index < destList.size(); index++) {
                RecentFileBean fileCard = destList.get(index);
                long cardTime = fileCard.getDateModified();
                long cardLatestTime = fileCard.getLastUpdateTime();
                if (index == 0) {
                    destListTime = cardLatestTime;
                }

                // A match needs the same day and the same type. The first card also accepts a file
                // within 0–3600 of its latest time; any card accepts one within 300–3600 of its
                // dateModified, as judged by isInTimeRange.
                matched = fileCard.isSameDay(tempFileCacheTime);
                matched = matched && tempFileCacheType == fileCard.getType();

                // the first card also matches within one hour of its latest time
                matched = matched && ((index == 0 && RecentFileUtil.isInTimeRange(tempFileCacheTime, destListTime, 0L, 3600L))
                        || RecentFileUtil.isInTimeRange(tempFileCacheTime, cardTime, 300L, 3600L));
                if (!matched) {
                    continue;
                }

                long tempLatestTime = tempFileCacheTime;
                // A newer file moves the card's latest time forward. If this happens to a card
                // other than the first and the time passes the first card's latest time, the list
                // is marked for sorting.
                if (tempLatestTime > cardTime) {
                    fileCard.setLastUpdateTime(tempLatestTime);
                    if (index != 0 && tempLatestTime > destListTime) {
                        needSort = true;
                    }
                }
                fileCard.getFileList().add(0, tempFileCache);
                break;
            }
            // An unmatched file starts a new card whose type, latest time and modified time are
            // all taken from that file.
            if (!matched) {
                ArrayList<FileCache> cardList = new ArrayList<>();
                cardList.add(tempFileCache);
                RecentFileBean tempFileCard = new RecentFileBean();
                tempFileCard.setFileList(cardList);
                tempFileCard.setType(tempFileCacheType);
                tempFileCard.setLastUpdateTime(tempFileCache.getDateModify());
                tempFileCard.setDateModified(tempFileCache.getDateModify());
                destList.add(0, tempFileCard);
            }
        }
        if (needSort) {
            // Sorting happens only when a later card's latest time overtook the first card's, and
            // it uses RecentFileBean's own ordering.
            Collections.sort(destList);
        }
        return destList;
    }

    @Override
    public int getGroupId(int position) {
        // All rows report group 0.
        return 0;
    }

    @Override
    public int getIndexOnGroup(int position) {
        // Title rows and files without an index map report index 0; files report the index stored
        // for the current tab type.
        Object obj = getItem(position);
        if (obj instanceof FileCache) {
            FileCache fileCache = (FileCache) obj;
            Map<Integer, Integer> indexOnGroupMap = fileCache.getIndexOnGroupMap();
            if (indexOnGroupMap != null) {
                return indexOnGroupMap.get(getTabType());
            }
        }
        return 0;
    }

    /**
     * The tab type is the type of the first stored bean, or -1 when no beans are stored or the
     * first is null.
     */
    private int getTabType() {
        if (mCardBeans != null) {
            if (mCardBeans.get(0) != null) {
                return mCardBeans.get(0).getType();
            }
        }
        return -1;
    }

    @Override
    public RecyclerView.ViewHolder createCardEndViewHolder(ViewGroup parent) {
        // No card-end holder is created here, and the matching bind below does nothing.
        return null;
    }

    @Override
    public void bindCardEndViewHolder(RecentMoreItem cardEndItem, RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public boolean isCardEffectEnable() {
        // Card effects are turned off for this adapter.
        return false;
    }

    public void setCardFirstPath(String mCardFirstPath) {
        this.mCardFirstPath = mCardFirstPath;
    }

    public void setCardType(int mCardType) {
        this.mCardType = mCardType;
    }

    public int getCardPosition() {
        return mCardPosition;
    }

    public QuickAccessHeaderDecoration getHeaderDecoration() {
        return headerDecoration;
    }

    /**
     * Clears both the path and the found position, so the next load neither searches nor reports a
     * stale position.
     */
    public void clearCardInfo() {
        mCardFirstPath = null;
        mCardPosition = -1;
    }

    public void setOnlySingleTab(boolean onlySingleTab) {
        isOnlySingleTab = onlySingleTab;
    }
}
