/*
 * Abstract base for a menu group: it holds the items, an optional title and one click listener,
 * and subclasses supply the GroupType and selection flags required by MoreGroupInter. Each
 * constructor builds a new list, one holding a single item and the other a copy of the given
 * items.
 */
package com.hihonor.honorcloud.view.fragment.menu;

import java.util.ArrayList;

public abstract class MoreGroupBase implements MoreGroupInter {
    public String groupTitle;
    public ArrayList<MoreItem> list;
    public OnMoreMenuItemClickListener onMoreMenuItemClickListener;

    public MoreGroupBase(MoreItem moreItem, OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        list = new ArrayList<>();
        list.clear();
        list.add(moreItem);
        this.onMoreMenuItemClickListener = onMoreMenuItemClickListener;
    }

    public MoreGroupBase(ArrayList<MoreItem> list, OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        this.list = new ArrayList<>();
        this.list.clear();
        this.list.addAll(list);
        this.onMoreMenuItemClickListener = onMoreMenuItemClickListener;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    @Override
    public ArrayList<MoreItem> getList() {
        return list;
    }

    @Override
    public int getNum() {
        return list.size();
    }

    /**
     * Unlike the constructors, this keeps the caller's list itself, so later changes to that list
     * show in the group, and a null list makes getNum and getSingleItem throw.
     */
    public void setList(ArrayList<MoreItem> list) {
        this.list = list;
    }

    /**
     * Returns the first item, or null when the list is empty, so a SingleItemGroup yields the item
     * it was built with.
     */
    public MoreItem getSingleItem() {
        if (list.size() > 0) {
            return list.get(0);
        } else {
            return null;
        }
    }

    public OnMoreMenuItemClickListener getOnMoreMenuItemClickListener() {
        return onMoreMenuItemClickListener;
    }

    public void setOnMoreMenuItemClickListener(OnMoreMenuItemClickListener onMoreMenuItemClickListener) {
        this.onMoreMenuItemClickListener = onMoreMenuItemClickListener;
    }
}
