/*
 * Plain data for one menu entry: an index, a max value, a display name, a selected state, an extra
 * flag, a GroupType and an optional per-item click listener, with getters and two setters over
 * public fields.
 */
package com.hihonor.honorcloud.view.fragment.menu;

public class MoreItem {
    /**
     * No constructor sets this, so it stays null until setClickListener is called.
     */
    public MoreGroupInter.OnMoreMenuItemClickListener clickListener;
    public MoreGroupInter.GroupType type;

    public int index;
    public int max;
    public String menuName;
    public boolean selected;
    public boolean flag;

    /**
     * Delegates to the five-argument form with selected false; flag also stays false, because that
     * form never assigns it.
     */
    public MoreItem(int index, int max, String menuName, MoreGroupInter.GroupType type) {
        this(index, max, menuName, false, type);
    }

    public MoreItem(int index, int max, String menuName, boolean selected, MoreGroupInter.GroupType type) {
        this.index = index;
        this.max = max;
        this.menuName = menuName;
        this.selected = selected;
        this.type = type;
    }

    /**
     * The only constructor that sets flag; the other assignments repeat the five-argument form.
     */
    public MoreItem(int index, int max, String menuName, boolean selected, boolean flag, MoreGroupInter.GroupType type) {
        this.index = index;
        this.max = max;
        this.menuName = menuName;
        this.selected = selected;
        this.type = type;
        this.flag = flag;
    }

    public int getIndex() {
        return index;
    }

    public int getMax() {
        return max;
    }

    public String getMenuName() {
        return menuName;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isFlag() {
        return flag;
    }

    @Override
    public String toString() {
        // Leaves out flag and clickListener, so two items that differ only in those fields print
        // the same text.
        return "MoreItem{" +
                "mIndex=" + index +
                ", mMax=" + max +
                ", mMenuName='" + menuName + '\'' +
                ", mSelected=" + selected +
                ", mType=" + type +
                '}';
    }

    public void setClickListener(MoreGroupInter.OnMoreMenuItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public MoreGroupInter.OnMoreMenuItemClickListener getClickListener() {
        return clickListener;
    }

    public MoreGroupInter.GroupType getType() {
        return type;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
