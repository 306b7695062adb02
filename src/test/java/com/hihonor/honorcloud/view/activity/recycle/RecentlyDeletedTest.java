package com.hihonor.honorcloud.view.activity.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import app.filecache.FileCache;
import app.files.ops.DeleteManager;
import app.files.ops.RecycleBinManager;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;

import model.FileItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

/** Recently deleted: a deleted file is kept in the recycle folder and listed; it is restored to its place or deleted for good. */
@RunWith(RobolectricTestRunner.class)
public class RecentlyDeletedTest {

    private RecentlyDeletedActivity deleteNoteAndOpenRecentlyDeleted() throws Exception {
        TestHost.prepare();
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        File file = new File(Environment.getExternalStorageDirectory(), "Documents/note.txt");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "kept".getBytes(StandardCharsets.UTF_8));

        // Deleted from the screen shown, as the drop on "recently deleted" does.
        ArrayList<FileCache> selected = new ArrayList<>();
        selected.add(new FileCache(file));
        DeleteManager.getInstance().deleteAndRecord((FileListFragment) fm.getCurrentFragment2(), selected);
        TestHost.settle(3000);
        assertFalse("the deleted file left its folder", file.exists());

        RecentlyDeletedActivity recycle = Robolectric.buildActivity(RecentlyDeletedActivity.class,
            new Intent(fm, RecentlyDeletedActivity.class)).setup().get();
        TestHost.settle(2000);
        assertEquals(1, recycle.recentlyDeletedFragment.mRDAdapter.getDataCountWithoutFooter());
        assertEquals("note.txt", recycle.recentlyDeletedFragment.mRDAdapter.getItem(0).getFileName());
        return recycle;
    }

    @Test
    public void deletedFileIsListedAndRestoresToItsPlace() throws Exception {
        RecentlyDeletedFragment list = deleteNoteAndOpenRecentlyDeleted().recentlyDeletedFragment;

        // The item's menu: Restore.
        RecycleBinManager.getInstance().notifyRestoreOrDelete(list.mRDAdapter.getItem(0), true, false, list);
        TestHost.settle(3000);
        File restored = new File(Environment.getExternalStorageDirectory(), "Documents/note.txt");
        assertEquals("kept", new String(Files.readAllBytes(restored.toPath()), StandardCharsets.UTF_8));
        assertTrue("gone from the list", list.mRDAdapter.getData().isEmpty());
    }

    @Test
    public void deleteForGoodEmptiesTheRecycleFolder() throws Exception {
        RecentlyDeletedActivity recycle = deleteNoteAndOpenRecentlyDeleted();
        RecentlyDeletedFragment list = recycle.recentlyDeletedFragment;
        FileItem item = list.mRDAdapter.getItem(0);
        File kept = new File(item.getFilePath());
        assertTrue("kept in the recycle folder", kept.exists());

        // The item's menu: Delete for good, confirmed.
        RecycleBinManager.getInstance().showDeleteCompletelyDialog(item, recycle, list.mRDAdapter, list, true);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(3000);
        assertFalse("gone from the recycle folder", kept.exists());
        assertFalse("not restored either", new File(Environment.getExternalStorageDirectory(), "Documents/note.txt").exists());
        assertTrue("gone from the list", list.mRDAdapter.getData().isEmpty());
    }
}
