/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * direction of a sort.
 */
package com.hihonor.smartsearch.dev.querydsl.sort;

public enum SortOrder {
    ASC,
    DESC
}
