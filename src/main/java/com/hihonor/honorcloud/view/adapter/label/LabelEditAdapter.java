/*
 * Backs the label editing list, where rows can be renamed, recoloured, deleted, added and dragged
 * into a new order, and writes those edits to the label database. Every change updates the
 * in-memory list first and queues each changed label in a shared update queue. Worker threads then
 * empty that queue into the database and start a cloud sync. The adapter positions hold one top
 * spacer, one row per label and one end spacer, so list indexes are adapter positions minus one.
 * updateDatabase finishes the session: it resets label data off the main thread, and the handler
 * then closes the fragment, with a wait dialog shown only if this takes over 500 ms.
 */
package com.hihonor.honorcloud.view.adapter.label;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.honorcloud.base.common.ThreadUtils;
import com.hihonor.honorcloud.base.ui.ViewUtil;
import com.hihonor.honorcloud.common.model.db.label.AppDatabase;
import com.hihonor.honorcloud.common.model.db.label.LabelDataController;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityLabel;
import com.hihonor.honorcloud.common.model.db.label.entity.EntityTableInfo;
import com.hihonor.honorcloud.common.model.label.SearchServiceLabelManager;
import com.hihonor.honorcloud.common.presenter.manager.CloudSyncManager;
import com.hihonor.honorcloud.common.presenter.manager.LabelManager;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.util.HiDiskCommonUtil;
import com.hihonor.honorcloud.common.util.ReportUtil;
import com.hihonor.honorcloud.common.util.commonfile.CommonFileHelper;
import com.hihonor.honorcloud.common.util.log.FilesLogger;
import com.hihonor.honorcloud.common.view.widget.BrowserStateListener;
import com.hihonor.honorcloud.common.view.widget.ProcessDialogNoTitle;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.activity.label.LabelButtonAdapter;
import com.hihonor.honorcloud.view.fragment.category.pad.PadBrowserFragment;
import com.hihonor.honorcloud.view.fragment.recent.label.LabelEditFragment;
import com.hihonor.uikit.hwrecyclerview.card.HnCardTypeCallBack;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * label 编辑界面的适配器
 *
 */
public class LabelEditAdapter extends HnAbsCardAdapter<RecyclerView.ViewHolder>
    implements BrowserStateListener, HnCardTypeCallBack
{
    private final String TAG = "LabelEditAdapter";

    /**
     * View types and group id: 0 is the top spacer, 1 is a label row and 2 is the end spacer.
     */
    private final int ITEM_VIEW_TOP = 0;

    private final int ITEM_LABEL_EDIT = 1;

    private final int ITEM_VIEW_END = 2;

    /**
     * Message codes for UpdateHandler: UPDATE_OK is sent by the updateDatabase worker, and
     * SHOW_WAIT is the delayed wait-dialog trigger.
     */
    private final int UPDATE_OK = 1;

    private final int SHOW_WAIT = 2;

    /**
     * fragment
     */
    private LabelEditFragment mFragment;

    /**
     * 上下文
     */
    private Context mContext;

    public boolean canSaveDate = true;

    /**
     * 判断label名称是否改变的标志位 默认未改变
     */
    private boolean isChangedName = false;

    /**
     * 判断label排序是否改变的标志位 默认未改变
     */
    private boolean isChangedOrder = false;

    /**
     * Wait dialog created by the SHOW_WAIT message and dismissed on UPDATE_OK or when SHOW_WAIT
     * arrives again.
     */
    private HnProgressDialogInterface waitDialog;

    /**
     * 标签列表
     */
    private ArrayList<EntityLabel> mNameList = new ArrayList<>();

    /**
     * label 更新列表 有排序变动的 和 重命名的都需要添加到这个里面，之后写入数据库
     */
    private ArrayList<EntityLabel> mUpdateList = new ArrayList<>();

    /**
     * 通过名称修改 label的名称 将进行修改的标签集合放入内存，后面更新
     */
    private ArrayList<String> mChangedLabelList = new ArrayList<>();

    /**
     * key:修改后的名称 ，value：修改前的名称
     */
    private HashMap<String, String> mLabelChangedMap = new HashMap<>();

    /**
     * Set when a label is added or the sort numbers are rewritten, and read by callers through
     * getIsEdit.
     */
    private boolean isEdit = false;

    /**
     * External hover listener. The bind step calls it after the adapter's own highlight handling.
     */
    private ItemOnHoverListener mItemOnHoverListener;

    /**
     * item top 的数量
     */
    private final int mTopCount = 1;

    /**
     * label 的数量
     */
    private int mItemLabelEditCount;

    private Resources res;

    /**
     * Divider start padding, the sum of six dimension resources. It is read once here and used for
     * every position.
     */
    private final int sourcePaddingStart;

    /**
     * Created in the constructor with the no-argument Handler constructor, so it is tied to the
     * Looper of the thread that builds the adapter. That thread must have a Looper, and the UI
     * work in handleMessage runs there.
     */
    private UpdateHandler handler;

    public LabelEditAdapter(Context context, LabelEditFragment fragment)
    {
        this.mFragment = fragment;
        this.mContext = context;
        res = mContext.getResources();
        sourcePaddingStart =
                res.getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalL)
                        + res.getDimensionPixelSize(R.dimen.cs_12_dp)
                        + res.getDimensionPixelSize(R.dimen.magic10_list_min_height_16)
                        + res.getDimensionPixelSize(R.dimen.magic10_elementsMarginHorizontalL)
                        + res.getDimensionPixelSize(R.dimen.cs_24_dp)
                        + res.getDimensionPixelSize(R.dimen.cs_16_dp);
        // Must be created before updateDatabase runs, because updateDatabase posts both the
        // delayed and the immediate message through it.
        handler = new UpdateHandler();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void onConfigurationChanged(Configuration newConfig)
    {
        // Rebinding every row reloads layouts and colours for the new configuration, because row
        // state comes from the current resources at bind time.
        notifyDataSetChanged();
    }

    /**
     * 更新数据
     *
     * @param newData 新的数据
     */
    @SuppressLint("NotifyDataSetChanged")
    public final void updateLabelData(ArrayList<EntityLabel> newData)
    {
        // The elements are copied into the adapter's own list, so later changes to the caller's
        // list object do not change the rows. The EntityLabel objects themselves are shared, not
        // duplicated.
        mNameList.clear();
        int size = newData.size();
        for (int i = 0; i < size; i ++)
        {
            mNameList.add(newData.get(i));
        }
        // getItemCount also refreshes this count, so later additions and deletions are picked up
        // without another call here.
        mItemLabelEditCount = mNameList.size();
        notifyDataSetChanged();
    }

    /**
     * 创建视图
     *
     * @param parent   父视图
     * @param viewType 类型
     * @return 视图
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        FilesLogger.d(TAG, "onCreateViewHolder,viewType:" + viewType);
        if (viewType == ITEM_VIEW_TOP)
        {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.browser_end_blank, parent, false);
            return new BrowserTopHolder(view);
        }
        else if (viewType == ITEM_LABEL_EDIT)
        {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.label_edit_item, parent, false);
            // This listener is replaced in setLabelEditHolder with one that also runs the
            // adapter's own hover highlight.
            view.setOnHoverListener(mItemOnHoverListener);
            return new LabelEditHolder(view);
        }
        else if (viewType == ITEM_VIEW_END)
        {
            View view = LayoutInflater.from(mContext)
                    .inflate(R.layout.browser_end_blank, parent, false);
            return new BrowserEndHolder(view);
        }
        // Reached only for a view type other than the three returned by getItemViewType.
        return null;
    }

    /**
     * 根据位置返回类型
     */
    @Override
    public int getItemViewType(int position)
    {
        // With 3 labels the item count is 5: position 0 is the top spacer, positions 1 to 3 are
        // labels and position 4 is the end spacer. Labels fill positions 1 to mItemLabelEditCount
        // inclusive because of the single top item.
        if (position < mTopCount)
        {
            return ITEM_VIEW_TOP;
        }
        else if (position <= mItemLabelEditCount)
        { // label的个数
            return ITEM_LABEL_EDIT;
        }
        else
        {
            return ITEM_VIEW_END;
        }
    }

    public void setOnItemHoveredListener(ItemOnHoverListener itemOnHoverListener)
    {
        mItemOnHoverListener = itemOnHoverListener;
    }

    /**
     * 设置数据、视图
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        FilesLogger.d(TAG, "onBindViewHolder,position:" + position);
        if (holder instanceof LabelEditHolder)
        {
            // Converts the adapter position to a list index by removing the top spacer. Spacer
            // holders get no data binding here.
            setLabelEditHolder(((LabelEditHolder) holder), position - mTopCount);
        }

        super.onBindViewHolder(holder, position);
    }

    /**
     * 设置分组
     *
     * @param position 位置
     * @return 分组信息
     */
    @Override
    public int getGroupId(int position)
    {
        // Only label rows share a group id, and the spacers return -1, so they stay outside the
        // label group.
        if (position >= mTopCount && position <= mItemLabelEditCount)
        {
            return ITEM_LABEL_EDIT;
        }
        else
        {
            return -1;
        }
    }

    @Override
    public int getDividerPaddingStart(int position)
    {
        return sourcePaddingStart;
    }

    @Override
    public int getDividerPaddingEnd(int position)
    {
        return res.getDimensionPixelSize(R.dimen.margin_l)
                + res.getDimensionPixelSize(R.dimen.cs_12_dp);
    }

    /**
     * Label编辑holder
     *
     * @param holder holder
     * @param position position
     */
    private void setLabelEditHolder(final LabelEditHolder holder, final int position)
    {
        // The range check skips any position outside the list, so a bind racing a list change
        // cannot index past the end.
        if (position >= 0 && position < mNameList.size())
        {
            setLabelIconColor(holder, position);
            setCommonBrowserData(holder, mNameList.get(position), position);

            holder.itemView.setOnHoverListener((view, event) ->
            {
                // Both handlers always run, because the external listener is called before its
                // result is OR-ed with the local one. The event counts as handled if either of
                // them handled it.
                boolean handled = onHover(view, event);
                if (mItemOnHoverListener != null)
                {
                    handled = mItemOnHoverListener.onHover(view, event) || handled;
                }
                return handled;
            });

            holder.mName.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // Repeated taps within the fast-click window are ignored, so double taps do
                    // not open two rename dialogs.
                    if (HiDiskCommonUtil.isFastClick())
                    {
                        return;
                    }
                    // The position is read again at click time, not taken from the bind-time
                    // argument, because drag moves can shift the row after binding.
                    int position = holder.getAdapterPosition() - mTopCount;
                    if (position >= 0 && position < mNameList.size())
                    {
                        mFragment.createLabelEditDialog(position);
                    }
                }
            });

            holder.mDeleteIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // The row's current label object is passed to the delete dialog.
                    // deleteLabelInformation later removes that object from the list.
                    int position = holder.getAdapterPosition() - mTopCount;
                    if (position >= 0 && position < mNameList.size())
                    {
                        mFragment.createDeleteDialog(mNameList.get(position));
                    }
                }
            });
        }
    }

    /**
     * name 字节数量不能超过 45 个字节 返回前 45 个字节对应的 name
     */
    private String extractNameByBytes(String name)
    {
        // Trims one character at a time from the end until the default-charset encoding is at most
        // 45 bytes. With UTF-8, 20 three-byte characters (60 bytes) shrink to 15 characters (45
        // bytes).
        int bytes = name.getBytes(Charset.defaultCharset()).length;
        while (bytes > 45)
        {
            name = name.substring(0, name.length() - 1);
            bytes = name.getBytes(Charset.defaultCharset()).length;
        }
        return name;
    }

    private void setLabelIconColor(LabelEditHolder holder, int position)
    {
        GradientDrawable shape = new GradientDrawable();
        // labelColor must be a string that Color.parseColor accepts, such as "#RRGGBB", or the
        // call throws IllegalArgumentException during binding.
        shape.setColor(Color.parseColor(mNameList.get(position).labelColor));
        shape.setShape(GradientDrawable.OVAL);
        holder.mIcon.setBackgroundDrawable(shape);
    }

    public void deleteLabelInformation(EntityLabel entityLabel)
    {
        FilesLogger.i(TAG, "start to delete label information");
        if (mNameList == null)
        {
            return;
        }
        // The deleted label's sort value is read before removal, to close the gap it leaves
        // behind.
        int labelSort = entityLabel.labelSort;
        // remove(Object) matches with equals, so the argument must equal an element of the list
        // for anything to be removed.
        mNameList.remove(entityLabel); // 先清除list中这条数据
        for (int i = 0; i < mNameList.size(); i ++)
        {
            EntityLabel label = mNameList.get(i);
            if (label.labelSort == null)
            {
                continue;
            }
            int sort = label.labelSort;
            // Labels after the deleted one move down by one and are queued for saving. For
            // example, sorts 1,2,3,4 with 2 deleted become 1,2,3.
            if (sort > labelSort)
            {
                label.labelSort--;
                synchronized (mUpdateList)
                {
                    mUpdateList.add(label);
                }
                mNameList.get(i).labelSort = label.labelSort;
            }
        }
        CommonFileHelper.executeThread(new Runnable()
        {
            @Override
            public void run()
            {
                String labelName = entityLabel.labelName;
                // The uuid is looked up before the row is deleted, because the lookup is by name
                // and the row is gone afterwards.
                String uuid = AppDatabase.getDatabase().labelDao().queryUuidByLabelName(labelName);
                AppDatabase.getDatabase().labelDao().deleteByName(labelName);
                // 更新缓存的标签信息
                LabelManager.getInstance().updateLabelItemAfterDelete(labelName, uuid);
                EntityTableInfo entityTableInfo = AppDatabase.getDatabase()
                        .tableInfoDao()
                        .queryEntityByStatus("label");
                // The label table info status becomes 0 while labels remain in the database, and 3
                // once none remain.
                if (AppDatabase.getDatabase().labelDao().getLabelCount() > 0
                        && entityTableInfo != null)
                {
                    entityTableInfo.status = 0;
                }
                else
                {
                    if (entityTableInfo != null)
                    {
                        entityTableInfo.status = 3;
                    }
                }
                AppDatabase.getDatabase().tableInfoDao().update(entityTableInfo);
                // Writes the sort changes queued above and starts a cloud sync on this worker
                // thread.
                upDateLabelList();
                FilesLogger.i(TAG, "delete label information thread finish");
            }
        });
        FilesLogger.i(TAG, "delete label information finish");
    }

    public void saveNewLabelInformation(String name, String color)
    {
        if (mNameList == null)
        {
            return;
        }

        EntityLabel entityLabel = new EntityLabel();
        entityLabel.labelColor = color;
        entityLabel.labelName = name;
        // 产生一个随机的 UUID，用 $ 替换 -
        String strUUid = UUID.randomUUID().toString().replace("-", "$");
        entityLabel.uuid = strUUid;
        // Sorts are 1-based, so the new label takes the current label count plus one, which places
        // it after every existing label.
        entityLabel.labelSort = mNameList.size() + 1;
        entityLabel.createTime = System.currentTimeMillis();
        entityLabel.modifyTime = System.currentTimeMillis();
        CommonFileHelper.executeThread(new Runnable()
        {
            @Override
            public void run()
            {
                // The row is read back by uuid after the insert, and that database copy, not the
                // local object, is appended to the list.
                AppDatabase.getDatabase().labelDao().insertAll(entityLabel);
                EntityLabel label = AppDatabase.getDatabase().labelDao().queryLabelByUUid(
                        entityLabel.uuid);
                // The list is appended and notifyDataSetChanged runs on the main thread, so both
                // are posted there from the worker.
                ThreadUtils.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 列表中也添加新标签
                        mNameList.add(mNameList.size(), label);
                        notifyDataSetChanged();
                        // Marks the session as edited only after the new row is in the list, on
                        // the main thread.
                        setIsEdit(true);
                    }
                });
            }
        });
    }

    /**
     * 保存修改后的名称和颜色，并更新数据库
     *
     * @param newName new
     * @param lastName last
     * @param color color
     * @param index index
     */
    public void saveNameAndUpdateDB(String newName, String lastName, String color, int index)
    {
        // The label is changed in place, so the row and the queued update share one object. The
        // check guards only the upper bound of index.
        if (mNameList != null && !mNameList.isEmpty() && index < mNameList.size())
        {
            EntityLabel entityLabel = mNameList.get(index);
            entityLabel.labelName = newName;
            entityLabel.labelColor = color;

            // The previous name is recorded once per call, even when the name is unchanged and
            // only the colour changed.
            mChangedLabelList.add(lastName);
            synchronized (mUpdateList)
            {
                mUpdateList.add(entityLabel);
            }

            mNameList.get(index).labelName = newName;
            mNameList.get(index).labelColor = color;
            final String oldName = lastName;
            final String finalName = newName;
            CommonFileHelper.executeThread(new Runnable()
            {
                @Override
                public void run()
                {
                    // The search service mapping is updated only on a real rename. A colour-only
                    // edit goes straight to the database flush.
                    if (!oldName.equals(finalName))
                    {
                        SearchServiceLabelManager.getInstance().
                                updateChangedLabel(oldName, finalName);
                    }
                    upDateLabelList();
                }
            });

            // Set on every accepted call, including colour-only edits, so reportEditLabel then
            // counts a name change.
            isChangedName = true;
        }
    }

    public boolean getIsEdit()
    {
        return isEdit;
    }

    public void setIsEdit(boolean edit)
    {
        isEdit = edit;
    }

    public ArrayList<EntityLabel> getLabelList()
    {
        // Returns the live list, so changes made by callers are seen directly by the adapter.
        return mNameList;
    }

    /**
     * 保存数据，更新数据库里面的表
     */
    public void updateDatabase()
    {
        FilesLogger.i(TAG, "updateDatabase");
        // SHOW_WAIT is posted 500 ms ahead. If the worker's UPDATE_OK arrives first, the handler
        // removes it and no dialog appears.
        handler.sendEmptyMessageDelayed(SHOW_WAIT, 500);
        PadBrowserFragment.setLabelChanged(true);
        CommonFileHelper.executeThread(() ->
        {
            // Reloads label data and clears the search service label map, then signals the handler
            // to close the fragment.
            LabelDataController.resetLabelData();
            SearchServiceLabelManager.getInstance().resetLabeledMap();
            Message msg = Message.obtain();
            msg.what = UPDATE_OK;
            handler.sendMessage(msg);
        });
        // These run right away on the calling thread, without waiting for the worker to finish the
        // reset.
        setLabelFocusPosition();
        reportEditLabel();
    }

    /**
     * 更新标签列表
     */
    public void upDateLabelList()
    {
        ArrayList<EntityLabel> pending;
        // A snapshot is taken and the queue cleared under the lock, so additions from the UI
        // thread are not lost or seen twice. Anything queued after the snapshot waits for the next
        // call.
        synchronized (mUpdateList)
        {
            pending = new ArrayList<EntityLabel>(mUpdateList);
            mUpdateList.clear();
        }
        for (EntityLabel entityLabel : pending)
        {
            entityLabel.modifyTime = System.currentTimeMillis();
            // Each saved label gets a new modify time and is marked dirty, so the cloud sync that
            // follows picks it up. A label queued twice is simply written twice.
            entityLabel.setDirty(1);
            AppDatabase.getDatabase().labelDao().update(entityLabel);
        }
        CloudSyncManager.getInstance().cloudSync2(false, true);
    }

    private void reportEditLabel()
    {
        // 名称和排序同时改变或都未改变时上报 0
        int reportType = 0;
        // When only the order changed the value is 2, and when only the name changed it is 1.
        if (!isChangedName || !isChangedOrder)
        {
            if (isChangedOrder)
            {
                reportType = 2;
            }
            else if (isChangedName)
            {
                reportType = 1;
            }
        }
        ReportUtil.reportEditLabel(reportType);
    }

    private void setLabelFocusPosition()
    {
        String currentUuid = LabelButtonAdapter.getCurrentUuid();
        // The selected position falls back to 0 unless the current uuid matches a label. A match
        // stores that label's 1-based sort as the position.
        LabelButtonAdapter.setCurrentPosition(0);
        if (!currentUuid.equals(""))
        {
            for (EntityLabel entityLabel : mNameList)
            {
                if (entityLabel.uuid.equals(currentUuid))
                {
                    LabelButtonAdapter.setCurrentPosition(entityLabel.labelSort);
                    break;
                }
            }
        }
    }

    /**
     * 设置标签名称
     *
     * @param holder      holder
     * @param entityLabel 标签
     * @param position    位置信息
     */
    private void setCommonBrowserData(final LabelEditHolder holder, EntityLabel entityLabel,
            int position)
    {
        String labelName = entityLabel.labelName;
        holder.mName.setText(labelName);
        // The label name is also the accessibility description for the whole row.
        holder.itemView.setContentDescription(labelName);
    }

    /**
     * 更新一下当前的排序
     */
    public void resortNameList()
    {
        // Sets each label's sort to its 1-based list index and queues only the labels whose value
        // changed. For example, after dragging index 0 to 2, sorts [2,3,1] become [1,2,3] and all
        // three are queued.
        for (int i = 0; i < mNameList.size(); i ++)
        {
            int sort = mNameList.get(i).labelSort;
            if (sort != i + 1)
            {
                EntityLabel entityLabelTemp = mNameList.get(i);
                entityLabelTemp.labelSort = i + 1;
                synchronized (mUpdateList)
                {
                    mUpdateList.add(entityLabelTemp);
                }
                mNameList.get(i).labelSort = i + 1;
                isEdit = true;
            }
        }
    }

    /**
     * 返回数据集总数
     *
     * @return item总数
     */
    @Override
    public int getItemCount()
    {
        mItemLabelEditCount = mNameList.size();
        // One top spacer, the labels and one end spacer, so an empty list still has 2 items.
        return mTopCount + mItemLabelEditCount + 1;
    }

    public boolean onHover(View view, MotionEvent event)
    {
        View contentView = getHolderContentView(view);
        if (contentView == null)
        {
            return false;
        }
        // Hover enter shows the pressed background and hover exit restores the transparent one.
        // Other hover actions are left unhandled.
        switch (event.getAction())
        {
            case MotionEvent.ACTION_HOVER_ENTER:
                contentView.setBackground(mContext.getDrawable(
                        R.drawable.category_item_bg_pressed));
                return true;
            case MotionEvent.ACTION_HOVER_EXIT:
                contentView.setBackground(mContext.getDrawable(R.drawable.transparent_bg));
                return true;
            default:
                return false;
        }
    }

    private View getHolderContentView(View view)
    {
        // The first of these three child ids found in the row gets the highlight. If none is
        // present, the row view itself is used.
        List<Integer> idList = Arrays.asList(
                R.id.layout_file_detail, R.id.item_content, R.id.content_layout);
        for (Integer integer : idList)
        {
            View contentView = view.findViewById(integer);
            if (contentView != null)
            {
                return contentView;
            }
        }
        return view;
    }

    public void cancelEdit(Activity activity)
    {
        if (activity != null)
        {
            // Hides the soft keyboard and clears focus from whichever view holds focus in the
            // activity window, ending any text input in progress.
            View focusedView = activity.getWindow().getDecorView().findFocus();
            if (focusedView != null && focusedView.getContext() != null)
            {
                InputMethodManager imm = (InputMethodManager) focusedView.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
                focusedView.clearFocus();
            }
        }
    }

    public void itemMove(int fromPostion, int toPosition)
    {
        // Adapter positions become list indexes by removing the single top spacer.
        fromPostion -= 1;
        toPosition -= 1;
        if (mContext != null && mContext instanceof Activity)
        {
            // Any open text input is closed before the list is reordered.
            cancelEdit((Activity) mContext);
        }
        // A move to the same row or beyond the end of the list does nothing, so no flags or sorts
        // change.
        if (fromPostion == toPosition
                || mNameList.size() <= fromPostion
                || mNameList.size() <= toPosition)
        {
            return;
        }
        int currentPos;
        if (fromPostion < toPosition)
        {
            currentPos = fromPostion;
            // Adjacent swaps carry the item step by step and shift the rows in between by one. For
            // example, [A,B,C] moved from 0 to 2 becomes [B,C,A].
            while (currentPos < toPosition)
            {
                Collections.swap(mNameList, currentPos, currentPos + 1);
                currentPos++;
            }
        }
        else
        {
            currentPos = fromPostion;
            while (currentPos > toPosition)
            {
                Collections.swap(mNameList, currentPos, currentPos - 1);
                currentPos--;
            }
        }
        // The notification uses adapter positions again, so the spacer offset is added back.
        // resortNameList then rewrites the sort numbers to match the new order.
        notifyItemMoved(fromPostion + 1, toPosition + 1);
        resortNameList();
        isChangedOrder = true;
    }

    @Override
    public void onSwitch(int itemViewType)
    {

    }

    public class LabelEditHolder extends RecyclerView.ViewHolder
    {
        HwTextView errorText;

        HwImageView mIcon;
        HwTextView mName;
        HwImageView mSortIcon;
        View itemContent;

        HwImageView mDeleteIcon;

        LabelEditHolder(View itemView)
        {
            super(itemView);
            errorText = ViewUtil.findViewById(itemView,R.id.error_input);
            mIcon = ViewUtil.findViewById(itemView,R.id.app_folder_img);
            mName = ViewUtil.findViewById(itemView,R.id.app_folder_name);
            mSortIcon = ViewUtil.findViewById(itemView,R.id.three);
            itemContent = ViewUtil.findViewById(itemView,R.id.item_content);
            mDeleteIcon = ViewUtil.findViewById(itemView,R.id.delete_label_image);
        }
    }

    public class BrowserTopHolder extends RecyclerView.ViewHolder
    {
        View browserBottomView;

        BrowserTopHolder(View itemView)
        {
            super(itemView);
            browserBottomView = ViewUtil.findViewById(itemView, R.id.browser_foot_blank_view);
            if (browserBottomView.getLayoutParams() instanceof RelativeLayout.LayoutParams)
            {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) browserBottomView.getLayoutParams();
                // The top spacer is set to 12 dp, and the end spacer below to 24 dp. Both come
                // from the same blank layout, and the height is set only when it sits in a
                // RelativeLayout.
                layoutParams.height = HiDiskCommonUtil.dp2px(12);
                browserBottomView.setLayoutParams(layoutParams);
            }
        }
    }

    public class BrowserEndHolder extends RecyclerView.ViewHolder
    {
        View browserBottomView;

        BrowserEndHolder(View itemView)
        {
            super(itemView);
            browserBottomView = ViewUtil.findViewById(itemView,R.id.browser_foot_blank_view);
            if (browserBottomView.getLayoutParams() instanceof RelativeLayout.LayoutParams)
            {
                RelativeLayout.LayoutParams layoutParams =
                        (RelativeLayout.LayoutParams) browserBottomView.getLayoutParams();
                layoutParams.height = HiDiskCommonUtil.dp2px(24);
                browserBottomView.setLayoutParams(layoutParams);
            }
        }
    }

    private class UpdateHandler extends Handler
    {
        public UpdateHandler()
        {
        }

        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            // Both cases run on the handler's thread, so the dialog and fragment calls happen
            // there.
            switch (msg.what)
            {
                case UPDATE_OK: // 成功
                    FilesLogger.i(TAG, "UPDATE_OK");
                    // UPDATE_OK cancels the pending SHOW_WAIT and closes any dialog already shown,
                    // then tells the fragment to go back.
                    removeMessages(SHOW_WAIT);
                    if (waitDialog != null)
                    {
                        waitDialog.dismiss();
                        waitDialog = null;
                    }
                    mFragment.handleBack();// 关闭当前fragment
                    break;
                case SHOW_WAIT: // 保存未在500ms内完成时显示等待进度条
                    FilesLogger.i(TAG, "SHOW_WAIT");
                    // A dialog that is already showing is closed before a new one is created, so
                    // only one is ever referenced.
                    if (waitDialog != null && waitDialog.isShowing())
                    {
                        waitDialog.setCancelable(true);
                        waitDialog.dismiss();
                        waitDialog = null;
                    }
                    if (mContext == null)
                    {
                        break;
                    }
                    waitDialog = ProcessDialogNoTitle.createProcessDialogNoTitle(
                            mContext,
                            mContext.getString(R.string.waiting),null);
                    waitDialog.show();
                    break;
                default:
                    break;
            }
        }
    }
}
