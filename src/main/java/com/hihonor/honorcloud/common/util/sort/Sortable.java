/*
 * Exposes a mutable sort name and integer sort position through paired getters and setters.
 */
package com.hihonor.honorcloud.common.util.sort;

public interface Sortable {
    void setSortName(String sortName);

    void setSortPosition(int sortPosition);

    String getSortName();

    int getSortPosition();
}
