package com.hihonor.honorcloud.view.activity.search;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/**
 * Job 8: the search bar of the browse tab opens search, and a name finds the file on storage (no
 * search service app here: the program's media-store search runs).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class SearchByNameTest {

    @Before
    public void start() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
    }

    @Test
    public void typingANameFindsTheFile() throws Exception {
        String report = putFile("quarterly_report.txt");
        String holiday = putFile("holiday.txt");
        String shown = search("quarterly");
        assertTrue("found: " + shown, shown.contains(report));
        assertFalse("only the match: " + shown, shown.contains(holiday));
    }

    @Test
    public void wildcardsInTheQueryAreTakenLiterally() throws Exception {
        String sale = putFile("50%_off.txt");
        String other = putFile("500_items.txt");
        String shown = search("50%_");
        assertTrue("found: " + shown, shown.contains(sale));
        assertFalse("% and _ match only themselves: " + shown, shown.contains(other));
    }

    /** The agreed main screen's search bar opens search; the query typed; the texts of the result rows. */
    private static String search(String query) throws Exception {
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1000);
        TestHost.click(fm, "confirm_btn");
        TestHost.settle(1000);

        TestHost.click(fm, "main_search_view");
        Intent started = shadowOf(fm).getNextStartedActivity();
        assertNotNull("the search bar opens search", started);
        SearchActivity search = (SearchActivity) Robolectric.buildActivity(
            Class.forName(started.getComponent().getClassName()).asSubclass(SearchActivity.class), started)
            .setup().get();
        TestHost.settle(1000);
        SearchView bar = search.getWindow().getDecorView().findViewById(
            search.getResources().getIdentifier("searchview", "id", search.getPackageName()));
        bar.setQuery(query, true);
        TestHost.settle(3000);
        // The rows the result list binds, from its adapter, as the list shows them.
        ListView list = search.currentFragment.getView().findViewById(
            search.getResources().getIdentifier("search_list_view", "id", search.getPackageName()));
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            collectTexts(list.getAdapter().getView(i, null, list), shown);
        }
        return shown.toString();
    }

    /**
     * Enters a file of Documents in the media store (Robolectric's), as a phone's scanner does, and
     * writes it where the row says; returns its name.
     */
    private static String putFile(String name) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/");
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "text/plain");
        Uri row = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        try (Cursor cursor = resolver.query(row, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), name.getBytes());
            return file.getName();
        }
    }

    private static void collectTexts(View view, StringBuilder out) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
