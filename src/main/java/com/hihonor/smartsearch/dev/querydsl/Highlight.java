/*
 * Carries highlighting settings: a flag string, the list of fields to highlight and an optional
 * per-field Summary map. Constructors without a flag use "**". The list and map are passed through
 * ApiTypeHelper.unmodifiable, but setHighlightFields stores its argument as given.
 */
package com.hihonor.smartsearch.dev.querydsl;

import com.hihonor.smartsearch.dev.util.ApiTypeHelper;

import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Highlight {

    private String flag;
    private List<String> highlightFields;
    private Map<String, Summary> summaryConfig;

    public Highlight(List<String> highlightFields) {
        this("**", highlightFields);
    }

    /**
     * Only this constructor sets summaryConfig; the other two leave it null, so callers of
     * summaryConfig() must allow for null.
     */
    public Highlight(List<String> highlightFields, Map<String, Summary> summaryConfig) {
        this("**", highlightFields);
        this.summaryConfig = ApiTypeHelper.unmodifiable(summaryConfig);
    }

    public Highlight(String flag, List<String> highlightFields) {
        this.flag = flag;
        this.highlightFields = ApiTypeHelper.unmodifiable(highlightFields);
    }

    public String flag() {
        return flag;
    }

    public List<String> highlightFields() {
        return highlightFields;
    }

    public void setHighlightFields(List<String> highlightFields) {
        this.highlightFields = highlightFields;
    }

    public Map<String, Summary> summaryConfig() {
        return summaryConfig;
    }

    /**
     * summaryConfig is left out, so two highlights that differ only in summaries hash alike.
     */
    @Override
    public int hashCode() {
        return Objects.hash(this.flag == null ? 0 : this.flag,
                this.highlightFields == null ? 0 : this.highlightFields);
    }

    /**
     * Length and offset pair kept per field in summaryConfig; neither value is range-checked, so
     * negative numbers are stored as given.
     */
    public static class Summary {

        private final int length;
        private final int offset;

        public Summary(int length, int offset) {
            this.length = length;
            this.offset = offset;
        }

        public int getLength() {
            return length;
        }

        public int getOffset() {
            return offset;
        }
    }
}
