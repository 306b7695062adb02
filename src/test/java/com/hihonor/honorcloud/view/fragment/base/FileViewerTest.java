package com.hihonor.honorcloud.view.fragment.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.activity.file.FileViewerActivity;
import com.hihonor.honorcloud.view.activity.file.FileViewerAnimationActivity;
import com.hihonor.honorcloud.view.fragment.recent.RecentFilesTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * The file viewer, as the recent tab opens it: a picture opens on its page, the bar's button shows
 * its details, and its Copy chooses the folder in the folder picker; an archive opens on a page that
 * lists what it holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class FileViewerTest {
    @Test
    public void recentPictureOpensInTheViewer() throws Exception {
        TestHost.prepare();
        ByteArrayOutputStream jpg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", jpg);
        File picture = putFile(MediaStore.Images.Media.getContentUri("external"), "Pictures/", "photo.jpg",
            "image/jpeg", jpg.toByteArray());
        FileManager fm = openRecentTab();

        // The pictures' card, and under it the picture's tile.
        View tile = row(fm, "Images from Pictures", 1);
        tile.performClick();
        Intent started = shadowOf(fm).getNextStartedActivity();
        assertEquals(FileViewerAnimationActivity.class.getName(), started.getComponent().getClassName());
        Activity viewer = Robolectric.buildActivity(FileViewerAnimationActivity.class, started).setup()
            .windowFocusChanged(true).get();
        TestHost.settle(2000);

        // The page shows the picture and the bar its name; the bar's button shows the details.
        View page = view(viewer, "file_view_pager").findViewWithTag(picture.getPath());
        assertNotNull("the picture is drawn", ((ImageView) view(page, "image")).getDrawable());
        assertEquals(picture.getName(), ((TextView) view(viewer, "file_view_actionbar_text")).getText().toString());
        TestHost.click(viewer, "file_view_actionbar_button");
        assertTrue("details shown", view(viewer, "layout_detail").isShown());
        assertEquals("40 X 30", ((TextView) view(viewer, "tv_image_resolution")).getText().toString());

        // Copy: the folder picker; the copy lands in the folder chosen there.
        File trip = new File(Environment.getExternalStorageDirectory(), "Trip");
        trip.mkdirs();
        TestHost.tapMenuItem(viewer, "menu_copy_button");
        Intent pick = shadowOf(viewer).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PickPathActivity.class, pick).setup().get();
        TestHost.settle(2000);
        FileOperationsTest.pick(picker, "My phone", "Trip");
        FileOperationsTest.confirm(viewer, pick, picker);
        FileOperationsTest.waitFor(new File(trip, picture.getName()), true);
        TestHost.settle(1000);
        assertArrayEquals(jpg.toByteArray(), Files.readAllBytes(new File(trip, picture.getName()).toPath()));
    }

    @Test
    public void recentArchiveOpensInTheViewer() throws Exception {
        TestHost.prepare();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write(1);
        }
        File archive = putFile(MediaStore.Files.getContentUri("external"), "Download/", "pack.zip",
            "application/zip", zip.toByteArray());
        FileManager fm = openRecentTab();

        // The archive's row asks for the viewer, which the phone finds by the action it names.
        row(fm, archive.getName(), 0).performClick();
        Intent started = shadowOf(fm).getNextStartedActivity();
        assertEquals(FileViewerActivity.class.getName(),
            fm.getPackageManager().resolveActivity(started, 0).activityInfo.name);
        Activity viewer = Robolectric.buildActivity(FileViewerActivity.class, started).setup()
            .windowFocusChanged(true).get();
        TestHost.settle(2000);

        // Its page lists what it holds.
        View page = view(viewer, "file_view_pager").findViewWithTag(archive.getPath());
        List<String> shown = new ArrayList<>();
        RecentFilesTest.texts(view(page, "list_view_archive"), shown);
        assertTrue(shown.toString(), shown.contains("a.txt"));
    }

    /** The main screen's recent tab, refreshed, with all-files access granted. */
    private static FileManager openRecentTab() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        ((ViewGroup) view(fm, "bottom_tab")).getChildAt(0).performClick();
        TestHost.settle(2000);
        fm.mRecentFragment.refreshListener.onRefresh();
        TestHost.settle(3000);
        return fm;
    }

    /** The recent list's row `after` rows below the one that shows this text. */
    private static View row(FileManager fm, String text, int after) {
        ViewGroup list = (ViewGroup) view(fm.mRecentFragment.getView(), "category_recent_list");
        for (int i = 0; i + after < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            RecentFilesTest.texts(list.getChildAt(i), shown);
            if (shown.contains(text)) {
                return list.getChildAt(i + after);
            }
        }
        throw new AssertionError(text + " is not listed");
    }

    private static View view(Activity activity, String idName) {
        return view(activity.getWindow().getDecorView(), idName);
    }

    private static View view(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    /** A file entered in the media store's table, as the phone's scanner does, and written. */
    private static File putFile(Uri table, String folder, String name, String mimeType, byte[] bytes) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, bytes.length);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        try (Cursor row = resolver.query(resolver.insert(table, values), new String[] {"_data"}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), bytes);
            return file;
        }
    }
}
