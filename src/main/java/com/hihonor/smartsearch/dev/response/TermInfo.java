/*
 * Describes one matched term: its text or raw bytes, optional offsets and position, and the query
 * type that produced it. getTerm fills in the text lazily from termBytes when only bytes were
 * given.
 */
package com.hihonor.smartsearch.dev.response;

import com.hihonor.smartsearch.dev.util.json.JsonSerializable;

public class TermInfo implements JsonSerializable {
    private final String termType;
    /**
     * Not final because getTerm stores the decoded text here on first use.
     */
    private String term;
    private final Integer startOffset;
    private final Integer endOffset;
    private final Integer position;

    private TermBytes termBytes;
    private static final long serialVersionUID = 0L;

    public TermInfo(String term, TermBytes termBytes, Integer startOffset, Integer endOffset, Integer position, String termType) {
        this.term = term;
        this.termBytes = termBytes;
        this.startOffset = startOffset;
        this.endOffset = endOffset;
        this.position = position;
        this.termType = termType;
    }

    public TermInfo(String term, String termType) {
        this(term, null, null, null, null, termType);
    }

    public TermInfo(TermBytes term, String termType) {
        this(null, term, null, null, null, termType);
    }

    public Integer getEndOffset() {
        return this.endOffset;
    }

    public Integer getPosition() {
        return this.position;
    }

    public Integer getStartOffset() {
        return this.startOffset;
    }

    public String getTerm() {
        // Decodes termBytes once and caches the result; bytes that are not valid UTF-8 are cached
        // in their hex form.
        if (term == null) {
            term = this.termBytes.toString();
        }
        return this.term;
    }

    public String getTermType() {
        return this.termType;
    }
}
