package com.hihonor.honorcloud.view.activity.recycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;

import app.filecache.FileCache;
import app.files.ops.DeleteManager;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.fragment.base.FileListFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentFilesTest;
import com.hihonor.honorcloud.view.fragment.recent.RecentlyDeletedFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Recently deleted, opened from the browse tab: a deleted file is kept in the recycle folder and listed with its
 * size; from its details it is restored to its place or deleted for good, and rows selected by a long press
 * are restored or deleted for good together from the selection's menu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class RecentlyDeletedTest {
    private File note;

    private RecentlyDeletedActivity recycle;

    private ViewGroup list;

    /** Deletes the files, then opens Recently deleted from the browse tab's entry. */
    private void deleteAndOpenRecentlyDeleted(File... files) throws Exception {
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fm, "confirm_btn");
        // Deleted from the screen shown, as the drop on "recently deleted" does.
        ArrayList<FileCache> selected = new ArrayList<>();
        for (File file : files) {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), "kept".getBytes(StandardCharsets.UTF_8));
            selected.add(new FileCache(file));
        }
        DeleteManager.getInstance().deleteAndRecord((FileListFragment) fm.getCurrentFragment2(), selected);
        TestHost.settle(3000);
        for (File file : files) {
            assertFalse("the deleted file left its folder", file.exists());
        }

        ((ViewGroup) fm.findViewById(fm.getResources().getIdentifier("bottom_tab", "id", fm.getPackageName())))
            .getChildAt(2).performClick();
        TestHost.settle(1000);
        TestHost.click(fm, "category_recently_deleted");
        Intent started = shadowOf(fm).getNextStartedActivity();
        recycle = Robolectric.buildActivity(RecentlyDeletedActivity.class, started).setup().get();
        TestHost.settle(2000);
        assertFalse("the loading text goes once the list is there",
            recycle.findViewById(recycle.getResources().getIdentifier("loading_progress_text", "id",
                recycle.getPackageName())).isShown());

        list = recycle.findViewById(recycle.getResources().getIdentifier("recently_deleted_recyclerview",
            "id", recycle.getPackageName()));
    }

    /** Deletes the note, opens Recently deleted from the browse tab's entry and taps the note's row. */
    private Dialog deleteNoteAndOpenItsDetails() throws Exception {
        TestHost.prepare();
        note = new File(Environment.getExternalStorageDirectory(), "Documents/note.txt");
        deleteAndOpenRecentlyDeleted(note);
        List<String> shown = new ArrayList<>();
        RecentFilesTest.texts(list.getChildAt(0), shown);
        assertTrue(shown + " names the note", shown.contains("note.txt"));
        assertTrue(shown + " tells its size", shown.stream().anyMatch(text -> text.endsWith("4 B")));
        list.getChildAt(0).performClick();
        TestHost.settle(500);
        return ShadowDialog.getLatestDialog();
    }

    private void clickIn(Dialog dialog, String idName) throws InterruptedException {
        dialog.findViewById(recycle.getResources().getIdentifier(idName, "id", recycle.getPackageName())).performClick();
        TestHost.settle(3000);
    }

    @Test
    public void deletedFileIsListedAndRestoresToItsPlace() throws Exception {
        clickIn(deleteNoteAndOpenItsDetails(), "restore");
        assertEquals("kept", new String(Files.readAllBytes(note.toPath()), StandardCharsets.UTF_8));
        RecentlyDeletedFragment list = recycle.recentlyDeletedFragment;
        assertTrue("gone from the list", list.mRDAdapter.getData().isEmpty());

        // The progress dialog closes once the screen has drawn its full circle.
        Dialog progress = ShadowDialog.getLatestDialog();
        View window = progress.getWindow().getDecorView();
        window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
        TestHost.settle(1000);
        assertFalse("the progress dialog closes", progress.isShowing());
    }

    @Test
    public void restoreBesideTakenNamesTakesTheNextNumber() throws Exception {
        Dialog details = deleteNoteAndOpenItsDetails();
        // Both the name and its first numbered name are taken again before the restore.
        Files.write(note.toPath(), "new".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(note.getParentFile(), "note(1).txt").toPath(), "other".getBytes(StandardCharsets.UTF_8));
        clickIn(details, "restore");
        File restored = new File(note.getParentFile(), "note(2).txt");
        assertTrue(restored + " holds the restored note", restored.exists());
        assertEquals("kept", new String(Files.readAllBytes(restored.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void deleteForGoodEmptiesTheRecycleFolder() throws Exception {
        Dialog details = deleteNoteAndOpenItsDetails();
        File kept = new File(recycle.recentlyDeletedFragment.mRDAdapter.getItem(0).getFilePath());
        assertTrue("kept in the recycle folder", kept.exists());

        clickIn(details, "delete");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(3000);
        assertFalse("gone from the recycle folder", kept.exists());
        assertFalse("not restored either", note.exists());
        assertTrue("gone from the list", recycle.recentlyDeletedFragment.mRDAdapter.getData().isEmpty());
    }

    /** The row that names the file, found by its text as a user would. */
    private View rowOf(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> shown = new ArrayList<>();
            RecentFilesTest.texts(list.getChildAt(i), shown);
            if (shown.contains(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    @Test
    public void selectedRowsRestoreTogetherAndDeleteForGoodFromTheMenu() throws Exception {
        TestHost.prepare();
        File storage = Environment.getExternalStorageDirectory();
        File first = new File(storage, "Documents/first.txt");
        File second = new File(storage, "Download/second.txt");
        File third = new File(storage, "Documents/third.txt");
        deleteAndOpenRecentlyDeleted(first, second, third);

        // A long press selects a row, a tap a second one; Restore acts on those two only.
        rowOf("first.txt").performLongClick();
        TestHost.settle(500);
        rowOf("second.txt").performClick();
        TestHost.settle(500);
        assertEquals("2 selected", String.valueOf(recycle.getActionBar().getTitle()));
        TestHost.tapMenuItem(recycle, "recycle_menu_restored_button");
        TestHost.settle(2000);
        assertTrue("restored", first.exists() && second.exists());
        assertFalse("left in recently deleted", third.exists());
        RecentlyDeletedFragment fragment = recycle.recentlyDeletedFragment;
        assertEquals(1, fragment.mRDAdapter.getDataCountWithoutFooter());

        // Selected again, the last row goes for good through the selection's Delete and its confirmation.
        File kept = new File(fragment.mRDAdapter.getItem(0).getFilePath());
        rowOf("third.txt").performLongClick();
        TestHost.settle(500);
        TestHost.tapMenuItem(recycle, "recycle_menu_delete_button");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(3000);
        assertFalse("gone from the recycle folder", kept.exists() || third.exists());
        assertTrue("gone from the list", fragment.mRDAdapter.getData().isEmpty());
    }

    @Test
    public void deleteAfterSelectAllAsksAboutAllItems() throws Exception {
        TestHost.prepare();
        File storage = Environment.getExternalStorageDirectory();
        deleteAndOpenRecentlyDeleted(new File(storage, "Documents/first.txt"), new File(storage, "Download/second.txt"));

        // Every row selected from the bar's select-all, Delete asks about all items, not a count.
        rowOf("first.txt").performLongClick();
        TestHost.settle(500);
        recycle.findViewById(android.R.id.icon2).performClick();
        TestHost.settle(500);
        assertEquals("2 selected", String.valueOf(recycle.getActionBar().getTitle()));
        TestHost.tapMenuItem(recycle, "recycle_menu_delete_button");
        assertEquals("Delete all items for good? They cannot be restored.",
            shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestHost.settle(500);
    }
}
