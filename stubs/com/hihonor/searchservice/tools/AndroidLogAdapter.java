/*
 * Stand-in for the vendor's search service client kit (talks to the search service app on the
 * device; not served by any registry):
 * writes the kit's log lines to the Android log.
 */
package com.hihonor.searchservice.tools;

import android.util.Log;

public class AndroidLogAdapter {
    public void log(int priority, String tag, String message) {
        Log.println(priority, tag, message);
    }
}
