/*
 * Finishes an activity when a dialog is cancelled. The activity is held through a WeakReference so
 * the listener does not keep it alive, and if it has been collected, cancel does nothing.
 */
package app.ui;

import android.app.Activity;
import android.content.DialogInterface;

import java.lang.ref.WeakReference;

public class ActivityCancelListener implements DialogInterface.OnCancelListener {
    public WeakReference<Activity> activityRef;

    public ActivityCancelListener(Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            return;
        }
        activity.finish();
    }
}
