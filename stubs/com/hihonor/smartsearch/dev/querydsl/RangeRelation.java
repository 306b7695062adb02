/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * how a range query relates to range values in the index.
 */
package com.hihonor.smartsearch.dev.querydsl;

public enum RangeRelation {
    Within,
    Contains,
    Intersects
}
