package com.hihonor.honorcloud.view.activity.picker;

import static org.junit.Assert.assertEquals;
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

import app.filecache.FileCache;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.filemanager.FileManager;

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

    @Test
    public void openDocumentReturnsTheTappedFile() throws Exception {
        TestHost.prepare();
        Robolectric.setupContentProvider(StorageRoots.class, DOCUMENTS);
        File chosen = new File(Environment.getExternalStorageDirectory(), "notes.txt");
        Files.write(chosen.toPath(), "picked".getBytes());
        FileManager fm = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.settle(1000);
        TestHost.click(fm, "confirm_btn");

        Context context = RuntimeEnvironment.getApplication();
        Intent request = new Intent(Intent.ACTION_OPEN_DOCUMENT).addCategory(Intent.CATEGORY_OPENABLE)
            .setType("*/*").putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:"));
        ResolveInfo picker = context.getPackageManager().resolveActivity(request, 0);
        request.setClassName(context, picker.activityInfo.name);
        Activity activity = Robolectric.buildActivity(FileSecPickActivity.class, request).setup().get();
        TestHost.settle(2000);

        AdapterView<?> list = activity.findViewById(
            activity.getResources().getIdentifier("storage_list", "id", activity.getPackageName()));
        int position = -1;
        for (int i = 0; i < list.getCount(); i++) {
            Object item = list.getItemAtPosition(i);
            if (item instanceof FileCache && chosen.getPath().equals(((FileCache) item).getFilePath())) {
                position = i;
            }
        }
        assertTrue("the storage list shows the file", position >= 0);
        list.setSelection(position);
        TestHost.settle(300);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
            list.getItemIdAtPosition(position));
        TestHost.settle(500);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(DocumentsContract.buildDocumentUri(DOCUMENTS, "primary:notes.txt"),
            shadowOf(activity).getResultIntent().getData());
    }
}
