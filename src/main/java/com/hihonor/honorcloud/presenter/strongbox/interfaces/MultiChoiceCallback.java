/*
 * Single callback reporting the selected item count after a change.
 */
package com.hihonor.honorcloud.presenter.strongbox.interfaces;

public interface MultiChoiceCallback {
    void onItemSelectedChange(int count);
}
