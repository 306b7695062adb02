package com.hihonor.honorcloud.view.activity.picker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.widget.AdapterView;

import androidx.core.content.FileProvider;

import app.filecache.FileCache;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.view.activity.category.StorageSecActivity;
import com.hihonor.honorcloud.view.activity.file.FilePickOrSaveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;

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

    /** Internal storage holding Documents/notes.txt, the file the user picks. */
    private static File notesInDocuments() throws Exception {
        TestHost.prepare();
        File chosen = new File(Environment.getExternalStorageDirectory(), "Documents/notes.txt");
        chosen.getParentFile().mkdirs();
        Files.write(chosen.toPath(), "picked".getBytes());
        return chosen;
    }

    /** The pick-or-save screen as an app starts it for GET_CONTENT, past its agreement. */
    private static Activity pickOrSave(String type) throws Exception {
        Activity activity = Robolectric.buildActivity(FilePickOrSaveActivity.class,
            new Intent(Intent.ACTION_GET_CONTENT).setType(type)).setup().get();
        TestHost.settle(1000);
        TestHost.click(activity, "confirm_btn");
        TestHost.settle(1000);
        return activity;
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
        Activity activity = pickOrSave("text/plain");
        AdapterView<?> list = activity.findViewById(android.R.id.list);
        assertTrue(tap(list, chosen.getParentFile()));
        assertTrue(tap(list, chosen));

        assertReturned(activity, FileProvider.getUriForFile(activity, "com.hihonor.filemanager.share.fileprovider", chosen));
        assertEquals("text/plain", shadowOf(activity).getResultIntent().getType());
    }

    /** Back steps out of a folder first; at the top it closes the screen and the caller gets nothing. */
    @Test
    public void pickOrSaveBackFromTheTopCancels() throws Exception {
        File folder = notesInDocuments().getParentFile();
        Activity activity = pickOrSave("*/*");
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
}
