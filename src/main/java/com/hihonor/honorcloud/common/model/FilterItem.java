/*
 * Mutable bean for one filter option: a label, three flags (selected, belongs to types, shield)
 * and an integer index, all set and read through plain accessors with no checks. Until they are
 * set, the flags are false, the index is 0 and the label is null.
 */
package com.hihonor.honorcloud.common.model;

public class FilterItem
{
    /* 名称 */
    private String filterItem;
    
    private boolean isSelected;
    
    private boolean isBelongToTypes;
    
    private boolean isShield;
    
    private int index;
    
    public void setIndex(int index)
    {
        this.index = index;
    }
    
    public int getIndex()
    {
        return index;
    }
    
    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }
    
    public void setShield(boolean isShield)
    {
        this.isShield = isShield;
    }
    
    public boolean isSelected()
    {
        return isSelected;
    }
    
    public boolean isBelongToTypes()
    {
        return isBelongToTypes;
    }
    
    public boolean isShield()
    {
        return isShield;
    }
    
    public void setBelongToTypes(boolean isBelongToTypes)
    {
        this.isBelongToTypes = isBelongToTypes;
    }
    
    public String getFilterItem()
    {
        return filterItem;
    }
    
    public void setFilterItem(String filterItem)
    {
        this.filterItem = filterItem;
    }
    
}
