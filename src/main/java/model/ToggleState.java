/*
 * Mutable holder for a name and expanded and selected flags, with plain getters and setters.
 */
package model;

public class ToggleState {

    public String name;
    public boolean expanded;
    public boolean selected;

    public String getName() {return name;}

    public boolean getSelected() {return selected;}

    public boolean getExpanded() {return expanded;}

    public void setSelected(boolean b) {selected = b;}

    public void setExpanded(boolean b) {expanded = b;}

    public void setName(String s) {name = s;}
}
