/*
 * Mutable state for one list row: title, position and the editable, selected and visible flags,
 * all zero, false or null until a setter runs. editable has a setter but no getter, so readers use
 * the public field.
 */
package app.cloudfile;

public class ListItemState {
    public String title;
    public boolean editable;
    public int position;
    public boolean selected;
    public boolean visible;

    public String getTitle() {
        return title;
    }

    public int getPosition() {
        return position;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPosition(int position) {
        this.position = position;
    }


    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
