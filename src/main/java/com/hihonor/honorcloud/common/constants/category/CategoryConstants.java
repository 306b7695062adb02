/*
 * Holds category constants: an update flag, an empty-search value, and the preload separator and
 * all key.
 */
package com.hihonor.honorcloud.common.constants.category;

public class CategoryConstants {
    public static final int UPDATE_AFTER = 1;

    public static final int SEARCH_ALL_CONTENT_EMPTY = 0;

    public static final String PRELOAD_SEPERATOR = "_";

    public static final String PRELOAD_ALL = "all";
}
