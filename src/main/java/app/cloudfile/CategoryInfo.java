/*
 * Pairs a CategoryEnum value with a keyword; the one-argument constructor leaves the keyword empty
 * rather than null.
 */
package app.cloudfile;

import com.hihonor.honorcloud.common.model.enums.CategoryEnum;

/**
 * A category with an optional keyword.
 */
public class CategoryInfo {
    public CategoryEnum category;
    public String keyword = "";

    public CategoryInfo(CategoryEnum category){
        this.category = category;
    }
    public CategoryInfo(CategoryEnum category, String keyword){
        this.category = category;
        this.keyword = keyword;
    }

}
