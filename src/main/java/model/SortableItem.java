/*
 * Named list item that sorts by name with a locale-aware collator, plus a description and selected
 * and hidden flags. Ordering uses only the name, while equals and hashCode use all four fields, so
 * two items can compare as 0 and still be unequal.
 */
package model;

import java.text.Collator;
import java.util.Locale;
import java.util.Objects;

public class SortableItem implements Comparable<SortableItem>{
    /**
     * Created once at class load from the default locale; a later locale change does not affect
     * it.
     */
    public static Collator collator;
    static {
        Locale defaultLocale = Locale.getDefault();
        collator = Collator.getInstance(defaultLocale);
    }

    public String name;
    public String description;
    public boolean selected;
    public boolean hidden;

    @Override
    public int compareTo(SortableItem other) {
        // A null name compares as the empty string, so null and empty names tie.
        String key1 = name == null ? "" : name;
        String key2 = other.name == null ? "" : other.name;

        return collator.compare(key1, key2);
    }

    /**
     * <p>isSelected.</p>
     *
     * @return a boolean.
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * <p>Setter for the field <code>selected</code>.</p>
     *
     * @param selected a boolean.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /** {@inheritDoc} */
    @SuppressWarnings("checkstyle:NeedBraces")
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        SortableItem that = (SortableItem) o;
        // selected is part of equality, so toggling it changes equals and hashCode; this matters
        // when items are kept in hashed collections.
        return selected == that.selected
            && hidden == that.hidden
            && Objects.equals(name, that.name)
            && Objects.equals(description, that.description);
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        return Objects.hash(name, description, selected, hidden);
    }
}
