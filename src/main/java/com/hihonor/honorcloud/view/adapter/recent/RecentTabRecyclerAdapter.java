/*
 * Runs the recent tab list. Recent-file cards wait in cardList and go to the base adapter in
 * batches. A background AsyncTask filters them first: it drops shielded sources and zero-length
 * local files and attaches label types. Each card ends with a row that holds a more button and a
 * shield button; these open popups or confirmation dialogs that shield a whole source or a single
 * card, and the change is saved through RecentShieldManager. After a scan ends, a refresh tip
 * slides in and a delayed Handler message slides it out, with tipState and loadState tracking each
 * step. bindRefreshView must be called before the refresh and tip methods, because they use the
 * refresh view, its progress bar and the animators built on it.
 */
package com.hihonor.honorcloud.view.adapter.recent;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import app.strongbox.account.TipAnimatorHelper;
import app.common.CommonUtil;
import app.ui2.LayoutUtils;
import app.file3.CommonFileHelper;
import app.filecache.FileCache;
import app.cloudfile.FileListManager;
import app.log3.FileLog;
import app.recent2.RecentItemTableManager;
import app.res3.ColorIds;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.select.KeyDispatcher;
import app.common3.SharedPreferenceUtil;
import app.preference.ItemSelector;
import app.view.NotchUtils;
import app.view.ViewUtil;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import com.hihonor.android.widget.HwPopupWindow;
import com.hihonor.cp3.widget.WidgetBuilder;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.interfaces.ShieldButtonClickListener;
import com.hihonor.honorcloud.common.presenter.manager.AppManager;
import com.hihonor.honorcloud.common.presenter.manager.RecentShieldManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.PieItemFocusController;
import com.hihonor.honorcloud.view.fragment.base.FileBrowserFragment;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwprogressbar.widget.HwProgressBar;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import model.PackageRecord;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Adds the card end row, the shield actions and the refresh tip to the base adapter. mCardBeans
 * and mShowingItems are inherited, while cards not yet handed over stay in cardList.
 */
public class RecentTabRecyclerAdapter extends RecentBaseRecyclerAdapter
{
    /**
     * Delay in milliseconds between the end of the tip's enter animation and the message that
     * starts its exit animation.
     */
    private static final long TIP_DELAY = 2500L;
    /**
     * Handler message that starts the exit animator; scheduleTipAnimation posts the same value as
     * the literal 3.
     */
    private static final int MSG_TIP_DISMISS = 3;

    /**
     * Cards waiting to be shown. They leave this list when addCardsBatch or the cache task hands
     * them to the base adapter, and mergeNewCards puts the already shown mCardBeans back into it.
     */
    public ArrayList<PackageRecord> cardList = new ArrayList<PackageRecord>();
    /**
     * Divider start inset for rows without a thumbnail; set once in the constructor.
     */
    public int defaultStartPadding;
    public int endPadding;
    /**
     * Divider start inset for file rows with a thumbnail; recomputed in refreshFiles.
     */
    public int fileStartPadding;
    /**
     * Files of the card whose more popup was last used; outside multi mode,
     * checkSelectedFileInMultiMode returns them and then clears the list.
     */
    public ArrayList<FileCache> selectedFiles = new ArrayList<FileCache>();

    public View refreshLayout;
    public HwProgressBar progressBar;
    public HwPopupWindow popupWindow;
    public KeyDispatcher pieController;
    public PieItemFocusController pieView;
    public HnDialogInterface dialog;
    public Handler handler;
    public RecentTabRecyclerAdapter.RecentCallback callback;
    /**
     * When true, the next checkSelectedFileInMultiMode call uses the base selection once and then
     * resets this flag.
     */
    public boolean keepSelectedFiles;
    public View.OnClickListener itemClickListener;
    public ShieldButtonClickListener shieldListener;
    public FileBrowserFragment fragment;
    public SharedPreferences preferences;
    public ObjectAnimator tipEnterAnimator;
    public ObjectAnimator tipExitAnimator;
    /**
     * Tip state: 4 when hidden, 1 once the enter animator starts, 2 after it ends and the dismiss
     * message is queued, 3 once the exit animator starts.
     */
    public int tipState = 4;
    public boolean tipEnabled = false;
    /**
     * Background card filtering task; it is cancelled before the shown data is cleared and before
     * a new batch task starts.
     */
    public AsyncTask<ArrayList, Void, ArrayList> cacheTask;
    /**
     * 1 while a refresh runs and 2 after it ends. It returns to 0 when the tip finishes, when the
     * animators are cancelled or when handler message 1 arrives.
     */
    public int loadState;
    /**
     * Set by hideTipAnimated so that the next onAnimationEnd of either tip listener skips its
     * follow-up step and clears the flag.
     */
    public boolean hideRequested;
    public AnimatorListenerAdapter enterListener;
    public AnimatorListenerAdapter exitListener;

    public RecentTabRecyclerAdapter(Context context, FileBrowserFragment fragment) {
        super(context);
        // Three 12 dp gaps plus the archive icon width; for example, 36 px gaps and a 120 px icon
        // give a 228 px inset.
        defaultStartPadding =
                (res.getDimensionPixelSize(DimenResourceIds.cs_12_dp) + res.getDimensionPixelSize(
                        DimenResourceIds.cs_12_dp) + res.getDimensionPixelSize(
                        DimenResourceIds.rectification_archive_icon_img_width)) + res.getDimensionPixelSize(
                        DimenResourceIds.cs_12_dp);
        endPadding = res.getDimensionPixelSize(DimenResourceIds.margin_l) + res.getDimensionPixelSize(
                DimenResourceIds.cs_12_dp);
        fileStartPadding = CommonUtil.getAdaptiveWidth(context);
        this.fragment = fragment;
        // Must run here, because the refresh, tip and destroy code use the handler without a null
        // check.
        initHandlerAndPrefs();
    }

    /**
     * Sets up the end row's buttons for the card at this position. The row view and each active
     * button carry the position as a tag, so onClick can look the card up again.
     */
    @Override
    public void bindCardEndViewHolder(RecentBaseRecyclerAdapter.CardEndItem item, RecyclerView.ViewHolder holder,
            int position) {
        CardEndViewHolder endViewHolder = (CardEndViewHolder) holder;
        endViewHolder.itemView.setTag(position);
        PackageRecord card = item.getRecord();

        if (!isRemote()) {
            if (!isFromPick()) {
                // Cards of type 20 or 21 lose only the more button; onClick sends their shield
                // taps to the confirmation dialogs.
                if (card != null && (card.getType() == 20 || card.getType() == 21)) {
                    endViewHolder.moreButton.setVisibility(View.GONE);
                } else {
                    endViewHolder.shieldButton.setVisibility(View.VISIBLE);
                    endViewHolder.moreButton.setVisibility(View.VISIBLE);
                    endViewHolder.moreButtonPicture.setColorFilter(
                            context.getResources().getColor(ColorIds.magic_color_secondary));
                    endViewHolder.shieldButtonPicture.setColorFilter(
                            context.getResources().getColor(ColorIds.magic_color_secondary));
                    endViewHolder.moreButtonPicture.setAlpha(
                            context.getResources().getFloat(DimenResourceIds.magic_primary_content_alpha_translucent));
                    endViewHolder.shieldButtonPicture.setAlpha(
                            context.getResources().getFloat(DimenResourceIds.magic_primary_content_alpha_translucent));
                    endViewHolder.moreButton.setClickable(true);
                    endViewHolder.moreButton.setTag(position);
                    endViewHolder.moreButton.setOnClickListener(this);
                }
            } else {
                endViewHolder.moreButton.setVisibility(View.GONE);
                endViewHolder.shieldButton.setVisibility(View.GONE);
            }
        } else {
            endViewHolder.moreButton.setVisibility(View.GONE);
            endViewHolder.shieldButton.setVisibility(View.GONE);
        }

        // In multi-select or edit mode the icons are dimmed and both buttons stop taking clicks.
        // Otherwise the shield button gets the current position and the listener again, even when
        // it is hidden.
        if ((isMultiMode || editMode) && !isFromPick()) {
            endViewHolder.moreButtonPicture.setColorFilter(
                    context.getResources().getColor(ColorIds.magic_primary));
            endViewHolder.shieldButtonPicture.setColorFilter(
                    context.getResources().getColor(ColorIds.magic_primary));
            endViewHolder.moreButtonPicture.setAlpha(
                    context.getResources().getFloat(DimenResourceIds.magic_tertiary_content_alpha));
            endViewHolder.shieldButtonPicture.setAlpha(
                    context.getResources().getFloat(DimenResourceIds.magic_tertiary_content_alpha));
            endViewHolder.shieldButton.setClickable(false);
            endViewHolder.moreButton.setClickable(false);
        } else {
            endViewHolder.shieldButton.setClickable(true);
            endViewHolder.shieldButton.setTag(position);
            endViewHolder.shieldButton.setOnClickListener(this);
        }

        // Edit mode overrides every branch above and hides both buttons.
        if (editMode) {
            endViewHolder.moreButton.setVisibility(View.GONE);
            endViewHolder.shieldButton.setVisibility(View.GONE);
        }
    }

    public void dismissRecentPopup() {
        dismissPopupWindow();
    }

    /**
     * Multi mode, the keep flag and pick mode use the base selection. Any other call drains
     * selectedFiles, so a second call right after it returns an empty list.
     */
    @Override
    public ArrayList<FileCache> checkSelectedFileInMultiMode() {
        if (isMultiMode || keepSelectedFiles || this.isFromPick()) {
            keepSelectedFiles = false;
            return super.checkSelectedFileInMultiMode();
        } else {
            ArrayList<FileCache> files = new ArrayList();
            if (selectedFiles != null) {
                files.addAll(selectedFiles);
                selectedFiles.clear();
            }
            return files;
        }
    }

    @Override
    public void clearData() {
        // The task is cancelled first so that neither its onPostExecute nor its posted batches add
        // cards into the data cleared below.
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }
        super.clearData();
        cardList.clear();
    }

    @Override
    public int getDividerPaddingEnd(int position) {
        return endPadding;
    }

    /**
     * File rows that have a thumbnail and a type other than 0 or 2 start their divider at
     * fileStartPadding; every other row uses defaultStartPadding.
     */
    @Override
    public int getDividerPaddingStart(int position) {
        Object item = getItem(position);
        if (item instanceof FileCache) {
            int currentViewType = ((FileCache) item).getFileType();
            return currentViewType != 2 && currentViewType != 0 && ((FileCache) item).hasThumbnail()
                    ? fileStartPadding
                    : defaultStartPadding;
        } else {
            return defaultStartPadding;
        }
    }

    /**
     * Returns -1 for title rows, header rows, footer rows and file rows of type 0 or 2, and for
     * any row right after a file row of type 0 or 2. All other rows get 0 in local mode and -1 in
     * remote mode; for example, a type 5 file row after another type 5 row returns 0 locally.
     */
    @Override
    public int getGroupId(int position) {
        Object item = getItem(position);
        if (item instanceof RecentBaseRecyclerAdapter.GroupTitleItem) {
            return -1;
        } else if (item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) {
            return -1;
        } else if (item instanceof FileCache) {
            int currentViewType = ((FileCache) item).getFileType();
            if (currentViewType == 2 || currentViewType == 0) {
                return -1;
            }
        } else if (isFooterViewPosition(position)) {
            return -1;
        }

        Object previousItem = getItem(position - 1);
        if (previousItem instanceof FileCache) {
            int previousViewType = ((FileCache) previousItem).getFileType();
            if (previousViewType == 2 || previousViewType == 0) {
                return -1;
            }
        }

        return !isRemote() ? 0 : -1;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.more_button) {
            // More taps are ignored while a rename is in progress.
            if (FileListManager.getInstance().isRenameState()) {
                return;
            }

            if (context != null) {
                CommonUtil.announceForAccessibility(context.getString(StringResources.hidisk_quick_access_more));
            }

            showMorePopup(view);
        } else if (view.getId() == ResourceIds.shield_button) {
            if (context != null) {
                CommonUtil.announceForAccessibility(context.getString(StringResources.recent_shield));
            }

            // Type 20 and 21 cards go straight to their confirmation dialogs, before the rename
            // check; only the shield popup path below is blocked during a rename.
            if (handleShieldSourceTap(view)) {
                return;
            }

            if (handleShieldCardTap(view)) {
                return;
            }

            if (FileListManager.getInstance().isRenameState()) {
                return;
            }

            Object tag = view.getTag();
            if (tag instanceof Integer) {
                int groupPosition = (int) tag;
                Object item = getItem(groupPosition);
                if (item instanceof RecentBaseRecyclerAdapter.CardEndItem) {
                    PackageRecord card = ((RecentBaseRecyclerAdapter.CardEndItem) item).record;
                    // The tag holds the row position; getDataPosition converts it into the index
                    // that the popup later passes to removeCardItems.
                    showShieldPopup(card, getDataPosition(groupPosition), view);
                }
            }
        } else {
            super.onClick(view);
        }
    }

    /**
     * True only when both the base adapter's cards and the pending cardList are empty.
     */
    public boolean isCardsEmpty() {
        return mCardBeans.isEmpty() && cardList.isEmpty();
    }

    /**
     * Returns true after opening the source dialog for a type 20 card, so onClick stops there.
     * Returns false for untagged views, rows that are not card end rows and other card types.
     */
    public final boolean handleShieldSourceTap(final View view) {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            int groupPosition = (Integer) tag;
            Object item = getItem(groupPosition);
            if (item instanceof RecentBaseRecyclerAdapter.CardEndItem) {
                PackageRecord card = ((RecentBaseRecyclerAdapter.CardEndItem) item).getRecord();
                if (card.getType() == 20) {
                    showSourceShieldDialog(card, getDataPosition(groupPosition));
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same check as handleShieldSourceTap, but for type 21 cards, and it opens the card dialog
     * instead.
     */
    public final boolean handleShieldCardTap(final View view) {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            int groupPosition = (Integer) tag;
            Object item = getItem(groupPosition);
            if (item instanceof RecentBaseRecyclerAdapter.CardEndItem) {
                PackageRecord card = ((RecentBaseRecyclerAdapter.CardEndItem) item).getRecord();
                if (card.getType() == 21) {
                    showCardShieldDialog(card, getDataPosition(groupPosition));
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isRefreshing() {
        return loadState == 1;
    }

    /**
     * The guide shows until "hasShieldGuide" is stored. A first show time of 0 keeps it showing,
     * while one older than the limit stores the flag and hides the guide. The guide is always off
     * in pick mode and when preferences are missing.
     */
    public boolean shouldShowShieldGuide() {
        if (tipEnabled && preferences != null && !isFromPick()) {
            if (preferences.getBoolean("hasShieldGuide", false)) {
                return false;
            } else {
                long guideShowTime = preferences.getLong("firstShowGuideTime", 0L);
                // The guide expires 30 days after it was first shown.
                if (guideShowTime > 0L && System.currentTimeMillis() - guideShowTime > 2592000000L) {
                    // commit writes synchronously, so the flag is saved before false is returned.
                    preferences.edit().putBoolean("hasShieldGuide", true).commit();
                    return false;
                } else {
                    return true;
                }
            }
        } else {
            return false;
        }
    }

    /**
     * Merges new cards into cardList, matching each against the existing entries by getSize. The
     * first match takes the new last update time and the new items, then its items are re-sorted;
     * a card with no match is appended. beanSize is read again for each new card, so cards
     * appended earlier can match later ones.
     */
    public final void mergeCardList(ArrayList<PackageRecord> newCardList) {
        if (cardList == null || newCardList == null || newCardList.size() == 0) {
            return;
        }

        // With nothing pending, the new cards are taken as they are.
        if (cardList.size() == 0) {
            cardList.addAll(newCardList);
            return;
        }

        try {

          for(PackageRecord record : newCardList) {
            PackageRecord cardBean = record;
            int beanSize = cardList.size();
            for (int i = 0; i < beanSize; ++i) {
              PackageRecord card = cardList.get(i);
              if (card != null && cardBean.getSize() == card.getSize()) {
                card.setLastUpdateTime(cardBean.getLastUpdateTime());
                List<FileCache> cardBeanList = card.getItems();
                cardBeanList.addAll(cardBean.getItems());
                Collections.sort(card.getItems());
                break;
              } else if (i == beanSize - 1) {
                cardList.add(cardBean);
              }
            }
          }

        } catch (Exception e) {
            // On any exception the whole new list is appended, including cards already merged
            // before the failure.
            FileLog.error("RecentHomeAdapter", "mergeCards exception");
            cardList.addAll(newCardList);
        }
    }

    /**
     * Hover enter shows the button background. Hover exit restores the normal selector unless the
     * button has focus, so the focused look stays. Returns true for these two actions and false
     * for all others.
     */
    public final boolean onHoverButton(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                view.setBackground(context.getDrawable(DrawableIds.recent_end_view_button_bg));
                return true;
            case MotionEvent.ACTION_HOVER_EXIT:
                if (!view.hasFocus()) {
                    view.setBackground(context.getDrawable(DrawableIds.recent_item_title_selector));
                }
                return true;
            default:
                return false;
        }
    }

    /**
     * isShow picks the enter animator; otherwise the exit animator is paused.
     */
    public void pauseTipAnimator(boolean isShow) {
        if (isShow) {
            if (tipEnterAnimator != null) {
                tipEnterAnimator.pause();
            }
        } else if (tipExitAnimator != null) {
            tipExitAnimator.pause();
        }
    }

    /**
     * Ends a refresh: it drops the pending timeout message 2, hides the progress bar, shows the
     * tip on a transparent background, stores the scan time and starts the tip animation.
     * loadState becomes 2 even when no refresh view is bound.
     */
    public void onRefreshEnd(int addNum) {
        FileLog.info("RecentHomeAdapter", "refreshEnd:");
        dismissPopupWindow();

        if (refreshLayout != null && res != null) {
            handler.removeMessages(2);
            progressBar.setVisibility(View.GONE);
            // This early return leaves loadState unchanged, so isRefreshing keeps its earlier
            // answer.
            if (context.getResources() == null) {
                FileLog.error("RecentHomeAdapter", "resources is null");
                return;
            }
      FileLog.info("RecentHomeAdapter", "addNum = " + addNum);
            refreshLayout.setBackgroundColor(Color.TRANSPARENT);
            refreshLayout.setVisibility(View.VISIBLE);
            SharedPreferenceUtil.putLong(context, "FileManager_SP", "recent_scan_time",
                    System.currentTimeMillis());
            startTipFlow();
        }

        loadState = 2;
        showEmptyIfNeed();
    }

    /**
     * Ignored while a refresh is already running. Pending messages 1 and 2 are dropped and the
     * progress bar is shown, and isShow decides whether the refresh view itself is visible.
     * loadState becomes 1 whether or not a view is bound.
     */
    @SuppressLint({"ResourceAsColor"})
    public void onRefreshStart(boolean isShow) {
        if (loadState != 1 && res != null) {
            if (refreshLayout != null) {
                handler.removeMessages(2);
                handler.removeMessages(1);
                progressBar.setVisibility(View.VISIBLE);
                if (isShow) {
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    refreshLayout.setVisibility(View.GONE);
                }

                refreshLayout.setBackgroundColor(res.getColor(ColorIds.magic_color_bg_cardview));
            }

            loadState = 1;
        }
    }

    /**
     * Hides the tip and then releases the animators; cancelTipAnimators also sets loadState back
     * to 0.
     */
    public final void resetTipState() {
        hideTipView();
        cancelTipAnimators();
    }

    /**
     * Clears the translation left by the slide animators. State 4 lets scheduleTipAnimation start
     * the enter animator again.
     */
    public void hideTipView() {
        if (refreshLayout != null) {
            refreshLayout.setTranslationY(0.0F);
            refreshLayout.setVisibility(View.GONE);
        }

        tipState = 4;
    }

    public void setKeepSelectedFiles(boolean isKeep) {
        keepSelectedFiles = isKeep;
    }

    /**
     * Gives the popup keyboard control. The pie items are built, the root becomes focusable in
     * touch mode so it can receive keys, and key down and up events go to the KeyDispatcher that
     * showPieMenu has just created.
     */
    public final void bindPopupOnKey(boolean isCard, View.OnClickListener itemClickListener, View moreBtnLayout) {
        showPieMenu(isCard, moreBtnLayout, itemClickListener);
        moreBtnLayout.setFocusableInTouchMode(true);
        ViewUtil.disableFocusHighlight(moreBtnLayout);
        moreBtnLayout.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                if (pieController != null) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        return pieController.handleKeyDown(keyCode, event);
                    }

                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        return pieController.handleKeyUp(keyCode, event);
                    }
                }

                return false;
            }
        });
    }

    public void setFragment(FileBrowserFragment fragment) {
        this.fragment = fragment;
    }

    public void setItemClickListener(View.OnClickListener onClickListener) {
        itemClickListener = onClickListener;
    }

    public void setRecentCallback(RecentTabRecyclerAdapter.RecentCallback callback) {
        this.callback = callback;
    }

    /**
     * All three menu entries share one listener, which tells them apart by view id. The shield
     * source label uses the card title, or the print display name when the card's package is one
     * of the two print packages and printing is enabled.
     */
    public final void bindPopupMenuItems(View ivMore, View rootView, View.OnClickListener itemClickListener) {
        HwTextView tvShareSource = (HwTextView) rootView.findViewById(ResourceIds.pop_menu_share);
        ViewUtil.disableFocusHighlight(tvShareSource);
        rootView.findViewById(ResourceIds.pop_menu_share_line);
        HwTextView tvShieldSource = (HwTextView) rootView.findViewById(ResourceIds.hide_source);
        HwTextView tvShieldItems = (HwTextView) rootView.findViewById(ResourceIds.hide_card);
        tvShareSource.setOnClickListener(itemClickListener);
        tvShieldSource.setOnClickListener(itemClickListener);
        tvShieldItems.setOnClickListener(itemClickListener);
        Object tag = ivMore.getTag();
        if (tag instanceof Integer) {
            int position = (int) tag;
            Object item = getItem(position);
            if (item instanceof RecentBaseRecyclerAdapter.CardEndItem) {
                PackageRecord card = ((RecentBaseRecyclerAdapter.CardEndItem) item).getRecord();
                ArrayList<FileCache> fileCaches = card.getItems();
                String shiledSource = card.getTitle();
                if (("com.hihonor.printassistant".equals(card.getPkgName()) || "com.hihonor.printservice".equals(
                        card.getPkgName())) && HiDiskCommonUtil.isHonorPrintEnabled(context)) {
                    shiledSource = context.getResources().getString(StringResources.hidisk_honorprint_display_name);
                }

                tvShieldSource.setText(context.getString(StringResources.hide_block_source, shiledSource));
                if (fileCaches != null) {
                    fileCaches.isEmpty();
                }
            }
        }
    }

    /**
     * Must be called before any refresh or tip call; those calls use progressBar and build the
     * animators on this view.
     */
    public void bindRefreshView(View view) {
        refreshLayout = view;
        progressBar = (HwProgressBar) view.findViewById(ResourceIds.refreshBar);
    }

    public void setShieldButtonClickListener(ShieldButtonClickListener onClickListener) {
        shieldListener = onClickListener;
    }

    /**
     * Removes one card from the visible rows, drops the card from mCardBeans, refreshes the list
     * and shields its files on the scan thread pool. It also forgets the card's cloud files and
     * marks the guide as seen when a type 20 file is removed. Positions past the end of
     * mShowingItems do nothing.
     */
    public final void removeCardItems(PackageRecord card, int position) {
        if (position >= mShowingItems.size()) {
            return;
        }

        // Remove the card's rows backwards up to and including its title row.
        Object item;
        // Walking backwards works because removing index i leaves earlier indices unchanged. For
        // example, with the header at 2 and position 5, it removes index 5, then 4, then 3, and
        // finally the header at 2.
        do {
            item = mShowingItems.get(position);
            mShowingItems.remove(position);
            FileCache fileCache;
            if (item instanceof FileCache) {
                fileCache = (FileCache) item;
                if (fileCache.isFromDalneTia()) {
                    // Cloud files are also stored in recentCloudFileMap by file id and must leave
                    // that map with their row.
                    recentCloudFileMap.remove(fileCache.getFileId());
                }

                if (fileCache.getFileType() == 20 && preferences != null) {
                    preferences.edit().putBoolean("hasShieldGuide", true).commit();
                }
            }

            --position;
        } while (!(item instanceof RecentBaseRecyclerAdapter.GroupHeaderItem) && position >= 0);

        mCardBeans.remove(card);
        ReportUtil.reportFileNumberType(card.getItems().size(), 2);
        this.notifyDataSetChanged();
        showEmptyIfNeed();
        // Shielding is saved off the main thread, after the list already shows the change.
        CommonFileHelper.executeOnScanThreadPool(new RecentTabRecyclerAdapter.RemoveCardRunnable(context, card));
    }

    /**
     * Called by the source dialog; it does the same removal as removeCardFromDialogAlt.
     */
    public final void removeCardFromDialog(PackageRecord cardBean, Integer position) {
        removeCardItems(cardBean, position);
    }

    /**
     * Called by the card dialog; it does the same removal as removeCardFromDialog.
     */
    public final void removeCardFromDialogAlt(PackageRecord cardBean, Integer position) {
        removeCardItems(cardBean, position);
    }

    /**
     * Shields every card from the same source, matching by package name when the card has one and
     * by summary otherwise; cards with neither are ignored. The remaining cards go back through
     * the base addRecentCardList, not this class's override, so they skip the cardList batching
     * and the cache task. The key is saved as both key and value, which is the form isShieldedCard
     * checks with containsValue.
     */
    public final void shieldSource(PackageRecord card) {
        if (TextUtils.isEmpty(card.getPkgName()) && TextUtils.isEmpty(card.getSummary())) {
            FileLog.info("RecentHomeAdapter", "shield source pkg name is null, return");
            return;
        }

        boolean isPkgName = !TextUtils.isEmpty(card.getPkgName());
        ArrayList<PackageRecord> newcardList = new ArrayList();
        int size = mCardBeans.size();
        for (int i = 0; i < size; ++i) {
            PackageRecord cardBean = mCardBeans.get(i);
            if (isPkgName) {
                if (!card.getPkgName().equals(cardBean.getPkgName())) {
                    newcardList.add(cardBean);
                }
            } else if (!card.getSummary().equals(cardBean.getSummary())) {
                newcardList.add(cardBean);
            }
        }

        mCardBeans.clear();
        ReportUtil.reportFileNumberType(newcardList.size(), 1);
        super.addRecentCardList(newcardList);
        this.notifyDataSetChanged();
        showEmptyIfNeed();
        showShieldToast();
        if (isPkgName) {
            RecentShieldManager.getInstance(context).shieldSource(card.getPkgName(), card.getPkgName());
        } else {
            RecentShieldManager.getInstance(context).shieldSource(card.getSummary(), card.getSummary());
        }
    }

    /**
     * Until "tip_isClicked" is stored, the callback shows its tip instead of a toast; without a
     * callback the toast is used. When preferences are missing, neither appears.
     */
    public final void showShieldToast() {
        if (preferences == null) {
            FileLog.error("RecentHomeAdapter", "showTipIfNeed mSP null");
        } else {
            if (!preferences.getBoolean("tip_isClicked", false) && callback != null) {
                callback.showTip();
            } else {
                Toast.makeText(context, StringResources.hidisk_recent_shield_toast, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Moves the caller's cards into cardList and empties the caller's list. The first batch is
     * then shown, and the rest go through the cache task.
     */
    @Override
    public void addRecentCardList(ArrayList<PackageRecord> newList) {
        FileLog.info("RecentHomeAdapter", "addRecentCardList RecentCard size:" + newList.size());
        cardList.addAll(newList);
        newList.clear();
        addCardsBatch();
    }

    /**
     * In state 4 it starts the enter animator. In state 2 it restarts the 2.5 second dismiss
     * timer. States 1 and 3 are left alone, so a running animation is not restarted.
     */
    public final void scheduleTipAnimation() {
        if (tipState == 4 && tipEnterAnimator != null) {
            tipEnterAnimator.start();
            tipState = 1;
        } else if (tipState == 2) {
            handler.removeMessages(3);
            handler.sendEmptyMessageDelayed(3, 2500L);
            tipState = 2;
        }
    }

    /**
     * The field is cleared only when the popup is showing.
     */
    public void dismissPopupWindow() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Hides the tip at once and jumps the animator chosen by isShow to its end. hideRequested
     * makes the listener's onAnimationEnd skip queuing the dismissal or hiding the view again.
     */
    public void hideTipAnimated(boolean isShow) {
        hideTipView();
        hideRequested = true;
        if (isShow) {
            if (tipEnterAnimator != null) {
                tipEnterAnimator.end();
            }
        } else if (tipExitAnimator != null) {
            tipExitAnimator.end();
        }
    }

    @Override
    public RecyclerView.ViewHolder createCardEndViewHolder(ViewGroup parent) {
        // Hover listeners are attached once per inflated row, not on every bind.
        View cardLayout = mInflater.inflate(LayoutIds.recent_card_end_item, parent, false);
        setupHoverListeners(cardLayout);
        return new CardEndViewHolder(cardLayout, context);
    }

    @Override
    public RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        View headerLayout = mInflater.inflate(LayoutIds.recent_day_item, parent,
                false);
        initItemView(headerLayout);
        return new RecentBaseRecyclerAdapter.DayTitleViewHolder(headerLayout);
    }

    /**
     * Rebuilds the whole list. The shown cards move back into cardList, the task is cancelled and
     * the base data is cleared. The new cards are then merged in and the caller's list emptied.
     * The result is sorted by PackageRecord's own order (a sort failure is logged and the order
     * kept), and the first batch is shown again.
     */
    public void mergeNewCards(ArrayList<PackageRecord> newCardList) {
    FileLog.info("RecentHomeAdapter",
        "addNewRecentCardList mCardBeans.size= " + mCardBeans.size() + ", newCardList.size= " + newCardList.size());
        cardList.addAll(mCardBeans);
        if (cacheTask != null) {
            cacheTask.cancel(true);
            cacheTask = null;
        }

        super.clearData();
        mergeCardList(newCardList);
        newCardList.clear();

        try {
            Collections.sort(cardList);
        } catch (Exception e) {
            FileLog.error("RecentHomeAdapter", "addNewRecentCardList Exception");
        }

        addCardsBatch();
    }

    /**
     * The tip animators, popup and dialog are torn down first. Then
     * removeCallbacksAndMessages(null) drops pending tip messages and any batch runnables the
     * cache task posted, before the base teardown runs.
     */
    @Override
    public void destroy() {
        resetTipState();
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }

        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }

        handler.removeCallbacksAndMessages(null);
        super.destroy();
        itemClickListener = null;
        calendar = null;
    }

    /**
     * Only one task runs at a time. This one is not incremental, so all its cards reach the list
     * together in onPostExecute; it works on a copy of cardList.
     */
    public void startCacheCardsTask() {
        if (cacheTask != null && cacheTask.getStatus() != AsyncTask.Status.FINISHED) {
            FileLog.info("RecentHomeAdapter", "AddCacheCardsTask isRunning");
        } else {
            cacheTask = new RecentTabRecyclerAdapter.AddCacheCardsTask(cardList, false);
            cacheTask.execute(new ArrayList[0]);
        }
    }

    /**
     * Returns the popup's x position in the window. In left-to-right layouts it is the list's end
     * edge minus the popup width, plus a margin the size of the status bar when the display
     * rotation is 1, the notch is disabled and the app is not in multi-window mode. For example, a
     * 1080 px list, a 400 px popup and no margin give 680. Right-to-left layouts get 0, and
     * without a context or resources the button's own x is kept.
     */
    public final int computePopupX(int xInWindow, View ivMore, View rootView) {
        if (context != null) {
            Resources resources = context.getResources();
            if (resources != null) {
                int x = 0;
                int layoutDirection = resources.getConfiguration().getLayoutDirection();
                // Outside RTL layouts the popup is aligned to the end edge of the list.
                if (1 != layoutDirection) {
                    int marginEnd = 0;
                    if (1 == NotchUtils.getDisplayRotation(context) && NotchUtils.isNotchDisabled(
                            context)) {
                        marginEnd = NotchUtils.getStatusBarHeight(context);
                    }

                    // context is cast to Activity here, so this path needs an adapter created with
                    // an Activity.
                    if (!HiDiskCommonUtil.isInMultiWindowMode((Activity) context)) {
                        x = marginEnd;
                    }

                    // The view five parent levels above the button is used as the list container,
                    // which depends on how the card end layout is nested.
                    ViewGroup parent = (ViewGroup) ivMore.getParent().getParent().getParent().getParent().getParent();
                    int parentWidth = parent.getMeasuredWidth();
                    int endEdge;
                    // In split mode while the waiting state holds, the dialog width is added to
                    // the end edge.
                    if (LayoutUtils.splitModeEnabled && HiDiskCommonUtil.isWaitingState()) {
                        endEdge = parentWidth + CommonUtil.getDialogWidth(
                                AppManager.getInstance().getContext());
                    } else {
                        endEdge = parentWidth;
                    }

                    x = x + endEdge - rootView.getMeasuredWidth();
                }

                return x;
            }
        }
        return xInWindow;
    }

    /**
     * Listeners are removed before end() so that ending a running animator does not trigger the
     * hide or dismiss steps. Setting the animators and listener fields to null lets
     * ensureAnimators and attachAnimatorListeners build new ones on the next startTipFlow.
     */
    public final void cancelTipAnimators() {
        if (tipEnterAnimator != null) {
            tipEnterAnimator.removeAllListeners();
            if (tipEnterAnimator.isRunning()) {
                tipEnterAnimator.end();
            }

            enterListener = null;
            tipEnterAnimator = null;
        }

        if (tipExitAnimator != null) {
            tipExitAnimator.removeAllListeners();
            if (tipExitAnimator.isRunning()) {
                tipExitAnimator.end();
            }

            exitListener = null;
            tipExitAnimator = null;
        }

        loadState = 0;
    }

    /**
     * Shows the next batch and hands the remaining cards to an incremental task. The batch size is
     * recordedCardCount rounded up to a multiple of 10, with a minimum of 10. For example, 23 gives 30, 7
     * gives 10, and 10 gives 10.
     */
    public final void addCardsBatch() {
        ArrayList<PackageRecord> records = new ArrayList();
        int index = recordedCardCount > 10 ? 10 * (int) Math.ceil((double) recordedCardCount / (double) 10.0F) : 10;
        for (int i = 0; i < index && i < cardList.size(); ++i) {
            records.add(cardList.get(i));
        }

        try {
            // The cards not taken here stay in cardList for the task below; removeAll matches them
            // with PackageRecord.equals.
            cardList.removeAll(records);
        } catch (Exception e) {
            FileLog.error("RecentHomeAdapter", "removeAll exception");
        }

        super.addRecentCardList(records, true);
        // Resetting the count means the next call starts with a batch of 10 again.
        recordedCardCount = 0;
        if (cacheTask != null) {
            cacheTask.cancel(true);
        }

        // The new task copies the remaining cards and hands them over in groups as it filters
        // them.
        cacheTask = new RecentTabRecyclerAdapter.AddCacheCardsTask(cardList, true);
        cacheTask.execute(new ArrayList[0]);
    }

    /**
     * Opens the shield popup for the card. hide_source shields the whole source and hide_card
     * removes only this card at its position. The popup is dismissed after any tap, and
     * shieldListener is notified.
     */
    public final void showShieldPopup(PackageRecord card, int position, View ivShield) {
        if (card == null) {
            return;
        }

        showOperationPopup(ivShield, true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int id = v.getId();
                if (id == ResourceIds.hide_source) {
                    shieldSource(card);
                } else if (id == ResourceIds.hide_card) {
                    removeCardItems(card, position);
                }

                popupWindow.dismiss();
                if (shieldListener != null) {
                    shieldListener.shieldClick();
                }

            }
        }, new RecentTabRecyclerAdapter.EmptyDismissListener());
    }

    public final void showMorePopup(View ivMore) {
        // Opens the more popup. A tap fills selectedFiles with all files of the tapped card,
        // reports their count and passes the view on to itemClickListener;
        // checkSelectedFileInMultiMode later returns these files.
        showOperationPopup(ivMore, false, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view != null) {
                    Object tag = ivMore.getTag();
                    if (tag instanceof Integer) {
                        int groupPosition = (int) tag;
                        Object item = getItem(groupPosition);
                        if (item instanceof RecentBaseRecyclerAdapter.CardEndItem) {
                            PackageRecord card = ((RecentBaseRecyclerAdapter.CardEndItem) item).getRecord();
                            selectedFiles.clear();
                            if (card != null) {
                                ArrayList<FileCache> fileCaches = card.getItems();
                                if (fileCaches != null) {
                                    selectedFiles.addAll(fileCaches);
                                }
                            }
                        }

                        ReportUtil.reportFileNumber(selectedFiles.size());
                        if (itemClickListener != null) {
                            itemClickListener.onClick(view);
                        }
                    }
                }

                popupWindow.dismiss();
            }
        }, (PopupWindow.OnDismissListener) null);
    }

    /**
     * Builds and shows the popup for the button iv: isCard shows the shield entries, otherwise the
     * share entry. The view is measured without limits to get its height, and the popup is placed
     * that height above the button's top; a button at y 900 and a 300 px popup put it at y 600.
     * The new popup replaces any earlier one held in popupWindow.
     */
    @SuppressLint({"NewApi", "MagicNewApi"})
    public final void showOperationPopup(View iv, boolean isCard, View.OnClickListener itemClickListener,
            PopupWindow.OnDismissListener dismissListener) {
        if (context != null && context.getResources() != null) {
            View resolvedView =
                    LayoutInflater.from(context).inflate(LayoutIds.recent_operation_popupwindow, (ViewGroup) null);
            LinearLayout llDelete = (LinearLayout) resolvedView.findViewById(ResourceIds.delete_layout);
            LinearLayout llPopupMenu = (LinearLayout) resolvedView.findViewById(ResourceIds.more_layout);
            llPopupMenu.setDescendantFocusability(393216);
            llPopupMenu.setMinimumWidth(CommonUtil.getColumnSpanWidth(context));
            ViewUtil.disableFocusHighlight(llPopupMenu);
            llDelete.setDescendantFocusability(393216);
            llDelete.setMinimumWidth(CommonUtil.getColumnSpanWidth(context));
            ViewUtil.disableFocusHighlight(llDelete);
            if (isCard) {
                llDelete.setVisibility(View.VISIBLE);
                llPopupMenu.setVisibility(View.GONE);
            } else {
                llDelete.setVisibility(View.GONE);
                llPopupMenu.setVisibility(View.VISIBLE);
            }

            int[] location = new int[2];
            iv.getLocationInWindow(location);
            // Labels are set before measuring so the measured height uses the final text.
            bindPopupMenuItems(iv, resolvedView, itemClickListener);
            resolvedView.measure(0, 0);
            int h = resolvedView.getMeasuredHeight();
            resolvedView.measure(0, 0);
            popupWindow = new HwPopupWindow(resolvedView, -2, -2, true);
            // On dismiss, the activity window's alpha goes back to 1 and a window flag is cleared,
            // then the caller's listener runs.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    Context context = RecentTabRecyclerAdapter.this.context;
                    if (context instanceof Activity) {
                        Window window = ((Activity) context).getWindow();
                        WindowManager.LayoutParams params = window.getAttributes();
                        params.alpha = 1.0F;
                        window.clearFlags(2);
                        window.setAttributes(params);
                    }

                    if (dismissListener != null) {
                        dismissListener.onDismiss();
                    }

                }
            });
            int xInWindow = computePopupX(location[0], iv, resolvedView);
            popupWindow.showAtLocation(iv, 8388659, xInWindow, location[1] - h);
            // Key handling is attached after showing, so the pie items use the views that are now
            // in the popup.
            bindPopupOnKey(isCard, itemClickListener, resolvedView);
        }
    }

    /**
     * Asks for confirmation before removing a type 20 card. The dialog is kept in a field so
     * destroy can dismiss it, and both buttons dismiss it through that field.
     */
    public final void showSourceShieldDialog(final PackageRecord card, final Integer position) {
        if (context == null) {
            return;
        }

        dialog = WidgetBuilder.createDialog(context);
        dialog.setTitle(StringResources.warning_title);
        dialog.setMessage(StringResources.recent_guide_dialog_msg);
        dialog.setNegativeButton(StringResources.menu_cancel,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RecentTabRecyclerAdapter.this.dialog.dismiss();
                }
            });
        dialog.setPositiveButton(StringResources.menu_ok,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeCardFromDialog(card, position);
                    RecentTabRecyclerAdapter.this.dialog.dismiss();
                }
            });
        dialog.show();
    }

    /**
     * The same dialog for type 21 cards; confirming goes through removeCardFromDialogAlt.
     */
    public final void showCardShieldDialog(final PackageRecord card, final Integer position) {
        if (context == null) {
            return;
        }

        dialog = WidgetBuilder.createDialog(context);
        dialog.setTitle(StringResources.warning_title);
        dialog.setMessage(StringResources.recent_guide_dialog_msg);
        dialog.setNegativeButton(StringResources.menu_cancel,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RecentTabRecyclerAdapter.this.dialog.dismiss();
                }
            });
        dialog.setPositiveButton(StringResources.menu_ok,
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    removeCardFromDialogAlt(card, position);
                    RecentTabRecyclerAdapter.this.dialog.dismiss();
                }
            });
        dialog.show();
    }

    /**
     * Returns without doing anything when the layout or either button is missing.
     */
    public final void setupHoverListeners(View cardEndLayout) {
        if (cardEndLayout == null) {
            return;
        }

        View ivMore = cardEndLayout.findViewById(ResourceIds.more_button);
        View ivShield = cardEndLayout.findViewById(ResourceIds.shield_button);
        if (ivMore == null || ivShield == null) {
            return;
        }

        ViewUtil.disableFocusHighlight(ivMore);
        ViewUtil.disableFocusHighlight(ivShield);
        ivMore.setOnHoverListener((v, event) -> onHoverButton(v, event));
        ivShield.setOnHoverListener((v, event) -> onHoverButton(v, event));
    }

    public int getCardListSize() {
        return cardList.size();
    }

    public Handler getHandler() {
        return handler;
    }

    /**
     * Does nothing while no cards are shown. Otherwise fileStartPadding is recomputed before the
     * base refresh, so the dividers follow the current adaptive width.
     */
    @Override
    public void refreshFiles() {
        if (mCardBeans.size() != 0) {
            fileStartPadding = CommonUtil.getAdaptiveWidth(context);
            super.refreshFiles();
        }
    }

    /**
     * Creates focus items only for the visible entries, all sharing one selector style. Each item
     * calls the popup listener with its matching text view, so the id checks in the popup
     * listeners also work for key selection.
     */
    public final List<PieItemFocusController.ItemHolder> createPieItems(boolean isCard, View rootView,
            View.OnClickListener itemClickListener) {
        List<PieItemFocusController.ItemHolder> items = new ArrayList<>();
        ItemSelector style = new ItemSelector(DrawableIds.pieview_selector,
                DrawableIds.mouse_click_background, DrawableIds.hover_click_background);
        style.setCornerDrawables(DrawableIds.popup_corner_top, DrawableIds.popup_corner_bottom,
                DrawableIds.popup_corner_full);
        if (isCard) {
            HwTextView tvShieldSource = (HwTextView) rootView.findViewById(ResourceIds.hide_source);
            HwTextView tvShieldItems = (HwTextView) rootView.findViewById(ResourceIds.hide_card);
            tvShieldSource.setId(ResourceIds.hide_source);
            tvShieldItems.setId(ResourceIds.hide_card);
            if (tvShieldSource.getVisibility() == View.VISIBLE) {
                items.add(new PieItemFocusController.ItemHolder(rootView.findViewById(ResourceIds.hide_source),
                        index -> itemClickListener.onClick(tvShieldSource), style));
            }
            if (tvShieldItems.getVisibility() == View.VISIBLE) {
                items.add(new PieItemFocusController.ItemHolder(rootView.findViewById(ResourceIds.hide_card),
                        index -> itemClickListener.onClick(tvShieldItems), style));
            }
        } else {
            HwTextView tvShareSource = (HwTextView) rootView.findViewById(ResourceIds.pop_menu_share);
            tvShareSource.setId(ResourceIds.pop_menu_share);
            if (tvShareSource.getVisibility() == View.VISIBLE) {
                items.add(new PieItemFocusController.ItemHolder(rootView.findViewById(ResourceIds.pop_menu_share),
                        index -> itemClickListener.onClick(tvShareSource), style));
            }
        }
        return items;
    }

    /**
     * Calls showEmpty on the callback whenever one is set; there is no emptiness check here.
     */
    @Override
    public void showEmptyIfNeed() {
        if (callback != null) {
            callback.showEmpty();
        }
    }

    public int getTipState() {
        return tipState;
    }

    /**
     * Animators must exist before listeners are attached, and both must exist before scheduling:
     * scheduleTipAnimation only starts a non-null animator, and the listeners move the tip through
     * its later states.
     */
    public final void startTipFlow() {
        ensureAnimators();
        attachAnimatorListeners();
        scheduleTipAnimation();
    }

    /**
     * The focus controller is reused across popups, but a new KeyDispatcher wraps it each time;
     * selectIndex is given -1 after the new items are attached.
     */
    public final void showPieMenu(boolean isCard, View rootView, View.OnClickListener itemClickListener) {
        if (pieView == null) {
            pieView = new PieItemFocusController();
        }

        pieView.attachItems(createPieItems(isCard, rootView, itemClickListener), context);
        pieView.selectIndex(-1);
        pieController = new KeyDispatcher(pieView);
    }

    /**
     * The Handler is bound to the looper of the thread that runs the constructor, so its messages
     * and the cache task's posted batches run on that thread. Message 1 hides the refresh view and
     * resets loadState. Message 2 logs a refresh timeout and resets the recent item table status.
     * Message 3 starts the exit animator and moves to state 3.
     */
    public final void initHandlerAndPrefs() {
        calendar = Calendar.getInstance();
        tipEnabled = true;
        preferences = SharedPreferenceUtil.getSharedPreferences(context, "FileManager_SP");
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        if (refreshLayout != null) {
                            refreshLayout.setVisibility(View.GONE);
                        }
                        loadState = 0;
                        break;
                    case 2:
                        FileLog.info("RecentHomeAdapter", "refresh time out");
                        RecentItemTableManager.getInstance().resetStatus();
                        break;
                    case 3:
                        if (tipExitAnimator != null) {
                            tipExitAnimator.start();
                            tipState = 3;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    /**
     * Both animators slide refreshLayout over 300 ms using tip_to_top_margin, and each is built
     * only when missing.
     */
    public final void ensureAnimators() {
        if (tipEnterAnimator == null) {
            tipEnterAnimator = TipAnimatorHelper.createSlideInAnimator(refreshLayout, 300L,
                    DimenResourceIds.tip_to_top_margin);
        }

        if (tipExitAnimator == null) {
            tipExitAnimator = TipAnimatorHelper.createSlideOutAnimator(refreshLayout, 300L,
                    DimenResourceIds.tip_to_top_margin);
        }
    }

    /**
     * The listener fields stop a second listener being added to the same animator; both animators
     * must already exist.
     */
    public final void attachAnimatorListeners() {
        if (enterListener == null) {
            enterListener = new RecentTabRecyclerAdapter.TipEnterAnimationListener();
            tipEnterAnimator.addListener(enterListener);
        }

        if (exitListener == null) {
            exitListener = new RecentTabRecyclerAdapter.TipExitAnimationListener();
            tipExitAnimator.addListener(exitListener);
        }
    }

    public boolean isCardListEmpty() {
        return cardList.isEmpty();
    }

    /**
     * Hooks into the host: showEmptyIfNeed calls showEmpty, and showShieldToast calls showTip
     * until the tip has been clicked.
     */
    public interface RecentCallback {
        void showEmpty();

        void showTip();
    }

    /**
     * Fills the dismiss listener slot of the shield popup and does nothing.
     */
    public static class EmptyDismissListener implements PopupWindow.OnDismissListener {
        public EmptyDismissListener() {
        }

        @Override
        public void onDismiss() {
        }
    }

    /**
     * Moves the tip from state 1 to state 2. onAnimationStart makes the view visible, and
     * onAnimationEnd queues MSG_TIP_DISMISS after TIP_DELAY unless hideTipAnimated asked to skip
     * it.
     */
    public class TipEnterAnimationListener extends AnimatorListenerAdapter {
        public TipEnterAnimationListener() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            FileLog.info("RecentHomeAdapter", "TipEnterAnimation End");
            if (hideRequested) {
                hideRequested = false;
            } else {
                handler.sendEmptyMessageDelayed(RecentTabRecyclerAdapter.MSG_TIP_DISMISS, TIP_DELAY);
                tipState = 2;
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            FileLog.info("RecentHomeAdapter", "TipEnterAnimation start");
            if (refreshLayout != null) {
                refreshLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * Ends the tip cycle: unless a hide was requested, the view is hidden, tipState returns to 4
     * and loadState to 0.
     */
    public class TipExitAnimationListener extends AnimatorListenerAdapter {
        public TipExitAnimationListener() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            FileLog.info("RecentHomeAdapter", "TipExitAnimation End");
            if (hideRequested) {
                hideRequested = false;
            } else {
                hideTipView();
                loadState = 0;
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            FileLog.info("RecentHomeAdapter", "TipExitAnimation start");
        }
    }

    /**
     * Runs on the scan thread pool and saves the card's files as shielded; it holds the context
     * and the card until it runs.
     */
    public static class RemoveCardRunnable implements Runnable {
        public PackageRecord card;
        public Context context;

        public RemoveCardRunnable(Context context, PackageRecord card) {
            this.context = context;
            this.card = card;
        }

        @Override
        public void run() {
            RecentShieldManager.getInstance(context).shieldFiles(card.getItems());
        }
    }

    /**
     * Finds the two buttons and their icons once. The accessibility descriptions join each label
     * with the button string.
     */
    public static class CardEndViewHolder extends RecyclerView.ViewHolder {
        public RelativeLayout moreButton;
        public RelativeLayout shieldButton;
        public HwImageView moreButtonPicture;
        public HwImageView shieldButtonPicture;

        public CardEndViewHolder(View endViewRes, Context context) {
            super(endViewRes);
            moreButton = (RelativeLayout) endViewRes.findViewById(ResourceIds.more_button);
            shieldButton = (RelativeLayout) endViewRes.findViewById(ResourceIds.shield_button);
            moreButtonPicture = (HwImageView) endViewRes.findViewById(ResourceIds.more_button_picture);
            shieldButtonPicture = (HwImageView) endViewRes.findViewById(ResourceIds.shield_button_picture);
            this.moreButton.setContentDescription(
                    context.getResources().getString(StringResources.recent_more) + context.getResources().getString(
                            StringResources.button));
            shieldButton.setContentDescription(
                    context.getResources().getString(StringResources.recent_shield) + context.getResources().getString(
                            StringResources.button));
        }
    }

    /**
     * Filters cards off the main thread. Each instance copies the list it is given, so changes to
     * cardList do not affect its loop, and it lets go of the copy when the work ends.
     */
    public class AddCacheCardsTask extends AsyncTask<ArrayList, Void, ArrayList> {
        public ArrayList<PackageRecord> pendingCards = new ArrayList();
        public ArrayList<PackageRecord> shieldedCards = new ArrayList();
        /**
         * When true, groups of cards are posted to the list while the work continues; otherwise
         * every card arrives in onPostExecute.
         */
        public boolean incremental;

        public AddCacheCardsTask(ArrayList<PackageRecord> pendingCards, boolean isPatch) {
            this.pendingCards.addAll(pendingCards);
            incremental = isPatch;
        }

        /**
         * A card counts as shielded when its package name, or its summary if it has no package
         * name, is a value in the shield map. Matched cards are collected so onPostExecute can
         * remove them from cardList.
         */
        public final boolean isShieldedCard(Map<String, String> shieldSourceMap, PackageRecord card) {
            if (TextUtils.isEmpty(card.getPkgName())) {
                if (shieldSourceMap != null && shieldSourceMap.containsValue(card.getSummary())) {
                    shieldedCards.add(card);
                    return true;
                }
            } else if (shieldSourceMap != null && shieldSourceMap.containsValue(card.getPkgName())) {
                shieldedCards.add(card);
                return true;
            }
            return false;
        }

        @Override
        public ArrayList doInBackground(ArrayList... arrayLists) {
            try {
                int beanSize = pendingCards.size();
                ArrayList<PackageRecord> flushedCards = new ArrayList();
                Map<String, String> shieldSourceMap = RecentShieldManager.getInstance(context).takeShieldSources();
                int filledCount = 0;

                for (int i = 0; i < beanSize; ++i) {
                    if (this.isCancelled()) {
                        return null;
                    }

                    // While loading incrementally, hand over the cards after every ten non-empty ones.
                    if (filledCount == 10 && incremental && !this.isCancelled()) {
                        // The check runs at the start of the next loop pass, so a posted group
                        // holds the tenth non-empty card plus any empty or ineligible cards
                        // collected since the last group. A copy is posted because flushedCards is
                        // cleared right after.
                        final ArrayList<PackageRecord> batch = new ArrayList<PackageRecord>(flushedCards);
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Checked again because the runnable runs later on the handler's
                                // thread, possibly after the task was cancelled.
                                if (!AddCacheCardsTask.this.isCancelled()) {
                                    cardList.removeAll(batch);
                                    RecentTabRecyclerAdapter.this.addRecentCardList(batch, false);
                                }
                            }
                        });
                        flushedCards.clear();
                        filledCount = 0;
                    }

                    PackageRecord card = this.pendingCards.get(i);
                    // Null and shielded cards are skipped; isShieldedCard has already recorded the
                    // shielded ones.
                    if (card != null && !isShieldedCard(shieldSourceMap, card)) {
                        List<FileCache> excludeCacheList = card.getItems();
                        ArrayList<FileCache> cacheList = new ArrayList();
                        // Only eligible cards have their items rebuilt; type 20 and 21 cards and
                        // cards without items pass through unchanged.
                        if (this.isFileCardEligible(excludeCacheList, card)) {
                            // Items are copied and the card's own list cleared before filtering.
                            // Cloud files are kept as they are, and local files are kept only when
                            // their length is not 0, with that length stored as the size. For
                            // example, a card with local files of 0, 512 and 2048 bytes keeps the
                            // last two.
                            CopyOnWriteArrayList<FileCache> safeCacheList =
                                    new CopyOnWriteArrayList<FileCache>(excludeCacheList);
                            excludeCacheList.clear();
                            Iterator<FileCache> cacheIterator = safeCacheList.iterator();

                            while (cacheIterator.hasNext()) {
                                FileCache fileCache = cacheIterator.next();
                                if (this.isCancelled()) {
                                    return null;
                                }

                                if (fileCache.isFromDalneTia()) {
                                    cacheList.add(fileCache);
                                } else {
                                    File file = fileCache.getFile();
                                    if (file != null) {
                                        long fileSize = file.length();
                                        if (fileSize != 0L) {
                                            fileCache.setFileSize(fileSize);
                                            cacheList.add(fileCache);
                                        }
                                    }
                                }
                            }

                            safeCacheList.clear();
                            // Only cards left with at least one file count toward the ten that
                            // trigger a hand-over.
                            if (!cacheList.isEmpty()) {
                                ++filledCount;
                            }

                            card.setItems(cacheList);
                        }

                        flushedCards.add(card);
                    }
                }

                // Cards still in flushedCards get a label type from the label map, looked up by
                // absolute path, with 0 when the path is missing. Cards posted in earlier groups
                // are not part of this pass.
                ConcurrentHashMap<String, Integer> labelMap = SearchServiceLabelManager.getInstance().getLabelMap();
                Iterator<PackageRecord> cardIterator = flushedCards.iterator();
                while (cardIterator.hasNext()) {
                    PackageRecord card = cardIterator.next();
                    CopyOnWriteArrayList<FileCache> safeCacheList = new CopyOnWriteArrayList();
                    List<FileCache> cacheList = card.getItems();
                    if (cacheList == null) {
                        FileLog.error("RecentHomeAdapter", "doInBackground fileCaches is null");
                    } else {
                        safeCacheList.addAll(cacheList);
                        Iterator<FileCache> cacheIterator = safeCacheList.iterator();

                        while (cacheIterator.hasNext()) {
                            FileCache fileCache = cacheIterator.next();
                            if (fileCache.getFile() != null) {
                                Integer labelType =
                                        labelMap.getOrDefault(fileCache.getFile().getAbsolutePath(), 0);
                                if (labelType != null) {
                                    fileCache.setFileLabelType(labelType);
                                }
                            }
                        }
                    }
                }

                return flushedCards;
            } finally {
                // Also runs on cancellation and on exceptions. pendingCards is null afterwards, so
                // an instance cannot run again.
                this.pendingCards.clear();
                this.pendingCards = null;
            }
        }

        /**
         * Eligible means the item list exists and the card type is neither 20 nor 21.
         */
        public final boolean isFileCardEligible(List<FileCache> recentFiles, PackageRecord card) {
            return recentFiles != null && card.getType() != 20 && card.getType() != 21;
        }

        /**
         * Skipped when the task was cancelled or doInBackground returned null. The returned cards
         * and the shielded cards leave cardList, and the shielded list is dropped. The filtered
         * cards are then added through the base method without batching.
         */
        @Override
        public void onPostExecute(ArrayList newList) {
            if (!this.isCancelled()) {
                if (cardList != null) {
                    if (newList != null) {
                        cardList.removeAll(newList);
                        cardList.removeAll(shieldedCards);
                        shieldedCards.clear();
                        shieldedCards = null;
                        RecentTabRecyclerAdapter.this.addRecentCardList(newList, false);
                        notifyDataSetChanged();
                        RecentTabRecyclerAdapter.this.showEmptyIfNeed();
                    }
                }
            }
        }
    }
}
