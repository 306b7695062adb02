package com.hihonor.honorcloud.view.activity.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.storage.PhoneStorageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 2: a storage folder lists its files, a tap opens a subfolder, the path bar follows and goes back up. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class StorageBrowseTest {
    @Test
    public void listsFolderOpensSubfolderAndPathBarGoesBack() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        new File(folder, "Photos").mkdirs();
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "Photos/beach.jpg").createNewFile();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        // The browse tab's internal storage entry.
        TestHost.click(fm, "category_storage");
        Intent intent = shadowOf(fm).getNextStartedActivity();
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class, intent).setup().get();
        TestHost.settle(1000);
        AdapterView<?> list = storage.findViewById(id(storage, "storage_list"));
        open(list, "Trip");
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Photos", "notes.txt")));

        open(list, "Photos");
        assertTrue(texts(list).toString(), texts(list).contains("beach.jpg"));
        View pathBar = storage.findViewById(id(storage, "path_items_container"));
        assertEquals(List.of("Trip", "Photos"), texts(pathBar));

        // The folder name in a path bar item (after its arrow).
        ((ViewGroup) itemView((ViewGroup) pathBar, "Trip")).getChildAt(1).performClick();
        TestHost.settle(1000);
        assertEquals(folder.getPath(), storage.storageFragment.getCurrentPath());
        assertTrue(texts(list).toString(), texts(list).contains("notes.txt"));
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
        assertTrue(shown.toString(), shown.stream().anyMatch(text -> text.matches("Using .+ / .+")));
    }

    /** Taps the row with this name. */
    private static void open(AdapterView<?> list, String name) throws InterruptedException {
        View row = itemView(list, name);
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        TestHost.settle(1000);
    }

    private static int id(StorageActivity activity, String name) {
        return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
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
