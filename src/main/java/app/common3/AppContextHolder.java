/*
 * Holds one process-wide Context in a public static field; getAppContext returns null until
 * setAppContext has been called.
 */
package app.common3;

import android.content.Context;

public class AppContextHolder {
    public static Context appContext;

    /**
     * 初始化Context
     * @param context Context
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * 获取Context
     * @return context
     */
    public static Context getAppContext() {
        return appContext;
    }
}
