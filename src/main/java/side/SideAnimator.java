package side;

import android.app.Activity;
import android.view.View;

import app.res3.ResourceIds;

/**
 * Shows or hides the pad's side navigation pane for the scale button. The pane fades out before
 * it is hidden and fades in when shown; after a configuration change the chosen state is applied
 * again, since the split layout re-shows both panes.
 */
public class SideAnimator {
    private static final long DURATION = 200L;

    private View sidePane;

    private boolean visible = true;

    public void toggle(Activity activity, View root, boolean visible) {
        if (activity == null || root == null) {
            return;
        }
        this.sidePane = root.findViewById(ResourceIds.navigation);
        this.visible = visible;
        View pane = sidePane;
        if (pane == null) {
            return;
        }
        pane.animate().cancel();
        if (visible) {
            pane.setAlpha(0f);
            pane.setVisibility(View.VISIBLE);
            pane.animate().alpha(1f).setDuration(DURATION).start();
        } else {
            pane.animate().alpha(0f).setDuration(DURATION).withEndAction(() -> pane.setVisibility(View.GONE)).start();
        }
    }

    public void onConfigurationChanged() {
        View pane = sidePane;
        if (pane != null) {
            pane.animate().cancel();
            pane.setAlpha(1f);
            pane.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
