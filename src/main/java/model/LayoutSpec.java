package model;

/**
 * The layout that SpanLayoutHelper computes for a file grid or list: how many items a row holds,
 * the gap between them and the width of one item, in pixels.
 */
public class LayoutSpec {
    private int spanCount;

    private int spacing;

    private int itemWidth;

    public int getSpanCount() {
        return spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    public int getSpacing() {
        return spacing;
    }

    public void setSpacing(int spacing) {
        this.spacing = spacing;
    }

    public int getItemWidth() {
        return itemWidth;
    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }
}
