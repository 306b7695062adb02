/*
 * A checkable list entry with a name, content text and flags for checked state and whether it is
 * an app. It sorts by name under the default locale's collation rules.
 */
package com.hihonor.honorcloud.common.model.been;

import java.text.Collator;
import java.util.Locale;
import java.util.Objects;

public class ShieldApp implements Comparable<ShieldApp> {
    public String name;
    public String shieldContent;
    public boolean mIsChecked;
    public boolean mIsApp;
    /**
     * Created once when the class loads and shared by every instance. Sorting keeps the locale
     * that was the default at that moment.
     */
    private static Collator collator = Collator.getInstance(Locale.getDefault());

    public void setChecked(boolean isChecked) {
        this.mIsChecked = isChecked;
    }

    public boolean isChecked() {
        return mIsChecked;
    }

    @Override
    public int compareTo(ShieldApp another) {
        // A null name compares as an empty string, so it sorts alongside other empty names rather
        // than throwing.
        String thisName = this.name == null ? "" : this.name;
        String anotherName = another.name == null ? "" : another.name;
        return collator.compare(thisName, anotherName);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        ShieldApp shieldApp = (ShieldApp) o;
        // Includes mIsChecked, so checking or unchecking an entry changes both its equality and
        // its hash.
        return mIsChecked == shieldApp.mIsChecked && mIsApp == shieldApp.mIsApp
                && Objects.equals(name, shieldApp.name)
                && Objects.equals(shieldContent, shieldApp.shieldContent);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, shieldContent, mIsChecked, mIsApp);
    }
}
