package com.hihonor.honorcloud.view.activity.label;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.fragment.label.LabelFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 7: the My file tab's Labels entry opens the label screen with its file list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class LabelJobTest {
    @Test
    public void labelsEntryOpensTheLabelScreen() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        ((ViewGroup) fm.findViewById(fm.getResources().getIdentifier("bottom_tab", "id", fm.getPackageName())))
            .getChildAt(1).performClick();
        TestHost.settle(2000);
        View labels = fm.mMineFragment.getView().findViewById(
            fm.getResources().getIdentifier("label", "id", fm.getPackageName()));
        assertTrue("My file shows the Labels entry", labels.isShown());
        labels.performClick();
        TestHost.settle(500);

        Intent started = shadowOf(fm).getNextStartedActivity();
        LabelActivity activity = Robolectric.buildActivity(LabelActivity.class, started).setup().get();
        TestHost.settle(1000);
        assertTrue("the label screen lists through its fragment",
            activity.getFragmentManager().findFragmentById(activity.getResources().getIdentifier(
                "content", "id", activity.getPackageName())) instanceof LabelFragment);
    }
}
