package com.hihonor.uikit.hnsnackbar.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HnSnackBarTest {
    private final List<String> events = new ArrayList<>();

    private HnSnackBar bar(View parent, String text) {
        HnSnackBar bar = HnSnackBar.make(parent, text, HnSnackBar.LENGTH_SHORT);
        bar.addCallback(new HnSnackBar.Callback() {
            @Override
            public void onShown(HnSnackBar shown) {
                events.add("shown " + text);
            }

            @Override
            public void onDismissed(HnSnackBar dismissed, int event) {
                events.add("dismissed " + text + " " + event);
            }
        });
        return bar;
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void barShowsItsMessageAndActionAndGoesAwayOnTheAction() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        int[] clicks = {0};
        HnSnackBar bar = bar(content, "Saved to Documents");
        bar.setFirstAction("Open", v -> clicks[0]++);
        bar.show();
        idle(500);

        assertTrue(bar.isShown());
        assertEquals(content, bar.getView().getParent());
        TextView message = bar.getView().findViewById(com.hihonor.uikit.hnsnackbar.R.id.snackbar_text);
        assertEquals("Saved to Documents", message.getText().toString());
        View action = bar.getView().findViewById(com.hihonor.uikit.hnsnackbar.R.id.snackbar_action_first);
        assertEquals(View.VISIBLE, action.getVisibility());

        action.performClick();
        idle(500);
        assertEquals(1, clicks[0]);
        assertFalse(bar.isShown());
        assertEquals(null, bar.getView().getParent());
        assertEquals("dismissed Saved to Documents " + HnSnackBar.Callback.DISMISS_EVENT_ACTION, events.get(events.size() - 1));
    }

    @Test
    public void aNewBarReplacesTheShownOneAndTimesOut() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        HnSnackBar first = bar(content, "first");
        HnSnackBar second = bar(content, "second");
        first.show();
        idle(500);
        second.show();
        idle(500);

        assertFalse(first.isShown());
        assertTrue(second.isShown());
        assertEquals(List.of("shown first", "dismissed first " + HnSnackBar.Callback.DISMISS_EVENT_CONSECUTIVE,
                "shown second"), events);

        idle(2500);
        assertFalse(second.isShownOrQueued());
        assertEquals("dismissed second " + HnSnackBar.Callback.DISMISS_EVENT_TIMEOUT, events.get(3));
    }

    @Test
    public void barShownAgainKeepsItsSideMarginsWithSideInsets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        WindowInsetsCompat sideInsets = new WindowInsetsCompat.Builder()
                .setSystemWindowInsets(Insets.of(40, 0, 40, 0)).build();
        HnSnackBar bar = bar(content, "Copied");
        bar.show();
        idle(500);
        ViewCompat.dispatchApplyWindowInsets(bar.getView(), sideInsets);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) bar.getView().getLayoutParams();
        int left = params.leftMargin;
        int right = params.rightMargin;

        bar.dismiss();
        idle(500);
        bar.show();
        idle(500);
        ViewCompat.dispatchApplyWindowInsets(bar.getView(), sideInsets);
        params = (ViewGroup.MarginLayoutParams) bar.getView().getLayoutParams();
        assertTrue(bar.isShown());
        assertEquals(left, params.leftMargin);
        assertEquals(right, params.rightMargin);
    }
}
