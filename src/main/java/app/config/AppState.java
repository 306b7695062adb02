package app.config;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.KeyEvent;

/**
 * Application state holder
 * 
 * Keeps global states of the application (current activity, dialogs, file operations, etc.)
 */
public class AppState {

    // App states
    public static volatile boolean touchEnabled = true; // Touch operation allowed state
    /**
     * Unlike the volatile flags, writes here carry no visibility guarantee to other threads. The
     * same holds for selectionMode, retryCount, maxRetries, displayMode, pendingRequestCode and
     * tipsEnabled.
     */
    public static boolean dialogShowing;                 // Dialog visibility state

    // Operation states
    public static volatile boolean loading;  // Data loading state
    public static boolean selectionMode;     // Selection mode state
    public  static volatile boolean uploading;   // File upload state
    public static volatile boolean syncing;     // Data sync state

    // Network states
    public static volatile boolean offline;    // Network disconnection state
    public static int retryCount;         // Retry count
    /**
     * Both start at 0 and the setters accept any int, so nothing keeps retryCount at or below
     * maxRetries.
     */
    public static int maxRetries;         // Maximum retry count

    // Display states
    public static int displayMode;                   // Display mode
    /**
     * Starts at 0f, not 1f, until setScale is called.
     */
    public static volatile float scale;                        // Zoom ratio
    public static boolean tipsEnabled = true;                // Tips enabled state

    
    
 // UI states
    public static volatile boolean splashShown;     // Splash screen status
    public static volatile boolean overlayVisible;  // Overlay temporary status
 // Activity and dialog states
    public static volatile Activity currentActivity;  // Current activity
    /**
     * Stays -1 until a request code is set.
     */
    public static int pendingRequestCode = -1;    // Pending request code
    public static volatile boolean dialogDismissed;// Dialog dismissed state

    // Dialog key listener that consumes the BACK and SEARCH keys
    public static final DialogInterface.OnKeyListener dismissKeyListener =
        new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog,int keyCode, KeyEvent event) {
                // Returning true marks the key as handled, so BACK cannot cancel the dialog and
                // SEARCH is swallowed, while other keys pass on. The event action is not checked,
                // so both press and release are consumed.
                return keyCode == KeyEvent.KEYCODE_BACK
                        || keyCode == KeyEvent.KEYCODE_SEARCH;
            }
        };

    // Category name check method
    public static boolean isCategoryName(String categoryName) {
        // Exact, case-sensitive match against both the fixed and the localized names; a null
        // argument gives false.
        for (String name : CloudConfig.categoryNames) {
            if (name.equals(categoryName)) {
                return true;
            }
        }
        return false;
    }

    

    // Dialog related
    public static void setDialogShowing(boolean showing) {
        dialogShowing = showing;
    }
    public static void setDialogDismissed(boolean dismissed) {
        dialogDismissed = dismissed;
    }
    
    // Zoom related
    public static void setScale(float newScale) {
        scale = newScale;
    }
    
    // Tips related
    public static void setTipsEnabled(boolean enabled) {
        tipsEnabled = enabled;
    }
 // Scanning status
    public static volatile boolean scanning;
    // UI state setters
    public static void setSplashShown(boolean shown) { splashShown = shown; }
    public static void setOverlayVisible(boolean visible) { overlayVisible = visible; }
    
    
 // Pause status
    public static volatile boolean paused;
    // Pause status setter
    public static void setPaused(boolean isPaused) { paused = isPaused; }
    // Scanning status setter
    public static void setScanning(boolean isScanning) { scanning = isScanning; }
    // Scanning status getter
    public static boolean getScanning() { return scanning; }

    public static void setRetryCount(int count) { retryCount = count; }
    public static void setMaxRetries(int maxRetries) { AppState.maxRetries = maxRetries; }
    // State accessors
    public static int  getDisplayMode()   { return displayMode; }
    public static int  getPendingRequestCode() { return pendingRequestCode; }
    public static Activity getCurrentActivity() { return currentActivity; }
    public static float getScale()        { return scale; }
    public static boolean getUploading()  { return uploading; }
    public static boolean getSyncing()    { return syncing; }
    public static boolean getLoading()    { return loading; }
    public static boolean getOffline()    { return offline; }
    public static boolean getTipsEnabled() { return tipsEnabled; }
    public static boolean getSplashShown() { return splashShown; }
    public static boolean getSelectionMode() { return selectionMode; }
    public static boolean getDialogShowing() { return dialogShowing; }
    public static void setUploading(boolean uploading) { AppState.uploading = uploading; }
    public static void setSyncing(boolean syncing) { AppState.syncing = syncing; }
    public static void setLoading(boolean loading) { AppState.loading = loading; }
    public static void setOffline(boolean offline) { AppState.offline = offline; }
    
    // Storage permission status
    public static volatile boolean storagePermissionGranted;
 // Storage permission status setter
    public static void setStoragePermissionGranted(boolean granted) { storagePermissionGranted = granted; }
    // Storage permission status getter
    public static boolean getStoragePermissionGranted() { return storagePermissionGranted; }


     // Check if path is a system path
    public static boolean isSystemPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // Raw prefix test with no separator, so "/database" or "/systemx" also count as system
        // paths. Relative forms without the leading slash are accepted for system, product,
        // product_h, data and preload.
        return path.startsWith("/system") || path.startsWith("system") ||
               path.startsWith("/product") || path.startsWith("product") ||
               path.startsWith("/product_h") || path.startsWith("product_h") ||
               path.startsWith("/data") || path.startsWith("data") ||
               path.startsWith("/preload") || path.startsWith("preload") ||
               path.startsWith("/mnt/media_rw");
    }

    public static void setDisplayMode(int mode) {
        displayMode = mode;
    }

    public static void setPendingRequestCode(int requestCode) {
        pendingRequestCode = requestCode;
    }

    public static void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public static void setSelectionMode(boolean inSelectionMode) {
        selectionMode = inSelectionMode;
    }

    public static void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }


}
