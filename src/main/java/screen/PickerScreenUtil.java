package screen;

import android.app.Activity;
import android.view.View;

/**
 * Screen sizes of the secondary picker, which may run in a window narrower than the display.
 */
public class PickerScreenUtil {
    /**
     * The width the picker's content really has: the activity window's laid-out width when it is
     * known and smaller than the given width, else the given width.
     */
    public static int adjustWidth(Activity activity, int width) {
        if (activity == null || activity.getWindow() == null) {
            return width;
        }
        View decor = activity.getWindow().getDecorView();
        int windowWidth = decor.getWidth();
        return windowWidth > 0 && windowWidth < width ? windowWidth : width;
    }
}
