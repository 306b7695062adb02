package com.hihonor.honorcloud.view.activity.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.picker.FileSecPickActivity;
import com.hihonor.honorcloud.view.activity.recent.quickaccess.QuickAccessDetailActivity;
import com.hihonor.honorcloud.view.fragment.recent.RecentFilesTest;

import org.junit.Before;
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

/**
 * Job 8: the search bar of the browse tab opens search, and a name finds the file on storage (no
 * search service app here: the program's media-store search runs, and its deep search walks the
 * folders); the type tabs, the recent files shown before a query, opening what was found, the
 * search on a source's page and the picker's search.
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
        String report = putFile("Documents/", "quarterly_report.txt", "text/plain");
        String holiday = putFile("Documents/", "holiday.txt", "text/plain");
        String shown = search("quarterly");
        assertTrue("found: " + shown, shown.contains(report));
        assertFalse("only the match: " + shown, shown.contains(holiday));
    }

    @Test
    public void wildcardsInTheQueryAreTakenLiterally() throws Exception {
        String sale = putFile("Documents/", "50%_off.txt", "text/plain");
        String other = putFile("Documents/", "500_items.txt", "text/plain");
        String shown = search("50%_");
        assertTrue("found: " + shown, shown.contains(sale));
        assertFalse("% and _ match only themselves: " + shown, shown.contains(other));
    }

    /**
     * The type tabs over the results: All holds both, Images the picture, Documents the text; after
     * the tabs the field takes a second query.
     */
    @Test
    public void typeTabsListOnlyTheirKind() throws Exception {
        String photo = putFile("Pictures/", "trip_beach.jpg", "image/jpeg");
        String notes = putFile("Documents/", "trip_notes.txt", "text/plain");
        SearchActivity search = openSearch(openMain());
        type(search, "trip");
        String all = rows(search);
        assertTrue(all, all.contains(photo) && all.contains(notes));
        assertTrue(all, all.contains(photo + "|Just now - 3 B|"));
        assertEquals("2 results", text(view(search.currentFragment.getView(), "search_result")));

        tab(search, "Images");
        String images = rows(search);
        assertTrue(images, images.contains(photo));
        assertFalse(images, images.contains(notes));
        tab(search, "Documents");
        String documents = rows(search);
        assertTrue(documents, documents.contains(notes));
        assertFalse(documents, documents.contains(photo));

        // Through the last tab and back to All, the search field stays for another query.
        tab(search, "Apps");
        tab(search, "All");
        View field = view(search.getWindow().getDecorView(), "searchview");
        assertTrue("the search field is shown", field != null && field.isShown());
        type(search, "trip_n");
        assertTrue(rows(search), rows(search).contains(notes) && !rows(search).contains(photo));
    }

    /**
     * Before a query the screen shows the recent files; a query hides them, clearing the query
     * brings them back, and a tap opens the file.
     */
    @Test
    public void recentFilesShowUntilAQueryAndComeBackWhenItIsCleared() throws Exception {
        String report = putFile("Documents/", "recent_report.txt", "text/plain");
        FileManager fm = openMain();
        // The recent tab reads the media store into the recent table, which search shows.
        bottomTab(fm, 0);
        fm.mRecentFragment.refreshListener.onRefresh();
        TestHost.settle(3000);
        bottomTab(fm, 2);
        SearchActivity search = openSearch(fm);
        View recent = view(search.currentFragment.getView(), "recent_layout");
        RecyclerView grid = (RecyclerView) view(recent, "search_recent_view");
        assertTrue(recent.isShown());
        List<String> shown = new ArrayList<>();
        RecentFilesTest.texts(grid, shown);
        assertTrue(shown.toString(), shown.contains(report));

        type(search, "recent_rep");
        assertFalse("a query hides them", recent.isShown());
        assertTrue(rows(search), rows(search).contains(report));
        type(search, "");
        assertTrue("clearing the query shows them again", recent.isShown());
        assertFalse("and hides the results", list(search).isShown());
        assertFalse("and their count", view(search.currentFragment.getView(), "search_result").isShown());

        grid.getChildAt(0).performClick();
        TestHost.settle(500);
        Intent view = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
    }

    /**
     * Without the search service app the name search reads the media store; what it lacks, the
     * empty view's deep search finds on storage, folders too.
     */
    @Test
    public void deepSearchFindsFilesTheMediaStoreLacks() throws Exception {
        File loose = new File(Environment.getExternalStorageDirectory(), "Notes/zephyr_plan.md");
        loose.getParentFile().mkdirs();
        Files.write(loose.toPath(), "abc".getBytes());
        new File(Environment.getExternalStorageDirectory(), "Trips/zephyr_photos").mkdirs();
        SearchActivity search = openSearch(openMain());
        type(search, "zephyr");
        assertFalse("the media store knows neither", list(search).isShown());

        View empty = view(search.currentFragment.getView(), "search_empty_view");
        view(empty, "deep_search").performClick();
        TestHost.settle(3000);
        String found = rows(search);
        assertTrue(found, found.contains("zephyr_plan.md") && found.contains("zephyr_photos"));
    }

    /**
     * A found file opens in a viewer of the phone, a found folder in the storage screen; a long press selects, and
     * Cancel or back gives the search back.
     */
    @Test
    public void aFoundFileOrFolderOpens() throws Exception {
        String photo = putFile("Pictures/", "opening_photo.jpg", "image/jpeg");
        File folder = new File(Environment.getExternalStorageDirectory(), "Trips/opening_album");
        folder.mkdirs();
        SearchActivity search = openSearch(openMain());
        type(search, "opening");
        TestHost.tapRow(list(search), photo, false);
        Intent chooser = shadowOf(search).getNextStartedActivity();
        Intent viewer = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/jpeg", viewer.getType());

        // The folder is not in the media store: the deep search under the results finds it.
        view(list(search), "deep_search").performClick();
        TestHost.settle(3000);
        TestHost.tapRow(list(search), folder.getName(), false);
        Intent storage = shadowOf(search).getNextStartedActivity();
        assertEquals(StorageActivity.class.getName(), storage.getComponent().getClassName());
        assertEquals(folder.getPath(), storage.getStringExtra("curr_dir"));
        assertEquals("one screen opens", null, shadowOf(search).getNextStartedActivity());

        // A long press selects the file: the bar counts it and shows its Cancel, which ends the selection.
        SearchView field = (SearchView) view(search.getWindow().getDecorView(), "searchview");
        TestHost.tapRow(list(search), photo, true);
        assertEquals("1 selected", String.valueOf(search.getActionBar().getTitle()));
        assertTrue(checkBoxOf(list(search), photo).isChecked());
        TextView cancel = search.getWindow().getDecorView().findViewById(android.R.id.icon1);
        assertTrue("the bar shows its Cancel", cancel != null && cancel.isShown());
        cancel.performClick();
        TestHost.settle(1000);
        assertFalse(cancel.isShown());
        assertFalse(checkBoxOf(list(search), photo).isChecked());
        // The search is back as before: its field with the query, and a tap opens the file again.
        assertTrue(field.isShown());
        assertEquals("opening", field.getQuery().toString());
        assertFalse(checkBoxOf(list(search), photo).isShown());
        TestHost.tapRow(list(search), photo, false);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(search).getNextStartedActivity().getAction());

        // Back ends a selection as Cancel does, and the screen stays.
        TestHost.tapRow(list(search), photo, true);
        TestHost.pressBack(search);
        assertFalse(search.isFinishing());
        assertTrue(field.isShown());
        assertFalse(checkBoxOf(list(search), photo).isShown());
    }

    private static CompoundButton checkBoxOf(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(text(view(list.getChildAt(i), "file_name")))) {
                return (CompoundButton) view(list.getChildAt(i), "file_chk");
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    /** The search bar of a source's page (Download's) searches that source's folder only. */
    @Test
    public void searchOnASourcePageListsOnlyItsFiles() throws Exception {
        String inDownload = putFile("Download/", "source_report.pdf", "application/pdf");
        String elsewhere = putFile("Documents/", "source_notes.pdf", "application/pdf");
        FileManager fm = openMain();
        bottomTab(fm, 0);
        fm.mRecentFragment.refreshListener.onRefresh();
        TestHost.settle(3000);
        ViewGroup cards = (ViewGroup) view(fm.mRecentFragment.getView(), "category_recent_list");
        for (int i = 0; i < cards.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            RecentFilesTest.texts(cards.getChildAt(i), shown);
            if (shown.contains("Documents from Download")) {
                view(cards.getChildAt(i), "recent_title").performClick();
            }
        }
        QuickAccessDetailActivity source = Robolectric.buildActivity(QuickAccessDetailActivity.class,
            shadowOf(fm).getNextStartedActivity()).setup().get();
        TestHost.settle(2000);
        // A tap in the page's search field (which takes no focus) opens search.
        View field = view(view(source.getWindow().getDecorView(), "searchview"), "android:id/search_src_text");
        long now = SystemClock.uptimeMillis();
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 5, 5, 0));
        TestHost.settle(500);
        SearchActivity search = start(shadowOf(source).getNextStartedActivity());
        type(search, "source_");
        String shown = rows(search);
        assertTrue(shown, shown.contains(inDownload));
        assertFalse(shown, shown.contains(elsewhere));
        // and what it found opens.
        TestHost.tapRow(list(search), inDownload, false);
        Intent viewer = shadowOf(search).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("application/pdf", viewer.getType());
    }

    /** Another app's GET_CONTENT: the picker's search button opens its search, which finds the file. */
    @Test
    public void pickerSearchFindsTheFile() throws Exception {
        String notes = putFile("Documents/", "picker_notes.txt", "text/plain");
        Intent request = new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("text/plain");
        request.setClassName(RuntimeEnvironment.getApplication(), RuntimeEnvironment.getApplication()
            .getPackageManager().resolveActivity(request, 0).activityInfo.name);
        Activity picker = Robolectric.buildActivity(FileSecPickActivity.class, request).setup().get();
        TestHost.settle(1000);
        TestHost.click(picker, "confirm_btn");
        TestHost.settle(2000);
        TestHost.click(picker, "sec_bar_search");
        SearchActivity search = start(shadowOf(picker).getNextStartedActivity());
        type(search, "picker_");
        assertTrue(rows(search), rows(search).contains(notes));
    }

    /** The agreed main screen's search bar opens search; the query typed; the texts of the result rows. */
    private static String search(String query) throws Exception {
        SearchActivity search = openSearch(openMain());
        type(search, query);
        return rows(search);
    }

    private static FileManager openMain() throws Exception {
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1000);
        TestHost.click(fm, "confirm_btn");
        TestHost.settle(1000);
        return fm;
    }

    private static void bottomTab(FileManager fm, int tab) throws InterruptedException {
        ((ViewGroup) view(fm.getWindow().getDecorView(), "bottom_tab")).getChildAt(tab).performClick();
        TestHost.settle(1000);
    }

    private static SearchActivity openSearch(FileManager fm) throws Exception {
        TestHost.click(fm, "main_search_view");
        return start(shadowOf(fm).getNextStartedActivity());
    }

    private static SearchActivity start(Intent started) throws Exception {
        assertNotNull("search opens", started);
        SearchActivity search = Robolectric.buildActivity(
            Class.forName(started.getComponent().getClassName()).asSubclass(SearchActivity.class), started)
            .setup().windowFocusChanged(true).get();
        TestHost.settle(1000);
        return search;
    }

    /** Types the query and lets the search run; no thread of the program dies meanwhile. */
    private static void type(SearchActivity search, String query) throws InterruptedException {
        List<Throwable> died = new ArrayList<>();
        Thread.UncaughtExceptionHandler program = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
        ((SearchView) view(search.getWindow().getDecorView(), "searchview")).setQuery(query, true);
        TestHost.settle(3000);
        Thread.setDefaultUncaughtExceptionHandler(program);
        assertTrue(died.toString(), died.isEmpty());
    }

    /** Taps the type tab with this title. */
    private static void tab(SearchActivity search, String title) throws InterruptedException {
        for (int i = 0; i < search.subTabWidget.getChildCount(); i++) {
            if (title.contentEquals(((TextView) search.subTabWidget.getChildAt(i)).getText())) {
                search.subTabWidget.getChildAt(i).performClick();
            }
        }
        TestHost.settle(1500);
    }

    private static ListView list(SearchActivity search) {
        return (ListView) view(search.currentFragment.getView(), "search_list_view");
    }

    /** The rows the result list binds, from its adapter, as the list shows them. */
    private static String rows(SearchActivity search) {
        ListView list = list(search);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; list.isShown() && i < list.getAdapter().getCount(); i++) {
            collectTexts(list.getAdapter().getView(i, null, list), shown);
        }
        return shown.toString();
    }

    private static View view(View root, String idName) {
        return root.findViewById(root.getResources().getIdentifier(idName, "id", root.getContext().getPackageName()));
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    /**
     * Enters a file of the folder in the media store (Robolectric's), as a phone's scanner does,
     * and writes it (3 bytes) where the row says; returns its name.
     */
    private static String putFile(String folder, String name, String mimeType) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        values.put(MediaStore.MediaColumns.SIZE, 3);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        Uri row = resolver.insert(MediaStore.Files.getContentUri("external"), values);
        try (Cursor cursor = resolver.query(row, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            cursor.moveToFirst();
            File file = new File(cursor.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "abc".getBytes());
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
