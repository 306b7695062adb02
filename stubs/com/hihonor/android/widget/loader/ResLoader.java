// Stand-in for the vendor ResLoader, which finds the vendor UI resources by name. Here those
// resources are the app's own, so it hands on to the context's resources and package.
package com.hihonor.android.widget.loader;

import android.content.Context;
import android.content.res.Resources;

public class ResLoader {
    private static final ResLoader INSTANCE = new ResLoader();

    public static ResLoader getInstance() {
        return INSTANCE;
    }

    public Resources getResources(Context context) {
        return context.getResources();
    }

    public int getIdentifier(Context context, String type, String name) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public Context getContext(Context context) {
        return context;
    }
}
