/*
 * Holds a category's id, enum value and item count, with an optional total set only by the
 * four-argument constructor.
 */
package filecache;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;

public class CategoryItem {
    public CategoryEnum category;
    public int categoryId;
    public int count;
    /**
     * Left at 0 by the three-argument constructor and has no getter, so it is read only through
     * the public field.
     */
    public int total;

    public CategoryItem(int categoryId, int count, CategoryEnum categoryEnum) {
        this.categoryId = categoryId;
        this.count = count;
        this.category = categoryEnum;
    }

    public CategoryItem(int categoryId, int count, CategoryEnum categoryEnum, int total) {
        this.categoryId = categoryId;
        this.count = count;
        this.category = categoryEnum;
        this.total = total;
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
