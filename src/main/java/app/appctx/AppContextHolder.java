/*
 * Keeps the application context from the first non-null init call; later calls are ignored, and
 * getContext returns null until then.
 */
package app.appctx;

import android.content.Context;

public class AppContextHolder {
    public static Context context = null;

    public static Context getContext() {
        return context;
    }

    public static void init(Context newContext) {
        if (context == null && newContext != null) {
            context = newContext.getApplicationContext();
        }
    }
}
