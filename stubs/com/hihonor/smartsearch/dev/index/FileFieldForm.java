/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a field holding a file whose content the service reads and indexes.
 */
package com.hihonor.smartsearch.dev.index;

public class FileFieldForm extends IndexForm {
    public FileFieldForm(String indexFieldName) {
        super(indexFieldName, false, true, 1 | 2 | 512, "normalAnalyzer");
    }
}
