/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * a query class that a Query can hold; it names its kind.
 */
package com.hihonor.smartsearch.dev.querydsl;

public interface QueryVariant {
    Query.Kind queryKind();
}
