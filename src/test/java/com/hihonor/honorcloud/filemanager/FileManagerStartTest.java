package com.hihonor.honorcloud.filemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.hihonor.filemanager.TestHost;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Job 1: the application starts, asks for the agreement once, and the main screen opens with its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class FileManagerStartTest {
    private FileManager activity;

    @Before
    public void start() throws Exception {
        TestHost.prepare();
        activity = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1000);
    }

    private View view(String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    @Test
    public void agreeingOpensTheMainScreenWithItsTabs() throws Exception {
        assertNull("the main screen waits for the agreement", view("view_pager"));
        TestHost.click(activity, "confirm_btn");
        TestHost.settle(1000);
        ViewPager tabs = (ViewPager) view("view_pager");
        assertEquals("recent, my files and browse", 3, tabs.getAdapter().getCount());
        assertTrue("the browse tab lists the categories", view("category_image").isShown());
    }

    @Test
    public void laterStartsOpenTheMainScreenWithoutAsking() throws Exception {
        TestHost.click(activity, "confirm_btn");
        activity.finish();
        TestHost.settle(500);
        activity = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1500);
        assertNull("the agreement is not asked again", view("confirm_btn"));
        assertEquals("recent, my files and browse", 3, ((ViewPager) view("view_pager")).getAdapter().getCount());
        assertTrue("the browse tab lists the categories", view("category_image").isShown());
    }

    @Test
    public void exitAsksBeforeLeavingWithoutAgreeing() throws Exception {
        TestHost.click(activity, "cancel_btn");
        assertTrue("exit asks first", ShadowDialog.getLatestDialog().isShowing());
        assertNull(view("view_pager"));
    }
}
