/*
 * Backs a card-style RecyclerView for editing labels, laid out as a blank header row, one row per
 * label, then a blank footer. Renames, deletes, additions and drag moves (moveItem, called from
 * LabelDragCallback) change the in-memory list at once and queue the affected labels in
 * changedLabels. saveChanges, run on background pools, writes the queued labels by uuid and
 * requests a cloud sync. labelSort is kept 1-based in list order by resortLabels and the decrement
 * in deleteLabel. updateDatabase reloads labels in the background, shows a waiting dialog only if
 * that takes over 500 ms, and returns the fragment through UpdateHandler.
 */
package app.labels.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.view.widget.BrowserStateListener;
import com.hihonor.honorcloud.view.activity.label.LabelButtonAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.recent.label.LabelEditFragment;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import app.common3.BackgroundExecutor;
import app.file3.CommonFileHelper;
import app.label.LabelDataController;
import app.label.LabelDataRepository;
import app.log3.FileLog;
import app.menu.ProgressDialogs;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.LayoutIds;
import app.res3.ResourceIds;
import app.res3.StringResources;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.view.ViewUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * LabelEditAdapter
 *
 */

public class LabelEditAdapter extends HnAbsCardAdapter<RecyclerView.ViewHolder> implements BrowserStateListener {
    private static final String TAG = "LabelEditAdapter";
    /**
     * View types returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private final int TYPE_HEADER = 0;
    private final int TYPE_LABEL = 1;
    private final int TYPE_FOOTER = 2;
    private final int STATE_SORTED = 1;
    private final int STATE_MOVED = 2;

    public boolean draggable = true;

    private boolean labelsChanged = false;
    private boolean labelsMoved = false;
    /**
     * Cached labels.size(); setLabels and getItemCount refresh it, and getItemViewType and
     * getGroupId read it to tell label rows from the footer.
     */
    private int labelCount;
    private ArrayList<EntityLabel> labels = new ArrayList<>();
    private final int START_SORT_INDEX = 1;
    /**
     * Labels whose sort, name or color changed since the last saveChanges; it is touched from the
     * main thread and background pools, so every access locks on the list itself. A label can be
     * queued more than once, and saveChanges then writes it once per entry.
     */
    private ArrayList<EntityLabel> changedLabels = new ArrayList<EntityLabel>();
    private ArrayList<String> oldNames = new ArrayList<String>();
    // using cache Map
    private HashMap<String, String> nameCache = new HashMap<String, String>();
    /**
     * Set by resortLabels when any labelSort is rewritten and by addLabel after the new label is
     * appended; read through isSortChanged.
     */
    private boolean sortChanged = false;
    private Context context;
    private Resources resources;
    /**
     * Sum of six dimensions computed once in the constructor and returned for every row by
     * getDividerPaddingStart.
     */
    private final int dividerPaddingStart;
    private ItemOnHoverListener hoverListener;
    private LabelEditFragment fragment;
    private HnProgressDialogInterface progressDialog;
    private UpdateHandler updateHandler;

    /**
     * LabelEditAdapter
     *
     * @param con The current object is used to get context information.
     * @param fm The current object is used to get fragment information.
     */
    public LabelEditAdapter(Context con, LabelEditFragment fm) {
        fragment = fm;
        context = con;
        resources = context.getResources();
        dividerPaddingStart = resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                + resources.getDimensionPixelSize(DimenResourceIds.cs_12_dp)
                + resources.getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_16)
                + resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                + resources.getDimensionPixelSize(DimenResourceIds.cs_24_dp)
                + resources.getDimensionPixelSize(DimenResourceIds.cs_16_dp);
        // Built with the no-argument Handler constructor, so its messages are handled on the
        // looper of the thread that creates the adapter.
        updateHandler = new UpdateHandler();
    }

    /**
     * updateDatabase
     */
    public void updateDatabase() {
        FileLog.info(TAG, "updateDatabase");
        // SHOW_WAIT fires only if syncLabels has not sent UPDATE_OK within 500 ms, because
        // UPDATE_OK removes the pending SHOW_WAIT; a sync finishing in 200 ms never shows the
        // waiting dialog.
        updateHandler.sendEmptyMessageDelayed(UpdateHandler.SHOW_WAIT, 500);
        PadBrowserFragment.setNeedLabelRefresh(true);
        // Only syncLabels runs on the pool; restoreSelectedLabel and refreshBrowserState run right
        // away on the calling thread against the current in-memory list, not the reloaded data.
        CommonFileHelper.executeOnScanThreadPool(() -> syncLabels());
        restoreSelectedLabel();
        refreshBrowserState();
    }

    /**
     * setLabels
     *
     * @param labelsList labelsList.
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void setLabels(ArrayList<EntityLabel> labelsList) {
        // Copies element references into the adapter's own list, so later changes to labelsList
        // itself don't reach it, while the EntityLabel objects stay shared.
        labels.clear();
        int size = labelsList.size();
        for (int count = 0; count < size; count++) {
            labels.add(labelsList.get(count));
        }
        labelCount = labels.size();
        notifyDataSetChanged();
    }

    @Override
    public int getDividerPaddingEnd(int index) {
        return resources.getDimensionPixelSize(DimenResourceIds.margin_l)
            + resources.getDimensionPixelSize(DimenResourceIds.cs_12_dp);
    }

    @Override
    public int getDividerPaddingStart(int index) {
        return dividerPaddingStart;
    }

    @Override
    public int getGroupId(int index) {
        // Label rows, adapter positions 1 through labelCount, share one group id; the header and
        // footer get -1.
        if (index >= START_SORT_INDEX && index <= labelCount) {
            return START_SORT_INDEX;
        }

        return -1;
    }

    @Override
    public int getItemCount() {
        // Refreshes labelCount before returning and adds two rows for the header and footer; with
        // 3 labels this returns 5.
        labelCount = labels.size();
        return labelCount + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is the header, 1 through labelCount are labels, and anything after is the
        // footer; with 3 labels, position 4 is the footer.
        if (position < START_SORT_INDEX) {
            return TYPE_HEADER;
        }

        if (position <= labelCount) {
            return TYPE_LABEL;
        } else {
            return TYPE_FOOTER;
        }
    }

    /**
     * hideKeyboard
     *
     * @param activity the activity whose focused view loses the soft keyboard.
     */
    public void hideKeyboard(Activity activity) {
        if (activity != null) {
            // Looks up the view holding focus in the activity window; with no focused view there
            // is nothing to hide and the method returns.
            View view = activity.getWindow().getDecorView().findFocus();
            if (view == null) {
                return;
            }

            Context context = view.getContext();
            if (context == null) {
                return;
            }

            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
            view.clearFocus();
        }
    }

    /**
     * delete label
     *
     * @param label delete label info
     */
    public void deleteLabel(final EntityLabel label) {
        FileLog.info(TAG, "start to delete label information");
        if (labels == null) {
            return;
        }
        // get deleted label index
        final int deletedIndex = label.labelSort;
        // Removal goes by equals; afterwards each remaining label with a higher sort is shifted
        // down by one and queued, so sorts 1,2,3,4 with 2 deleted become 1,2,3.
        labels.remove(label);
        for (int i = 0; i < labels.size(); i++) {
            EntityLabel currLabel = labels.get(i);
            // decrease the sort index of the remaining labels after the deleted one
            Integer labelSort = currLabel.labelSort;
            if (labelSort != null && labelSort > deletedIndex) {
                currLabel.labelSort = currLabel.labelSort - 1;
                synchronized (changedLabels) {
                    changedLabels.add(currLabel);
                }
                labels.get(i).labelSort = currLabel.labelSort;
            }
        }

        // The uuid is looked up by name before the row is deleted, since afterwards the name no
        // longer resolves; LabelManager is told only when a uuid was found.
        CommonFileHelper.executeOnPendingThreadPool(new Runnable() {
            @Override
            public void run() {
                String oldName = label.labelName;
                String uuid = LabelDataRepository.getInstance().queryUuidByLabelName(oldName);
                LabelDataRepository.getInstance().deleteLabelByName(oldName);
                if (!TextUtils.isEmpty(uuid)) {
                    LabelManager.getInstance().updateLabel(oldName, uuid);
                }
                // The label table's info row gets status 0 while labels remain and 3 once none
                // remain; saveChanges, which writes the shifted sorts, runs only when that row
                // exists, otherwise the queued labels wait in changedLabels for a later save.
                EntityTableInfo tabInfo = LabelDataRepository.getInstance().queryTableInfoByName("label");
                if (tabInfo != null) {
                    int count = LabelDataRepository.getInstance().getLabelCount();
                    if (count > 0) {
                        tabInfo.status = 0;
                    } else {
                        tabInfo.status = 3;
                    }
                    LabelDataRepository.getInstance().updateTableInfo(tabInfo);
                    saveChanges();
                    FileLog.info(TAG, "delete label information thread finish");
                } else {
                    FileLog.error(TAG, "entityTableInfo is null");
                }
            }
        });
        FileLog.info(TAG, "delete label information finish");
    }

    /**
     * if sort has been changed will return true
     *
     * @return true if the sort has been changed
     */
    public boolean isSortChanged() {
        return sortChanged;
    }

    /**
     * getLabelList
     *
     * @return all items in the list
     */
    public ArrayList<EntityLabel> getLabelList() {
        // Returns the live list rather than a copy, so callers read and can alter the adapter's
        // data.
        return labels;
    }

    /**
     * moveItem
     *
     * @param tempSort the adapter position the item moves from.
     * @param newSort the adapter position the item moves to.
     */
    public void moveItem(int tempSort, int newSort) {
        // Drag positions are adapter positions that include the header; subtracting
        // START_SORT_INDEX turns them into list indices, so adapter position 3 is index 2.
        int temp = tempSort - START_SORT_INDEX;
        int newIndex = newSort - START_SORT_INDEX;
        // call back activity hide soft input keyboard
        if (context != null && context instanceof Activity) {
            hideKeyboard((Activity) context);
        }

        if (temp == newIndex) {
            return;
        }

        // Moves whose start or target index is at or past the end of the list are ignored.
        if (labels.size() <= temp || labels.size() <= newIndex) {
            return;
        }

        // when move position less than new position, then current index need increase,
        // otherwise current index need decrease
        if (temp < newIndex) {
            // Adjacent swaps shift every item between the two indices by one instead of exchanging
            // only the ends: moving index 0 to 2 in [A,B,C] gives [B,A,C] and then [B,C,A].
            while (temp < newIndex) {
                Collections.swap(labels, temp, temp + 1);
                temp++;
            }
        } else {
            while (temp > newIndex) {
                Collections.swap(labels, temp, temp - 1);
                temp--;
            }
        }

        // The adapter is told with the original adapter positions; resortLabels then renumbers to
        // the new order and queues the changes, and nothing is written here, since
        // LabelDragCallback.clearView calls saveChanges when the drag ends.
        notifyItemMoved(tempSort, newSort);

        resortLabels();
        labelsMoved = true;
    }

    private void syncLabels() {
        // Runs on the scan pool from updateDatabase; after reloading and rebuilding the map it
        // posts UPDATE_OK so UpdateHandler dismisses any waiting dialog and returns the fragment.
        LabelDataController.loadLabelsFromDb();
        // rebuild label and index relation
        SearchServiceLabelManager.getInstance().refreshLabelMap();

        Message message = Message.obtain();
        message.what = UpdateHandler.UPDATE_OK;
        updateHandler.sendMessage(message);
    }

    private View findContentView(View item) {
        // Tries the three container ids in order and falls back to item itself, so the result is
        // never null.
        List<Integer> labelIds = Arrays.asList(ResourceIds.layout_file_detail,
                ResourceIds.item_content, ResourceIds.content_layout);
        for (Integer labelId : labelIds) {
            View contentView = item.findViewById(labelId);
            if (contentView != null) {
                return contentView;
            }
        }
        return item;
    }

    /**
     * onHover
     *
     * @param view view.
     * @param event event.
     * @return boolean.
     */
    public boolean onHover(View view, MotionEvent event) {
        View contentView = findContentView(view);
        if (contentView == null) {
            return false;
        }
        // Hover enter shows the pressed background and hover exit restores a transparent one;
        // other actions are reported as unhandled.
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                contentView.setBackground(context.getDrawable(DrawableIds.category_item_bg_pressed));
                return true;
            case MotionEvent.ACTION_HOVER_EXIT:
                contentView.setBackground(context.getDrawable(DrawableIds.transparent_bg));
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileLog.debug(TAG, "onBindViewHolder,position:" + position);
        // Only label rows are bound; the position is shifted to a list index, and bindLabelHolder
        // ignores indices outside the list.
        if (holder instanceof LabelHolder) {
            bindLabelHolder((LabelHolder) holder, position - START_SORT_INDEX);
        }
        super.onBindViewHolder(holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FileLog.debug(TAG, "onCreateViewHolder,viewType:" + viewType);
        // Header and footer inflate the same blank layout, and their holders give it different
        // heights (12 dp for the header, the navigation bar height for the footer). An unknown
        // view type yields null.
        if (viewType == TYPE_HEADER) {
            View header = LayoutInflater.from(context).inflate(LayoutIds.browser_end_blank, parent, false);
            return new FooterBlankHolder(header);
        } else if (viewType == TYPE_LABEL) {
            View item = LayoutInflater.from(context).inflate(LayoutIds.label_edit_item, parent, false);
            // bindLabelHolder replaces this listener with one that also applies the adapter's own
            // hover background.
            item.setOnHoverListener(hoverListener);
            return (new LabelHolder(item));
        } else if (viewType == TYPE_FOOTER) {
            View footer = LayoutInflater.from(context).inflate(LayoutIds.browser_end_blank, parent, false);
            return new BrowserEndHolder(footer);
        }

        return null;
    }

    private void refreshBrowserState() {
        // 0: both or nothing changed, 1: renamed only, 2: moved only
        int reportStatus = 0;
        // Both flags true reports the same 0 as neither; only renameLabel and moveItem set the
        // flags, and nothing in this class resets them.
        if (labelsChanged && labelsMoved) {
            reportStatus = 0;
        } else if (labelsMoved) {
            reportStatus = 2;
        } else if (labelsChanged) {
            reportStatus = 1;
        }

        ReportUtil.reportSelectMode(reportStatus);
    }

    /**
     * resortLabels
     */
    public void resortLabels() {
        // sort order for each label
        int sort = 0;
        // Makes each labelSort equal its list index plus one, rewriting and queuing only labels
        // that differ: [B(2), C(3), A(1)] becomes 1, 2, 3 with all three queued, while a list
        // already numbered 1..n changes nothing and leaves sortChanged as it was.
        while (sort < labels.size()) {
            if (labels.get(sort).labelSort != (sort + 1)) {
                EntityLabel label = labels.get(sort);
                // sort index key start with 1
                label.labelSort = sort + 1;
                synchronized (changedLabels) {
                    changedLabels.add(label);
                }
                labels.get(sort).labelSort = label.labelSort;
                sortChanged = true;
            }
            sort++;
        }
    }

    /**
     * Renames the label at the given index and updates its color.
     *
     * @param newName the new label name
     * @param oldName the previous label name
     * @param newColor the new label color
     * @param index the index of the label in the list
     */
    public void renameLabel(final String newName, final String oldName, String newColor, int index) {
        // An empty list or an index past its end is ignored; index is a list index, not an adapter
        // position.
        if (labels == null || labels.isEmpty() || index >= labels.size()) {
            return;
        }
        EntityLabel label = labels.get(index);
        label.labelName = newName;
        label.labelColor = newColor;
        oldNames.add(oldName);
        // The label is queued before the background save so that saveChanges writes the new name
        // and color by uuid.
        synchronized (changedLabels) {
            changedLabels.add(label);
        }
        labels.get(index).labelName = newName;
        labels.get(index).labelColor = newColor;

        // The search index is renamed only when the name really changed, but saveChanges runs
        // either way, so a color-only edit is still persisted.
        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
            @Override
            public void run() {
                if (!oldName.equals(newName)) {
                    SearchServiceLabelManager.getInstance().renameLabelInIndex(oldName, newName);
                }
                LabelEditAdapter.this.saveChanges();
            }
        });
        labelsChanged = true;
    }

    /**
     * addLabel
     *
     * @param labelName Label name information.
     * @param labelColor Label color currently used.
     */
    public void addLabel(String labelName, String labelColor) {
        if (labels == null) {
            return;
        }
        final EntityLabel newLabel = new EntityLabel();
        newLabel.labelColor = labelColor;
        newLabel.labelName = labelName;
        // A random UUID with '-' replaced by '$' identifies the label and is used to read the
        // stored row back; labelSort of size + 1 makes it the last label, for example 4 when three
        // labels exist.
        newLabel.uuid = UUID.randomUUID().toString().replace("-", "$");
        // set label sort
        newLabel.labelSort = labels.size() + 1;
        newLabel.createTime = System.currentTimeMillis();
        newLabel.modifyTime = System.currentTimeMillis();

        CommonFileHelper.executeOnScanThreadPool(new Runnable() {
            @Override
            public void run() {
                // The object appended is the row read back from the database, not newLabel;
                // appending and notifying happen on the main thread, where the list is read for
                // binding.
                LabelDataRepository.getInstance().insertLabel(newLabel);
                EntityLabel label = LabelDataRepository.getInstance().queryLabelByUuid(newLabel.uuid);
                // The label is appended and the adapter notified on the main thread.
                BackgroundExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        labels.add(labels.size(), label);
                        LabelEditAdapter.this.notifyDataSetChanged();
                        LabelEditAdapter.this.setSortChanged(true);
                    }
                });
            }
        });
    }

    private void bindLabelText(LabelHolder holder, EntityLabel label, final int pos) {
        String cur_name = label.labelName;
        // The name doubles as the content description, so accessibility services read out the
        // label's name.
        holder.nameView.setText(cur_name);
        holder.itemView.setContentDescription(cur_name);
    }

    public void setSortChanged(boolean sortChanged) {
        this.sortChanged = sortChanged;
    }

    @Override
    public void onSwitch(int position) {

    }

    private void bindLabelHolder(LabelHolder holder, final int pos) {
        // Indices outside the list are skipped.
        if (pos < 0 || pos >= labels.size()) {
            return;
        }
        bindLabelColor(holder, pos);

        bindLabelText(holder, labels.get(pos), pos);
        // bind hover event
        holder.itemView.setOnHoverListener((view, event) -> {
            // The adapter's own hover handling runs first, and the external listener always runs
            // too because it is evaluated before the ||; the event counts as handled if either
            // handled it.
            boolean handled = onHover(view, event);
            if (hoverListener != null) {
                handled = hoverListener.onHover(view, event) || handled;
            }
            return handled;
        });

        // as click the labelName go to top fragment to rename operator
        holder.nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (HiDiskCommonUtil.isDefaultCheckPassed()) {
                    return;
                }
                // The position is read again at click time because drags change a holder's
                // position after binding; a holder with no adapter position yields -1, giving -2
                // here, which the range check rejects.
                int pos = holder.getAdapterPosition() - START_SORT_INDEX;
                if (pos >= 0 && pos < labels.size()) {
                    fragment.showEditLabelDialog(pos);
                }
            }
        });

        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = holder.getAdapterPosition() - START_SORT_INDEX;
                if (pos >= 0 && pos < labels.size()) {
                    fragment.confirmDeleteLabel(labels.get(pos));
                }
            }
        });
    }

    private void restoreSelectedLabel() {
        // restore label selected
        String selectKey = LabelButtonAdapter.getSelectedKey();
        // Selection falls back to 0; if a label's uuid matches the stored key, the selection
        // becomes that label's 1-based labelSort.
        LabelButtonAdapter.setSelectedPosition(0);
        if (!selectKey.equals("")) {
            for (EntityLabel label : labels) {
                if (label.uuid.equals(selectKey)) {
                    LabelButtonAdapter.setSelectedPosition(label.labelSort);
                    break;
                }
            }
        }
    }

    private void bindLabelColor(LabelHolder holder, final int pos) {
        final GradientDrawable roundBgDrawable = new GradientDrawable();
        // Color.parseColor throws IllegalArgumentException when labelColor is not a recognised
        // color string; the oval drawable is rebuilt on every bind.
        roundBgDrawable.setColor(Color.parseColor(labels.get(pos).labelColor));
        roundBgDrawable.setShape(GradientDrawable.OVAL);
        holder.iconView.setBackgroundDrawable(roundBgDrawable);
    }

    /**
     * setHoverListener
     *
     * @param hoverListener bind hover listener to the adapter.
     */
    public void setHoverListener(ItemOnHoverListener hoverListener) {
        this.hoverListener = hoverListener;
    }

    /**
     * save changes  after finished the previous operator include resort / rename / delete
     */
    public void saveChanges() {
        ArrayList<EntityLabel> pending;
        // The queue is copied and cleared under the lock, so each queued entry is written by only
        // one call even when saves run on several pools at once, and labels queued during the
        // writes wait for the next call.
        synchronized (changedLabels) {
            pending = new ArrayList<EntityLabel>(changedLabels);
            changedLabels.clear();
        }
        for (EntityLabel label : pending) {
            // Each label gets a fresh modifyTime and dirty flag 1 before its update by uuid; the
            // cloud sync below is requested even when nothing was pending.
            label.modifyTime = System.currentTimeMillis();
            label.setDirty(1);
            LabelDataRepository.getInstance().updateLabelByUuid(label);
        }
        CloudSyncManager.getInstance().cloudSync2(false, true);
    }

    /**
     * LabelHolder
     *
     */
    class LabelHolder extends RecyclerView.ViewHolder {
        HwTextView errorView;
        HwImageView iconView;
        HwTextView nameView;
        HwImageView moreButton;
        View contentView;
        HwImageView deleteButton;


        LabelHolder(final View view) {
            super(view);
            errorView = ViewUtil.findChildView(view, ResourceIds.error_input);
            iconView = ViewUtil.findChildView(view, ResourceIds.app_folder_img);
            nameView = ViewUtil.findChildView(view, ResourceIds.app_folder_name);
            moreButton = ViewUtil.findChildView(view, ResourceIds.three);
            contentView = ViewUtil.findChildView(view, ResourceIds.item_content);
            deleteButton = ViewUtil.findChildView(view, ResourceIds.delete_label_image);
        }
    }

    /**
     * FooterBlankHolder
     *
     */
    class FooterBlankHolder extends RecyclerView.ViewHolder {
        View footerBlankView;

        FooterBlankHolder(View view) {
            super(view);
            // Used for the header row; its blank view is set to 12 dp only when it sits in a
            // RelativeLayout, otherwise the layout's own height stays.
            footerBlankView = ViewUtil.findChildView(view, ResourceIds.browser_foot_blank_view);

            if (footerBlankView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams availParams = (RelativeLayout.LayoutParams) footerBlankView.getLayoutParams();
                availParams.height = HiDiskCommonUtil.dpToPxForAppContext(12); // List pads the bottom
                footerBlankView.setLayoutParams(availParams);
            }
        }
    }

    /**
     * BrowserEndHolder
     *
     */
    class BrowserEndHolder extends RecyclerView.ViewHolder {
        View footerBlankView;

        BrowserEndHolder(View view) {
            super(view);
            // Used for the footer row; the blank view takes the navigation bar's height, only when
            // it sits in a RelativeLayout.
            footerBlankView = ViewUtil.findChildView(view, ResourceIds.browser_foot_blank_view);

            if (footerBlankView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams availParams = (RelativeLayout.LayoutParams) footerBlankView.getLayoutParams();
                int navBarHeight = HiDiskCommonUtil.getNavigationBarHeight(context);
                availParams.height = navBarHeight;
                footerBlankView.setLayoutParams(availParams);
            }
        }
    }

    /**
     * UpdateHandler
     *
     */
    class UpdateHandler extends Handler {
        /**
         * SHOW_WAIT
         */
        public static final int SHOW_WAIT = 2;
        public static final int UPDATE_OK = 1;

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            switch (message.what) {
                // Any dialog already showing is dismissed before a new one is created, so at most
                // one loading dialog is held.
                case SHOW_WAIT:
                    FileLog.info(TAG, "SHOW_WAIT");
                    if (progressDialog != null && progressDialog.isShowing()) {
                        progressDialog.setCancelable(true);
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    if (context == null) {
                        break;
                    }
                    progressDialog = ProgressDialogs.createLoadingDialog(
                            context, context.getString(StringResources.waiting), null);
                    progressDialog.show();
                    break;
                case UPDATE_OK:
                    FileLog.info(TAG, "UPDATE_OK");
                    // Removing the pending SHOW_WAIT keeps the dialog from appearing after the
                    // sync has already finished; the fragment's handleBack then runs.
                    removeMessages(UpdateHandler.SHOW_WAIT);
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                        progressDialog = null;
                    }
                    fragment.handleBack();
                    break;
                default:
                    break;
            }
        }
    }
}
