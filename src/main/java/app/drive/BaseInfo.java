/*
 * Mutable holder for a label and an integer index; describe always returns an empty string and
 * getNode always returns null.
 */
package app.drive;

public class BaseInfo {
    public String label;

    public int index;

    public int getIndex() {
        return index;
    }

    public class Node {
    }

    public String describe() {
        getNode();
        return "";
    }

    public String getLabel() {
        return label;
    }

    public void setIndex(int i) {
        index = i;
    }

    public void setLabel(String string) {
        label = string;
    }

    public Node getNode() {
        return null;
    }
}
