package app.cloudfile;

/**
 * to encapsulate the value of item, such as:
 * the icon path, title , order and total count of this item
 */
public class ItemInfo {

    public String title;
    public String summary;
    /**
     * sortOrder and iconPath have setters only, so reads go through the public fields; unset
     * counts stay 0.
     */
    public int sortOrder;
    public String iconPath;
    public int totalCount;

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
