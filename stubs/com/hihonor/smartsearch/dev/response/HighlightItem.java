/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * where a search keyword was found in a field's text.
 */
package com.hihonor.smartsearch.dev.response;

import java.io.Serializable;

public class HighlightItem implements Serializable {
    private static final long serialVersionUID = 0L;

    private int startOffset;

    private int endOffset;

    public HighlightItem(int startOffset, int endOffset) {
        this.startOffset = startOffset;
        this.endOffset = endOffset;
    }

    public int getStartOffset() {
        return startOffset;
    }

    public int getEndOffset() {
        return endOffset;
    }
}
