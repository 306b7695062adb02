package com.hihonor.cp3.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetBuilderDialogTest {
    @Test
    public void dialogShowsTitleMessageAndButtonsAndCallsItsListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        int[] clicked = {0};
        HnDialogInterface dialog = WidgetBuilder.createDialog(activity);
        dialog.setTitle("Delete");
        dialog.setMessage("Delete 2 items?");
        dialog.setPositiveButton("Delete", (d, which) -> clicked[0] = which);
        dialog.setNegativeButton("Cancel", null);
        dialog.show();

        AlertDialog shown = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Delete", shadowOf(shown).getTitle().toString());
        assertEquals("Delete 2 items?", shadowOf(shown).getMessage().toString());
        assertEquals("Cancel", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(DialogInterface.BUTTON_POSITIVE, clicked[0]);
        assertFalse(dialog.isShowing());
    }
}
