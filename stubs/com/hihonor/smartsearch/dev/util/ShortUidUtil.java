/*
 * Stand-in for the vendor's search SDK (query DSL and index client, not served by any registry):
 * short random ids for search requests.
 */
package com.hihonor.smartsearch.dev.util;

import java.util.UUID;

public final class ShortUidUtil {
    private ShortUidUtil() {
    }

    public static String generateShortUuid() {
        return UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }
}
