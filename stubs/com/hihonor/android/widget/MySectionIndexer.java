// Stand-in for the vendor MySectionIndexer: a SectionIndexer over section labels and the number of
// rows in each section, in list order.
package com.hihonor.android.widget;

import android.widget.SectionIndexer;

public class MySectionIndexer implements SectionIndexer {
    private final String[] sections;
    private final int[] positions;
    private final int count;

    public MySectionIndexer(String[] sections, int[] counts) {
        this.sections = sections;
        this.positions = new int[counts.length];
        int position = 0;
        for (int i = 0; i < counts.length; i++) {
            positions[i] = position;
            position += counts[i];
        }
        this.count = position;
    }

    @Override
    public Object[] getSections() {
        return sections;
    }

    @Override
    public int getPositionForSection(int section) {
        if (section < 0 || section >= positions.length) {
            return -1;
        }
        return positions[section];
    }

    @Override
    public int getSectionForPosition(int position) {
        if (position < 0 || position >= count) {
            return -1;
        }
        // The last section starting at or before the row holds it (empty sections are skipped).
        for (int i = positions.length - 1; i >= 0; i--) {
            if (positions[i] <= position) {
                return i;
            }
        }
        return -1;
    }
}
