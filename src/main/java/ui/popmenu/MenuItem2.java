/*
 * Holds one popup menu row: its label text and whether it is checked, with the one-argument
 * constructor always starting the row unchecked.
 */
package ui.popmenu;

public class MenuItem2 {
    public String label;

    public boolean checked;

    public MenuItem2(String label, boolean check) {
        this.label = label;
        this.checked = check;
    }

    public MenuItem2(String label) {
        this(label, false);
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
