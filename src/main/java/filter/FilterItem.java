/*
 * Mutable model for one filter option that holds an icon, label, tag, description and selection
 * flag, and only stores and returns what its setters receive. The selected flag starts false.
 * Description can be set but has no getter here.
 */
package filter;

import android.graphics.drawable.Drawable;

public class FilterItem {
    public Drawable icon;
    public String label;
    public String tag;
    public String description;
    public boolean selected = false;

    public Drawable getIcon() {
        return icon;
    }

    public String getLabel() {
        return label;
    }

    public String getTag() {
        return tag;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
