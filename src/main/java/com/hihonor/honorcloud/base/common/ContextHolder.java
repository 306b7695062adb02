/*
 * Static holder for one Context. getContext returns null until init stores a Context, and each
 * later init call replaces it.
 */
package com.hihonor.honorcloud.base.common;

import android.content.Context;

/**
 * 持有全局Context
 */
public class ContextHolder {
    private static Context mContext;
    public static void init(Context context){
        mContext = context;
    }
    public static Context getContext(){
        return mContext;
    }
}
