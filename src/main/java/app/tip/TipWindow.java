/*
 * Shows tip views as application panel windows through WindowManager, optionally after a delay.
 * show and showDelayed post a pendingShow runnable on a handler shared by all instances. When it
 * runs, showView adds the supplied view and records it in a static set that all instances share.
 * dismiss cancels a pending show or removes one recorded view, and dismissAll cancels all pending
 * shows and removes every recorded view.
 */
package app.tip;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.util.ArraySet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.function.Supplier;

import app.common3.AppContextHolder;
import app.log3.FileLog;

/**
 * Show tip window
 */
public class TipWindow {
    public static final String TAG = "g";

    /**
     * Views currently added by any instance; dismiss removes only views found here.
     */
    public static ArraySet<View> views = new ArraySet<>();

    /**
     * Created when the class loads, so it posts to the looper of the thread that loaded the class;
     * all instances share it.
     */
    public static Handler handler = new Handler();

    public Context context;

    public Runnable pendingShow;

    public TipWindow(Context context) {
        this.context = context;
    }

    @MainThread
    public static void dismissAll() {
        // Clears the pending shows of every instance, since all instances share this handler.
        handler.removeCallbacksAndMessages(null);
        // The window manager is reached through the application context rather than an instance
        // context.
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (windowManager != null) {
            for (View view : views) {
                windowManager.removeViewImmediate(view);
            }
        }
        views.clear();
    }

    /**
     * Default parameters give a wrap-content panel anchored at the top-start corner that is not
     * focusable, so the tip doesn't take input focus from the window beneath.
     */
    public final WindowManager.LayoutParams createLayoutParams(Context context) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.setTitle(context.getClass().getSimpleName());
        params.packageName = context.getPackageName();
        params.type = WindowManager.LayoutParams.TYPE_APPLICATION_PANEL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        params.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
            | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.gravity = Gravity.START | Gravity.TOP;
        return params;
    }

    /**
     * dismiss tip window
     *
     * @param view tip view
     */
    @MainThread
    public void dismiss(@Nullable View view) {
        // While a show is pending, dismiss only cancels it and leaves any view already shown in
        // place.
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
            pendingShow = null;
        } else {
            if (context == null || view == null) {
                return;
            }
            if (!views.contains(view)) {
                return;
            }
            WindowManager windowManager = context.getSystemService(WindowManager.class);
            if (windowManager != null) {
                windowManager.removeViewImmediate(view);
                views.remove(view);
            }
        }
    }

    public final void showView(final Supplier<View> viewSupplier, final int delayedMillis,
        final WindowManager.LayoutParams params, int offsetX, int offsetY) {
        if (context == null || viewSupplier == null) {
            FileLog.warn(TAG, "show tip failed.");
            return;
        }
        // A negative delay still gets posted, and the show is refused here when the runnable runs.
        if (delayedMillis < 0) {
            FileLog.warn(TAG, "show tip delay is illegal, which is " + delayedMillis);
            return;
        }
        WindowManager.LayoutParams wmParams = params;
        if (wmParams == null) {
            wmParams = createLayoutParams(context);
        }
        // The offsets are written into the params object itself, so a caller-supplied object is
        // changed in place.
        wmParams.x = offsetX;
        wmParams.y = offsetY;
        WindowManager windowManager = context.getSystemService(WindowManager.class);
        if (windowManager != null) {
            View view = viewSupplier.get();
            if (view != null) {
                windowManager.addView(view, wmParams);
                views.add(view);
            } else {
                FileLog.warn(TAG, "show tip failed. tip view is null");
            }
            // Cleared only when a window manager was found; once it is null, dismiss removes views
            // instead of cancelling.
            pendingShow = null;
        }
    }

    /**
     * show tip window with custom params
     *
     * @param offsetX offsetX
     * @param offsetY offsetY
     * @param viewSupplier tip view supplier
     * @param delayedMillis delayed millis
     * @param params LayoutParams
     */
    @MainThread
    public void showDelayed(final int offsetX, final int offsetY,
        @NonNull final Supplier<View> viewSupplier, final int delayedMillis,
        @Nullable final WindowManager.LayoutParams params) {
        // Cancels and replaces any earlier runnable held in this field.
        if (pendingShow != null) {
            handler.removeCallbacks(pendingShow);
        }
        // The lambda captures every argument, so the values given now are the ones used when it
        // runs.
        pendingShow = () -> showView(viewSupplier, delayedMillis, params, offsetX, offsetY);
        handler.postDelayed(pendingShow, delayedMillis);
    }

    /**
     * show tip window
     *
     * @param offsetX offsetX
     * @param offsetY offsetY
     * @param viewSupplier tip view supplier
     * @param delayedMillis delayed millis
     */
    @MainThread
    public void show(final int offsetX, final int offsetY, final int delayedMillis,
        @NonNull final Supplier<View> viewSupplier) {
        showDelayed(offsetX, offsetY, viewSupplier, delayedMillis, null);
    }
}
