package com.hihonor.filemanager;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;

import app.res3.LayoutIds;
import app.res3.StringRes2;
import app.res3.StringResources;
import app.resources.DrawableIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The manifest and the resources load, and the numbers the id classes hold name those resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ManifestResourcesTest {
    @Test
    public void idClassNumbersResolveInTheManifestPackage() {
        Context context = RuntimeEnvironment.getApplication();
        Resources res = context.getResources();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals("com.hihonor.honorcloud.filemanager.FileManager", launcher.getComponent().getClassName());

        assertEquals("/a/b", context.getString(StringResources.ltr_arab_escape, "/a/b"));
        assertEquals(R.string.ltr_arab_escape, StringResources.ltr_arab_escape);
        assertEquals("launch_layout", res.getResourceEntryName(LayoutIds.launch_layout));
        assertEquals("drawable", res.getResourceTypeName(DrawableIds.hidisk_ic_launcher_icon));
        assertEquals("3 minutes ago", res.getQuantityString(StringRes2.mins_ago, 3, 3));
    }
}
