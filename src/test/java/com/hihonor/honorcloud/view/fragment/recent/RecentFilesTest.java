package com.hihonor.honorcloud.view.fragment.recent;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Job 6: the recent tab lists the files changed lately, as the media store reports them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class RecentFilesTest {
    /** Enters a file in the media store (Robolectric's), as a phone's scanner does, and writes it. */
    static String putFile(String folder, String name, String mimeType) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, 3);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        try (Cursor row = resolver.query(resolver.insert(MediaStore.Files.getContentUri("external"), values),
            new String[] {"_data"}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1, 2, 3});
            return file.getName();
        }
    }

    static void texts(View view, List<String> out) {
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    @Test
    public void recentTabListsTheNewFile() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        String report = putFile("Documents/", "report.pdf", "application/pdf");
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        ((ViewGroup) fm.findViewById(fm.getResources().getIdentifier("bottom_tab", "id", fm.getPackageName())))
            .getChildAt(0).performClick();
        TestHost.settle(2000);
        // The user pulls the list down to refresh it.
        fm.mRecentFragment.refreshListener.onRefresh();
        TestHost.settle(3000);

        List<String> shown = new ArrayList<>();
        texts(fm.mRecentFragment.getView().findViewById(
            fm.getResources().getIdentifier("category_recent_list", "id", fm.getPackageName())), shown);
        assertTrue(shown + " holds " + report, shown.contains(report));
    }
}
