/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * the id under which a client app is known to the service, stable for a package name.
 */
package com.hihonor.searchservice.tools;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class DeviceUtil {
    private DeviceUtil() {
    }

    public static String getClientId(String packageName) {
        return UUID.nameUUIDFromBytes(String.valueOf(packageName).getBytes(StandardCharsets.UTF_8)).toString();
    }
}
