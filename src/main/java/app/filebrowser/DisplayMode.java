/*
 * Holds one display setting: a numeric mode plus span count, icon size, padding and a label, all
 * set by the constructor and left public and mutable. The boolean helpers only test the mode
 * number, except hasIconRes; isVideo repeats the mode-4 test of isMode4, and isImage repeats the
 * mode-6 test of isMode6.
 */
package app.filebrowser;

public final class DisplayMode {
    public int spanCount;

    public int padding;

    public String label;

    public int iconSize;

    public int mode;

    public DisplayMode(int mode, int spanCount, int iconSize, int padding, String label) {
        this.mode = mode;
        this.spanCount = spanCount;
        this.iconSize = iconSize;
        this.padding = padding;
        this.label = label;
    }

    public int getSpanCount() {
        return spanCount;
    }

    public int getPadding() {
        return padding;
    }

    public String getLabel() {
        return label;
    }

    public int getIconSize() {
        return iconSize;
    }

    public boolean isMode5() {
        return mode == 5;
    }

    public boolean isMode6() {
        return mode == 6;
    }

    public boolean isMode4Or5Or6() {
        return mode == 5 || mode == 4 || mode == 6;
    }

    public boolean isMode4() {
        return mode == 4;
    }

    /**
     * True whenever iconSize is nonzero, whatever the mode.
     */
    public boolean hasIconRes() {
        return iconSize != 0;
    }

    public boolean isVideo() {
        return mode == 4;
    }

    public boolean isImage() {
        return mode == 6;
    }
}
