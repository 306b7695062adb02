package com.hihonor.honorcloud.view.fragment.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;

import app.filecache.FileCache;
import app.res3.ResourceIds;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.view.activity.archive.CompressActivity;
import com.hihonor.honorcloud.view.activity.archive.ExtractActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.recycle.RecentlyDeletedActivity;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * File operations: in a folder of internal storage, the menu's New folder makes the folder the user names, and Rename
 * renames it; an item menu's Copy and Cut put a file on the clipboard that Paste writes into another folder, Delete
 * moves it to recently deleted, Share offers it to other apps, Compress makes an archive of the chosen files and
 * on an archive the same entry extracts it.
 */
@RunWith(RobolectricTestRunner.class)
public class FileOperationsTest {
    @Test
    public void newFolderIsMadeAndRenamed() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        folder.mkdirs();
        Intent intent = new Intent().putExtra("curr_dir", folder.getPath());
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class, intent).setup().get();
        TestHost.click(storage, "confirm_btn");
        TestHost.settle(1000);
        FileBrowserFragment browser = storage.storageFragment;

        // The menu's New folder: the dialog offers a name; the user types another and confirms.
        browser.onPopWindowItemClick(null, 15, null, null);
        TestHost.settle(500);
        browser.inputDialog.getInputView().setText("Plans");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        assertTrue("the new folder is made", new File(folder, "Plans").isDirectory());
        FileCache plans = browser.getCurrentFileList().stream()
            .filter(item -> "Plans".equals(item.getFileName())).findFirst().orElse(null);
        assertNotNull("the list shows it", plans);

        // Its menu's Rename.
        browser.onPopWindowItemClick(null, 6, plans, null);
        TestHost.settle(500);
        browser.mFileActionDialog.getInputView().setText("Plans 2027");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
        assertTrue("renamed", new File(folder, "Plans 2027").isDirectory());
        assertFalse("the old name is gone", new File(folder, "Plans").exists());
    }

    @Test
    public void copyCutPasteAndDelete() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        File backup = new File(folder, "Backup");
        backup.mkdirs();
        byte[] bytes = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(folder, "note.txt").toPath(), bytes);
        Intent intent = new Intent().putExtra("curr_dir", folder.getPath());
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class, intent).setup().get();
        TestHost.click(storage, "confirm_btn");
        TestHost.settle(1000);
        FileBrowserFragment browser = storage.storageFragment;

        // The item's menu Copy, then Backup opened and the menu's Paste.
        pasteFromItemMenu(browser, "note.txt", 3, backup);
        File copy = new File(backup, "note.txt");
        waitFor(copy, true);
        assertArrayEquals("the copy holds the same bytes", bytes, Files.readAllBytes(copy.toPath()));
        assertTrue("copying keeps the source", new File(folder, "note.txt").exists());

        // In Backup, the copy (renamed, so Docs holds no such name) is cut from its menu; Docs opened and Paste moves it.
        File moved = new File(backup, "moved.txt");
        assertTrue(copy.renameTo(moved));
        browser.refresh();
        TestHost.settle(1000);
        pasteFromItemMenu(browser, "moved.txt", 2, folder);
        waitFor(new File(folder, "moved.txt"), true);
        waitFor(moved, false);

        // The item's menu Delete: the file leaves the folder for recently deleted.
        browser.refresh();
        TestHost.settle(1000);
        FileCache deleted = itemNamed(browser, "moved.txt");
        select(browser, deleted);
        browser.onPopWindowItemClick(null, 14, deleted, null);
        waitFor(new File(folder, "moved.txt"), false);
        RecentlyDeletedActivity recycle = Robolectric.buildActivity(RecentlyDeletedActivity.class,
            new Intent(storage, RecentlyDeletedActivity.class)).setup().get();
        TestHost.settle(2000);
        assertEquals("listed in recently deleted", "moved.txt",
            recycle.recentlyDeletedFragment.mRDAdapter.getItem(0).getFileName());
    }

    @Test
    public void shareFromItemMenuSendsTheFile() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        Files.write(new File(folder, "note.txt").toPath(), new byte[] {1, 2});
        Intent intent = new Intent().putExtra("curr_dir", folder.getPath());
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class, intent).setup().get();
        TestHost.click(storage, "confirm_btn");
        TestHost.settle(1000);
        FileBrowserFragment browser = storage.storageFragment;

        // The item's menu Share: the chooser offers a send of the file.
        FileCache note = itemNamed(browser, "note.txt");
        select(browser, note);
        browser.onPopWindowItemClick(null, 1, note, null);
        TestHost.settle(2000);
        Intent chooser = Shadows.shadowOf(storage).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        assertEquals(1, send.getParcelableArrayListExtra(Intent.EXTRA_STREAM).size());
    }

    @Test
    public void compressAndExtractFromItemMenuOpenTheirScreens() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        byte[] note = "minutes".getBytes(StandardCharsets.UTF_8);
        byte[] plan = "the plan".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(folder, "note.txt").toPath(), note);
        Files.write(new File(folder, "plan.txt").toPath(), plan);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(folder, "pack.zip")))) {
            out.putNextEntry(new ZipEntry("a.txt"));
            out.write(note);
            out.putNextEntry(new ZipEntry("sub/b.txt"));
            out.write(plan);
        }
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class,
            new Intent().putExtra("curr_dir", folder.getPath())).setup().get();
        TestHost.click(storage, "confirm_btn");
        TestHost.settle(1000);
        FileBrowserFragment browser = storage.storageFragment;

        // Both files selected, an item's menu Compress (9): the compress screen offers a selected
        // file's name; the user agrees and the list compresses them into the folder it hands back.
        FileCache first = itemNamed(browser, "note.txt");
        select(browser, first);
        select(browser, itemNamed(browser, "plan.txt"));
        browser.onPopWindowItemClick(null, 9, first, null);
        Intent compress = Shadows.shadowOf(storage).getNextStartedActivity();
        assertEquals(CompressActivity.class.getName(), compress.getComponent().getClassName());
        Intent chosen = confirm(storage, compress, open(compress, CompressActivity.class));
        File zip = new File(chosen.getStringExtra("content_return"), compress.getStringExtra("compressFileName") + ".zip");
        waitFor(zip, true);
        TestHost.settle(1000);
        try (ZipFile archive = new ZipFile(zip)) {
            assertEquals(2, archive.size());
            assertArrayEquals(note, archive.getInputStream(archive.getEntry("note.txt")).readAllBytes());
            assertArrayEquals(plan, archive.getInputStream(archive.getEntry("plan.txt")).readAllBytes());
        }

        // The same entry on an archive extracts it: the destination screen offers the current
        // folder, and the archive's files land in a folder named after it there.
        browser.viewSelectedFolder(folder);
        TestHost.settle(1000);
        FileCache pack = itemNamed(browser, "pack.zip");
        browser.cancelMultiMode();
        select(browser, pack);
        browser.onPopWindowItemClick(null, 9, pack, null);
        Intent extract = Shadows.shadowOf(storage).getNextStartedActivity();
        assertEquals(ExtractActivity.class.getName(), extract.getComponent().getClassName());
        confirm(storage, extract, open(extract, ExtractActivity.class));
        File extracted = new File(folder, "pack/sub/b.txt");
        waitFor(extracted, true);
        TestHost.settle(1000);
        assertArrayEquals(note, Files.readAllBytes(new File(folder, "pack/a.txt").toPath()));
        assertArrayEquals(plan, Files.readAllBytes(extracted.toPath()));

        // Again, with the screen's other row, the folder it offers to choose: the files land there.
        browser.cancelMultiMode();
        pack = itemNamed(browser, "pack.zip");
        select(browser, pack);
        browser.onPopWindowItemClick(null, 9, pack, null);
        extract = Shadows.shadowOf(storage).getNextStartedActivity();
        Activity destination = open(extract, ExtractActivity.class);
        RecyclerView rows = destination.findViewById(ResourceIds.extract_recycler);
        rows.getChildAt(1).performClick();
        String chosenFolder = confirm(storage, extract, destination).getStringExtra("extract_return_path");
        waitFor(new File(chosenFolder, "pack/sub/b.txt"), true);
        TestHost.settle(1000);
        assertArrayEquals(note, Files.readAllBytes(new File(chosenFolder, "pack/a.txt").toPath()));
    }

    /** The screen the list started, shown. */
    private static Activity open(Intent started, Class<? extends Activity> screen) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        TestHost.settle(500);
        return activity;
    }

    /** The screen is confirmed by its button, and its result goes back to the list that started it. */
    private static Intent confirm(Activity list, Intent started, Activity screen) throws InterruptedException {
        TestHost.click(screen, "confirm_button_area");
        assertTrue(screen.isFinishing());
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        Shadows.shadowOf(list).receiveResult(started, Shadows.shadowOf(screen).getResultCode(), result);
        TestHost.settle(500);
        return result;
    }

    /** The named item is selected, its menu's Copy (3) or Cut (2) chosen, the target folder opened and Paste chosen. */
    private static void pasteFromItemMenu(FileBrowserFragment browser, String name, int funcId, File target)
            throws InterruptedException {
        FileCache item = itemNamed(browser, name);
        select(browser, item);
        browser.onPopWindowItemClick(null, funcId, item, null);
        browser.viewSelectedFolder(target);
        TestHost.settle(1000);
        browser.handleClipboardMenuItem(new RoboMenuItem(ResourceIds.menu_paste_button));
    }

    /** A tap on the item's row in multi-select mode checks it. */
    private static void select(FileBrowserFragment browser, FileCache item) {
        browser.startMultiMode();
        for (int position = 0; position < browser.mAdapter.getCount(); position++) {
            if (browser.getFileCacheAt(position) == item) {
                browser.onItemViewClick(null, position);
            }
        }
    }

    private static FileCache itemNamed(FileBrowserFragment browser, String name) {
        FileCache item = browser.getCurrentFileList().stream()
            .filter(file -> name.equals(file.getFileName())).findFirst().orElse(null);
        assertNotNull("the list shows " + name, item);
        return item;
    }

    /** The operations run on their own threads: the main looper runs until the file is there (or gone). */
    private static void waitFor(File file, boolean exists) throws InterruptedException {
        for (int i = 0; i < 50 && file.exists() != exists; i++) {
            TestHost.settle(200);
        }
        assertTrue(file + (exists ? " is there" : " is gone"), file.exists() == exists);
    }
}
