package com.hihonor.honorcloud.view.fragment.base;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import app.dialog.FileLongClickPopup;
import app.dragdrop.DragDropDataPasteThread;
import app.filecache.FileCache;
import app.res3.ResourceIds;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.view.activity.archive.CompressActivity;
import com.hihonor.honorcloud.view.activity.archive.ExtractActivity;
import com.hihonor.honorcloud.view.activity.category.PickPathActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.recycle.RecentlyDeletedActivity;
import com.hihonor.honorcloud.view.fragment.category.StorageFragment;
import com.hihonor.honorcloud.view.fragment.recent.RecentFilesTest;

import androidx.recyclerview.widget.RecyclerView;

import org.apache.commons.compress.archivers.sevenz.SevenZOutputFile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * File operations in a folder of internal storage, as a user does them: a long press selects a row
 * and the action bar offers its operations (Copy, Move, Delete on the bar; Share, Rename, Compress in
 * its overflow menu). Copy and Move put the file on the clipboard, and in another folder the bar's
 * Paste writes it there (its New folder makes a folder first); Delete asks, then moves the file to
 * recently deleted; Share offers the file to other apps; Compress makes an archive of the chosen
 * files, and on an archive the same entry extracts it. Details tells about the file and Open with
 * hands it to the phone's app chooser; while a copy waits, Other location pastes it into a folder
 * chosen in the folder picker.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port")
public class FileOperationsTest {
    @Test
    public void newFolderIsMadeAndRenamed() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Trip");
        folder.mkdirs();
        Files.write(new File(folder, "map.txt").toPath(), new byte[] {1});
        StorageActivity storage = open(folder);
        AdapterView<?> list = list(storage);

        // While a copy waits for its destination, the bar's New folder: the dialog offers a name;
        // the user types another and confirms.
        TestHost.tapRow(list, "map.txt", true);
        TestHost.tapMenuItem(storage, "menu_copy_button");
        TestHost.tapMenuItem(storage, "menu_btn_create_folder");
        storage.storageFragment.inputDialog.getInputView().setText("Plans");
        confirm();
        assertTrue("the new folder is made", new File(folder, "Plans").isDirectory());
        TestHost.tapMenuItem(storage, "menu_cancel_button");

        // The folder's selection menu's Rename.
        TestHost.tapRow(list, "Plans", true);
        TestHost.tapMenuItem(storage, "menu_rename");
        storage.storageFragment.mFileActionDialog.getInputView().setText("Plans 2027");
        confirm();
        assertTrue("renamed", new File(folder, "Plans 2027").isDirectory());
        assertFalse("the old name is gone", new File(folder, "Plans").exists());
    }

    @Test
    public void copyMovePasteAndDelete() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        File backup = new File(folder, "Backup");
        backup.mkdirs();
        byte[] bytes = "minutes of the meeting".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(folder, "note.txt").toPath(), bytes);
        Files.write(new File(backup, "old.txt").toPath(), bytes);
        StorageActivity storage = open(folder);
        AdapterView<?> list = list(storage);

        // Copy, then Backup opened and Paste.
        TestHost.tapRow(list, "note.txt", true);
        assertEquals("1 selected", storage.getActionBar().getTitle().toString());
        TestHost.tapMenuItem(storage, "menu_copy_button");
        TestHost.tapRow(list, "Backup", false);
        TestHost.tapMenuItem(storage, "menu_paste_button");
        File copy = new File(backup, "note.txt");
        waitFor(copy, true);
        assertArrayEquals("the copy holds the same bytes", bytes, Files.readAllBytes(copy.toPath()));
        assertEquals("selection left", storage.getTitle(), storage.getActionBar().getTitle());
        assertTrue(shownMenu(storage).toString(), shownMenu(storage).contains("menu_more_setting"));
        assertTrue("copying keeps the source", new File(folder, "note.txt").exists());

        // In Backup, another file's Move; back in Docs, Paste moves it there.
        TestHost.tapRow(list, "old.txt", true);
        TestHost.tapMenuItem(storage, "menu_cut_button");
        TestHost.pressBack(storage);
        TestHost.tapMenuItem(storage, "menu_paste_button");
        waitFor(new File(folder, "old.txt"), true);
        waitFor(new File(backup, "old.txt"), false);

        // Delete asks first; confirmed, the file leaves the folder for recently deleted.
        TestHost.tapRow(list, "old.txt", true);
        TestHost.tapMenuItem(storage, "menu_delete_button");
        assertEquals("Delete this item?",
            Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        confirm();
        waitFor(new File(folder, "old.txt"), false);
        RecentlyDeletedActivity recycle = Robolectric.buildActivity(RecentlyDeletedActivity.class,
            new Intent(storage, RecentlyDeletedActivity.class)).setup().get();
        TestHost.settle(2000);
        assertEquals("listed in recently deleted", "old.txt",
            recycle.recentlyDeletedFragment.mRDAdapter.getItem(0).getFileName());
    }

    @Test
    public void copyPastedBesideALongChineseNameGetsAWholeName() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Minutes");
        folder.mkdirs();
        String stem = new String(new char[75]).replace('\0', '会');
        Files.write(new File(folder, stem + ".txt").toPath(), new byte[] {1});
        StorageActivity storage = open(folder);
        AdapterView<?> list = list(storage);

        // Pasted in its own folder, the copy's name is cut to the byte limit before "(1).txt",
        // at a character's edge.
        TestHost.tapRow(list, stem + ".txt", true);
        TestHost.tapMenuItem(storage, "menu_copy_button");
        TestHost.tapMenuItem(storage, "menu_paste_button");
        waitFor(new File(folder, stem.substring(0, 72) + "(1).txt"), true);
    }

    @Test
    public void shareFromItemMenuSendsTheFile() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        Files.write(new File(folder, "note.txt").toPath(), new byte[] {1, 2});
        StorageActivity storage = open(folder);

        // The selection menu's Share: the chooser offers a send of the file.
        TestHost.tapRow(list(storage), "note.txt", true);
        TestHost.tapMenuItem(storage, "menu_share_button");
        TestHost.settle(1000);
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
        StorageActivity storage = open(folder);

        // Both files selected (a long press, then a tap), the selection menu's Compress: the compress
        // screen offers a selected file's name; the user agrees and the list compresses them into the
        // folder it hands back.
        TestHost.tapRow(list(storage), "note.txt", true);
        TestHost.tapRow(list(storage), "plan.txt", false);
        assertEquals("2 selected", storage.getActionBar().getTitle().toString());
        assertFalse(shownMenu(storage).toString(), shownMenu(storage).contains("menu_rename"));
        TestHost.tapMenuItem(storage, "menu_compress_button");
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

        // The same entry on an archive, in the folder opened again, extracts it: the destination screen
        // offers the current folder, and the archive's files land in a folder named after it there.
        storage = openAgain(folder);
        TestHost.tapRow(list(storage), "pack.zip", true);
        TestHost.tapMenuItem(storage, "menu_compress_button");
        Intent extract = Shadows.shadowOf(storage).getNextStartedActivity();
        assertEquals(ExtractActivity.class.getName(), extract.getComponent().getClassName());
        confirm(storage, extract, open(extract, ExtractActivity.class));
        File extracted = new File(folder, "pack/sub/b.txt");
        waitFor(extracted, true);
        TestHost.settle(1000);
        assertArrayEquals(note, Files.readAllBytes(new File(folder, "pack/a.txt").toPath()));
        assertArrayEquals(plan, Files.readAllBytes(extracted.toPath()));

        // A 7z archive the same way.
        try (SevenZOutputFile out = new SevenZOutputFile(new File(folder, "trip.7z"))) {
            out.putArchiveEntry(out.createArchiveEntry(new File(folder, "plan.txt"), "plan.txt"));
            out.write(plan);
            out.closeArchiveEntry();
        }
        storage = openAgain(folder);
        TestHost.tapRow(list(storage), "trip.7z", true);
        TestHost.tapMenuItem(storage, "menu_compress_button");
        extract = Shadows.shadowOf(storage).getNextStartedActivity();
        confirm(storage, extract, open(extract, ExtractActivity.class));
        waitFor(new File(folder, "trip/plan.txt"), true);
        TestHost.settle(1000);
        assertArrayEquals(plan, Files.readAllBytes(new File(folder, "trip/plan.txt").toPath()));

        // Again, with the screen's other row, the folder it offers to choose: the files land there.
        storage = openAgain(folder);
        TestHost.tapRow(list(storage), "pack.zip", true);
        TestHost.tapMenuItem(storage, "menu_compress_button");
        extract = Shadows.shadowOf(storage).getNextStartedActivity();
        Activity destination = open(extract, ExtractActivity.class);
        RecyclerView rows = destination.findViewById(ResourceIds.extract_recycler);
        rows.getChildAt(1).performClick();
        String chosenFolder = confirm(storage, extract, destination).getStringExtra("extract_return_path");
        waitFor(new File(chosenFolder, "pack/sub/b.txt"), true);
        TestHost.settle(1000);
        assertArrayEquals(note, Files.readAllBytes(new File(chosenFolder, "pack/a.txt").toPath()));
    }

    @Test
    public void detailsAndOpenWithFromItemMenu() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(folder, "photo.jpg"));
        Files.write(new File(folder, "note.txt").toPath(), new byte[] {1, 2});
        StorageActivity storage = open(folder);

        // The selection menu's Details: the file's name, its picture's size and where it is.
        TestHost.tapRow(list(storage), "photo.jpg", true);
        TestHost.tapMenuItem(storage, "menu_details");
        List<String> shown = new ArrayList<>();
        RecentFilesTest.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), shown);
        assertTrue(shown.toString(), shown.containsAll(List.of("photo.jpg", "40 X 30", "My phone/Docs/photo.jpg ")));
        confirm();

        // Open with: the file goes to the phone's app chooser as a view of its type.
        TestHost.pressBack(storage);
        TestHost.tapRow(list(storage), "note.txt", true);
        TestHost.tapMenuItem(storage, "menu_open_type");
        Intent view = Shadows.shadowOf(storage).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("text/plain", view.getType());
        assertEquals("note.txt", view.getData().getLastPathSegment());

        // A file of a type no app knows: a tap offers the types to open it as; Text opens it as any text.
        Files.write(new File(folder, "loom.qqz").toPath(), new byte[] {1});
        storage = openAgain(folder);
        TestHost.tapRow(list(storage), "loom.qqz", false);
        AdapterView<?> types = ShadowDialog.getLatestDialog().findViewById(ResourceIds.dialog_list);
        types.performItemClick(types.getChildAt(0), 0, 0);
        TestHost.settle(500);
        view = Shadows.shadowOf(storage).getNextStartedActivity();
        assertEquals("text/*", view.getType());
        assertEquals("loom.qqz", view.getData().getLastPathSegment());
    }

    @Test
    public void copyToAFolderChosenInThePicker() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        File backup = new File(folder, "Backup");
        backup.mkdirs();
        byte[] bytes = "minutes".getBytes(StandardCharsets.UTF_8);
        Files.write(new File(folder, "note.txt").toPath(), bytes);
        StorageActivity storage = open(folder);

        // Copy, then the bar's Other location: the picker starts at the phone's locations; the user
        // opens My phone, Docs and Backup and confirms, and the file is pasted there.
        TestHost.tapRow(list(storage), "note.txt", true);
        TestHost.tapMenuItem(storage, "menu_copy_button");
        TestHost.tapMenuItem(storage, "menu_btn_other_position");
        Intent started = Shadows.shadowOf(storage).getNextStartedActivity();
        Activity picker = open(started, PickPathActivity.class);
        ViewGroup trail = picker.findViewById(ResourceIds.path_items_container);
        assertEquals("the head alone", 1, trail.getChildCount());
        pick(picker, "My phone", "Docs", "Backup");
        confirm(storage, started, picker);
        File copy = new File(backup, "note.txt");
        waitFor(copy, true);
        TestHost.settle(1000);
        assertArrayEquals(bytes, Files.readAllBytes(copy.toPath()));
        assertTrue("copying keeps the source", new File(folder, "note.txt").exists());
    }

    @Test
    public void itemPopupOpensOnARow() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        Files.write(new File(folder, "note.txt").toPath(), new byte[] {1});
        StorageActivity storage = open(folder);

        // The row's long-press popup (outside search) lays out its menu for the file.
        FileLongClickPopup popup = storage.storageFragment.longClickPopupWindow;
        assertTrue(popup.showMenuForItem(list(storage).getChildAt(0), 0, false, true, true, false));
        TestHost.settle(1000);
        assertTrue("the popup shows", popup.isPopupShowing());
    }

    @Test
    public void ctrlXThenCtrlVMovesTheFile() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        File backup = new File(folder, "Backup");
        backup.mkdirs();
        Files.write(new File(folder, "note.txt").toPath(), new byte[] {1});
        StorageActivity storage = open(folder);
        StorageFragment fragment = storage.storageFragment;

        // The file's row selected (as a click with a keyboard or mouse does), Ctrl+X; in Backup,
        // Ctrl+V moves the file there.
        AdapterView<?> list = list(storage);
        fragment.setSelectedPosition(list.getPositionForView(list.getChildAt(list.getChildCount() - 1)));
        for (FileCache file : fragment.getFileList()) {
            file.setChecked(file.getFileName().equals("note.txt"));
        }
        fragment.eventKeyCtrlXPressed(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_X, 0, KeyEvent.META_CTRL_ON));
        TestHost.tapRow(list, "Backup", false);
        fragment.eventKeyCtrlVPressed(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_V, 0, KeyEvent.META_CTRL_ON));
        waitFor(new File(backup, "note.txt"), true);
        waitFor(new File(folder, "note.txt"), false);
    }

    @Test
    public void upArrowMovesTheListFocusOneRowUp() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        String[] names = {"a.txt", "b.txt", "c.txt"};
        for (String name : names) {
            Files.write(new File(folder, name).toPath(), new byte[] {1});
        }
        StorageActivity storage = open(folder);
        AdapterView<?> list = list(storage);
        for (int i = 0; i < names.length; i++) {
            TestHost.tapRow(list, names[i], i == 0);
        }
        TestHost.tapMenuItem(storage, "menu_delete_button");
        confirm();
        waitFor(new File(folder, "c.txt"), false);

        // In recently deleted's single-column list, the focus on the third row (as the arrow keys
        // leave it on a split screen): the up arrow moves it to the second.
        RecentlyDeletedActivity recycle = Robolectric.buildActivity(RecentlyDeletedActivity.class,
            new Intent(storage, RecentlyDeletedActivity.class)).setup().get();
        TestHost.settle(2000);
        FileBrowserFragment fragment = recycle.recentlyDeletedFragment;
        fragment.focusPosition = 2;
        fragment.moveFocus(View.FOCUS_UP, fragment.getCurrentViewGroup(), false);
        assertEquals(1, fragment.focusPosition);
    }

    @Test
    public void detailsPaneTakesTheFileAtThePosition() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        for (String name : new String[] {"a.txt", "b.txt", "c.txt"}) {
            Files.write(new File(folder, name).toPath(), new byte[] {1});
        }
        StorageActivity storage = open(folder);
        AdapterView<?> list = list(storage);

        // The file the details pane is given for the middle row's position is that row's.
        View row = list.getChildAt(list.getChildCount() - 2);
        assertEquals(((TextView) row.findViewById(ResourceIds.file_name)).getText().toString(),
            storage.storageFragment.getFileAt(list.getPositionForView(row), null).getFileName());
    }

    @Test
    public void droppedContentCancelledMidCopyLeavesNoPart() throws Exception {
        TestHost.prepare();
        File folder = new File(Environment.getExternalStorageDirectory(), "Docs");
        folder.mkdirs();
        DragDropDataPasteThread.setPasteCancelled(false);
        DragDropDataPasteThread thread = new DragDropDataPasteThread(RuntimeEnvironment.getApplication(), folder,
            new ArrayList<>(), null, false, null, null, false, false, "drop");
        // The copy is cancelled after its first chunk of a three-chunk file.
        InputStream source = new ByteArrayInputStream(new byte[3 << 17]) {
            @Override
            public synchronized int read(byte[] b, int off, int len) {
                int read = super.read(b, off, len);
                thread.cancel();
                return read;
            }
        };
        thread.createTemporalFile(RuntimeEnvironment.getApplication(), source, "clip.bin", folder.getPath(), 3 << 17, 0, "");
        assertFalse("no cut-off copy is left", new File(folder, "clip.bin").exists());
    }

    /** In the folder picker, the rows with these names tapped in turn. */
    static void pick(Activity picker, String... names) throws InterruptedException {
        ViewGroup rows = picker.findViewById(ResourceIds.file_listview);
        for (String name : names) {
            View row = null;
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView label = rows.getChildAt(i).findViewById(ResourceIds.file_name);
                if (label != null && name.contentEquals(label.getText())) {
                    row = rows.getChildAt(i);
                }
            }
            assertTrue(name + " is listed", row != null);
            row.performClick();
            TestHost.settle(1500);
        }
    }

    /** The screen the list started, shown. */
    private static Activity open(Intent started, Class<? extends Activity> screen) throws InterruptedException {
        Activity activity = Robolectric.buildActivity(screen, started).setup().get();
        TestHost.settle(500);
        return activity;
    }

    /** The screen is confirmed by its button, and its result goes back to the list that started it. */
    static Intent confirm(Activity list, Intent started, Activity screen) throws InterruptedException {
        TestHost.click(screen, "confirm_button_area");
        assertTrue(screen.isFinishing());
        Intent result = Shadows.shadowOf(screen).getResultIntent();
        Shadows.shadowOf(list).receiveResult(started, Shadows.shadowOf(screen).getResultCode(), result);
        TestHost.settle(500);
        return result;
    }

    /** The folder's screen, after the first start's agreement; the window has the focus. */
    private static StorageActivity open(File folder) throws InterruptedException {
        StorageActivity storage = openAgain(folder);
        TestHost.click(storage, "confirm_btn");
        TestHost.settle(1000);
        return storage;
    }

    private static StorageActivity openAgain(File folder) throws InterruptedException {
        StorageActivity storage = Robolectric.buildActivity(StorageActivity.class,
            new Intent().putExtra("curr_dir", folder.getPath())).setup().windowFocusChanged(true).get();
        TestHost.settle(1000);
        return storage;
    }

    /** The ids of the items the bar's menu shows. */
    private static List<String> shownMenu(Activity activity) {
        Menu menu = Shadows.shadowOf(activity).getOptionsMenu();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++) {
            if (menu.getItem(i).isVisible()) {
                shown.add(activity.getResources().getResourceEntryName(menu.getItem(i).getItemId()));
            }
        }
        return shown;
    }

    private static AdapterView<?> list(StorageActivity storage) {
        return storage.findViewById(storage.getResources().getIdentifier("storage_list", "id", storage.getPackageName()));
    }

    /** The shown dialog's positive button. */
    private static void confirm() throws InterruptedException {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);
    }

    /** The operations run on their own threads: the main looper runs until the file is there (or gone). */
    static void waitFor(File file, boolean exists) throws InterruptedException {
        for (int i = 0; i < 50 && file.exists() != exists; i++) {
            TestHost.settle(200);
        }
        assertTrue(file + (exists ? " is there" : " is gone"), file.exists() == exists);
    }
}
