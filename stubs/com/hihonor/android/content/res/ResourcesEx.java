// Stand-in for the vendor ResourcesEx: the vendor theme engine's current theme and its drawables,
// looked up by name. Without the vendor theme engine no theme is applied: the title and designer
// are empty and no theme drawable exists (null).
package com.hihonor.android.content.res;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

public class ResourcesEx {
    public static Drawable getThemeDrawableByName(Resources resources, String name) {
        return null;
    }

    public static String getThemeTitle() {
        return "";
    }

    public static String getThemeDesigner() {
        return "";
    }
}
