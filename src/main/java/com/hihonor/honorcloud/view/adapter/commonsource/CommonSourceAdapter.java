/*
 * Drives a RecyclerView card list of file sources, meaning apps and user-added folders. The list
 * has one blank header row, one row per SourceBean and one blank footer row. updateData and
 * updateSourceData filter incoming beans into sources and keep sortOrders, a package-name-to-sort
 * map that applySortOrder later applies to other bean lists. In edit mode each row shows a switch,
 * which enables a source by giving it a sort position or disables it with -1, and a drag handle
 * whose touches go to itemClickListener; custom folder rows also get a remove button. Mode changes
 * reach existing rows through notifyObservers, which calls back every SourceViewHolder registered
 * at creation. Adapter positions are source indices plus headerCount, and selections in
 * dataManager use the same offset.
 */
package com.hihonor.honorcloud.view.adapter.commonsource;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import app.drive.cloud.SourceBeanUtil;
import app.drive.cloud.ToastUtil;
import app.select.SelectionState;
import app.file2.FileDisplayHelper;
import app.view.ViewUtil;
import app.ui2.LayoutUtils;
import app.util3.HiDiskCommonUtil;
import app.util3.ReportUtil;
import app.bitmap.LocalBitmapCache;
import app.recent4.CustomSourceManager;
import app.log3.FileLog;
import app.res3.DimenResourceIds;
import app.res3.DrawableIds;
import app.res3.ResourceIds;
import app.res3.LayoutIds;
import app.res3.StringResources;
import app.path.PathUtils;

import com.hihonor.honorcloud.common.constants.config.ConfigConstants;
import com.hihonor.honorcloud.common.model.been.recent.SourceBean;
import com.hihonor.honorcloud.common.splitmode.interfaces.ItemOnHoverListener;
import com.hihonor.honorcloud.common.view.widget.BrowserStateListener;
import com.hihonor.honorcloud.common.view.widget.Observerable;
import com.hihonor.uikit.hwrecyclerview.card.adapter.HnAbsCardAdapter;
import com.hihonor.uikit.phone.hwbutton.widget.HwButton;
import com.hihonor.uikit.phone.hwimageview.widget.HwImageView;
import com.hihonor.uikit.phone.hwswitch.widget.HwSwitch;
import com.hihonor.uikit.phone.hwtextview.widget.HwTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class CommonSourceAdapter extends HnAbsCardAdapter<RecyclerView.ViewHolder> implements BrowserStateListener {
    public final String TAG = "CommonSourceAdapter";

    /**
     * View types returned by getItemViewType and checked in onCreateViewHolder; header and footer
     * inflate the same blank layout and differ only in the height their holders set.
     */
    public final int TYPE_HEADER = 0;

    public final int TYPE_ITEM = 1;

    public final int TYPE_FOOTER = 2;

    /**
     * Each SourceViewHolder made by onCreateViewHolder is appended here and nothing in this class
     * removes it, so notifyObservers reaches every holder created so far, including recycled ones.
     */
    public ArrayList<Observerable> observers;

    // 编辑模式中分割线起始位置
    public final int editDividerPadding;

    // 普通模式中分割线起始位置
    public final int normalDividerPadding;

    /**
     * Only flipped by toggleReversed and read by isReversed; nothing in this class reorders
     * sources from it.
     */
    public boolean reversed = false;

    /**
     * The adapter's own selection, separate from dataManager; updateSelectionOnBind clears it,
     * while selecting a row by package goes through dataManager.
     */
    public SelectionState selectionState;

    /**
     * Package name of a source waiting to be selected in split mode; checkEditState tries it
     * before pendingFolderPath and clears both when the package is not in sources.
     */
    public String pendingPkgName;

    public String pendingFolderPath;

    public Resources resources;

    public Context context;

    public ArrayList<SourceBean> sources = new ArrayList<>();

    /**
     * Last result of mapPosition, stored together with the type passed to it in lastOffset.
     */
    public int mappedPosition;

    public int lastOffset;

    /**
     * Set by resetDataChanged and setNotifyFlag and only read back through isNotifyFlag.
     */
    public boolean notifyFlag = false;

    /**
     * 排序状态，小于0时在开关切换后置为1
     */
    public int sortState = 0;

    /**
     * Set by switch toggles, moveItem, confirmed removals and addCustomSource; cleared only by
     * resetDataChanged.
     */
    public boolean dataChanged = false;

    /**
     * Cached sources.size(), refreshed in getItemCount and updateSourceData; getItemViewType and
     * getGroupId compare positions against it, so it has to be current before RecyclerView asks
     * for view types.
     */
    public int sourceCount;

    // 表尾格子数
    public int footerCount = 1;

    // 表头格子数
    public int headerCount = 1;

    public CommonEditRemoveListener editRemoveListener;

    // 编辑模式
    public boolean editMode = false;

    public boolean enabled = false;

    public OnItemClickListener itemClickListener;

    public ItemOnHoverListener hoverListener;

    /**
     * Maps pkgName to sort for sources enabled on the home list; updateSourceData fills it outside
     * edit mode, addCustomSource adds to it, removals drop entries, and applySortOrder reads it.
     */
    public HashMap<String, Integer> sortOrders = new HashMap<String, Integer>();

    /**
     * Stored by setClickListener but not read anywhere in this class.
     */
    public View.OnClickListener clickListener;

    public interface OnItemClickListener {
        /**
         * position is the source index (adapter position minus headerCount); onItemClickInternal
         * always passes 1 as the third argument.
         */
        void onItemClick(View view, int position, int pos);

        /**
         * Receives the holder whose drag handle was touched in edit mode; the touch itself is not
         * consumed.
         */
        void sortImageTouchEvent(RecyclerView.ViewHolder viewHolder);
    }

    public interface CommonEditRemoveListener {
        void editRemoved();
    }

    /**
     * Shared selection supplied by setDataManager; it counts rows by adapter position, so
     * selectPackage adds 1 for the header and removeSourceAt shifts its selection. selectPackage,
     * removeSourceAt and refreshSelection dereference it without a null check, so it must be set
     * before they run with split mode on.
     */
    public SelectionState dataManager;

    public CommonSourceAdapter(Context context, boolean enabled) {
        this.context = context;
        resources = context.getResources();

        // 编辑模式下分割线起始位置
        editDividerPadding = resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                + resources.getDimensionPixelSize(DimenResourceIds.cs_12_dp)
                + resources.getDimensionPixelSize(DimenResourceIds.cs_12_dp)
                + resources.getDimensionPixelSize(DimenResourceIds.cs_36_dp)
                + resources.getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_36)
                + resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
        // 普通模式下分割线起始位置
        normalDividerPadding = resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL)
                + resources.getDimensionPixelSize(DimenResourceIds.cs_12_dp)
                + resources.getDimensionPixelSize(DimenResourceIds.magic10_list_min_height_36)
                + resources.getDimensionPixelSize(DimenResourceIds.magic10_elementsMarginHorizontalL);
        this.enabled = enabled;
        selectionState = new SelectionState();
        observers = new ArrayList<>();
    }

    /**
     * Makes every registered SourceViewHolder rerun bindEditState against the current editMode,
     * then rebinds all rows; call after setEditMode so that visible and recycled rows both pick up
     * the mode.
     */
    public void notifyObservers() {
        for (Observerable observerable : observers) {
            observerable.onChanged(CommonSourceAdapter.this);
        }
        notifyDataSetChanged();
    }

    /**
     * Required by BrowserStateListener; the adapter ignores display mode switches.
     */
    @Override
    public void onSwitch(int showMode) {
    }

    /**
     * 对条目视图及其快速访问编辑区域做相同处理
     */
    public final void hideQuickEditContainer(View parent) {
        // The same focus-highlight suppression goes to the item root and, when the layout has one,
        // to its quick access edit container.
        ViewUtil.disableFocusHighlight(parent);
        RelativeLayout quickEditView = (RelativeLayout)
                ViewUtil.findChildView(parent, ResourceIds.quick_access_edit_container);
        if (quickEditView != null) {
            ViewUtil.disableFocusHighlight(quickEditView);
        }
    }

    /**
     * Shows the pressed background on the row's clickable child while a pointer hovers and resets
     * it to transparent on exit; any other hover action returns false so it is not consumed.
     */
    public boolean onItemHover(View v, MotionEvent event) {
        //获取需要显示背景的View
        View backgroundView = findClickableChild(v);
        if (backgroundView == null) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_HOVER_ENTER:
                backgroundView.setBackground(context.getDrawable(DrawableIds.category_item_bg_pressed));
                return true;
            case MotionEvent.ACTION_HOVER_EXIT:
                backgroundView.setBackground(context.getDrawable(DrawableIds.transparent_bg));
                return true;
            default:
                return false;
        }
    }

    /**
     * Removes the source from the custom source store, the list and sortOrders. The bean must be
     * in sources, because its index is used directly; the removal is animated at index + 1 since
     * adapter position 0 is the header.
     */
    public void removeSource(SourceBean sourceBean) {
        // 移除来源数据埋点
        ReportUtil.reportViewMode(5);
        CustomSourceManager.getInstance().removeCustomSource(sourceBean);
        int position = sources.indexOf(sourceBean);
        sources.remove(position);
        // 第一项是表头，所以position需要+1
        notifyItemRemoved(position + 1);
        sortOrders.remove(sourceBean.getPkgName());
    }

    /**
     * Removes by bean identity rather than by the given position. It then maps the position, which
     * is unchanged unless mapIndex is overridden, and moves the split-mode selection up one row
     * when the removed row was above it: first selected 4 and removed position 2 give
     * selectOnly(3). It ends with a full refresh instead of an item animation.
     */
    public void removeSourceAt(int position, SourceBean sourceBean) {
        CustomSourceManager.getInstance().removeCustomSource(sourceBean);
        sources.remove(sourceBean);
        position = mapPosition(position, 1);
        int first = dataManager.getFirstSelected();
        if (first != -1 && position < first) {
            dataManager.selectOnly(first - 1);
        }
        notifyDataSetChanged();
        sortOrders.remove(sourceBean.getPkgName());
    }

    private void onConfirmRemove(final SourceBean source, DialogInterface dialog, int id) {
        // The edited flag is set only after the user confirms; the missing-path shortcut in
        // showRemoveDialog removes the source without setting it.
        dataChanged = true;
        removeSource(source);
    }

    private void onFolderRemoveClick(final SourceBean source, View unused) {
        showRemoveDialog(source);
    }

    /**
     * Asks for confirmation before removing a custom folder source; does nothing when
     * HiDiskCommonUtil.isDefaultCheckPassed() returns true.
     */
    public final void showRemoveDialog(final SourceBean source) {
        if (HiDiskCommonUtil.isDefaultCheckPassed()) {
            return;
        }
        // 校验自建文件夹路径是否存在
        String folderPath = source.getSourceFolder().get(0);
        boolean isFolderExist = PathUtils.isValidPath(folderPath);
        if (!isFolderExist) {
            ToastUtil.showToastResInContext(context, StringResources.hidisk_operate_source_exception);
            removeSource(source);
            return;
        }
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(context.getString(StringResources.hidisk_confirm_removesource))
                .setPositiveButton(StringResources.delete,
                        (dialogInterface, i) -> onConfirmRemove(source, dialogInterface, i))
                .setNegativeButton(StringResources.hishare_diglog_btn_cancel, null).create();
        // AlertDialog.getButton returns the button only once the dialog has been shown, so the
        // recolor below has to follow show(); the cancel button has no listener and just
        // dismisses.
        dialog.show();
        // 删除改为红色
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.RED);
    }

    /**
     * Renumbers enabled sources (sort not -1) as 1, 2, 3 in current list order and leaves disabled
     * ones at -1, so sort values follow the on-screen order; sorts [5, -1, 2] become [1, -1, 2].
     */
    public void refreshSortPositions() {
        int sortItemIndex = 0;
        for (int i = 0; i < sources.size(); i++) {
            SourceBean sourceBean = sources.get(i);
            if (sourceBean.getSort() != -1) {
                sortItemIndex++;
                sourceBean.setSort(sortItemIndex);
            } else {
                sourceBean.setSort(-1);
            }
            sources.set(i, sourceBean);
        }
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public final void bindSourceItem(final SourceViewHolder viewHolder, final SourceBean sourceBean, final int sourceIndex) {
        // Reset first because holders are recycled; only custom folder rows in edit mode turn the
        // button back on below.
        viewHolder.removeButton.setVisibility(View.GONE);
        String pkgName = sourceBean.getPkgName();
        viewHolder.iconView.setTag(pkgName);
        viewHolder.iconView.setScaleType(HwImageView.ScaleType.CENTER_CROP);
        String label;
        // The installed-app label is the default; the listed packages override it with their own
        // strings, and the favorite row also gets a fixed icon.
        label = HiDiskCommonUtil.getAppLabel(context, pkgName);
        if ("com.hihonor.honorcloud.favorite".equals(pkgName)) {
            viewHolder.iconView.setImageResource(DrawableIds.hidisk_svg_list_favorite);
            label = context.getString(StringResources.my_collection);
        } else if ("com.hihonor.HnMultiScreenShot".equals(pkgName)) {
            label =
                    context.getResources().getString(StringResources.hidisk_screenshot_display_name);
        } else if (pkgName.startsWith("CUSTOM_SOURCE:")) {
            // 文件夹类型
            viewHolder.iconView.setImageResource(DrawableIds.ic_folder);
            viewHolder.iconView.setScaleType(HwImageView.ScaleType.CENTER_INSIDE);
            // 编辑模式，自建来源才显示删除按钮
            if (editMode) {
                viewHolder.removeButton.setVisibility(View.VISIBLE);
                viewHolder.removeButton.setOnClickListener(
                        view -> onFolderRemoveClick(sourceBean, view));
            }
        } else if ("com.android.providers.downloads".equals(pkgName)) {
            label = context.getResources().getString(StringResources.download);
        }

        // 取不到应用名称时，使用来源自身的显示名称
        if (TextUtils.isEmpty(label)) {
            label = sourceBean.getDisplayName();
        }

        viewHolder.nameView.setText(label);
        viewHolder.itemView.setContentDescription(label);
        viewHolder.bindEditState();
        // A source counts as enabled exactly when its sort is not -1, the same rule
        // refreshSortPositions and updateSourceData use.
        boolean checked = sourceBean.getSort() != -1;
        viewHolder.switchView.setPadding(0, 0, 0, 0);

        // 解决回收复用时，状态不改变问题
        viewHolder.switchView.setOnCheckedChangeListener(null);
        viewHolder.switchView.setChecked(checked);
        // A fresh listener ties the switch to this row's bean, so a toggle changes the bean shown
        // now and not the one the recycled holder showed before.
        viewHolder.switchView.setOnCheckedChangeListener(new SourceCheckedListener(sourceBean, pkgName));
        // Falls back to the cached or delayed app icon when SourceBeanUtil has no built-in icon
        // for the package; loadSourceIcon returns early for custom folders, so their folder icon
        // stays.
        if (!SourceBeanUtil.setSourceIcon(pkgName, viewHolder.iconView)) {
            loadSourceIcon(viewHolder, pkgName, sourceIndex);
        }
    }

    /**
     * Indexes outside sources are ignored. The click lambda captures the source index; the hover
     * listener set here replaces the one onCreateViewHolder installed from hoverListener.
     */
    public final void bindSource(SourceViewHolder viewHolder, int sourceIndex) {
        if (sourceIndex < 0 || sourceIndex >= sources.size()) {
            return;
        }
        final int index = sourceIndex;

        viewHolder.itemView.setOnClickListener(view -> onItemClickInternal(index, view));
        // 来源数据绑定
        bindSourceItem(viewHolder, sources.get(index), index);
        viewHolder.itemView.setOnHoverListener((v, event) -> {
            return onItemHover(v,event);
        });
    }

    private void onItemClickInternal(int sourceIndex, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, sourceIndex, 1);
        }
    }

    /**
     * The cached bitmap is used only when it exists, is not recycled and
     * HiDiskCommonUtil.copyInProgress is false; otherwise FileDisplayHelper loads the icon later,
     * keyed by the source index.
     */
    public final void loadSourceIcon(SourceViewHolder viewHolder, String pkgName, int sourceIndex) {
        if (TextUtils.isEmpty(pkgName) || pkgName.startsWith("CUSTOM_SOURCE:")) {
            return;
        }
        BitmapDrawable bitmapDrawable = LocalBitmapCache.getInstance().getCacheBitmap(pkgName);
        Bitmap bitmap = null;
        boolean isValid = false;
        if (null != bitmapDrawable) {
            bitmap = bitmapDrawable.getBitmap();
            isValid = null != bitmap && !bitmap.isRecycled();
        }

        if (isValid && !HiDiskCommonUtil.copyInProgress) {
            viewHolder.iconView.setImageBitmap(bitmap);
        } else {
            FileDisplayHelper.loadImageDelayed(sourceIndex, viewHolder.iconView, pkgName);
        }
    }

    /**
     * Handles only the first non-null of pendingPkgName and pendingFolderPath; the break ends the
     * loop after one name whether or not it was found. If found, dataManager selects its row; if
     * not, both pending names are cleared and editRemoveListener is told.
     */
    public final void checkEditState() {
        String[] pendingNames = new String[]{pendingPkgName, pendingFolderPath};
        for (String name : Arrays.asList(pendingNames)) {
            if (name == null) {
                continue;
            }
            if (!selectPackage(name)) {
                pendingPkgName = null;
                pendingFolderPath = null;
                if (editRemoveListener != null) {
                    editRemoveListener.editRemoved();
                }
            }
            break;
        }
    }

    /**
     * Stores the result and the type in fields; because mapIndex returns its input,
     * removeSourceAt(2, bean) works with position 2 unchanged.
     */
    public int mapPosition(int position, int type) {
        mappedPosition = mapIndex(position, type);
        lastOffset = type;
        return mappedPosition;
    }

    /**
     * Clears the edited flag once changes have been handled and sets notifyFlag from the caller's
     * argument.
     */
    public void resetDataChanged(boolean needNotify) {
        this.dataChanged = false;
        notifyFlag = needNotify;
    }

    /**
     * Only stores the flag; rows change their look after notifyObservers or a rebind, while
     * getDividerPaddingStart reads the flag directly.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * 设置排序类型
     */
    public void setSortState(int sortState) {
        this.sortState = sortState;
    }

    /**
     * In split mode, when dataManager has a selected row past the header (first > 0), the
     * adapter's own selectionState is cleared on every bind; holder and position are not used.
     */
    public final void updateSelectionOnBind(RecyclerView.ViewHolder holder, int position) {
        if (LayoutUtils.splitModeEnabled) {
            if (dataManager != null) {
                int first = dataManager.getFirstSelected();
                if (first > 0) {
                    selectionState.clearSelection();
                }
            }
        }
    }

    /**
     * 反序标志位更新
     */
    public void toggleReversed() {
        reversed = !reversed;
    }

    public boolean isReversed() {
        return reversed;
    }

    public boolean isEditMode() {
        return editMode;
    }

    public boolean isNotifyFlag() {
        return notifyFlag;
    }

    public void setNotifyFlag(boolean notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    /**
     * Moves the split-mode focus (and with it the selection) to the row at position; outside split
     * mode nothing changes.
     */
    public void setFocusPosition(int position) {
        if (dataManager != null) {
            // Passes the adapter position straight to updateFocus; with no dataManager set the
            // call is ignored.
            dataManager.updateFocus(position, true, false);
        }
    }

    /**
     * Identity mapping that mapPosition goes through, so a subclass can override it to translate
     * positions.
     */
    public int mapIndex(int index, int offset) {
        return index;
    }

    /**
     * Renumbers sort values before returning the live list itself, not a copy.
     */
    public ArrayList<SourceBean> getSortedSources() {
        refreshSortPositions();
        return sources;
    }

    public void setDataManager(SelectionState dataManager) {
        this.dataManager = dataManager;
    }

    @Override
    public int getDividerPaddingEnd(int groupPosition) {
        // End padding is the same for every group: margin_l plus 12dp.
        return resources.getDimensionPixelSize(DimenResourceIds.margin_l)
                + resources.getDimensionPixelSize(DimenResourceIds.cs_12_dp);
    }

    @Override
    public int getDividerPaddingStart(int groupPosition) {
        return editMode ? editDividerPadding : normalDividerPadding;
    }

    @Override
    public int getGroupId(int position) {
        // Source rows, positions 1 through sourceCount, form card group 1; header and footer get
        // -1 and stay outside the card. With 3 sources, positions 1 to 3 return 1, and positions 0
        // and 4 return -1.
        if (position >= headerCount && position <= sourceCount) {
            return 1;
        } else {
            return -1;
        }
    }

    // 在不同的Position显示不同类型的item页面
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        FileLog.debug(TAG, "onCreateViewHolder,viewType:" + viewType);
        // An unknown view type falls through all branches and yields a null holder.
        if (viewType == TYPE_HEADER) {
            View headerView =
                    LayoutInflater.from(context).inflate(LayoutIds.browser_end_blank, parent, false);
            holder = new HeaderBlankViewHolder(headerView);
        } else if (viewType == TYPE_ITEM) {
            View view = LayoutInflater.from(context).inflate(LayoutIds.quick_access_item, parent, false);
            // hover事件监听
            view.setOnHoverListener(hoverListener);
            hideQuickEditContainer(view);
            SourceViewHolder viewHolder = new SourceViewHolder(view);
            holder = viewHolder;
            // Registering the holder lets notifyObservers refresh its edit-mode controls later.
            observers.add(viewHolder);
        } else if (viewType == TYPE_FOOTER) {
            View footerView =
                    LayoutInflater.from(context).inflate(LayoutIds.browser_end_blank, parent, false);
            holder = new FooterBlankViewHolder(footerView);
        }
        return holder;
    }

    public boolean isDataChanged() {
        return dataChanged;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        FileLog.debug(TAG, "onBindViewHolder,position:" + position);
        if (holder instanceof SourceViewHolder) {
            // Adapter position minus headerCount gives the source index, so position 1 binds
            // sources[0].
            bindSource((SourceViewHolder) holder, position - headerCount);
        }
        updateSelectionOnBind(holder, position);
        // The base card adapter's bind runs last, after the row content has been set.
        super.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Refreshes sourceCount so getItemViewType and getGroupId compare against the current
        // size; 3 sources give a count of 5: header, three items and footer.
        sourceCount = sources.size();
        return footerCount + sourceCount + headerCount;
    }

    /**
     * 获取position类型
     */
    @Override
    public int getItemViewType(int position) {
        int viewType = 0;
        // With headerCount 1, position 0 is the header, 1 through sourceCount are sources and the
        // rest is the footer; for 3 sources that is 0 header, 1 to 3 items and 4 footer.
        if (position < headerCount) {
            viewType = TYPE_HEADER;
        } else if (position <= sourceCount) {
            viewType = TYPE_ITEM;
        } else {
            viewType = TYPE_FOOTER;
        }
        return viewType;
    }

    /**
     * The phone storage root gets a localized name; any other path is named after its last
     * segment, so "/storage/emulated/0/Docs" becomes "Docs" and a path ending in "/" gives an
     * empty name.
     */
    public void addCustomSource(String filePath) {
        SourceBean sourceBean = new SourceBean();
        if (filePath.equals(ConfigConstants.PHONE_STORAGE_PATH)) {
            sourceBean.setDisplayName(context.getString(StringResources.hidisk_my_phone));
        } else {
            String name = filePath.substring(filePath.lastIndexOf("/") + 1);
            sourceBean.setDisplayName(name);
        }
        // 快速访问和DB名字统一
        sourceBean.setPkgName("CUSTOM_SOURCE:" + filePath);
        ArrayList<String> folderList = new ArrayList<String>();
        folderList.add(filePath);
        sourceBean.setSourceFolder(folderList);
        // The sort comes from CustomSourceManager.nextSortPosition and is also recorded in
        // sortOrders under the prefixed pkgName.
        sourceBean.setSort(CustomSourceManager.getInstance().nextSortPosition());
        // list新添加自定义来源，加在来源表首
        sources.add(0, sourceBean);
        CustomSourceManager.getInstance().addSource(sourceBean);
        sortOrders.put(sourceBean.getPkgName(), sourceBean.getSort());
        // 新添加了头部来源
        notifyDataSetChanged();
        // 表明自定义列表有数据改变
        dataChanged = true;
    }

    /**
     * Linear search by pkgName; the first match selects row i + 1 in dataManager. When the package
     * is absent it returns false and leaves the selection alone.
     */
    public final boolean selectPackage(String pkgName) {
        boolean findPackage = false;
        int count = sources.size();
        for (int i = 0; i < count; i++) {
            if (TextUtils.equals(sources.get(i).getPkgName(), pkgName)) {
                findPackage = true;
                // 第零项是表头，所以需要+1
                dataManager.selectOnly(i + 1);
                break;
            }
        }
        return findPackage;
    }

    /**
     * Acts only in split mode. In edit mode a pending package clears dataManager's selection;
     * outside edit mode, checkEditState selects the pending source or drops the pending names.
     */
    public void refreshSelection() {
        if (!LayoutUtils.splitModeEnabled) {
            return;
        }
        if (editMode) {
            if (pendingPkgName != null) {
                dataManager.clearSelection();
            }
        } else {
            checkEditState();
        }
    }

    /**
     * Rebuilds sources from the given beans. It first reports removal of all old source rows
     * starting at position 1, but adds the new rows without item notifications, so updateData
     * follows it with notifyDataSetChanged.
     */
    public final void updateSourceData(ArrayList<SourceBean> sourceBeans) {
        FileLog.info(TAG, "updateSourceData,sourceBeans size:" + sourceBeans.size());
        int removeSize = sources.size();
        sources.clear();
        int size = sourceBeans.size();
        // 第一项是表头，所以position需要+1
        notifyItemRangeRemoved(0 + 1, removeSize);
        for (int i = 0; i < size; i++) {
            boolean needAdd = true;
            SourceBean sourceBean = sourceBeans.get(i);
            String pkgName = sourceBean.getPkgName();
            boolean isInstall = sourceBean.isInstalled();
            // 检验是否存在
            if (isInstall || pkgName.startsWith("CUSTOM_SOURCE:")) {
                int sort = sourceBean.getSort();
                boolean isInstalled = sourceBean.isInstalled();
                int fileNum = sourceBean.getFileNum();
                int isResident = sourceBean.getResident();
                // 未安装、没有文件、resident不为0且没有排序序号时，编辑模式下不显示在来源列表中
                if (!isInstalled && fileNum <= 0 && isResident != 0 && sort == -1) {
                    needAdd = false;
                }
                // Outside edit mode only enabled sources are listed and sortOrders is kept in
                // step: beans A (sort 2) and B (sort -1) give sources [A] and sortOrders {A: 2},
                // with B's entry dropped. In edit mode disabled sources are listed too, so their
                // switches can be turned on, and sortOrders is left as it was.
                if (!editMode) {
                    if (sort != -1) {
                        // 根据sort值是否为-1，判断是否在首页
                        sources.add(sourceBean);
                        sortOrders.put(pkgName, sort);
                    } else {
                        sortOrders.remove(pkgName);
                    }
                } else {
                    if (needAdd) {
                        // 新添加到sources链表
                        sources.add(sourceBean);
                    }
                }
            }
        }
        // 重新设置sourceCount
        sourceCount = sources.size();
        // Runs after sourceCount is updated, so selectPackage searches the new list.
        refreshSelection();
    }

    /**
     * Same filtering as updateSourceData, followed by a full rebind of every row.
     */
    public final void updateData(ArrayList<SourceBean> sourceBeans) {
        FileLog.info(TAG, "updateData,sourceBeans size:" + sourceBeans.size());
        updateSourceData(sourceBeans);
        notifyDataSetChanged();
    }

    public ArrayList<SourceBean> getSources() {
        return sources;
    }

    /**
     * Overwrites each bean's sort from sortOrders, or -1 when the package has no entry. It then
     * sorts the given list in place with SourceBean's natural ordering and returns that same list;
     * null or empty input returns a new empty list.
     */
    public ArrayList<SourceBean> applySortOrder(ArrayList<SourceBean> beans) {
        if (beans == null || beans.isEmpty()) {
            return new ArrayList<SourceBean>();
        }
        for (int i = 0; i < beans.size(); ++i) {
            SourceBean sourceBean = beans.get(i);
            if (sourceBean == null) {
                continue;
            }
            String pkgName = sourceBean.getPkgName();
            if (sortOrders.containsKey(pkgName)) {
                int sort = sortOrders.get(pkgName).intValue();
                sourceBean.setSort(sort);
            } else {
                sourceBean.setSort(-1);
            }
        }
        Collections.sort(beans);
        return beans;
    }

    /**
     * src and dest are adapter positions. dataChanged is set before the checks, so it turns true
     * even when the move is a no-op or out of range.
     */
    public void moveItem(int src, int dest) {
        dataChanged = true;
        src -= headerCount;
        dest -= headerCount;
        if (src == dest) {
            return;
        }
        if ((sources.size() <= src) || (sources.size() <= dest)) {
            return;
        }
        // Adjacent swaps shift the moved item one slot at a time while the others keep their
        // order: moving list index 0 to 2 in [A, B, C] swaps (0,1) and then (1,2), giving [B, C,
        // A].
        if (src < dest) {
            for (int i = src; i < dest; i++) {
                Collections.swap(sources, i, i + 1);
            }
        } else {
            for (int i = src; i > dest; i--) {
                Collections.swap(sources, i, i - 1);
            }
        }
        // 列表拖拽重新排序
        ReportUtil.reportViewMode(4);
        // Notified with adapter positions by adding the header back; refreshSortPositions then
        // renumbers the enabled sources to the new order.
        notifyItemMoved(src + headerCount, dest + headerCount);
        // 重新刷新顺序
        refreshSortPositions();
    }

    /**
     * Returns the first view found among the detail layout, item content and content layout, or
     * else the root itself.
     */
    public final View findClickableChild(View itemRootView) {
        List<Integer> candidates = Arrays.asList(ResourceIds.layout_file_detail, ResourceIds.item_content, ResourceIds.content_layout);
        for (int id : candidates) {
            View candView = itemRootView.findViewById(id);
            if (candView != null) {
                return candView;
            }
        }
        return itemRootView;
    }


    /**
     * Blank footer row whose height is set to the navigation bar height, but only when the blank
     * view has RelativeLayout params.
     */
    public class FooterBlankViewHolder extends RecyclerView.ViewHolder {
        public View blankView;

        public FooterBlankViewHolder(View itemView) {
            super(itemView);
            blankView = ViewUtil.findChildView(itemView, ResourceIds.browser_foot_blank_view);

            if (blankView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams footerParam = (RelativeLayout.LayoutParams) blankView.getLayoutParams();
                footerParam.height = HiDiskCommonUtil.getNavigationBarHeight(context);
                blankView.setLayoutParams(footerParam);
            }
        }
    }

    /**
     * Blank header row using the same view id as the footer, with its height set to 12dp under the
     * same RelativeLayout params condition.
     */
    public class HeaderBlankViewHolder extends RecyclerView.ViewHolder {
        public View blankView;

        public HeaderBlankViewHolder(View itemView) {
            super(itemView);
            blankView = ViewUtil.findChildView(itemView, ResourceIds.browser_foot_blank_view);

            if (blankView.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
                RelativeLayout.LayoutParams footerParam = (RelativeLayout.LayoutParams) blankView.getLayoutParams();
                // 表头空出大小
                footerParam.height = HiDiskCommonUtil.dpToPxForAppContext(12);
                blankView.setLayoutParams(footerParam);
            }
        }
    }

    /**
     * 表格数据
     */
    public class SourceViewHolder extends RecyclerView.ViewHolder implements Observerable {

        public HwImageView iconView;

        public HwTextView nameView;

        public HwImageView moreView;

        public HwImageView quickAccessImage;

        // 编辑模式展示的开关
        public HwSwitch switchView;

        public HwButton removeButton;

        public View contentView;

        /**
         * Looks up every row control once; the icon margin is zeroed here when the adapter is not
         * in edit mode at creation.
         */
        public SourceViewHolder(View view) {
            super(view);
            iconView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.app_folder_img);
            nameView = (HwTextView) ViewUtil.findChildView(view, ResourceIds.app_folder_name);
            moreView = (HwImageView) ViewUtil.findChildView(view, ResourceIds.three);
            quickAccessImage = (HwImageView) ViewUtil.findChildView(view, ResourceIds.quick_access_image);
            switchView = (HwSwitch) ViewUtil.findChildView(view, ResourceIds.quick_access_switch);
            removeButton = (HwButton) ViewUtil.findChildView(view, ResourceIds.remove_source);
            contentView = ViewUtil.findChildView(view, ResourceIds.item_content);
            // 非编辑模式下调整图标起始边距
            adjustIconMargin();
        }

        /**
         * Edit mode shows the drag handle and switch, hides the quick access image and installs a
         * new touch listener on each bind; it leaves the remove button to bindSourceItem, which
         * decides per source. Normal mode hides all edit controls, including the remove button,
         * and zeroes the icon margin.
         */
        public void bindEditState() {
            if (editMode) {
                moreView.setVisibility(View.VISIBLE);
                // 编辑模式
                switchView.setVisibility(View.VISIBLE);
                quickAccessImage.setVisibility(View.GONE);
                // 编辑模式下，排序图标触摸时通知排序
                moreView.setOnTouchListener(new SortTouchListener(this));
            } else {
                moreView.setVisibility(View.GONE);
                switchView.setVisibility(View.GONE);
                quickAccessImage.setVisibility(View.VISIBLE);
                removeButton.setVisibility(View.GONE);
                // 非编辑模式下调整图标起始边距
                adjustIconMargin();
            }
        }

        @Override
        public void onChanged(BrowserStateListener stateListener) {
            bindEditState();
        }

        /**
         * 非编辑模式下将图标的起始边距置为0
         */
        public final void adjustIconMargin() {
            // The margin is changed only when the icon sits in a LinearLayout, since only those
            // params are cast.
            if (editMode) {
                return;
            }
            if (iconView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                params.setMarginStart(0);
                iconView.setLayoutParams(params);
            }
        }
    }

    /**
     * Holds the bean and package of the row it was bound with, so a toggle always acts on that
     * source.
     */
    public class SourceCheckedListener implements CompoundButton.OnCheckedChangeListener {

        public SourceBean bean;

        public String pkgName;

        public SourceCheckedListener(SourceBean bean, String pkgName) {
            this.bean = bean;
            this.pkgName = pkgName;
        }

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            dataChanged = true;
            // 遍历获取该来源所处位置，找不到时为0
            int sortIndex = 0;
            for (int i = 0; i < sources.size(); i++) {
                if (sources.get(i).getPkgName().equals(pkgName)) {
                    sortIndex = i;
                    break;
                }
            }
            ReportUtil.reportViewMode(isChecked ? 3 : 2);
            // 修改表格排序
            if (bean.getPkgName().startsWith("CUSTOM_SOURCE:")) {
                // 校验自建文件夹路径是否存在
                String folderPath = bean.getSourceFolder().get(0);
                boolean isFolderExist = PathUtils.isValidPath(folderPath);
                if (!isFolderExist) {
                    ToastUtil.showToastResInContext(context, StringResources.hidisk_operate_source_exception);
                    removeSource(bean);
                    return;
                }
            }
            // Switching on gives sort = list index + 1, so the third row gets sort 3; switching
            // off sets -1 and stamps lastFileTime in epoch seconds. sortOrders is not updated
            // here.
            if (isChecked) {
                bean.setSort(sortIndex + 1);
            } else {
                bean.setSort(-1);
                bean.setLastFileTime(System.currentTimeMillis() / 1000);
            }
            // Writes the bean back at the index found above.
            sources.set(sortIndex, bean);
            if (sortState < 0) {
                // 自定义表格排序
                sortState = 1;
            }
        }
    }

    public class SortTouchListener implements View.OnTouchListener {
        public SourceViewHolder mHolder;

        public SortTouchListener(SourceViewHolder holder) {
            mHolder = holder;
        }

        /**
         * Forwards every touch on the drag handle, including moves and releases, and returns false
         * so the handle's own handling continues.
         */
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            // 返回false，不消费触摸事件
            if (itemClickListener != null) {
                itemClickListener.sortImageTouchEvent(this.mHolder);
            }
            return false;
        }
    }
}
