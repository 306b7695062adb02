package filecache;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;

/**
 * Count for one category. total is set only by the four-argument constructor, stays 0 otherwise,
 * and has no getter.
 */
public class CategoryItem {
    public CategoryEnum category;
    public int categoryId;
    public int count;
    public int total;

    public CategoryItem(int i, int i2, CategoryEnum categoryEnum) {
        this.categoryId = i;
        this.count = i2;
        this.category = categoryEnum;
    }

    public CategoryItem(int i, int i2, CategoryEnum categoryEnum, int i3) {
        this.categoryId = i;
        this.count = i2;
        this.category = categoryEnum;
        this.total = i3;
    }

    public CategoryEnum getCategory() {
        return this.category;
    }

    public int getCount() {
        return this.count;
    }

    public int getCategoryId() {
        return this.categoryId;
    }
}
