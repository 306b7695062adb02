/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * how the terms of a query string combine.
 */
package com.hihonor.smartsearch.dev.querydsl;

public enum Operator {
    And,
    Or
}
