package com.hihonor.honorcloud.view.activity.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.hihonor.filemanager.TestHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Job 2: a storage folder lists its files, a tap opens a subfolder, the path bar follows and goes back up. */
@RunWith(RobolectricTestRunner.class)
public class StorageBrowseTest {
    @Test
    public void listsFolderOpensSubfolderAndPathBarGoesBack() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        new File(folder, "Photos").mkdirs();
        new File(folder, "notes.txt").createNewFile();
        new File(folder, "Photos/beach.jpg").createNewFile();
        // As the browse tab opens a folder of internal storage; the user accepts the agreement first.
        Intent intent = new Intent().putExtra("curr_dir", folder.getPath());
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class, intent).setup().get();
        TestHost.click(storage, "confirm_btn");
        TestHost.settle(1000);
        AdapterView<?> list = storage.findViewById(id(storage, "storage_list"));
        assertTrue(texts(list).toString(), texts(list).containsAll(List.of("Photos", "notes.txt")));

        View photos = itemView(list, "Photos");
        int position = list.getPositionForView(photos);
        list.performItemClick(photos, position, list.getItemIdAtPosition(position));
        TestHost.settle(1000);
        assertTrue(texts(list).toString(), texts(list).contains("beach.jpg"));
        View pathBar = storage.findViewById(id(storage, "path_items_container"));
        assertEquals(List.of("Trip", "Photos"), texts(pathBar));

        // The folder name in a path bar item (after its arrow).
        ((ViewGroup) itemView((ViewGroup) pathBar, "Trip")).getChildAt(1).performClick();
        TestHost.settle(1000);
        assertEquals(folder.getPath(), storage.storageFragment.getCurrentPath());
        assertTrue(texts(list).toString(), texts(list).contains("notes.txt"));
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
