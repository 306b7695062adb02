/*
 * Averages each ARGB channel separately with integer division, e.g. black and white give red,
 * green and blue 127; an empty array divides by zero.
 */
package app.visualeffect;

import android.graphics.Color;

public class ColorUtils {
    /**
     * 计算均色器
     */
    public static int averageColor(int[]  colors){
        int a = 0, r = 0, g = 0, b = 0;
        for (int color:colors) {
            r += Color.red(color);
            g += Color.green(color);
            b += Color.blue(color);
            a += Color.alpha(color);
        }
        r /= colors.length;
        g /= colors.length;
        b /= colors.length;
        a /= colors.length;
        return Color.argb(a, r, g, b);
    }
}
