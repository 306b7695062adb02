/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a file whose content the search service indexes.
 */
package com.hihonor.smartsearch.dev.index;

public interface IFile {
    String getFilePath();
}
