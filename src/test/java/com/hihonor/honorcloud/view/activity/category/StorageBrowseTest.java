package com.hihonor.honorcloud.view.activity.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.search.SearchActivity;
import com.hihonor.honorcloud.view.activity.setting.SettingContainerActivity;
import com.hihonor.honorcloud.view.activity.storage.PhoneStorageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Job 2, from the browse tab's internal storage: a folder lists its files, a tap opens a subfolder,
 * the path bar and the back key go back up (the back key closes the screen at the root), the sort
 * control orders the rows and the view-type switch turns the list into a grid and back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class StorageBrowseTest {
    @Test
    public void opensFoldersAndGoesBackWithPathBarAndBackKey() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        new File(folder, "Photos").mkdirs();
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "Photos/beach.jpg").createNewFile();
        StorageActivity storage = openInternalStorage().get();
        GridView list = list(storage);
        // The program's own data folders (thumbnails) go under the storage, not under a copy of its path.
        assertFalse(names(list).toString(), names(list).contains(folder.toPath().getName(0).toString()));
        TestHost.tapRow(list, "Trip", false);
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Photos", "notes.txt")));

        TestHost.tapRow(list, "Photos", false);
        assertTrue(texts(list).toString(), texts(list).contains("beach.jpg"));
        View pathBar = storage.findViewById(id(storage, "path_items_container"));
        assertEquals(List.of("Trip", "Photos"), texts(pathBar));

        // The folder name in a path bar item (after its arrow).
        ((ViewGroup) itemView((ViewGroup) pathBar, "Trip")).getChildAt(1).performClick();
        TestHost.settle(1000);
        assertEquals(folder.getPath(), storage.storageFragment.getCurrentPath());
        // The head, the storage's name (cut to ten letters), goes to the root.
        itemView(storage.findViewById(id(storage, "ll_navigator_path_title")), "Internal s...").performClick();
        TestHost.settle(1000);
        assertEquals(folder.getParent(), storage.storageFragment.getCurrentPath());
        TestHost.tapRow(list, "Trip", false);

        // The back key goes up a folder at a time and, at the root, closes the screen.
        TestHost.tapRow(list, "Photos", false);
        TestHost.pressBack(storage);
        assertEquals(folder.getPath(), storage.storageFragment.getCurrentPath());
        assertTrue(texts(list).toString(), texts(list).contains("notes.txt"));
        TestHost.pressBack(storage);
        assertEquals(folder.getParent(), storage.storageFragment.getCurrentPath());
        assertFalse(storage.isFinishing());
        TestHost.pressBack(storage);
        assertTrue("back at the root closes the screen", storage.isFinishing());
    }

    @Test
    public void sortControlOrdersRowsAndViewSwitchTogglesGrid() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        new File(folder, "Photos").mkdirs();
        Files.write(new File(folder, "b.txt").toPath(), new byte[300]);
        Files.write(new File(folder, "c.txt").toPath(), new byte[20]);
        Files.write(new File(folder, "a.txt").toPath(), new byte[100]);
        StorageActivity storage = openInternalStorage().get();
        GridView list = list(storage);
        TestHost.tapRow(list, "Trip", false);

        chooseSort(storage, "Size");
        assertEquals(List.of("Photos", "b.txt", "a.txt", "c.txt"), names(list));
        chooseSort(storage, "Name");
        assertEquals(List.of("Photos", "a.txt", "b.txt", "c.txt"), names(list));
        assertEquals("Sort by name", ((TextView) storage.findViewById(id(storage, "sort_tv"))).getText().toString());

        TestHost.click(storage, "right_icon_shadow_area");
        assertNotEquals("grid", 1, list.getNumColumns());
        assertEquals(List.of("Photos", "a.txt", "b.txt", "c.txt"), names(list));
        TestHost.click(storage, "right_icon_shadow_area");
        assertEquals("list again", 1, list.getNumColumns());
        // The bar's More menu offers the same choice.
        chooseMore(storage, "Grid view");
        assertNotEquals("grid", 1, list.getNumColumns());
        chooseMore(storage, "List view");
        assertEquals("list again", 1, list.getNumColumns());
        // Its sort rows sort as the dialog's rows do, and the list stays a list.
        chooseMore(storage, "Size");
        assertEquals(List.of("Photos", "b.txt", "a.txt", "c.txt"), names(list));
        assertEquals("Sort by size", ((TextView) storage.findViewById(id(storage, "sort_tv"))).getText().toString());
        assertEquals("still a list", 1, list.getNumColumns());

        // A folder deleted behind the program's back is named in a hint, and the list stays.
        new File(folder, "Photos").delete();
        TestHost.tapRow(list, "Photos", false);
        assertEquals("Folder \"Photos\" does not exist", ShadowToast.getTextOfLatestToast());
        assertEquals(folder.getPath(), storage.storageFragment.getCurrentPath());
    }

    /** A folder found by search (the deep search's row) opens the storage screen at it, its trail shown at once. */
    @Test
    public void folderOpenedAtAFolderShowsItsTrail() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Trip/Photos");
        folder.mkdirs();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        TestHost.click(fm, "main_search_view");
        Intent started = shadowOf(fm).getNextStartedActivity();
        SearchActivity search = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName())
            .asSubclass(SearchActivity.class), started).setup().get();
        TestHost.settle(1000);
        ((SearchView) search.findViewById(id(search, "searchview"))).setQuery("Photos", true);
        TestHost.settle(3000);
        View results = search.currentFragment.getView();
        results.findViewById(id(search, "search_empty_view")).findViewById(id(search, "deep_search")).performClick();
        TestHost.settle(3000);
        TestHost.tapRow(results.findViewById(id(search, "search_list_view")), "Photos", false);
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class,
            shadowOf(search).getNextStartedActivity()).setup().get();
        TestHost.settle(1000);
        View pathBar = storage.findViewById(id(storage, "path_items_container"));
        assertEquals(List.of("Trip", "Photos"), texts(pathBar));
        ((ViewGroup) itemView((ViewGroup) pathBar, "Trip")).getChildAt(1).performClick();
        TestHost.settle(1000);
        assertEquals(folder.getParent(), storage.storageFragment.getCurrentPath());
    }

    /** Settings, from the folder's More menu: the hidden-files switch shows a dot-file in the folder and hides it again. */
    @Test
    public void settingShowsAndHidesHiddenFiles() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        folder.mkdirs();
        new File(folder, ".plan").createNewFile();
        new File(folder, "notes.txt").createNewFile();
        ActivityController<StorageActivity> screen = openInternalStorage();
        StorageActivity storage = screen.get();
        GridView list = list(storage);
        TestHost.tapRow(list, "Trip", false);
        assertEquals(List.of("notes.txt"), names(list));
        for (List<String> shown : List.of(List.of(".plan", "notes.txt"), List.of("notes.txt"))) {
            chooseMore(storage, "Settings");
            screen.pause();
            Activity settings = Robolectric.buildActivity(SettingContainerActivity.class,
                shadowOf(storage).getNextStartedActivity()).setup().get();
            TestHost.settle(500);
            itemView(settings.findViewById(android.R.id.list), "Show hidden files")
                .findViewById(id(storage, "preference_swith")).performClick();
            TestHost.settle(500);
            settings.finish();
            screen.resume();
            TestHost.settle(1000);
            assertEquals(shown, names(list));
        }
    }

    /** The storage usage screen, as the program starts it. */
    @Test
    public void storageUsageShowsEachVolume() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        Intent intent = new Intent(fm, PhoneStorageActivity.class);
        PhoneStorageActivity usage = Robolectric.buildActivity(PhoneStorageActivity.class, intent).setup().get();
        TestHost.settle(3000);
        // A tab a volume (internal storage and its My files folder), each with its used of total space.
        List<String> shown = texts(usage.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(List.of("My file", "My phone")));
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.matches("Used .+ / .+")));
    }

    /** The browse tab's internal storage entry, after the first start's agreement; the window has the focus. */
    private static ActivityController<StorageActivity> openInternalStorage() throws Exception {
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        TestHost.click(fm, "category_storage");
        Intent intent = shadowOf(fm).getNextStartedActivity();
        ActivityController<StorageActivity> storage = Robolectric.buildActivity(StorageActivity.class, intent).setup()
            .windowFocusChanged(true);
        TestHost.settle(1000);
        return storage;
    }

    /** The sort control's dialog, and the option with this text in it. */
    private static void chooseSort(StorageActivity storage, String option) throws InterruptedException {
        TestHost.click(storage, "sort_layout");
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int position = 0;
        while (!option.equals(options.getItemAtPosition(position))) {
            position++;
        }
        options.performItemClick(options.getChildAt(position), position, position);
        TestHost.settle(1000);
    }

    /** The bar's More menu, and its entry with this text. */
    private static void chooseMore(StorageActivity storage, String entry) throws InterruptedException {
        TestHost.tapMenuItem(storage, "menu_more_setting");
        ListView entries = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        View row = itemView(entries, entry);
        entries.performItemClick(row, entries.getPositionForView(row), 0);
        TestHost.settle(1000);
    }

    private static GridView list(StorageActivity storage) {
        return storage.findViewById(id(storage, "storage_list"));
    }

    private static int id(Activity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
    }

    /** The names of the list's rows, top down. */
    private static List<String> names(GridView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(id((StorageActivity) list.getContext(), "file_name"));
            if (name != null) {
                out.add(name.getText().toString());
            }
        }
        return out;
    }

    private static View itemView(ViewGroup parent, String name) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (texts(parent.getChildAt(i)).contains(name)) {
                return parent.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not shown in " + texts(parent));
    }

    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            String text = ((TextView) view).getText().toString();
            if (!text.isEmpty()) {
                out.add(text);
            }
        } else if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
