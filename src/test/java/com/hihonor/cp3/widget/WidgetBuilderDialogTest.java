package com.hihonor.cp3.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.hihonor.cp3.widget.honor.dialog.RawAndroidDlg;
import com.hihonor.cp3.widget.widgetinterfce.actionbar.IActionBarExUtil;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.dialog.HnProgressDialogInterface;
import com.hihonor.cp3.widget.widgetinterfce.subtabwidget.ISubTabWidget;
import com.hihonor.cp3.widget.widgetinterfce.timeaxiswidget.ITimeAxisWidget;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class WidgetBuilderDialogTest {
    /**
     * The vendor builder (BuilderHw) makes its dialogs as RawAndroidDlg; it needs the platform's
     * action bar and sub-tab stand-ins, so until those are in the build this builder stands in
     * for it with the same dialog class.
     */
    private static final class RawDialogBuilder implements WidgetBuilder.IBuilder {
        @Override
        public ISubTabWidget createSubTabWidget(int id, FragmentActivity activity, ViewPager viewPager) {
            return null;
        }

        @Override
        public ITimeAxisWidget createTimeAxisWidget(View view) {
            return null;
        }

        @Override
        public HnDialogInterface createDialog(Context context) {
            return new RawAndroidDlg(context);
        }

        @Override
        public HnProgressDialogInterface createProgressDialog(Context context) {
            return null;
        }

        @Override
        public IActionBarExUtil getActionBarUtil() {
            return null;
        }

        @Override
        public int getMagicUiTheme(Context context) {
            return 0;
        }
    }

    @Test
    public void dialogShowsTitleMessageAndButtonsAndCallsItsListener() {
        WidgetBuilder.registerBuilder(new RawDialogBuilder());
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
