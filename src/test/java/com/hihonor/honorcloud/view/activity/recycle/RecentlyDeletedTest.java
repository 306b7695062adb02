package com.hihonor.honorcloud.view.activity.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Environment;

import app.filecache.FileCache;
import app.files.ops.DeleteManager;
import app.files.ops.RecycleBinManager;


import com.hihonor.filemanager.TestHost;
import model.FileItem;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Recently deleted: a deleted file is kept in the recycle folder, listed, and restored to its place. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyDeletedTest {
    @Test
    public void deletedFileIsListedAndRestoresToItsPlace() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");

        File folder = new File(Environment.getExternalStorageDirectory(), "Documents");
        folder.mkdirs();
        File note = new File(folder, "note.txt");
        Files.write(note.toPath(), "kept".getBytes(StandardCharsets.UTF_8));

        // Deleted from the screen shown, as the drop on "recently deleted" does.
        ArrayList<FileCache> selected = new ArrayList<>();
        selected.add(new FileCache(note));
        DeleteManager.getInstance().deleteAndRecord((FileListFragment) fm.getCurrentFragment2(), selected);
        TestHost.settle(3000);
        assertFalse("the deleted file left its folder", note.exists());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecentlyDeletedActivity.class);
        RecentlyDeletedActivity recycle = Robolectric.buildActivity(RecentlyDeletedActivity.class, intent).setup().get();
        TestHost.settle(2000);
        RecentlyDeletedFragment list = recycle.recentlyDeletedFragment;
        assertEquals(1, list.mRDAdapter.getDataCountWithoutFooter());
        FileItem item = list.mRDAdapter.getItem(0);
        assertEquals("note.txt", item.getFileName());

        // The item's menu: Restore.
        RecycleBinManager.getInstance().notifyRestoreOrDelete(item, true, false, list);
        TestHost.settle(3000);
        assertTrue("restored to its place", note.exists());
        assertEquals("kept", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
        assertTrue("gone from the list", list.mRDAdapter.getData().isEmpty());
    }
}
