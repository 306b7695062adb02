/*
 * Bundles a title resource id, an icon id and a CategoryEnum value into one item; the constructor
 * sets all three and the setters may change each afterwards.
 */
package com.hihonor.honorcloud.model.file.been;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;

public class CategoryGridItem {

    private int titleResId;
    private int iconId;
    private CategoryEnum categoryEnum;

    public CategoryGridItem(int titleResId, int iconId, CategoryEnum categoryEnum) {
        // The explicit super() only runs Object's constructor and changes nothing.
        super();
        this.titleResId = titleResId;
        this.iconId = iconId;
        this.categoryEnum = categoryEnum;
    }

    public int getTitleResId() {
        return titleResId;
    }

    public void setTitleResId(int titleResId) {
        this.titleResId = titleResId;
    }

    public int getIconId() {
        return iconId;
    }

    public void setIconId(int iconId) {
        this.iconId = iconId;
    }

    public CategoryEnum getCategoryEnum() {
        return categoryEnum;
    }

    public void setCategoryEnum(CategoryEnum categoryEnum) {
        this.categoryEnum = categoryEnum;
    }

}
