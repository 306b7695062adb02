package com.hihonor.honorcloud.view.activity.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import app.filecache.FileCache;

import com.hihonor.filemanager.R;
import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.category.CategoryFileListActivity;
import com.hihonor.honorcloud.view.activity.category.StorageActivity;
import com.hihonor.honorcloud.view.activity.category.StorageSecActivity;
import com.hihonor.honorcloud.view.activity.file.FilePickOrSaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Locale;

/** Job 13: another app asks for a document; the file the user taps goes back to it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h760dp-port", shadows = FileSecPickActivityTest.ResultDeliveredAtFinish.class)
public class FileSecPickActivityTest {
    private static final String DOCUMENTS = "com.android.externalstorage.documents";

    /**
     * Android hands the caller the result set when the activity finishes; a setResult after
     * finish() reaches no one. Robolectric keeps the last one, so later calls are dropped here.
     */
    @Implements(Activity.class)
    public static class ResultDeliveredAtFinish extends ShadowActivity {
        @Implementation
        @Override
        protected void setResult(int resultCode, Intent data) {
            if (!isFinishing()) {
                super.setResult(resultCode, data);
            }
        }
    }

    /** The phone's storage documents provider, which lists the primary storage root. */
    public static class StorageRoots extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor roots = new MatrixCursor(
                new String[] {DocumentsContract.Root.COLUMN_ROOT_ID, DocumentsContract.Root.COLUMN_DOCUMENT_ID});
            roots.addRow(new Object[] {"primary", "primary:"});
            return roots;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the row of the given file, as a user would; false when the list doesn't show it. */
    private static boolean tap(AdapterView<?> list, File file) throws InterruptedException {
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof FileCache && file.getPath().equals(((FileCache) item).getFilePath())) {
                list.setSelection(i);
                TestHost.settle(300);
                list.performItemClick(list.getChildAt(i - list.getFirstVisiblePosition()), i, list.getItemIdAtPosition(i));
                TestHost.settle(1000);
                return true;
            }
        }
        return false;
    }

    private static AdapterView<?> list(Activity activity, String idName) {
        return activity.findViewById(activity.getResources().getIdentifier(idName, "id", activity.getPackageName()));
    }

    /** Ticks the box (or, without a box id, taps the row) of the row that shows this name. */
    private static void tick(Activity activity, String listId, String nameId, String boxId, String name)
        throws InterruptedException {
        ViewGroup rows = activity.findViewById(id(activity, listId));
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView text = rows.getChildAt(i).findViewById(id(activity, nameId));
            if (text != null && name.contentEquals(text.getText())) {
                View row = rows.getChildAt(i);
                (boxId == null ? row : row.findViewById(id(activity, boxId))).performClick();
                TestHost.settle(500);
                return;
            }
        }
        throw new AssertionError(name + " is not listed");
    }

    private static int id(Activity activity, String idName) {
        return activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
    }

    /** Internal storage holding a.txt and b.txt, listed by the phone's storage documents provider. */
    private static void aAndBInStorage() throws Exception {
        TestHost.prepare();
        Robolectric.setupContentProvider(StorageRoots.class, DOCUMENTS);
        File root = Environment.getExternalStorageDirectory();
        Files.write(new File(root, "a.txt").toPath(), "a".getBytes());
        Files.write(new File(root, "b.txt").toPath(), "b".getBytes());
    }

    /** Internal storage holding Documents/notes.txt, the file the user picks. */
    private static File notesInDocuments() throws Exception {
        TestHost.prepare();
        File chosen = new File(Environment.getExternalStorageDirectory(), "Documents/notes.txt");
        chosen.getParentFile().mkdirs();
        Files.write(chosen.toPath(), "picked".getBytes());
        return chosen;
    }

    /** The pick-or-save screen as an app names it, past its agreement (asked on the first start). */
    private static Activity pickOrSave(Intent request) throws Exception {
        Activity activity = Robolectric.buildActivity(FilePickOrSaveActivity.class, request).setup().get();
        TestHost.settle(1000);
        if (activity.findViewById(id(activity, "confirm_btn")) != null) {
            TestHost.click(activity, "confirm_btn");
        }
        TestHost.settle(1000);
        return activity;
    }

    /** Taps the action bar's end (done) icon, which confirms the folder shown. */
    private static void tapDone(Activity activity) throws InterruptedException {
        TextView done = activity.getWindow().getDecorView().findViewById(android.R.id.icon2);
        assertTrue("the bar shows its end icon", done != null && done.isShown());
        assertEquals("Done", done.getText().toString());
        done.performClick();
        TestHost.settle(1000);
    }

    /** The screen closed and handed the caller the file's Uri. */
    private static void assertReturned(Activity picker, Uri file) {
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(file, shadowOf(picker).getResultIntent().getData());
    }

    /** Another app's request, resolved to this program's picker as Android resolves it. */
    private static Intent resolved(Intent request) {
        Context context = RuntimeEnvironment.getApplication();
        ResolveInfo picker = context.getPackageManager().resolveActivity(request, 0);
        return request.setClassName(context, picker.activityInfo.name);
    }

    @Test
    public void openDocumentReturnsTheTappedFile() throws Exception {
        TestHost.prepare();
        Robolectric.setupContentProvider(StorageRoots.class, DOCUMENTS);
        File chosen = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(chosen.toPath(), "picked".getBytes());
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1000);
        TestHost.click(fm, "confirm_btn");

        Intent request = resolved(new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*").putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:")));
        Activity activity = Robolectric.buildActivity(FileSecPickActivity.class, request).setup().get();
        TestHost.settle(2000);

        assertTrue("the storage list shows the file", tap(list(activity, "storage_list"), chosen));
        assertReturned(activity, DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:notes.txt"));
    }

    /**
     * GET_CONTENT on the first start of the picker: the agreement in the picker, then browse,
     * Internal storage, a folder and the file in it.
     */
    @Test
    public void getContentThroughAFolderReturnsTheTappedFile() throws Exception {
        File chosen = notesInDocuments();
        Intent request = resolved(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType("text/plain"));
        Activity activity = Robolectric.buildActivity(FileSecPickActivity.class, request).setup().get();
        TestHost.settle(1000);
        TestHost.click(activity, "confirm_btn");
        TestHost.settle(2000);
        assertFalse("the picker stays open", activity.isFinishing());

        TestHost.click(activity, "picker_radio_2");
        TestHost.click(activity, "category_storage");
        Intent storageIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals("the picker's storage screen", StorageSecActivity.class.getName(),
            storageIntent.getComponent().getClassName());
        Activity storage = Robolectric.buildActivity(StorageSecActivity.class, storageIntent).setup().get();
        TestHost.settle(2000);
        assertTrue("internal storage shows the folder", tap(list(storage, "storage_list"), chosen.getParentFile()));
        assertTrue("the folder shows the file", tap(list(storage, "storage_list"), chosen));

        assertTrue(storage.isFinishing());
        assertReturned(activity, DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:Documents/notes.txt"));
    }

    /** An app names the pick-or-save screen itself: a folder, then the file, shared with the caller. */
    @Test
    public void pickOrSaveReturnsTheTappedFile() throws Exception {
        File chosen = notesInDocuments();
        Activity activity = pickOrSave(new Intent(Intent.ACTION_GET_CONTENT).setType("text/plain"));
        AdapterView<?> list = activity.findViewById(android.R.id.list);
        assertTrue(tap(list, chosen.getParentFile()));
        // The folder's path bar is shown below the action bar's title.
        int[] pathBar = new int[2];
        activity.findViewById(id(activity, "path_navi_control_Layout")).getLocationInWindow(pathBar);
        assertTrue(pathBar[1] + " is under the bar", pathBar[1] >= activity.getActionBar().getHeight());
        assertTrue(tap(list, chosen));

        assertReturned(activity, FileProvider.getUriForFile(activity, "com.hihonor.filemanager.share.fileprovider", chosen));
        assertEquals("text/plain", shadowOf(activity).getResultIntent().getType());
    }

    /** Back steps out of a folder first; at the top it closes the screen and the caller gets nothing. */
    @Test
    public void pickOrSaveBackFromTheTopCancels() throws Exception {
        File folder = notesInDocuments().getParentFile();
        Activity activity = pickOrSave(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*"));
        assertTrue(tap(activity.findViewById(android.R.id.list), folder));

        activity.onBackPressed();
        TestHost.settle(1000);
        assertFalse("back leaves the folder, not the screen", activity.isFinishing());
        activity.onBackPressed();
        TestHost.settle(500);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertNull(shadowOf(activity).getResultIntent());
    }

    /** OPEN_DOCUMENT_TREE: the folders show boxes; the ticked one goes back as a tree the caller may keep. */
    @Test
    public void openDocumentTreeReturnsTheTickedFolder() throws Exception {
        File folder = notesInDocuments().getParentFile();
        Robolectric.setupContentProvider(StorageRoots.class, DOCUMENTS);
        Activity activity = Robolectric.buildActivity(FileSecPickActivity.class,
            resolved(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE))).setup().get();
        TestHost.settle(1000);
        TestHost.click(activity, "confirm_btn");
        TestHost.settle(2000);

        tick(activity, "storage_list", "file_name", "file_chk", folder.getName());
        assertReturned(activity, DocumentsContract.buildTreeDocumentUri(DOCUMENTS, "primary:Documents"));
        assertTrue((shadowOf(activity).getResultIntent().getFlags() & Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0);
    }

    /** Home while the picker shows: it goes to the background, its state saved, and stays open. */
    @Test
    public void homeKeepsThePicker() throws Exception {
        TestHost.prepare();
        ActivityController<FileSecPickActivity> picker = Robolectric.buildActivity(FileSecPickActivity.class,
            resolved(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))).setup();
        TestHost.settle(1000);
        TestHost.click(picker.get(), "confirm_btn");
        TestHost.settle(1000);
        picker.pause().stop().saveInstanceState(new Bundle());

        assertFalse(picker.get().isFinishing());
    }

    /** The picker rebuilt with its page (as after the phone reclaimed it): back still closes it. */
    @Test
    public void backClosesThePickerRebuiltWithItsPage() throws Exception {
        TestHost.prepare();
        ActivityController<FileSecPickActivity> picker = Robolectric.buildActivity(FileSecPickActivity.class,
            resolved(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))).setup();
        TestHost.settle(1000);
        TestHost.click(picker.get(), "confirm_btn");
        TestHost.settle(1000);
        picker.recreate();
        TestHost.settle(1000);

        TestHost.pressBack(picker.get());
        assertTrue(picker.get().isFinishing());
    }

    /** Turned on its first start while storage access is still missing: the picker stays, asking for it. */
    @Test
    public void turningWithoutStorageAccessKeepsThePicker() throws Exception {
        TestHost.prepare();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            context.getApplicationInfo().uid, context.getPackageName(), AppOpsManager.MODE_ERRORED);
        ActivityController<FileSecPickActivity> picker = Robolectric.buildActivity(FileSecPickActivity.class,
            resolved(new Intent(Intent.ACTION_GET_CONTENT).addCategory(Intent.CATEGORY_OPENABLE).setType("*/*"))).setup();
        TestHost.settle(500);
        RuntimeEnvironment.setQualifiers("+land");
        picker.configurationChange();
        TestHost.settle(500);

        assertFalse(picker.get().isFinishing());
    }

    /**
     * GET_CONTENT for several files: two ticked in a folder, the list of those chosen (its Preview),
     * where one is unticked, and its Add, which hands the caller the other.
     */
    @Test
    public void severalFilesGoBackThroughTheChosenList() throws Exception {
        aAndBInStorage();
        Activity activity = Robolectric.buildActivity(FileSecPickActivity.class, resolved(new Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE).setType("*/*").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true))).setup().get();
        TestHost.settle(1000);
        TestHost.click(activity, "confirm_btn");
        TestHost.settle(2000);
        TestHost.click(activity, "picker_radio_2");
        TestHost.click(activity, "category_storage");
        Activity storage = Robolectric.buildActivity(StorageSecActivity.class, shadowOf(activity).getNextStartedActivity())
            .setup().get();
        TestHost.settle(2000);
        tick(storage, "storage_list", "file_name", "file_chk", "a.txt");
        tick(storage, "storage_list", "file_name", "file_chk", "b.txt");

        TestHost.click(storage, "picker_preview_txt");
        Intent chosenIntent = shadowOf(storage).getNextStartedActivity();
        assertEquals(FileSecPickSelectActivity.class.getName(), chosenIntent.getComponent().getClassName());
        Activity chosen = Robolectric.buildActivity(FileSecPickSelectActivity.class, chosenIntent).setup().get();
        TestHost.settle(500);
        assertEquals("2 selected", chosen.getActionBar().getTitle());
        tick(chosen, "sec_picker_selected_ry", "sec_item_file_name", "sec_item_check_box", "b.txt");
        assertEquals("1 selected", chosen.getActionBar().getTitle());
        TestHost.click(chosen, "picker_add_btn");

        assertTrue(chosen.isFinishing() && storage.isFinishing() && activity.isFinishing());
        ClipData files = shadowOf(activity).getResultIntent().getClipData();
        assertEquals(1, files.getItemCount());
        assertEquals(DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:a.txt"), files.getItemAt(0).getUri());
    }

    /**
     * A TIFF picture for a caller that asks for TIFF pictures, ticked while the phone is set to Turkish, goes back:
     * its extension is looked up in lower case as "tiff", not as the Turkish "t\u0131ff".
     */
    @Test
    public void aTiffTickedInTurkishGoesBack() throws Exception {
        TestHost.prepare();
        Robolectric.setupContentProvider(StorageRoots.class, DOCUMENTS);
        Files.write(new File(Environment.getExternalStorageDirectory(), "SCAN.TIFF").toPath(), "tiff".getBytes());
        Activity activity = Robolectric.buildActivity(FileSecPickActivity.class, resolved(new Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE).setType("image/tiff").putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)))
            .setup().get();
        TestHost.settle(1000);
        TestHost.click(activity, "confirm_btn");
        TestHost.settle(2000);
        TestHost.click(activity, "picker_radio_2");
        TestHost.click(activity, "category_storage");
        Activity storage = Robolectric.buildActivity(StorageSecActivity.class, shadowOf(activity).getNextStartedActivity())
            .setup().get();
        TestHost.settle(2000);
        Locale locale = Locale.getDefault();
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            tick(storage, "storage_list", "file_name", "file_chk", "SCAN.TIFF");
        } finally {
            Locale.setDefault(locale);
        }

        TestHost.click(storage, "picker_preview_txt");
        Activity chosen = Robolectric.buildActivity(FileSecPickSelectActivity.class, shadowOf(storage).getNextStartedActivity())
            .setup().get();
        TestHost.settle(500);
        assertEquals("1 selected", chosen.getActionBar().getTitle());
        TestHost.click(chosen, "picker_add_btn");
        assertEquals(DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:SCAN.TIFF"),
            shadowOf(activity).getResultIntent().getClipData().getItemAt(0).getUri());
    }

    /** An app names the picker with the vendor's extras: its browse tab, Internal storage, a folder, the file. */
    @Test
    public void filePickerReturnsTheFileTappedInStorage() throws Exception {
        File chosen = notesInDocuments();
        Intent request = new Intent().setClassName(RuntimeEnvironment.getApplication(), FilePickerActivity.class.getName())
            .putExtra("key_pick_from", "com.android.bluetooth").putExtra("key_pick_num", 1);
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, request).setup().get();
        TestHost.settle(1000);
        TestHost.click(picker, "confirm_btn");
        TestHost.settle(1000);
        ((ViewGroup) picker.findViewById(id(picker, "bottom_tab"))).getChildAt(1).performClick();
        TestHost.click(picker, "category_storage");
        Intent storageIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(StorageActivity.class.getName(), storageIntent.getComponent().getClassName());
        Activity storage = Robolectric.buildActivity(StorageActivity.class, storageIntent).setup().get();
        TestHost.settle(2000);
        TestHost.tapRow(list(storage, "storage_list"), chosen.getParentFile().getName(), false);
        TestHost.tapRow(list(storage, "storage_list"), chosen.getName(), false);

        assertTrue(storage.isFinishing());
        assertReturned(picker, FileProvider.getUriForFile(picker, "com.hihonor.filemanager.share.fileprovider", chosen));
    }

    /** The vendor's picker, its browse tab's Documents: the file tapped there goes back to the caller, as its media Uri. */
    @Test
    public void filePickerReturnsTheFileTappedInACategory() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        ContentValues row = new ContentValues();
        row.put(MediaStore.MediaColumns.RELATIVE_PATH, "Documents/");
        row.put(MediaStore.MediaColumns.DISPLAY_NAME, "report.pdf");
        row.put(MediaStore.MediaColumns.MIME_TYPE, "application/pdf");
        File chosen;
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Uri entry = resolver.insert(MediaStore.Files.getContentUri("external"), row);
        try (Cursor entered = resolver.query(entry, new String[] {"_data"}, null, null, null)) {
            entered.moveToFirst();
            chosen = new File(entered.getString(0));
        }
        chosen.getParentFile().mkdirs();
        Files.write(chosen.toPath(), "picked".getBytes());
        Intent request = new Intent().setClassName(RuntimeEnvironment.getApplication(), FilePickerActivity.class.getName())
            .putExtra("key_pick_from", "com.android.bluetooth").putExtra("key_pick_num", 1);
        Activity picker = Robolectric.buildActivity(FilePickerActivity.class, request).setup().get();
        TestHost.settle(1000);
        TestHost.click(picker, "confirm_btn");
        TestHost.settle(1000);
        ((ViewGroup) picker.findViewById(id(picker, "bottom_tab"))).getChildAt(1).performClick();
        TestHost.click(picker, "category_document");
        Intent listIntent = shadowOf(picker).getNextStartedActivity();
        assertEquals(CategoryFileListActivity.class.getName(), listIntent.getComponent().getClassName());
        Activity documents = Robolectric.buildActivity(CategoryFileListActivity.class, listIntent).setup().get();
        TestHost.settle(2000);
        TestHost.tapRow(list(documents, "category_list"), chosen.getName(), false);

        assertTrue(documents.isFinishing());
        assertReturned(picker, entry);
    }

    /**
     * Saving: any action but a pick's is a save of the file named in "file_path", under the folder
     * chosen; FILE_SAVE_ALL asks for the folder itself.
     */
    @Test
    public void pickOrSaveReturnsWhereToSave() throws Exception {
        File folder = notesInDocuments().getParentFile();
        Activity save = pickOrSave(new Intent("com.example.notes.SAVE_AS").putExtra("file_path", "report.txt"));
        assertTrue(tap(save.findViewById(android.R.id.list), folder));
        tapDone(save);
        assertTrue(save.isFinishing());
        assertEquals(new File(folder, "report.txt").getPath(), shadowOf(save).getResultIntent().getStringExtra("file_path"));

        Activity saveAll = pickOrSave(new Intent("com.hihonor.filemanager.FILE_SAVE_ALL"));
        assertTrue(tap(saveAll.findViewById(android.R.id.list), folder));
        tapDone(saveAll);
        assertTrue(saveAll.isFinishing());
        assertEquals(folder.getPath(), shadowOf(saveAll).getResultIntent().getStringExtra("file_path"));
    }

    /** "is_pick_folder_only": the folder opened goes back, as a path and a file Uri. */
    @Test
    public void pickOrSaveReturnsTheOpenedFolder() throws Exception {
        File folder = notesInDocuments().getParentFile();
        Activity activity = pickOrSave(new Intent(Intent.ACTION_GET_CONTENT).putExtra("is_pick_folder_only", true));
        assertTrue(tap(activity.findViewById(android.R.id.list), folder));
        tapDone(activity);

        assertReturned(activity, Uri.fromFile(folder));
        assertEquals(folder.getPath(), shadowOf(activity).getResultIntent().getStringExtra("content_return"));
    }

    /**
     * "is_save_application": the app's package file is copied into the folder chosen, under the name typed in the
     * screen's name field; with the field emptied, Done saves nothing.
     */
    @Test
    public void pickOrSaveCopiesTheApplicationIntoTheFolder() throws Exception {
        File folder = notesInDocuments().getParentFile();
        File app = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.apk");
        Files.write(app.toPath(), "package".getBytes());
        Activity activity = pickOrSave(new Intent("com.example.notes.SAVE_APP").putExtra("is_save_application", true)
            .putExtra("path_save_application", app.getPath()));
        assertTrue(tap(activity.findViewById(android.R.id.list), folder));
        TextView name = activity.findViewById(id(activity, "save_as_file_name"));
        assertTrue("the name field shows", name.isShown());
        assertEquals("notes.apk", name.getText().toString());
        name.setText("");
        tapDone(activity);
        Dialog asked = ShadowDialog.getLatestDialog();
        assertTrue("no name: no copy, no question", !activity.isFinishing() && (asked == null || !asked.isShowing()));
        name.setText("notes copy.apk");
        tapDone(activity);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("package", new String(Files.readAllBytes(new File(folder, "notes copy.apk").toPath())));
        assertFalse(new File(folder, "notes.apk").exists());
    }

    /** "is_save_application" over a longer file of that name: after the overwrite question it holds the package only. */
    @Test
    public void pickOrSaveOverwritesALongerFileWithTheApplication() throws Exception {
        File folder = notesInDocuments().getParentFile();
        File app = new File(RuntimeEnvironment.getApplication().getCacheDir(), "notes.apk");
        Files.write(app.toPath(), "package".getBytes());
        File older = new File(folder, "notes.apk");
        Files.write(older.toPath(), "an older, longer package".getBytes());
        Activity activity = pickOrSave(new Intent("com.example.notes.SAVE_APP").putExtra("is_save_application", true)
            .putExtra("path_save_application", app.getPath()));
        assertTrue(tap(activity.findViewById(android.R.id.list), folder));
        tapDone(activity);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestHost.settle(1000);

        assertTrue(activity.isFinishing());
        assertEquals("package", new String(Files.readAllBytes(older.toPath())));
    }

    /** "support-multipick-items": storage, two files ticked, confirmed; the caller gets both. */
    @Test
    public void pickOrSaveReturnsSeveralFiles() throws Exception {
        aAndBInStorage();
        Activity activity = pickOrSave(new Intent(Intent.ACTION_GET_CONTENT).setType("*/*")
            .putExtra("support-multipick-items", true));
        tick(activity, "file_listview", "file_name", null, activity.getString(R.string.hidisk_my_phone));
        tick(activity, "file_listview", "file_name", null, "a.txt");
        tick(activity, "file_listview", "file_name", null, "b.txt");
        TestHost.click(activity, "confirm_button_area");

        assertTrue(activity.isFinishing());
        ClipData files = shadowOf(activity).getResultIntent().getClipData();
        assertEquals(2, files.getItemCount());
        assertEquals(DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:a.txt"), files.getItemAt(0).getUri());
    }

    /** The folder OPEN_DOCUMENT_TREE opens at first: the initial one inside the phone's storage, else the storage. */
    private static String openedFolder(String initialDocumentId) throws InterruptedException {
        Activity documents = Robolectric.buildActivity(FileSecPickActivity.class, resolved(new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            .putExtra(DocumentsContract.EXTRA_INITIAL_URI, DocumentsContract.buildDocumentUri(DOCUMENTS, initialDocumentId))))
            .setup().get();
        TestHost.settle(1000);
        if (documents.findViewById(id(documents, "confirm_btn")) != null) {
            TestHost.click(documents, "confirm_btn");
        }
        TestHost.settle(1000);
        return documents.getFragmentManager().findFragmentById(id(documents, "doc_picker_container"))
            .getArguments().getString("curr_dir");
    }

    @Test
    public void openDocumentTreeOpensAtTheInitialFolderInStorage() throws Exception {
        File folder = notesInDocuments().getParentFile();
        Robolectric.setupContentProvider(StorageRoots.class, DOCUMENTS);
        // The system knows it as a documents provider.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = DOCUMENTS;
        provider.packageName = "com.android.externalstorage";
        provider.name = StorageRoots.class.getName();
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addOrUpdateProvider(provider);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForProvider(
            new ComponentName(provider.packageName, provider.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
        File storage = Environment.getExternalStorageDirectory();
        String toOwnFiles = storage.toPath().relativize(RuntimeEnvironment.getApplication().getFilesDir().toPath()).toString();

        assertEquals(folder.getPath(), openedFolder("primary:Documents"));
        assertEquals(storage.getPath(), openedFolder("primary:" + toOwnFiles));
    }
}
