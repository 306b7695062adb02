package com.hihonor.honorcloud.view.activity.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.ListAdapter;

import app.filecache.FileCache;
import app.filecache.FileCacheHelper;

import com.hihonor.filemanager.TestHost;
import com.hihonor.honorcloud.common.model.enums.CategoryEnum;
import com.hihonor.honorcloud.common.view.widget.ClassificationCombinationView;
import com.hihonor.honorcloud.filemanager.FileManager;
import com.hihonor.honorcloud.module.R;
import com.hihonor.honorcloud.view.adapter.file.FileListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.FileItem;

@RunWith(RobolectricTestRunner.class)
public class CategoryFileListActivityTest {
    /**
     * Enters a file in the media store (Robolectric's), as a phone's scanner does, and writes it
     * where the row says; returns its file name.
     */
    private static String putFile(String folder, String name, String mimeType, Uri table) throws Exception {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, folder);
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);
        try (Cursor row = resolver.query(resolver.insert(table, values), new String[] {"_data"}, null, null, null)) {
            row.moveToFirst();
            File file = new File(row.getString(0));
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), new byte[] {1, 2, 3});
            return file.getName();
        }
    }

    @Test
    public void documentsEntryCountsAndListsTheDocuments() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        String report = putFile("Documents/", "report.pdf", "application/pdf", MediaStore.Files.getContentUri("external"));
        putFile("DCIM/Camera/", "photo.jpg", "image/jpeg", MediaStore.Images.Media.getContentUri("external"));
        FileManager fileManager = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fileManager, "confirm_btn");

        ClassificationCombinationView documents = fileManager.findViewById(R.id.category_document);
        assertEquals("1", documents.getCategoryCount().getText().toString());
        TestHost.click(fileManager, "category_document");
        assertEquals(List.of(report), listedNames(fileManager));
    }

    /** Media store rows whose file is gone, and files in hidden folders, are not listed. */
    @Test
    public void documentsLeaveOutMissingAndHiddenFiles() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Uri files = MediaStore.Files.getContentUri("external");
        String report = putFile("Documents/", "report.pdf", "application/pdf", files);
        String gone = putFile("Documents/", "gone.pdf", "application/pdf", files);
        new File(new File(Environment.getExternalStorageDirectory(), "Documents"), gone).delete();
        putFile("Documents/.private/", "secret.pdf", "application/pdf", files);
        FileManager fileManager = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fileManager, "confirm_btn");

        TestHost.click(fileManager, "category_document");
        assertEquals(List.of(report), listedNames(fileManager));
    }

    /**
     * A document appended to the page, then its sort: the sort's background step leaves the rows the
     * main thread reads and changes alone, and the rows are in order once the main thread has its result.
     */
    @Test
    public void documentsSortOnlyOnTheMainThread() throws Exception {
        TestHost.prepare();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Uri files = MediaStore.Files.getContentUri("external");
        putFile("Documents/", "b.pdf", "application/pdf", files);
        putFile("Documents/", "c.pdf", "application/pdf", files);
        FileManager fileManager = Robolectric.buildActivity(FileManager.class).setup().get();
        TestHost.click(fileManager, "confirm_btn");
        TestHost.click(fileManager, "category_document");
        CategoryFileListActivity activity = Robolectric.buildActivity(CategoryFileListActivity.class,
            shadowOf(fileManager).getNextStartedActivity()).setup().get();
        TestHost.settle(1000);
        FileListAdapter adapter = (FileListAdapter) ((GridView) activity.findViewById(R.id.category_list)).getAdapter();

        File added = new File(Environment.getExternalStorageDirectory(), "Documents/a.pdf");
        Files.write(added.toPath(), new byte[] {1, 2, 3});
        adapter.appendFileList(List.of(FileCacheHelper.obtainFromFile(added)));
        List<FileCache> rows = new ArrayList<>(adapter.fileList);
        List<FileCache> sorted = new ArrayList<>(rows);
        Collections.sort(sorted);
        assertNotEquals(sorted, rows);
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        adapter.notifyDataSetChanged();
        ShadowPausedAsyncTask.overrideExecutor(null);
        Thread worker = new Thread(background.get(background.size() - 1));
        worker.start();
        worker.join();
        assertEquals(rows, adapter.fileList);
        TestHost.settle(500);
        assertEquals(sorted, adapter.fileList);
    }

    /**
     * The widget's favourites entry opens the screen while the agreement still shows; a memory card
     * put in, taken out and ejected then leaves it up.
     */
    @Test
    public void cardChangesBeforeAgreementLeaveTheScreenUp() throws Exception {
        TestHost.prepare();
        Intent favourites = new Intent(RuntimeEnvironment.getApplication(), CategoryFileListActivity.class)
            .setAction(Intent.ACTION_VIEW).putExtra("category", CategoryEnum.Bookmark);
        CategoryFileListActivity activity =
            Robolectric.buildActivity(CategoryFileListActivity.class, favourites).setup().get();
        Uri card = Uri.parse("file:///storage/1234-5678");
        for (String action : new String[] {Intent.ACTION_MEDIA_MOUNTED, Intent.ACTION_MEDIA_UNMOUNTED,
                Intent.ACTION_MEDIA_EJECT}) {
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action, card));
            TestHost.settle(200);
        }
        assertFalse(activity.isFinishing());
    }

    /** Starts the category screen the browse tab asked for and returns the names it lists. */
    private static List<String> listedNames(FileManager fileManager) throws InterruptedException {
        Intent started = shadowOf(fileManager).getNextStartedActivity();
        CategoryFileListActivity activity =
            Robolectric.buildActivity(CategoryFileListActivity.class, started).setup().get();
        TestHost.settle(1000);
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.category_list)).getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((FileItem) adapter.getItem(i)).getFileName());
        }
        return names;
    }
}
