package com.hihonor.honorcloud.common.util.sort;

/**
 * Exposes a name and a position that sorting code can read and write.
 */
public interface Sortable {
    void setSortName(String str);

    void setSortPosition(int i);

    String getSortName();

    int getSortPosition();
}
