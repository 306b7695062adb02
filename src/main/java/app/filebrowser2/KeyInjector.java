/*
 * Injects a synthetic back key press once per enable, wrapped by optional callbacks. runSequence
 * disables itself, runs the before callback, schedules the key on a timer thread and then runs the
 * after callback at once, so after runs before the key is actually sent.
 */
package app.filebrowser2;

import android.app.Instrumentation;
import android.util.Log;
import android.view.KeyEvent;

import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.Consumer;

public class KeyInjector {
    
    
    
    public final int delayMs = 200;
    
    
    
    /**
     * Starts false, so runSequence does nothing until setEnabled(true); each run clears it again.
     */
    public boolean enabled = false;
    
    
    
    public void runSequence(Consumer before, Consumer after) {
        if (isEnabled()) {
            setEnabled(false);
            runIfPresent(before);
            sendKeyDelayed(KeyEvent.KEYCODE_BACK);
            runIfPresent(after);
        }
    }
    
    public boolean isEnabled() {
        return enabled;
    }
    
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
    
    /**
     * Calls the consumer with null when it is non-null; a null consumer is skipped.
     */
    public final void runIfPresent(Consumer consumer) {
        Optional.ofNullable(consumer).ifPresent((c) -> invokeWithNull(consumer, c));
    }
    
    @SuppressWarnings("unchecked")
    public static void invokeWithNull(Consumer consumer, Consumer c) {
        consumer.accept(null);
    }
    
    /**
     * inject key delayed
     *
     * @param keyCode key code
     */
    public final void sendKeyDelayed(final int keyCode) {
        // Each call makes a fresh Timer, cancelled in finally so its thread ends after the single
        // task; sendKeyDownUpSync cannot be called on the main thread, and the timer thread avoids
        // that.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Instrumentation instrumentation = null;
                try {
                    instrumentation = new Instrumentation();
                    instrumentation.sendKeyDownUpSync(keyCode);
                } catch (Exception e) {
                    Log.e(KeyInjector.class.getSimpleName(), "Exception when sendPointerSync");
                } finally {
                    if (instrumentation != null) {
                        instrumentation.onDestroy();
                    }
                    timer.cancel();
                }
            }
        }, delayMs);
    }
}
