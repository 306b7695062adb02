/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * what a phrase query matches when the analyzer leaves no terms.
 */
package com.hihonor.smartsearch.dev.querydsl;

public enum ZeroTermsQuery {
    All,
    None
}
