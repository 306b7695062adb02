// Stand-in for the vendor AnimSceneEx: animation parameters that the vendor framework keeps for its
// own scenes. Callers reach it only when the "androidhnext" resources exist; without the vendor
// framework no parameter is found, so it gives null.
package com.hihonor.android.content.res;

import android.content.Context;

public class AnimSceneEx {
    public static Object getParameter(Context context, String scene, String target, String animator,
            String param, int type) {
        return null;
    }
}
