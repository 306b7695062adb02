/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * whether this device has the search service: its app is installed and offers the service.
 */
package com.hihonor.searchservice.tool;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class SearchServiceTool {
    private static final String SERVICE_PACKAGE = "com.hihonor.searchservice";

    private static final String START_ACTION = "com.hihonor.nb.searchmanager.service.SearchService.START_APP";

    private SearchServiceTool() {
    }

    public static boolean judgingService(Context context) {
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        try {
            pm.getPackageInfo(SERVICE_PACKAGE, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
        return pm.resolveService(new Intent(START_ACTION), 0) != null;
    }
}
