package app.preference;

/**
 * The backgrounds of a list item: normal, focused (selected by keys) and hovered. The normal
 * background is the item's id, the key under which ItemSelectorRegistry finds it.
 */
public class ItemSelector {
    private final int normalBackground;
    private final int focusBackground;
    private final int hoverBackground;

    public ItemSelector(int normalBackground, int focusBackground, int hoverBackground) {
        this.normalBackground = normalBackground;
        this.focusBackground = focusBackground;
        this.hoverBackground = hoverBackground;
    }

    public int getId() {
        return normalBackground;
    }

    public int getNormalBackground() {
        return normalBackground;
    }

    public int getFocusBackground() {
        return focusBackground;
    }

    public int getHoverBackground() {
        return hoverBackground;
    }

    /** Backgrounds of a popup item at the top, at the bottom and alone; 0 when not set. */
    private int topCorner;
    private int bottomCorner;
    private int fullCorner;

    public void setCornerDrawables(int topCorner, int bottomCorner, int fullCorner) {
        this.topCorner = topCorner;
        this.bottomCorner = bottomCorner;
        this.fullCorner = fullCorner;
    }

    public int getTopCorner() {
        return topCorner;
    }

    public int getBottomCorner() {
        return bottomCorner;
    }

    public int getFullCorner() {
        return fullCorner;
    }
}
