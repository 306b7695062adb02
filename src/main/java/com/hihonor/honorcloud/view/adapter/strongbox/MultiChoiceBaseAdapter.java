/*
 * Abstract BaseAdapter whose multi-choice behaviour, click mode, action mode, callbacks and saved
 * state all live in one MultiChoiceHelper. That helper is built from this adapter and restored
 * from the Bundle in the constructor. getView runs a fixed pipeline: the subclass's getItemView
 * builds the row, UIUtil updates its background from dataManager, focus is taken away from the row
 * and its children, and choiceHelper returns the view actually shown. The adapter's context comes
 * from choiceHelper, so getView depends on the helper for resources. setAdapterView attaches
 * choiceHelper to the list that displays this adapter.
 */
package com.hihonor.honorcloud.view.adapter.strongbox;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.hihonor.honorcloud.presenter.strongbox.interfaces.IMultiChoiceAdapter;
import com.hihonor.honorcloud.presenter.strongbox.interfaces.MultiChoiceCallback;

import app.select.SelectionState;

import app.view.ViewUtil;

import java.util.Set;

import app.util3.UIUtil;

import app.filemodel.PickMode;

import app.strongbox.view.MultiChoiceHelper;

/**
 * <p>
 * 表项选择模式用都可以对在编辑模式下表项选择的时候进行设置->{@link #setItemClickPolicy(PickMode)}。
 * <p>
 * 
 */
public abstract class MultiChoiceBaseAdapter extends BaseAdapter implements IMultiChoiceAdapter {
    /**
     * Only stored and read back through setScrolling and isScrolling here.
     */
    public boolean scrolling = false;
    /**
     * 多选帮助类
     */
    public MultiChoiceHelper choiceHelper;
    /**
     * 数据
     */
    public SelectionState dataManager;
    
    /**
     * Constructor
     * 
     * @param savedInstanceState
     *            savedInstanceState
     */
    public MultiChoiceBaseAdapter(Bundle savedInstanceState) {
        // The helper is created before restoreState so the saved state can be read into it. A
        // subclass constructor body runs only after both steps.
        choiceHelper = new MultiChoiceHelper(this);
        
        choiceHelper.restoreState(savedInstanceState);
    }
    
    /**
     * 根据指定定位回call the item View，此方法最好不要override
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = getItemView(position, convertView, parent);
        
        // Runs after getItemView, so the background is updated on the final row view, including a
        // recycled one.
        UIUtil.updateItemBackground(dataManager, getContext().getResources(), position, convertView);
        
        // Runs on every bind, so a recycled row is reset to non-focusable each time.
        disableDefaultFocus(convertView);
        
        // The view shown in the list is the one choiceHelper returns for this position, not
        // necessarily convertView.
        return choiceHelper.getView(position, convertView);
    }
    
    @Override
    public void setAdapterView(final AdapterView<? super BaseAdapter> adapterView) {
        choiceHelper.attach(adapterView);
    }
    
    /**
     * 清除所有选中的项
     */
    public void clearAllCheckedItems() {
        choiceHelper.clearSelectedIds();
    }
    
    public void disableDefaultFocus(View convertView) {
        // For a container, FOCUS_BLOCK_DESCENDANTS keeps every child from taking focus and the
        // focus highlight is turned off. In both cases the row itself is then made non-focusable.
        if (convertView instanceof ViewGroup) {
            ((ViewGroup) convertView).setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            ViewUtil.disableFocusHighlight(convertView);
 
        }
        convertView.setFocusable(false);
    }
    
    @Override
    public int getCheckedItemCount() {
        return choiceHelper.getSelectedCount();
    }
    
    @Override
    public Set<Long> getCheckedItems() {
        return choiceHelper.getSelectedIds();
    }
    
    public MultiChoiceHelper getChoiceHelper() {
        return choiceHelper;
    }
    
    public Context getContext() {
        // The context is read from choiceHelper, not from a parent view.
        return choiceHelper.getContext();
    }
    
    /**
     * 获取表项的选择模式
     * 
     * @see #setItemClickPolicy(PickMode)
     * 
     * @return 当前表项的点击模式
     */
    public PickMode getItemClickPolicy() {
        return choiceHelper.getClickMode();
    }
    
    /**
     * 获取当前的MultiChoiceCallback实例
     * 
     * @return MultiChoiceCallback 当前的实例
     */
    public MultiChoiceCallback getMultiCallBack() {
        return choiceHelper.getCallback();
    }
    
    /**
     * to save data
     * 
     * @param savedInstanceState savedInstanceState
     */
    @Override
    public void save(Bundle savedInstanceState) {
        choiceHelper.saveState(savedInstanceState);
    }
    
    /**
     * 设置所有项都被选中
     */
    public void setAllItemChecked() {
        choiceHelper.selectAll();
    }
    
    /**
     * AbsBoxFileViewAdapter overrides only the no-argument setAllItemChecked, so in that subclass
     * this overload still goes through choiceHelper.
     */
    public void setAllItemChecked(Set<Long> ids) {
        choiceHelper.selectAllExcept(ids);
    }
    
    
    /**
     * 取消选中所有项
     */
    public void setAllItemUnChecked() {
        choiceHelper.clearSelection();
    }
    
    /**
     * As with setAllItemChecked, this overload is not replaced by AbsBoxFileViewAdapter and keeps
     * using choiceHelper.
     */
    public void setAllItemUnChecked(Set<Long> ids) {
        choiceHelper.clearSelectionExcept(ids);
    }
    
    /**
     * setDataManager
     * 
     */
    public void setDataManager(SelectionState dataManager) {
        this.dataManager = dataManager;
    }
    
    /**
     * 忽略长按方法
     * 
     * @param ingnore ingnore
     */
    public void setIgnoreLongClick(boolean ingnore) {
        // The given flag is passed straight to setLongClickEnabled, and isIgnoreLongClick returns
        // that same helper value, so the getter sees exactly what was last set here.
        choiceHelper.setLongClickEnabled(ingnore);
    }
    
    /**
     * 设置第position个项是否被选中
     */
    @Override
    public void setItemChecked(long position, boolean value) {
        // Default selection by position goes through choiceHelper. AbsBoxFileViewAdapter replaces
        // this with its own checkedFiles list.
        choiceHelper.setSelected(position, value);
    }
    
    @Override
    public boolean isChecked(long position) {
        return choiceHelper.isSelected(position);
    }
    
    @Override
    public boolean isItemCheckable(int position) {
        // By default every row is checkable. Subclasses narrow this, as AbsBoxFileViewAdapter does
        // with curMode.
        return true;
    }
    
    /**
     * 设置指定的点击模式
     * 
     * @see PickMode
     * 
     * @param mode 点击模式
     */
    public void setItemClickPolicy(PickMode mode) {
        choiceHelper.setClickMode(mode);
    }
    
    /**
     * 设置指定的MultiChoiceCallback
     * 
     * @param multiChoiceListener MultiChoiceCallback
     */
    public void setMultiCallBack(MultiChoiceCallback multiChoiceListener) {
        choiceHelper.setCallback(multiChoiceListener);
    }
    
    @Override
    public void setOnItemClickListener(AdapterView.OnItemClickListener l) {
        choiceHelper.setOnItemClickListener(l);
    }
    
    public void setOnItemLongClickListener(AdapterView.OnItemLongClickListener l) {
        choiceHelper.setOnItemLongClickListener(l);
    }
    
    public void setScrolling(boolean isScrolling) {
        this.scrolling = isScrolling;
    }
    
    /**
     * 设置是否开启多选模式
     * 
     * @param startMultiMode true to start, false to stop
     * 
     */
    public void setStartMultiMode(boolean startMultiMode) {
        // true starts and false stops the helper's action mode, and isStartMultiMode reads it
        // back.
        choiceHelper.setActionMode(startMultiMode);
    }
    
    public boolean isStartMultiMode() {
        return choiceHelper.isActionMode();
    }
    
    public boolean isScrolling() {
        return scrolling;
    }
    
    public boolean isIgnoreLongClick() {
        return choiceHelper.isLongClickEnabled();
    }
    
    /**
     * Subclasses build or reuse the row here, and getView then decorates it. It must return a
     * non-null view, since disableDefaultFocus calls setFocusable on the result.
     */
    abstract public View getItemView(int position, View convertView, ViewGroup parent);
}
