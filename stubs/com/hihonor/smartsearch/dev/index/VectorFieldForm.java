/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * an embedding vector field, searched by nearest neighbours.
 */
package com.hihonor.smartsearch.dev.index;

public class VectorFieldForm extends IndexForm {
    public VectorFieldForm(String indexFieldName, IndexForm.Store store, IndexForm.Search search) {
        super(indexFieldName, false, search == IndexForm.Search.YES, 1 | (store == IndexForm.Store.YES ? 128 : 0),
                "emptyAnalyzer");
    }
}
